// Stand-in for the host program that loads this plug-in: a combo box over the data sets of resMap.
package com.fr.design.data.datapane;

import com.fr.data.TableDataSource;
import com.fr.design.data.tabledata.wrapper.TableDataWrapper;
import com.fr.design.gui.icombobox.UIComboBox;

import java.util.LinkedHashMap;
import java.util.Map;

public class TableDataComboBox extends UIComboBox {

    protected Map<String, TableDataWrapper> resMap = new LinkedHashMap<String, TableDataWrapper>();

    public TableDataComboBox(TableDataSource source, String defaultDS) {
        setResMap(source);
        for (TableDataWrapper wrapper : resMap.values()) {
            addItem(wrapper);
        }
        setSelectedTableDataByName(defaultDS);
    }

    /**
     * Fills resMap from the source; subclasses choose what it offers.
     */
    protected void setResMap(TableDataSource source) {
    }

    public void setSelectedTableDataByName(String name) {
        TableDataWrapper wrapper = name == null ? null : resMap.get(name);
        if (wrapper != null) {
            setSelectedItem(wrapper);
        }
    }

    public TableDataWrapper getSelectedItem() {
        return (TableDataWrapper) super.getSelectedItem();
    }
}
