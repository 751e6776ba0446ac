// Stand-in for the host program that loads this plug-in: an editor of a formula, such as "=$mat".
package com.fr.design.editor.editor;

import java.awt.BorderLayout;

import com.fr.base.Formula;
import com.fr.design.gui.itextfield.UITextField;

public class FormulaEditor extends Editor<Formula> {

    private final UITextField text = new UITextField();

    public FormulaEditor(String name) {
        setLayout(new BorderLayout());
        setName(name);
        add(text, BorderLayout.CENTER);
    }

    public Formula getValue() {
        return new Formula(text.getText());
    }

    public void setValue(Formula value) {
        text.setText(value == null ? "" : value.getContent());
    }

    public boolean accept(Object value) {
        return value instanceof Formula;
    }

    public String getIconName() {
        return "type_formula";
    }
}
