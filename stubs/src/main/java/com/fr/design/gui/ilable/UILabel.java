// Stand-in for the host program that loads this plug-in: the designer's label.
package com.fr.design.gui.ilable;

import javax.swing.JLabel;

public class UILabel extends JLabel {

    public UILabel() {
    }

    public UILabel(String text) {
        super(text);
    }

    public UILabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }
}
