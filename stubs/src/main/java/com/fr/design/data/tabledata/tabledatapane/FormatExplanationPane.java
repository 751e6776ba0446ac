// Stand-in for the host program that loads this plug-in: a pane that shows an explanation text.
package com.fr.design.data.tabledata.tabledatapane;

import com.fr.design.dialog.BasicPane;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class FormatExplanationPane extends BasicPane {

    private final String title;

    public FormatExplanationPane(String title, String explanation, int fontSize) {
        this.title = title;
        JTextArea text = new JTextArea(explanation);
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        text.setFont(text.getFont().deriveFont(Font.PLAIN, fontSize));
        setLayout(new BorderLayout());
        add(new JScrollPane(text), BorderLayout.CENTER);
    }

    protected String title4PopupWindow() {
        return title;
    }
}
