// Stand-in for the host program that loads this plug-in: a pane that opens in a dialog of its own.
package com.fr.design.dialog;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JPanel;

public abstract class BasicPane extends JPanel {

    protected abstract String title4PopupWindow();

    public BasicDialog showWindow(Window window) {
        return new BasicDialog(window, this, new Dimension(660, 600));
    }

    public BasicDialog showSmallWindow(Window window, DialogActionAdapter listener) {
        return withListener(new BasicDialog(window, this, new Dimension(370, 210)), listener);
    }

    public BasicDialog showMediumWindow(Window window, DialogActionAdapter listener) {
        return withListener(new BasicDialog(window, this, new Dimension(580, 440)), listener);
    }

    private static BasicDialog withListener(BasicDialog dialog, DialogActionAdapter listener) {
        dialog.addDialogActionListener(listener);
        return dialog;
    }
}
