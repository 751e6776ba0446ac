// Stand-in for SAP's Java Connector with an SAP system behind it: one field of a record.
package com.sap.conn.jco;

/**
 * Reads through to its record, so a field of a table shows the row under the cursor.
 */
public class JCoField {

    private final JCoRecord record;
    private final int index;

    JCoField(JCoRecord record, int index) {
        this.record = record;
        this.index = index;
    }

    public String getName() {
        return record.metaData.getName(index);
    }

    public String getTypeAsString() {
        return record.metaData.getTypeAsString(index);
    }

    public String getClassNameOfValue() {
        return JCoRecord.classNameOfValue(getTypeAsString());
    }

    public String getString() {
        return record.getString(index);
    }
}
