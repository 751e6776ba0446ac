// Stand-in for the host program that loads this plug-in: a server data set with its name.
package com.fr.design.data.tabledata.wrapper;

import com.fr.base.TableData;

public class ServerTableDataWrapper implements TableDataWrapper {

    private final TableData tableData;
    private final String name;

    public ServerTableDataWrapper(TableData tableData, String name) {
        this.tableData = tableData;
        this.name = name;
    }

    public String getTableDataName() {
        return name;
    }

    public TableData getTableData() {
        return tableData;
    }

    public String toString() {
        return name;
    }
}
