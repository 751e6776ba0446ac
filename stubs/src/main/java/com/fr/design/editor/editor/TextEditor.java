// Stand-in for the host program that loads this plug-in: an editor of a text.
package com.fr.design.editor.editor;

import java.awt.BorderLayout;

import com.fr.design.gui.itextfield.UITextField;

public class TextEditor extends Editor<String> {

    private final UITextField text = new UITextField();

    public TextEditor() {
        setLayout(new BorderLayout());
        setName("String");
        add(text, BorderLayout.CENTER);
    }

    public String getValue() {
        return text.getText();
    }

    public void setValue(String value) {
        text.setText(value);
    }

    public boolean accept(Object value) {
        return value instanceof String;
    }

    public String getIconName() {
        return "type_string";
    }
}
