// Stand-in for the host program that loads this plug-in: an editor of a decimal number.
package com.fr.design.editor.editor;

import java.awt.BorderLayout;

import com.fr.design.gui.itextfield.UITextField;

public class DoubleEditor extends Editor<Double> {

    private final UITextField text = new UITextField();

    public DoubleEditor() {
        setLayout(new BorderLayout());
        setName("Double");
        add(text, BorderLayout.CENTER);
    }

    /**
     * null when the text is not a number.
     */
    public Double getValue() {
        try {
            return Double.valueOf(text.getText().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void setValue(Double value) {
        text.setText(value == null ? "" : value.toString());
    }

    public boolean accept(Object value) {
        return value instanceof Double;
    }

    public String getIconName() {
        return "type_double";
    }
}
