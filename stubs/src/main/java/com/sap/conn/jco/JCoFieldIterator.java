// Stand-in for SAP's Java Connector with an SAP system behind it: walks the fields of a record in order.
package com.sap.conn.jco;

public class JCoFieldIterator {

    private final JCoRecord record;
    private int next;

    JCoFieldIterator(JCoRecord record) {
        this.record = record;
    }

    public boolean hasNextField() {
        return next < record.getFieldCount();
    }

    public JCoField nextField() {
        if (!hasNextField()) {
            throw new java.util.NoSuchElementException("No more fields");
        }
        return new JCoField(record, next++);
    }
}
