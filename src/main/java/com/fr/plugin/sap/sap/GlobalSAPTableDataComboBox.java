/*
 * Combo box of table data restricted to server-level SAP table data. setResMap ignores the data
 * source it is given and fills resMap from the global list. That list is built by walking the
 * server's sorted table data names and wrapping each entry that is an SAPTableData.
 */
package com.fr.plugin.sap.sap;

import com.fr.data.TableDataSource;
import com.fr.design.data.datapane.TableDataComboBox;
import com.fr.design.data.tabledata.wrapper.ServerTableDataWrapper;
import com.fr.design.data.tabledata.wrapper.TableDataFactory;
import com.fr.design.data.tabledata.wrapper.TableDataWrapper;
import com.fr.file.DatasourceManager;
import com.fr.file.DatasourceManagerProvider;
import com.fr.file.TableDataConfig;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GlobalSAPTableDataComboBox  extends TableDataComboBox {


    public GlobalSAPTableDataComboBox(TableDataSource dataSet, String defaultDS) {
        super(dataSet, defaultDS);
    }


    /**
     * 设置ResMap
     *
     * @param dataSet 数据集合（包含 服务器上的数据集合）
     */
    protected void setResMap(TableDataSource dataSet) {
        // The template's own data sets are not offered; only server SAP data sets appear.
        this.resMap = getGlobalSAPDataSet();
    }


    public static Map<String, TableDataWrapper> getGlobalSAPDataSet() {
        // A LinkedHashMap keeps the entries in the order of the sorted name list.
        Map<String, TableDataWrapper> dataSet = new LinkedHashMap<String, TableDataWrapper>();
        addSAPServerData(dataSet);
        return dataSet;
    }


    private static void addSAPServerData(Map<String, TableDataWrapper> dataSet) {
        DatasourceManagerProvider configManager = DatasourceManager.getProviderInstance();
        // The datasource provider is cast to TableDataConfig, which the sort helper requires.
        List<String> names = TableDataFactory.getSortOfChineseNameOfServerData((TableDataConfig) configManager);
        for (String name : names) {
            // Table data of any other type is skipped, so non-SAP server data sets never appear.
            if (configManager.getTableData(name) instanceof SAPTableData) {
                dataSet.put(name, new ServerTableDataWrapper(configManager.getTableData(name), name));
            }
        }
    }
}
