// Stand-in for SAP's Java Connector with an SAP system behind it: a table, rows of fields with a cursor.
package com.sap.conn.jco;

import com.sap.conn.jco.rt.AbstractMetaData;

import java.util.ArrayList;
import java.util.List;

/**
 * The record accessors read and write the row under the cursor. Appending or inserting moves the
 * cursor to the (first) new row.
 */
public class JCoTable extends JCoRecord {

    private final List<Object[]> rows = new ArrayList<Object[]>();
    private int row;

    JCoTable(AbstractMetaData metaData) {
        super(metaData);
    }

    protected Object[] values() {
        if (row < 0 || row >= rows.size()) {
            throw new IllegalStateException("Row " + row + " does not exist, the table has " + rows.size() + " rows");
        }
        return rows.get(row);
    }

    public int getNumRows() {
        return rows.size();
    }

    public void setRow(int row) {
        this.row = row;
    }

    /**
     * Moves to the next row; false (cursor unchanged) at the last row.
     */
    public boolean nextRow() {
        if (row + 1 >= rows.size()) {
            return false;
        }
        row++;
        return true;
    }

    public void appendRow() {
        appendRows(1);
    }

    public void appendRows(int count) {
        row = rows.size();
        for (int i = 0; i < count; i++) {
            rows.add(initialValues(metaData));
        }
    }

    public void insertRow(int index) {
        rows.add(index, initialValues(metaData));
        row = index;
    }

    public void clear() {
        rows.clear();
        row = 0;
    }

    public JCoRecordFieldIterator getRecordFieldIterator() {
        return new JCoRecordFieldIterator(this);
    }
}
