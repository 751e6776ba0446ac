// Stand-in for the host program that loads this plug-in: a modal dialog around a pane, with OK and Cancel.
package com.fr.design.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class BasicDialog extends JDialog {

    private final List<DialogActionAdapter> listeners = new ArrayList<DialogActionAdapter>();

    public BasicDialog(Window parent, BasicPane pane, Dimension size) {
        super(parent, pane.title4PopupWindow(), ModalityType.APPLICATION_MODAL);
        getContentPane().add(pane, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                for (DialogActionAdapter l : listeners) {
                    l.doOk();
                }
            }
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                for (DialogActionAdapter l : listeners) {
                    l.doCancel();
                }
            }
        });
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(size);
        setLocationRelativeTo(parent);
    }

    public void addDialogActionListener(DialogActionAdapter listener) {
        listeners.add(listener);
    }
}
