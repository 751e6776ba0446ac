// Stand-in for the host program that loads this plug-in: the designer's scroll pane.
package com.fr.design.gui.icontainer;

import java.awt.Component;

import javax.swing.JScrollPane;

public class UIScrollPane extends JScrollPane {

    public UIScrollPane(Component view) {
        super(view);
    }
}
