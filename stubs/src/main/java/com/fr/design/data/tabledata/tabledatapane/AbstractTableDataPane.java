// Stand-in for the host program that loads this plug-in: base of a data set's editor pane.
package com.fr.design.data.tabledata.tabledatapane;

import com.fr.design.beans.BasicBeanPane;

public abstract class AbstractTableDataPane<T> extends BasicBeanPane<T> {
}
