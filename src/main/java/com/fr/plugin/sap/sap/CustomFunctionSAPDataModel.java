/*
 * Lazy DataModel over the rows of one table returned by an SAP function call, with the column
 * names and input parameters supplied by the caller. Column metadata comes straight from the
 * constructor arguments. Row access calls initData, which checks that the plugin context is
 * available and then, on first use only, fills tableData. It fills it through SAPUtils on Java
 * versions below 5, or otherwise by reflection into SAPUtilsJDK5. release empties the cache so
 * that the next access fetches again.
 */
package com.fr.plugin.sap.sap;

import com.fr.data.AbstractDataModel;
import com.fr.general.GeneralUtils;
import com.fr.general.data.TableDataException;
import com.fr.locale.InterProviderFactory;
import com.fr.plugin.context.PluginContexts;
import com.fr.plugin.sap.FunctionProcessRecord;
import com.fr.stable.StableUtils;
import com.fr.stable.StringUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 自定义Function模式SAPTableData的DataModel
 * 设定了用户选择的表
 */
public class CustomFunctionSAPDataModel extends AbstractDataModel {

    private String connectionName;
    private String bapiName;
    private String choosedTable;
    private String[] columnNames;
    private Map inputs;

    /**
     * Major Java version below which SAPUtils is called directly instead of SAPUtilsJDK5.
     */
    private static final int JDK5 = 5;

    /**
     * Null means the rows are not loaded yet; each element is one row as an Object array indexed
     * by column.
     */
    private List tableData = null;

    /**
     * 构造函数
     *
     * @param connectionName SAP连接池
     * @param bapiName       函数名
     * @param choosedTable   选定表
     * @param columnNames    列名
     * @param inputs         map (Name型) 输入参数名和值
     */
    public CustomFunctionSAPDataModel(String connectionName, String bapiName, String choosedTable, String[] columnNames,
                                      Map inputs) {
        this.connectionName = connectionName;
        this.bapiName = bapiName;
        this.choosedTable = choosedTable;
        this.columnNames = columnNames;
        this.inputs = inputs;
    }

    public int getColumnCount() throws TableDataException {
        return columnNames == null ? 0 : columnNames.length;
    }

    public String getColumnName(int column) throws TableDataException {
        // Bounds are not checked; a column outside columnNames throws
        // ArrayIndexOutOfBoundsException.
        return columnNames == null ? null : columnNames[column];
    }

    public int getRowCount() throws TableDataException {
        initData();
        return tableData.size();
    }

    /**
     * Negative columns and rows rejected by the inherited hasRow give null; a column past the row
     * array's end still throws.
     */
    public Object getValueAt(int row, int column) throws TableDataException {
        initData();
        if (column < 0) {
            return null;
        }

        Object rlt;
        if (hasRow(row)) {
            Object[] d = (Object[]) tableData.get(row);
            rlt = d[column];
        } else {
            rlt = null;
        }

        return rlt;
    }

    private void initData() throws TableDataException {
        // The availability check runs on every access, not just the first load, so a model stops
        // serving rows once the plugin context becomes unavailable.
        if (!PluginContexts.currentContext().isAvailable()) {
            throw new RuntimeException(InterProviderFactory.getProvider().getLocText("You_are_using_unregisted_function") + "——" + InterProviderFactory.getProvider().getLocText("FR-Engine_SAP-TableData"));
        }
        if (this.tableData == null) {
            // The list is assigned before the fetch; a fetch that throws drops it again, so a
            // later call fetches anew.
            this.tableData = new ArrayList();
            try {
                // With no table chosen nothing is fetched and the model reports zero rows.
                if (StringUtils.isNotBlank(choosedTable)) {
                    if (StableUtils.getMajorJavaVersion() < JDK5) {
                        SAPUtils.getBapiTableData4DifferentJDK(this.connectionName, this.bapiName,
                                this.inputs, this.choosedTable, this.columnNames, null, this.tableData);
                    } else {
                        Class SAPUtilsJDK5Class = GeneralUtils.classForName("com.fr.plugin.sap.sap.SAPUtilsJDK5");
                        Method m = SAPUtilsJDK5Class.getMethod("getBapiTableData4DifferentJDK", new Class[]{String.class, String.class,
                                Map.class, String.class, String[].class, List.class, List.class});

                        // The Class object is passed as the invoke target, which works only
                        // because the looked-up method is static; reflection failures and errors
                        // inside the call are wrapped as TableDataException.
                        m.invoke(SAPUtilsJDK5Class, new Object[]{this.connectionName, this.bapiName,
                                this.inputs, this.choosedTable, this.columnNames, null, this.tableData});
                    }

                }
            } catch (Exception e) {
                this.tableData = null;
                throw new TableDataException(e.getMessage(), e);
            }
            // Recording happens only after a load that did not throw.
            FunctionProcessRecord.RECORD.recordIfNeed();
        }
    }

    public void release() throws Exception {
        if (this.tableData != null) {
            // Clearing and nulling lets a later getRowCount or getValueAt trigger a fresh fetch.
            this.tableData.clear();
            this.tableData = null;
        }
    }
}
