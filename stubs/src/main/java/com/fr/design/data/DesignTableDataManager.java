// Stand-in for the host program that loads this plug-in: the data sets of the template being edited.
package com.fr.design.data;

import com.fr.data.TableDataSource;
import com.fr.main.impl.WorkBook;

public class DesignTableDataManager {

    private static final TableDataSource EDITING = new WorkBook();

    public static TableDataSource getEditingTableDataSource() {
        return EDITING;
    }
}
