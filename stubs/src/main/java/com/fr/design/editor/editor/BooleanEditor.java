// Stand-in for the host program that loads this plug-in: an editor of true or false.
package com.fr.design.editor.editor;

import java.awt.BorderLayout;

import com.fr.design.gui.icheckbox.UICheckBox;

public class BooleanEditor extends Editor<Boolean> {

    private final UICheckBox box = new UICheckBox("true", false);

    public BooleanEditor() {
        setLayout(new BorderLayout());
        setName("Boolean");
        add(box, BorderLayout.CENTER);
    }

    public Boolean getValue() {
        return Boolean.valueOf(box.isSelected());
    }

    public void setValue(Boolean value) {
        box.setSelected(Boolean.TRUE.equals(value));
    }

    public boolean accept(Object value) {
        return value instanceof Boolean;
    }

    public String getIconName() {
        return "type_bool";
    }
}
