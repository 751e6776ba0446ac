// Stand-in for SAP's Java Connector with an SAP system behind it: walks the fields of a table's current row.
package com.sap.conn.jco;

public class JCoRecordFieldIterator extends JCoFieldIterator {

    JCoRecordFieldIterator(JCoTable table) {
        super(table);
    }

    public JCoField nextRecordField() {
        return nextField();
    }
}
