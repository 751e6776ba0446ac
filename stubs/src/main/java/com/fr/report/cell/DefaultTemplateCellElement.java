// Stand-in for the host program that loads this plug-in: a report cell holding a value.
package com.fr.report.cell;

public class DefaultTemplateCellElement implements TemplateCellElement {

    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
