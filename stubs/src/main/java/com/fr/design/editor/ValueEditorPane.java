// Stand-in for the host program that loads this plug-in: a value of one of several types, with a
// combo box that picks the editor of the type and the chosen editor beside it.
package com.fr.design.editor;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;
import javax.swing.JPanel;

import com.fr.design.editor.editor.Editor;
import com.fr.design.gui.icombobox.UIComboBox;
import com.fr.design.gui.icombobox.UIComboBoxRenderer;

public class ValueEditorPane extends JPanel {

    private final Editor<?>[] editors;
    private final UIComboBox chooser;

    public ValueEditorPane(Editor<?>[] editors) {
        super(new BorderLayout(2, 0));
        this.editors = editors;
        final CardLayout cards = new CardLayout();
        final JPanel cardPane = new JPanel(cards);
        for (int i = 0; i < editors.length; i++) {
            cardPane.add(editors[i], String.valueOf(i));
        }
        chooser = new UIComboBox(editors);
        chooser.setRenderer(new UIComboBoxRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                setText(value == null ? "" : ((Editor<?>) value).getName());
                return this;
            }
        });
        chooser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cards.show(cardPane, String.valueOf(chooser.getSelectedIndex()));
            }
        });
        add(chooser, BorderLayout.WEST);
        add(cardPane, BorderLayout.CENTER);
    }

    /**
     * Shows the value in the first editor that accepts it; a value no editor accepts changes
     * nothing.
     */
    public void populate(Object value) {
        for (int i = 0; i < editors.length; i++) {
            if (editors[i].accept(value)) {
                ((Editor<Object>) editors[i]).setValue(value);
                chooser.setSelectedIndex(i);
                return;
            }
        }
    }

    /**
     * The value of the chosen editor.
     */
    public Object update() {
        return editors[chooser.getSelectedIndex()].getValue();
    }
}
