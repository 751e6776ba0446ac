// Stand-in for the host program that loads this plug-in: a data column, one column of a data set.
package com.fr.report.cell.cellattr.core.group;

public class DSColumn {

    private final String dsName;
    private final String columnName;

    public DSColumn(String dsName, String columnName) {
        this.dsName = dsName;
        this.columnName = columnName;
    }

    public String getDSName() {
        return dsName;
    }

    public String getColumnName() {
        return columnName;
    }

    public String toString() {
        return dsName + "." + columnName;
    }
}
