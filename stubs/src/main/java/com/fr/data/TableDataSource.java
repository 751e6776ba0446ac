// Stand-in for the host program that loads this plug-in: named data sets of a template.
package com.fr.data;

import com.fr.base.TableData;

import java.util.Iterator;

public interface TableDataSource {

    TableData getTableData(String name);

    void putTableData(String name, TableData tableData);

    void clearAllTableData();

    Iterator<String> getTableDataNameIterator();
}
