// Stand-in for the host program that loads this plug-in: a report cell holding a value.
package com.fr.report.cell;

public interface TemplateCellElement {

    Object getValue();

    void setValue(Object value);
}
