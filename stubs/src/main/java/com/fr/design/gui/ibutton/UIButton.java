// Stand-in for the host program that loads this plug-in: the designer's button.
package com.fr.design.gui.ibutton;

import javax.swing.Action;
import javax.swing.JButton;

public class UIButton extends JButton {

    public UIButton(String text) {
        super(text);
    }

    public UIButton(Action action) {
        super(action);
    }

    /**
     * Flat look of a toolbar button: no border or background, and it takes no focus.
     */
    public void set4ToolbarButton() {
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusable(false);
    }
}
