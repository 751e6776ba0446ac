// Stand-in for the host program that loads this plug-in: base of a plug-in's data set type.
package com.fr.design.fun.impl;

import com.fr.base.TableData;
import com.fr.design.data.tabledata.tabledatapane.AbstractTableDataPane;

public abstract class AbstractTableDataDefineProvider {

    public abstract int currentAPILevel();

    public abstract Class<? extends TableData> classForTableData();

    public abstract Class<? extends TableData> classForInitTableData();

    public abstract Class<? extends AbstractTableDataPane> appearanceForTableData();

    public abstract String nameForTableData();

    public abstract String prefixForTableData();

    public abstract String iconPathForTableData();
}
