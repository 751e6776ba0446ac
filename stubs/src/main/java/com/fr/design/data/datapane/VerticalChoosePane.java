// Stand-in for the host program that loads this plug-in: chooses a database connection, a schema and
// a table, read through JDBC.
package com.fr.design.data.datapane;

import com.fr.data.impl.Connection;
import com.fr.data.impl.JDBCDatabaseConnection;
import com.fr.design.beans.BasicBeanPane;
import com.fr.file.DatasourceManager;
import com.fr.file.DatasourceManagerProvider;
import com.fr.log.FineLoggerFactory;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class VerticalChoosePane extends BasicBeanPane<DataBaseItems> {

    private final JComboBox connectionBox = new JComboBox();
    private final JComboBox schemaBox = new JComboBox();
    private final JComboBox tableBox = new JComboBox();

    public VerticalChoosePane(ItemListener tableListener, int labelWidth) {
        setLayout(new GridLayout(3, 2, 4, 4));
        addRow("Database:", connectionBox, labelWidth);
        addRow("Schema:", schemaBox, labelWidth);
        addRow("Table:", tableBox, labelWidth);
        DatasourceManagerProvider provider = DatasourceManager.getProviderInstance();
        for (Iterator<String> it = provider.getConnectionNameIterator(); it.hasNext(); ) {
            String name = it.next();
            if (provider.getConnection(name) instanceof JDBCDatabaseConnection) {
                connectionBox.addItem(name);
            }
        }
        connectionBox.setSelectedItem(null);
        connectionBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    fill(schemaBox, names(null, null, null, 1));
                }
            }
        });
        schemaBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    fill(tableBox, names((String) schemaBox.getSelectedItem(), null, null, 3));
                }
            }
        });
        if (tableListener != null) {
            tableBox.addItemListener(tableListener);
        }
    }

    private void addRow(String text, JComboBox box, int labelWidth) {
        JLabel label = new JLabel(text, JLabel.RIGHT);
        label.setPreferredSize(new Dimension(labelWidth, 20));
        add(label);
        add(box);
    }

    protected String title4PopupWindow() {
        return "Table";
    }

    public void populateBean(DataBaseItems items) {
        connectionBox.setSelectedItem(items.getDatabaseName());
        schemaBox.setSelectedItem(items.getSchemaName());
        tableBox.setSelectedItem(items.getTableName());
    }

    public DataBaseItems updateBean() {
        return new DataBaseItems((String) connectionBox.getSelectedItem(), (String) schemaBox.getSelectedItem(),
                (String) tableBox.getSelectedItem());
    }

    /**
     * The column names of the chosen table; none when no table is chosen or it can't be read.
     */
    public String[] currentColumnNames() {
        String table = (String) tableBox.getSelectedItem();
        if (table == null) {
            return new String[0];
        }
        List<String> names = names((String) schemaBox.getSelectedItem(), table, "%", 4);
        return names.toArray(new String[names.size()]);
    }

    private static void fill(JComboBox box, List<String> items) {
        box.removeAllItems();
        for (String item : items) {
            box.addItem(item);
        }
    }

    /**
     * Reads the schemas (no table given), the tables of a schema (no column pattern) or the columns of
     * a table through the chosen connection's metadata; the name is in the given column of the result.
     */
    private List<String> names(String schema, String table, String columnPattern, int nameColumn) {
        List<String> names = new ArrayList<String>();
        Connection connection = DatasourceManager.getProviderInstance().getConnection((String) connectionBox.getSelectedItem());
        if (connection == null) {
            return names;
        }
        try {
            java.sql.Connection jdbc = connection.createConnection();
            try {
                DatabaseMetaData meta = jdbc.getMetaData();
                ResultSet rs = columnPattern != null ? meta.getColumns(null, schema, table, columnPattern)
                        : nameColumn == 1 ? meta.getSchemas() : meta.getTables(null, schema, "%", new String[]{"TABLE"});
                while (rs.next()) {
                    names.add(rs.getString(nameColumn));
                }
            } finally {
                jdbc.close();
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return names;
    }
}
