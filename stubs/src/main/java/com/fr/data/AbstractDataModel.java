// Stand-in for the host program that loads this plug-in: base of data models.
package com.fr.data;

import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;

public abstract class AbstractDataModel implements DataModel {

    protected boolean hasRow(int row) throws TableDataException {
        return row >= 0 && row < getRowCount();
    }
}
