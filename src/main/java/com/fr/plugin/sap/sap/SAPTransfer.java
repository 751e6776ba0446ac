/*
 * What SAPTransferPane edits: the SAP table data to read from, the database and table to write to,
 * the submit type (an index into the pane's TYPES) and the column configs in order.
 */
package com.fr.plugin.sap.sap;

import com.fr.data.core.db.dml.Table;

import java.util.ArrayList;
import java.util.List;

public class SAPTransfer {

    private String sapTableDataName;
    private String exportDataBaseName;
    private Table exportTable;
    private int submitType;
    private List<SAPTransferColumnConfig> columnConfigs = new ArrayList<SAPTransferColumnConfig>();

    public String getSAPTableDataName() {
        return sapTableDataName;
    }

    public void setSAPTableDataName(String sapTableDataName) {
        this.sapTableDataName = sapTableDataName;
    }

    public String getExportDataBaseName() {
        return exportDataBaseName;
    }

    public void setExportDataBaseName(String exportDataBaseName) {
        this.exportDataBaseName = exportDataBaseName;
    }

    public Table getExportTable() {
        return exportTable;
    }

    public void setExportTable(Table exportTable) {
        this.exportTable = exportTable;
    }

    public int getSubmitType() {
        return submitType;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    public void addColumnConfig(SAPTransferColumnConfig columnConfig) {
        columnConfigs.add(columnConfig);
    }

    public SAPTransferColumnConfig getColumnConfig(int index) {
        return columnConfigs.get(index);
    }

    public int getColumnConfigCount() {
        return columnConfigs.size();
    }
}
