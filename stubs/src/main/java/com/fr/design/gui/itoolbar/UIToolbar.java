// Stand-in for the host program that loads this plug-in: the designer's toolbar, fixed in place.
package com.fr.design.gui.itoolbar;

import javax.swing.JToolBar;

public class UIToolbar extends JToolBar {

    public UIToolbar() {
        setFloatable(false);
    }
}
