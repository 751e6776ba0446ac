/*
 * Lazy DataModel for an SAP query given as select, from and where clause arrays. The constructor
 * derives the display column names from the select entries, stripping aliases as it goes. initData
 * checks the plugin context on every access and fills the row list once. It fills it through
 * SAPUtils.extractTableData below Java 5, or otherwise by reflection into SAPUtilsJDK5. getValueAt
 * logs and swallows any lookup error, returning null, and release clears the cache for a later
 * reload.
 */
package com.fr.plugin.sap.sap;

import com.fr.data.AbstractDataModel;
import com.fr.general.FRLogger;
import com.fr.general.GeneralUtils;
import com.fr.general.data.TableDataException;
import com.fr.locale.InterProviderFactory;
import com.fr.plugin.context.PluginContexts;
import com.fr.plugin.sap.FunctionProcessRecord;
import com.fr.stable.StableUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * SAPDatabaseConnection情况下的数据模型
 */
public class GeneralQuerySAPDataModel extends AbstractDataModel {

    private String connectionName;
    private String[] selectClausV6;
    private String[] fromClausV6;
    private String[] whereClausV6;
    private String[] colNames;

    private List data = null;
    private static final int JDK5 = 5;
    /**
     * Length of " AS ", used to skip past the keyword to the alias.
     */
    private static final int AS_LENGTH = 4;

    /**
     * constructor functin <br>
     * @param connectionName 连接池
     * @param selectClausV6  要筛选的字段
     * @param fromClausV6    从表名中筛选
     * @param whereClausV6   筛选条件
     */
    public GeneralQuerySAPDataModel(String connectionName, String[] selectClausV6, String[] fromClausV6, String[] whereClausV6) {
        super();
        this.connectionName = connectionName;
        this.selectClausV6 = selectClausV6;
        this.fromClausV6 = fromClausV6;
        this.whereClausV6 = whereClausV6;
        // dealColNames rewrites entries of the array it is given, so the caller's selectClausV6
        // array is changed in place.
        dealColNames(this.selectClausV6);
    }


    /**
     * 处理select子句
     * @param selectStrs 要筛选的对象
     */
    private void dealColNames(String[] selectStrs) {
        // A null select array throws NullPointerException here, during construction.
        colNames = new String[selectStrs.length];
        int l1 = -1;
        int l2 = -1;
        for (int i = 0; i < selectStrs.length; i++) {
            String tmp = selectStrs[i].toUpperCase();
            // The search is case-insensitive because it runs on an uppercased copy, but the
            // substrings are cut from the original text. For example, "matnr as Material" gives
            // column "Material" and the select entry becomes "matnr".
            if ((l1 = tmp.indexOf(" AS ")) > -1) {
                this.colNames[i] = selectStrs[i].substring(l1 + AS_LENGTH).trim();
                selectStrs[i] = selectStrs[i].substring(0, l1).trim();
            } else if ((l2 = tmp.indexOf("~")) > -1) {
                this.colNames[i] = selectStrs[i].substring(l2 + 1).trim();
            } else {
                // Plain entries are used as their own column name, untrimmed.
                this.colNames[i] = selectStrs[i];
            }
        }
    }

    /**
     * 获取列数
     * @return 列数
     */
    public int getColumnCount() throws TableDataException {
        return colNames == null ? 0 : colNames.length;
    }

    /**
     * 获取列名
     * @return 列名
     */
    public String getColumnName(int column) throws TableDataException {
        return colNames == null ? null : colNames[column];
    }

    /**
     * 获取行数
     * @return 行数
     */
    public int getRowCount() throws TableDataException {
        initData();
        return data.size();
    }

    public Object getValueAt(int row, int column) throws TableDataException {
        initData();
        try {
            // Negative columns and rows rejected by hasRow give null; other failures, such as a
            // column past the row's end, are caught below.
            return column < 0 ? null : (hasRow(row) ? (((Object[]) data.get(row))[column]) : null);
        } catch (Exception e) {
            // The error is only logged, so a bad index reads as an empty cell rather than failing
            // the report.
            FRLogger.getLogger().error("getValueAt: " + e.getMessage());
        }
        return null;
    }

    private void initData() throws TableDataException {
        if (!PluginContexts.currentContext().isAvailable()) {
            throw new RuntimeException(InterProviderFactory.getProvider().getLocText("You_are_using_unregisted_function") + "——" + InterProviderFactory.getProvider().getLocText("FR-Engine_SAP-TableData"));
        }
        if (this.data == null) {
            // The list exists before the fetch; a fetch that throws drops it again, so a later
            // call runs the query anew.
            this.data = new ArrayList();
            try {
                if (StableUtils.getMajorJavaVersion() < JDK5) {
                    SAPUtils.extractTableData(this.connectionName, this.selectClausV6, this.fromClausV6,
                            this.whereClausV6, this.data);
                } else {
                    Class SAPUtilsJDK5Class = GeneralUtils.classForName("com.fr.plugin.sap.sap.SAPUtilsJDK5");
                    Method m = SAPUtilsJDK5Class.getMethod("extractTableData", new Class[]{String.class, String[].class, String[].class,
                            String[].class, List.class});

                    // The method is invoked with the Class as target, relying on it being static.
                    m.invoke(SAPUtilsJDK5Class, new Object[]{this.connectionName, this.selectClausV6, this.fromClausV6,
                            this.whereClausV6, this.data});
                }
            } catch (Exception e) {
                this.data = null;
                throw new TableDataException(e.getMessage(), e);
            }
            FunctionProcessRecord.RECORD.recordIfNeed();
        }
    }

    public void release() throws Exception {
        if (this.data != null) {
            this.data.clear();
            // Nulling the list makes the next access run the query again.
            this.data = null;
        }
    }
}
