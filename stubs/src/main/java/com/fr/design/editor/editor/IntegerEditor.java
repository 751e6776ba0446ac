// Stand-in for the host program that loads this plug-in: an editor of a whole number.
package com.fr.design.editor.editor;

import java.awt.BorderLayout;

import com.fr.design.gui.itextfield.UITextField;

public class IntegerEditor extends Editor<Integer> {

    private final UITextField text = new UITextField();

    public IntegerEditor() {
        setLayout(new BorderLayout());
        setName("Integer");
        add(text, BorderLayout.CENTER);
    }

    /**
     * null when the text is not a whole number.
     */
    public Integer getValue() {
        try {
            return Integer.valueOf(text.getText().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void setValue(Integer value) {
        text.setText(value == null ? "" : value.toString());
    }

    public boolean accept(Object value) {
        return value instanceof Integer;
    }

    public String getIconName() {
        return "type_int";
    }
}
