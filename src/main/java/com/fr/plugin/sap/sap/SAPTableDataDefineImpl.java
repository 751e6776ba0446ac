/*
 * Registers the SAP table data type with the designer. It names SAPTableData as the data class,
 * CustomFunctionSAPTableData as the class for new instances, and SAPTableDataPane as the editor.
 * It also gives a localized display name, the "SAP" prefix and an icon path.
 */
package com.fr.plugin.sap.sap;

import com.fr.base.TableData;
import com.fr.data.impl.sap.CustomFunctionSAPTableData;
import com.fr.design.data.tabledata.tabledatapane.AbstractTableDataPane;
import com.fr.design.fun.impl.AbstractTableDataDefineProvider;
import com.fr.locale.InterProviderFactory;

/**
 * SAPTableData定义类
 */
public class SAPTableDataDefineImpl extends AbstractTableDataDefineProvider {
    public int currentAPILevel() {
        return 1;
    }

    public Class<? extends TableData> classForTableData() {
        return SAPTableData.class;
    }

    /**
     * New data sets are created from this concrete subclass, while classForTableData gives the
     * abstract base.
     */
    public Class<? extends TableData> classForInitTableData() {
        return CustomFunctionSAPTableData.class;
    }

    public Class<? extends AbstractTableDataPane> appearanceForTableData() {
        return SAPTableDataPane.class;
    }

    public String nameForTableData() {
        return InterProviderFactory.getProvider().getLocText("Fine-Plugin_TableData");
    }

    public String prefixForTableData() {
        // Fixed prefix, not localized, unlike the display name.
        return "SAP";
    }

    public String iconPathForTableData() {
        return "/com/fr/design/images/data/file.png";
    }
}
