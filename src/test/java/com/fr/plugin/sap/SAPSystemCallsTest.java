/*
 * Exercises the SAP calls in SAPUtilsJDK5, a connection's logon test and the function browser pane
 * against an SAP system at localhost. The class-level setup installs two server connections, SAP
 * and Wrong, that differ only in password. Calls that take a connection name resolve it through
 * that shared static configuration. The expected function names, columns and rows are those of the
 * system the connection reaches.
 */
package com.fr.plugin.sap;

import com.fr.data.impl.sap.SAPDatabaseConnection;
import com.fr.file.DatasourceManager;
import com.fr.file.TableDataConfig;
import com.fr.locale.InterProviderFactory;
import com.fr.plugin.sap.sap.SAPFunction;
import com.fr.plugin.sap.sap.SAPFunctionBrowserPane;
import com.fr.plugin.sap.sap.SAPInput;
import com.fr.plugin.sap.sap.SAPOutput;
import com.fr.plugin.sap.sap.SAPUtilsJDK5;
import com.sap.conn.jco.JCoException;
import org.junit.BeforeClass;
import org.junit.Test;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The SAP calls behind the licence check, through a server connection "SAP" to the SAP stand-in.
 */
public class SAPSystemCallsTest {

    /**
     * Package-private so that PluginStartTest can reuse it. Only the password varies between
     * callers; language, pool sizes and router are left unset.
     */
    static SAPDatabaseConnection sampleConnection(String password) {
        SAPDatabaseConnection connection = new SAPDatabaseConnection();
        connection.setAshost("localhost");
        connection.setSysnr("00");
        connection.setClient("800");
        connection.setUser("developer");
        connection.setPasswd(password);
        return connection;
    }

    @BeforeClass
    public static void serverConnection() {
        TableDataConfig config = new TableDataConfig();
        config.putConnection("SAP", sampleConnection("Sap-Demo1"));
        // Both names point at the same system. The browser failure test relies on this second
        // password being refused.
        config.putConnection("Wrong", sampleConnection("wrong"));
        DatasourceManager.setProviderInstance(config);
    }

    @Test
    public void testConnectionChecksTheLogon() throws Exception {
        sampleConnection("Sap-Demo1").testConnection();
        // A refused logon comes out of testConnection wrapped in InvocationTargetException. The
        // check therefore looks at the cause's message for the word password.
        try {
            sampleConnection("wrong").testConnection();
            fail("wrong password accepted");
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause().getMessage(), e.getCause().getMessage().contains("password"));
        }
    }

    @Test
    public void searchFindsFunctionsByPattern() {
        // The pattern has blanks around it and is in lower case, yet it finds two functions, so
        // neither the blanks nor the case stop a match. RFC_FUNCTION_SEARCH is expected before
        // RFC_READ_TABLE.
        SAPFunction[] functions = SAPUtilsJDK5.searchFunction(" rfc_ ", "SAP");
        assertEquals(2, functions.length);
        assertEquals("RFC_FUNCTION_SEARCH", functions[0].toTableModelData()[1]);
        // toTableModelData gives one row for the browser table: index 0 is the result's number as
        // text and index 1 the function name. The second result is therefore "2" followed by
        // RFC_READ_TABLE.
        assertArrayEquals(new String[] {"2", "RFC_READ_TABLE"},
                Arrays.copyOf(functions[1].toTableModelData(), 2));
    }

    @Test
    public void customFunctionIsDescribed() throws Exception {
        // Four input parameters come back in order. The second reports JSONString as its data
        // type, the type the custom function test below uses for parameters passed as JSON text.
        SAPInput[] inputs = SAPUtilsJDK5.getBapiInput("SAP", "Z_MATERIAL_REPORT");
        assertEquals(4, inputs.length);
        assertEquals("IT_MATNR", inputs[0].getParaName());
        assertEquals("JSONString", inputs[1].getDataType());
        assertEquals("IS_FILTER", inputs[3].getParaName());
        assertEquals("saparam3", inputs[3].getCorresPara());
        // The table parameter list holds both IT_MATNR, which is also an input above, and
        // ET_MATERIALS, which is read as a result below.
        assertArrayEquals(new String[]{"IT_MATNR", "ET_MATERIALS"}, SAPUtilsJDK5.getBapiTablesNameByCon("SAP", "Z_MATERIAL_REPORT"));

        SAPOutput[] columns = SAPUtilsJDK5.getBapiOutput("SAP", "Z_MATERIAL_REPORT", "ET_MATERIALS");
        assertEquals(7, columns.length);
        assertEquals("STOCK", columns[6].getColName());
        SAPOutput[] summary = SAPUtilsJDK5.getBapiOutput("SAP", "Z_MATERIAL_REPORT", "ES_SUMMARY");
        assertEquals("LAST_CREATED", summary[2].getColName());
        assertEquals("DATE", summary[2].getType());
        // getBapiOutput describes the columns of a named result parameter. With empty text it
        // describes the scalar exports instead, numbered as text so that the second export is "2".
        SAPOutput[] exports = SAPUtilsJDK5.getBapiOutput("SAP", "Z_MATERIAL_REPORT", "");
        assertEquals("EV_COUNT", exports[0].getColName());
        assertEquals("2", exports[1].getNo());

        // The columns of a result parameter as the function gives them, with no inputs.
        SAPOutput[] ran = SAPUtilsJDK5.getBapiTablesColumnNames("SAP", "Z_MATERIAL_REPORT", null, "ET_MATERIALS");
        assertEquals(7, ran.length);
        assertEquals("STOCK", ran[6].getColName());
        assertEquals("LAST_CREATED", SAPUtilsJDK5.getBapiTablesColumnNames("SAP", "Z_MATERIAL_REPORT", null, "ES_SUMMARY")[2].getColName());
    }

    @Test
    public void functionBrowserFillsItsTableOnTheEventThreadOrTellsTheFailure() throws Exception {
        // The search runs off the event thread, and the pane must make its table model changes on
        // the event thread. The listener records the thread of every change, and any false entry
        // fails the test.
        SAPFunctionBrowserPane pane = new SAPFunctionBrowserPane("SAP");
        JTable table = component(pane, JTable.class);
        final List<Boolean> onEventThread = new Vector<Boolean>();
        table.getModel().addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                onEventThread.add(SwingUtilities.isEventDispatchThread());
            }
        });
        // The field and button are each the first of their type in a depth-first walk of the pane.
        // Adding another text field or button ahead of them would make this test type or click the
        // wrong one.
        component(pane, JTextField.class).setText("rfc_read");
        search(pane);
        // Polls up to 100 times, 50 ms apart (about five seconds), for the background search to
        // add a row.
        for (int i = 0; i < 100 && table.getRowCount() == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals("RFC_READ_TABLE", table.getValueAt(0, 1));
        assertFalse("the table model changed off the event thread", onEventThread.contains(false));

        // A pane on the Wrong connection must fail its search and show a dialog with the localised
        // failure text. The loop scans all open windows for a showing JDialog and disposes it
        // before asserting, so the dialog is closed even if the assertion fails.
        search(new SAPFunctionBrowserPane("Wrong"));
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    JOptionPane message = component((JDialog) window, JOptionPane.class);
                    window.dispose();
                    assertEquals(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Search_Failed"), message.getMessage());
                    return;
                }
            }
            Thread.sleep(50);
        }
        fail("a failed search was not told");
    }

    /**
     * Clicks on the event thread, as a user's click would be, and returns at once so the caller
     * can poll.
     */
    private static void search(final SAPFunctionBrowserPane pane) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                component(pane, JButton.class).doClick();
            }
        });
    }

    /**
     * Depth-first search of the component tree. Returns the first match in child order, or null if
     * there is none.
     */
    private static <T> T component(Container container, Class<T> type) {
        for (Component child : container.getComponents()) {
            T found = type.isInstance(child) ? type.cast(child)
                    : child instanceof Container ? component((Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void transparentTableIsReadWithWhereAndColumns() throws Exception {
        // The columns of MAKT are expected in the order MATNR, SPRAS, MAKTX.
        List<String> names = Arrays.asList(SAPUtilsJDK5.getTransparentTableColumnNames("SAP", "MAKT"));
        assertEquals(Arrays.asList("MATNR", "SPRAS", "MAKTX"), names);

        List<String[]> data = new ArrayList<String[]>();
        // The where clause is passed as lines, the second beginning with AND to continue the
        // first. Rows are added to the passed list with their columns in the requested order,
        // MAKTX before MATNR.
        SAPUtilsJDK5.getTransparentTable("SAP", "MAKT", new String[]{"SPRAS = 'D'", "AND MATNR LIKE 'MAT-1%'"},
                new String[]{"MAKTX", "MATNR"}, data);
        assertEquals(2, data.size());
        assertArrayEquals(new String[]{"Kreiselpumpe 5 kW", "MAT-1001"}, data.get(0));

        try {
            // Reading a table that does not exist raises JCoException, whose message starts with
            // the error key checked below.
            SAPUtilsJDK5.getTransparentTable("SAP", "MATX", null, null, data);
            fail("a table that does not exist was read");
        } catch (JCoException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("TABLE_NOT_AVAILABLE"));
        }
    }

    @Test
    public void selectFromWhereQueryGivesItsRows() throws Exception {
        List<String[]> data = new ArrayList<String[]>();
        // Select entries name table~column, the from lines hold an inner join with its ON
        // condition, and the where line qualifies columns of both tables. MAKTX is passed with no
        // table prefix.
        SAPUtilsJDK5.extractTableData("SAP", new String[]{"MARA~MATNR", "MAKTX"},
                new String[]{"MARA INNER JOIN MAKT", "ON MAKT~MATNR = MARA~MATNR"},
                new String[]{"MAKT~SPRAS = 'E' AND MARA~MTART = 'ROH'"}, data);
        assertEquals(2, data.size());
        assertArrayEquals(new String[]{"MAT-3002", "Shaft seal ring"}, data.get(1));
    }

    @Test
    public void customFunctionRunsOnScalarStructureAndTableInputs() throws Exception {
        // The call takes a raw Map. IV_LANGU is plain text, while IS_FILTER and IT_MATNR are JSON
        // text with a data array of row objects, one row and two rows respectively.
        Map inputs = new HashMap();
        inputs.put("IV_LANGU", "D");
        inputs.put("IS_FILTER", "{\"data\":[{\"MTART\":\"FERT\",\"CREATED_FROM\":\"\"}]}");
        inputs.put("IT_MATNR", "{\"data\":[{\"MATNR\":\"MAT-1001\"},{\"MATNR\":\"MAT-2001\"}]}");
        String[] names = {"MATNR", "MAKTX", "MTART", "MEINS", "BRGEW", "ERSDA", "STOCK"};
        List<Object[]> rows = new ArrayList<Object[]>();
        // Rows are added as Object arrays with values in the order of names. Of the two requested
        // materials only one row comes back. STOCK arrives as a BigDecimal and is compared with
        // compareTo, so its scale does not matter.
        SAPUtilsJDK5.getBapiTableData4DifferentJDK("SAP", "Z_MATERIAL_REPORT", inputs, "ET_MATERIALS", names, null, rows);
        assertEquals(1, rows.size());
        assertEquals("Kreiselpumpe 5 kW", rows.get(0)[1]);
        assertEquals(0, new BigDecimal(25).compareTo((BigDecimal) rows.get(0)[6]));

        List<Object[]> summary = new ArrayList<Object[]>();
        SAPUtilsJDK5.getBapiTableData4DifferentJDK("SAP", "Z_MATERIAL_REPORT", inputs, "ES_SUMMARY",
                new String[]{"STOCK_WEIGHT", "TOTAL_STOCK"}, null, summary);
        // Here assertEquals does depend on scale, because BigDecimal.equals compares it. The first
        // summary column must therefore come back with exactly three decimals.
        assertEquals(new BigDecimal("312.500"), summary.get(0)[0]);
    }
}
