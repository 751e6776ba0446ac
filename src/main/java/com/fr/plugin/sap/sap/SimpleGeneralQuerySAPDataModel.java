/*
 * Presents the result of an SAP table query as a lazily loaded table data model. Column count and
 * names come straight from the select array, while row count and cell reads first call initData.
 * initData checks the plugin context, then fills a list of Object[] rows once, through SAPUtils
 * or, on Java 5 and later, SAPUtilsJDK5 loaded by reflection. release drops the rows so the next
 * read queries again.
 */
package com.fr.plugin.sap.sap;

import com.fr.data.AbstractDataModel;
import com.fr.general.GeneralUtils;
import com.fr.general.data.TableDataException;
import com.fr.locale.InterProviderFactory;
import com.fr.plugin.context.PluginContexts;
import com.fr.plugin.sap.FunctionProcessRecord;
import com.fr.stable.StableUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SimpleGeneralQuerySAPDataModel extends AbstractDataModel {
    private String connectionName;
    private String tableName;
    private String[] selectClaus;
    private String[] whereClaus;

    /**
     * Null means not yet loaded; each element is one row as an Object[].
     */
    private List data = null;

    private static final int JDK5 = 5;

    public SimpleGeneralQuerySAPDataModel(String con, String tab, String[] selS, String whereS[]) {
        this.connectionName = con;
        this.tableName = tab;
        this.selectClaus = selS;
        this.whereClaus = whereS;
    }

    @Override
    public int getColumnCount() throws TableDataException {

        return selectClaus == null ? 0 : selectClaus.length;
    }

    @Override
    public String getColumnName(int i) throws TableDataException {
        // There is no bounds check, so an index outside the select array throws
        // ArrayIndexOutOfBoundsException.
        return selectClaus == null ? null : selectClaus[i];
    }

    @Override
    public int getRowCount() throws TableDataException {
        initData();
        return data.size();
    }

    @Override
    public Object getValueAt(int i, int j) throws TableDataException {
        this.initData();
        // A negative column or a row rejected by hasRow yields null rather than an exception.
        return j < 0 ? null : hasRow(i) ? ((Object[]) data.get(i))[j] : null;
    }

    private void initData() throws TableDataException {
        // This check runs on every call, even when rows are already cached, and throws an
        // unchecked exception rather than TableDataException.
        if (!PluginContexts.currentContext().isAvailable()) {
            throw new RuntimeException(InterProviderFactory.getProvider().getLocText("You_are_using_unregisted_function") + "——"
                                           + InterProviderFactory.getProvider().getLocText("FR-Engine_SAP-TableData"));
        }
        if (data == null) {
            // The list is assigned before loading; if loading throws, it is dropped again, so a
            // later call loads anew.
            data = new ArrayList();
            try {
                if (StableUtils.getMajorJavaVersion() < JDK5) {
                    // The where array is passed before the select array; the loader appends rows
                    // into data.
                    SAPUtils.getTransparentTable(connectionName, tableName, whereClaus, selectClaus, data);
                } else {
                    // JDK5+ implementation is loaded by reflection
                    Class sapUtilsClass = GeneralUtils.classForName("com.fr.plugin.sap.sap.SAPUtilsJDK5");
                    Method m = sapUtilsClass.getMethod("getTransparentTable",
                                                       new Class[]{String.class, String.class, String[].class, String[].class, List.class});
                    Object[] parameter = new Object[]{connectionName, tableName, whereClaus, selectClaus, data};
                    m.invoke(sapUtilsClass, parameter);
                }
            } catch (Exception e) {
                data = null;
                throw new TableDataException(e.getMessage(), e);
            }
            // Runs only after a successful load, once per load.
            FunctionProcessRecord.RECORD.recordIfNeed();
        }
    }

    @Override
    public void release() throws Exception {
        if (data != null) {
            data.clear();
            // Resetting to null makes the next getRowCount or getValueAt load again.
            data = null;
        }
    }
}
