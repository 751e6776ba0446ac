// Stand-in for the host program that loads this plug-in: a data set with the name it is listed under.
package com.fr.design.data.tabledata.wrapper;

import com.fr.base.TableData;

public interface TableDataWrapper {

    String getTableDataName();

    TableData getTableData();
}
