// Stand-in for the host program that loads this plug-in: the designer's list.
package com.fr.design.gui.ilist;

import javax.swing.JList;

public class UIList extends JList {

    public UIList(Object[] items) {
        super(items);
    }
}
