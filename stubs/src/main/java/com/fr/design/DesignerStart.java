// Stand-in for the host program that loads this plug-in: the designer's start. It reads plugin.xml,
// registers what it names, loads datasource.xml (copied from the sample when there is none) and
// opens a window with a button for each pane the plug-in offers the designer.
package com.fr.design;

import com.fr.data.impl.Connection;
import com.fr.design.beans.BasicBeanPane;
import com.fr.design.dialog.BasicDialog;
import com.fr.design.dialog.DialogActionAdapter;
import com.fr.design.fun.impl.AbstractConnectionProvider;
import com.fr.design.fun.impl.AbstractTableDataDefineProvider;
import com.fr.design.mainframe.DesignerContext;
import com.fr.file.DatasourceManager;
import com.fr.file.TableDataConfig;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.fun.impl.AbstractLocaleFinder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

public class DesignerStart {

    public static final List<AbstractConnectionProvider> CONNECTION_PROVIDERS = new ArrayList<AbstractConnectionProvider>();
    public static final List<AbstractTableDataDefineProvider> TABLE_DATA_PROVIDERS = new ArrayList<AbstractTableDataDefineProvider>();
    public static final List<AbstractTableDataDefineProvider> SERVER_TABLE_DATA_PROVIDERS = new ArrayList<AbstractTableDataDefineProvider>();

    // The host has no transfer pane of its own: the start opens the plug-in's by name.
    private static final String TRANSFER_PANE = "com.fr.plugin.sap.sap.SAPTransferPane";

    private static TableDataConfig config;

    public static void main(String[] args) throws Exception {
        loadPlugin(new File("plugin.xml"));
        File datasource = new File("datasource.xml");
        if (!datasource.exists()) {
            InputStream sample = DesignerStart.class.getResourceAsStream("/sample-datasource.xml");
            Files.copy(sample, datasource.toPath());
        }
        config = TableDataConfig.load(datasource);
        DatasourceManager.setProviderInstance(config);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                showWindow();
            }
        });
    }

    /**
     * Creates each class that plugin.xml names and registers it where the designer looks for it.
     */
    public static void loadPlugin(File pluginXml) throws Exception {
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(pluginXml)
                .getDocumentElement().getElementsByTagName("*");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            String tag = element.getTagName();
            String className = element.getAttribute("class");
            if (className.length() == 0) {
                continue;
            }
            Class<?> type = Class.forName(className);
            if ("ConnectionProvider".equals(tag)) {
                CONNECTION_PROVIDERS.add((AbstractConnectionProvider) type.newInstance());
            } else if ("TableDataDefineProvider".equals(tag)) {
                TABLE_DATA_PROVIDERS.add((AbstractTableDataDefineProvider) type.newInstance());
            } else if ("ServerTableDataDefineProvider".equals(tag)) {
                SERVER_TABLE_DATA_PROVIDERS.add((AbstractTableDataDefineProvider) type.newInstance());
            } else if ("LocaleFinder".equals(tag)) {
                InterProviderFactory.registerLocaleFinder((AbstractLocaleFinder) type.newInstance());
            }
        }
    }

    private static void showWindow() {
        final JFrame frame = new JFrame("Designer");
        DesignerContext.setDesignerFrame(frame);
        frame.setLayout(new FlowLayout());
        for (final AbstractConnectionProvider provider : CONNECTION_PROVIDERS) {
            addButton(frame, provider.nameForConnection() + " connection", new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    editConnection(frame, provider);
                }
            });
        }
        for (final AbstractTableDataDefineProvider provider : TABLE_DATA_PROVIDERS) {
            addButton(frame, provider.nameForTableData(), new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The editor checks the plug-in's licence first and tells the user when it fails.
                    newInstance(provider.appearanceForTableData());
                }
            });
        }
        addButton(frame, "Transfer", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    ((BasicBeanPane<?>) newInstance(Class.forName(TRANSFER_PANE))).showWindow(frame).setVisible(true);
                } catch (ClassNotFoundException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        });
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

    private static void addButton(JFrame frame, String text, ActionListener listener) {
        JButton button = new JButton(text);
        button.addActionListener(listener);
        frame.add(button);
    }

    /**
     * Opens the provider's pane on the first stored connection of its type; OK stores what the pane
     * gives back under that name in datasource.xml.
     */
    private static void editConnection(final JFrame frame, AbstractConnectionProvider provider) {
        String name = provider.nameForConnection();
        for (Iterator<String> it = config.getConnectionNameIterator(); it.hasNext(); ) {
            String next = it.next();
            if (provider.classForConnection().isInstance(config.getConnection(next))) {
                name = next;
                break;
            }
        }
        final String connectionName = name;
        final BasicBeanPane<Connection> pane = (BasicBeanPane<Connection>) newInstance(provider.appearanceForConnection());
        Connection connection = config.getConnection(connectionName);
        pane.populateBean(connection != null ? connection : (Connection) newInstance(provider.classForConnection()));
        BasicDialog dialog = pane.showWindow(frame);
        dialog.addDialogActionListener(new DialogActionAdapter() {
            public void doOk() {
                config.putConnection(connectionName, pane.updateBean());
                try {
                    config.save();
                } catch (Exception e) {
                    FineLoggerFactory.getLogger().error(e.getMessage(), e);
                    JOptionPane.showMessageDialog(frame, e.getMessage());
                }
            }
        });
        dialog.setVisible(true);
    }

    private static Object newInstance(Class<?> type) {
        try {
            return type.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
