// Stand-in for the host program that loads this plug-in: a template holding named data sets.
package com.fr.main.impl;

import com.fr.base.TableData;
import com.fr.data.TableDataSource;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class WorkBook implements TableDataSource {

    private final Map<String, TableData> tableDatas = new LinkedHashMap<String, TableData>();

    public TableData getTableData(String name) {
        return tableDatas.get(name);
    }

    public void putTableData(String name, TableData tableData) {
        tableDatas.put(name, tableData);
    }

    public void clearAllTableData() {
        tableDatas.clear();
    }

    public Iterator<String> getTableDataNameIterator() {
        return tableDatas.keySet().iterator();
    }
}
