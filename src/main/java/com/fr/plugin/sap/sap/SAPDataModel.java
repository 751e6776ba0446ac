/*
 * DataModel over rows already fetched as a string matrix, indexed directly by row and column. It
 * does no lazy loading and no bounds or null handling, so a null array or bad index throws.
 * release has nothing to free.
 */
package com.fr.plugin.sap.sap;

import com.fr.data.AbstractDataModel;

/**
 * Transparent表对应的DataModel
 */
public class SAPDataModel extends AbstractDataModel {

    private String[][] tableData;
    private String[] columnNames;


    public SAPDataModel(String[][] tableData, String[] columnNames) {
        this.tableData = tableData;
        this.columnNames = columnNames;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public int getRowCount() {
        return tableData.length;
    }

    public Object getValueAt(int row, int column) {
        return tableData[row][column];
    }

    public void release() throws Exception {
    }
}
