// Stand-in for the host program that loads this plug-in: an editor of a date, written as
// DateUtils.DATEFORMAT2 (yyyy-MM-dd).
package com.fr.design.editor.editor;

import java.awt.BorderLayout;
import java.text.ParseException;
import java.util.Date;

import com.fr.design.gui.itextfield.UITextField;
import com.fr.general.DateUtils;

public class DateEditor extends Editor<Date> {

    private final UITextField text = new UITextField();

    /**
     * editable: whether the date text may be typed.
     */
    public DateEditor(boolean editable, String name) {
        setLayout(new BorderLayout());
        setName(name);
        text.setEditable(editable);
        add(text, BorderLayout.CENTER);
    }

    /**
     * null when the text is not a date.
     */
    public Date getValue() {
        try {
            return DateUtils.DATEFORMAT2.parse(text.getText().trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public void setValue(Date value) {
        text.setText(value == null ? "" : DateUtils.DATEFORMAT2.format(value));
    }

    public boolean accept(Object value) {
        return value instanceof Date;
    }

    public String getIconName() {
        return "type_date";
    }
}
