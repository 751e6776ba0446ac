/*
 * One column of an SAPTransfer: whether it is a key, the value it takes and the target column name.
 */
package com.fr.plugin.sap.sap;

public class SAPTransferColumnConfig {

    private boolean key;
    private Object value;
    private String columnName;

    public SAPTransferColumnConfig(boolean key, Object value, String columnName) {
        this.key = key;
        this.value = value;
        this.columnName = columnName;
    }

    public boolean isKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public String getColumnName() {
        return columnName;
    }
}
