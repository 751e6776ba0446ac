/*
 * Uses JUnit to check what loading plugin.xml registers: one SAP connection type, an SAP data set
 * type with its pane and starting kind, and a server data set definition. It also checks that the
 * plug-in's locale texts are found, that the global combo lists only SAP data sets, and that the
 * connection and transfer panes return what they were populated with. The class-level setup loads
 * the plug-in once and installs a server configuration as the static datasource provider. The
 * combo test reads its data sets from that shared configuration.
 */
package com.fr.plugin.sap;

import com.fr.base.TableData;
import com.fr.data.core.db.dml.Table;
import com.fr.data.impl.JDBCDatabaseConnection;
import com.fr.data.impl.sap.CustomFunctionSAPTableData;
import com.fr.data.impl.sap.SAPDatabaseConnection;
import com.fr.data.impl.sap.SimpleGeneralQuerySAPTableData;
import com.fr.design.DesignerStart;
import com.fr.design.fun.impl.AbstractConnectionProvider;
import com.fr.design.fun.impl.AbstractTableDataDefineProvider;
import com.fr.file.DatasourceManager;
import com.fr.file.TableDataConfig;
import com.fr.general.data.DataModel;
import com.fr.locale.InterProviderFactory;
import com.fr.plugin.sap.sap.GlobalSAPTableDataComboBox;
import com.fr.plugin.sap.sap.SAPConnectionPane;
import com.fr.plugin.sap.sap.SAPTableData;
import com.fr.plugin.sap.sap.SAPTableDataPane;
import com.fr.plugin.sap.sap.SAPTransfer;
import com.fr.plugin.sap.sap.SAPTransferColumnConfig;
import com.fr.plugin.sap.sap.SAPTransferPane;
import com.fr.plugin.sap.sap.ServerSAPTableDataDefineImpl;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The plug-in as the designer stand-in loads it from plugin.xml, with a server configuration
 * holding SAP data sets, another data set and an H2 database for transfers.
 */
public class PluginStartTest {

    @BeforeClass
    public static void loadPlugin() throws Exception {
        DesignerStart.loadPlugin(new File("plugin.xml"));
        TableDataConfig config = new TableDataConfig();
        // The in-memory H2 URL uses DB_CLOSE_DELAY=-1, so the database lives until the JVM exits
        // and not only while one connection is open. Its INIT clause creates MATERIAL with a MATNR
        // column on connect if it is absent, so the transfer target table exists.
        config.putConnection("Transfer", new JDBCDatabaseConnection("org.h2.Driver",
                "jdbc:h2:mem:transfer;DB_CLOSE_DELAY=-1;INIT=CREATE TABLE IF NOT EXISTS MATERIAL(MATNR VARCHAR(18))", "sa", ""));
        // Two SAP data sets of different kinds and one non-SAP data set, so the combo test can
        // show that the non-SAP one is left out.
        config.putTableData("Texts", new SimpleGeneralQuerySAPTableData());
        config.putTableData("Report", new CustomFunctionSAPTableData());
        // A minimal anonymous TableData: its model is null and its XML methods do nothing. It only
        // has to exist under the name Other.
        config.putTableData("Other", new TableData() {
            public DataModel createDataModel(Calculator calculator) {
                return null;
            }

            public void readXML(XMLableReader reader) {
            }

            public void writeXML(XMLPrintWriter writer) {
            }
        });
        // Installs the configuration as the global provider. The combo test reads its data set
        // names through this, so it depends on this setup having run.
        DatasourceManager.setProviderInstance(config);
    }

    @Test
    public void pluginXmlRegistersTheConnectionAndDataSetTypes() {
        // The size check expects plugin.xml to yield exactly one connection provider, so index 0
        // below is that provider.
        assertEquals(1, DesignerStart.CONNECTION_PROVIDERS.size());
        AbstractConnectionProvider connection = DesignerStart.CONNECTION_PROVIDERS.get(0);
        assertEquals("SAP", connection.nameForConnection());
        assertEquals(SAPDatabaseConnection.class, connection.classForConnection());
        assertEquals(SAPConnectionPane.class, connection.appearanceForConnection());

        AbstractTableDataDefineProvider tableData = DesignerStart.TABLE_DATA_PROVIDERS.get(0);
        assertEquals("SAP data set", tableData.nameForTableData());
        assertEquals(SAPTableData.class, tableData.classForTableData());
        // A new SAP data set starts as the custom function kind, not as one of the query kinds.
        assertEquals(CustomFunctionSAPTableData.class, tableData.classForInitTableData());
        assertEquals(SAPTableDataPane.class, tableData.appearanceForTableData());
        // Only the first server data set provider is checked, and only for its type.
        assertTrue(DesignerStart.SERVER_TABLE_DATA_PROVIDERS.get(0) instanceof ServerSAPTableDataDefineImpl);
    }

    @Test
    public void registeredLocaleFinderGivesThePluginTexts() {
        // The key is looked up through the host's provider factory. Getting the plug-in's own text
        // back shows its locale finder was registered and answers for this key.
        assertEquals("Columns to transfer", InterProviderFactory.getProvider().getLocText("Fine-Plugin_SAP_Transfer_Type_Relation_Setting"));
    }

    @Test
    public void globalComboOffersOnlyTheServerSAPDataSets() {
        // Texts was put in before Report but is expected second, and Other is expected to be
        // absent. The check therefore relies on both the filtering and the key order of the map
        // that getGlobalSAPDataSet returns.
        assertEquals(Arrays.asList("Report", "Texts"),
                new ArrayList<String>(GlobalSAPTableDataComboBox.getGlobalSAPDataSet().keySet()));
    }

    @Test
    public void connectionPaneGivesBackWhatItShows() {
        // Reuses the helper connection from SAPSystemCallsTest and adds a language, so the
        // language field also goes through the pane.
        SAPDatabaseConnection connection = SAPSystemCallsTest.sampleConnection("Sap-Demo1");
        connection.setLang("DE");
        SAPConnectionPane pane = new SAPConnectionPane();
        pane.populateBean(connection);
        // updateBean builds a new connection from the pane's fields. equals and a separate
        // password check then show that the populated values came back.
        SAPDatabaseConnection back = pane.updateBean();
        assertEquals(connection, back);
        assertEquals("Sap-Demo1", back.getPasswd());
    }

    @Test
    public void transferPaneGivesBackTheTransferWithItsColumns() {
        // Two column configs, one a key and one not, so the loop below covers both flag values and
        // the order of configs.
        SAPTransfer transfer = new SAPTransfer();
        transfer.setSAPTableDataName("Texts");
        transfer.setExportDataBaseName("Transfer");
        transfer.setExportTable(new Table("PUBLIC", "MATERIAL"));
        transfer.setSubmitType(2);
        transfer.addColumnConfig(new SAPTransferColumnConfig(true, "M-01", "MATNR"));
        transfer.addColumnConfig(new SAPTransferColumnConfig(false, "Bolt", "MAKTX"));
        SAPTransferPane pane = new SAPTransferPane();
        // populateBean fills the pane from the transfer, and updateBean builds a new SAPTransfer
        // from the pane's state. Each assertion below therefore checks a round trip through the
        // pane.
        pane.populateBean(transfer);

        SAPTransfer back = pane.updateBean();
        assertEquals("Texts", back.getSAPTableDataName());
        assertEquals("Transfer", back.getExportDataBaseName());
        assertEquals("PUBLIC", back.getExportTable().getSchema());
        assertEquals("MATERIAL", back.getExportTable().getName());
        assertEquals(2, back.getSubmitType());
        assertEquals(2, back.getColumnConfigCount());
        // Compares each config field by field, because SAPTransferColumnConfig does not override
        // equals. assertEquals on the objects themselves would compare identity and fail.
        for (int i = 0; i < 2; i++) {
            SAPTransferColumnConfig column = transfer.getColumnConfig(i);
            assertEquals(column.isKey(), back.getColumnConfig(i).isKey());
            assertEquals(column.getValue(), back.getColumnConfig(i).getValue());
            assertEquals(column.getColumnName(), back.getColumnConfig(i).getColumnName());
        }
    }
}
