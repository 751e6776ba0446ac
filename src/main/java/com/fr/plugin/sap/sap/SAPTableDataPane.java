/*
 * Builds the designer editor for an SAP table data set and converts between its widgets and the
 * three SAPTableData kinds. A type combo box switches a card layout between three views: a custom
 * function view (BAPI name, editable input parameter table, return table choice and output column
 * table), a simple general query view (table name, select and where text) and a general query view
 * (select, from and where text). Each of the two query views has its own parameter table.
 * populateBean picks the card from the data's runtime class before filling it, and updateBean
 * commits any open cell edit and builds a new data object from whichever card is selected. SAP
 * metadata comes from SAPUtils on Java runtimes below major version 5 and otherwise from
 * SAPUtilsJDK5 through reflection, with any reflective failure logged and treated as no result.
 */
package com.fr.plugin.sap.sap;

import com.fr.base.BaseUtils;
import com.fr.base.FRContext;
import com.fr.base.Parameter;
import com.fr.base.ParameterHelper;
import com.fr.data.impl.sap.CustomFunctionSAPTableData;
import com.fr.data.impl.sap.GeneralQuerySAPTableData;
import com.fr.data.impl.sap.SAPDatabaseConnection;
import com.fr.data.impl.sap.SimpleGeneralQuerySAPTableData;
import com.fr.design.actions.UpdateAction;
import com.fr.design.border.UIRoundedBorder;
import com.fr.design.constants.UIConstants;
import com.fr.design.data.datapane.preview.PreviewTablePane;
import com.fr.design.data.datapane.sqlpane.SQLEditPane;
import com.fr.design.data.tabledata.tabledatapane.AbstractTableDataPane;
import com.fr.design.data.tabledata.tabledatapane.FormatExplanationPane;
import com.fr.design.dialog.DialogActionAdapter;
import com.fr.design.editor.ValueEditorPane;
import com.fr.design.editor.ValueEditorPaneFactory;
import com.fr.design.gui.ibutton.UIButton;
import com.fr.design.gui.icombobox.UIComboBox;
import com.fr.design.gui.icontainer.UIScrollPane;
import com.fr.design.gui.ilable.UILabel;
import com.fr.design.gui.itableeditorpane.ParameterTableModel;
import com.fr.design.gui.itableeditorpane.UITableEditAction;
import com.fr.design.gui.itableeditorpane.UITableEditorPane;
import com.fr.design.gui.itextfield.UITextField;
import com.fr.design.gui.itoolbar.UIToolbar;
import com.fr.design.layout.TableLayout;
import com.fr.design.layout.TableLayoutHelper;
import com.fr.design.menu.SeparatorDef;
import com.fr.design.menu.ToolBarDef;
import com.fr.design.utils.gui.GUICoreUtils;
import com.fr.file.DatasourceManager;
import com.fr.file.DatasourceManagerProvider;
import com.fr.general.ComparatorUtils;
import com.fr.general.GeneralUtils;
import com.fr.locale.InterProviderFactory;
import com.fr.plugin.PluginLicense;
import com.fr.plugin.PluginLicenseManager;
import com.fr.plugin.PluginLicenseMessage;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ParameterProvider;
import com.fr.stable.ProductConstants;
import com.fr.stable.StableUtils;
import com.fr.stable.StringUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

/**
 * populateBean and updateBean are the public exchange points with SAPTableData, and
 * title4PopupWindow supplies the window title; every other member wires the three cards, the
 * toolbar and the metadata lookups together.
 */
public class SAPTableDataPane extends AbstractTableDataPane<SAPTableData> {
    private static final long serialVersionUID = 1L;
    /**
     * Major Java version threshold: a runtime reporting a version below this calls SAPUtils
     * directly, and any other runtime reaches SAPUtilsJDK5 by reflection.
     */
    private static final int JDK5 = 5;
    /**
     * Column indexes for the input and output tables; SEVEN is also the width of one input row,
     * whose cells run from index 0 to 6.
     */
    private static final int ZERO = 0;
    private static final int ONE = 1;
    private static final int TWO = 2;
    private static final int THREE = 3;
    private static final int FOUR = 4;
    private static final int FIVE = 5;
    private static final int SIX = 6;
    private static final int SEVEN = 7;
    /**
     * Separator that getFormatString puts between chosen column names, so A and B become A,B.
     */
    private static final String DELIMETER = ",";
    /**
     * Indexes of the input table's corresponding-parameter (5) and default-value (6) columns, the
     * only cells getInputModel lets the user edit; column 6 is also the column that gets the
     * ParameterValueEditor.
     */
    private static final int DEFAULT_VALUE_COLUMN = 6;
    private static final int CORRE_PARAMETER_COLUMN = 5;
    /**
     * Positions in typeComboBox; they follow the order of typeList in the constructor and decide
     * which card is shown and which populate and update path runs.
     */
    private static final int USER_DEFINED_QUERY = 0;
    private static final int SIMPLE_GENERAL_QUERY = 1;
    private static final int SIMPLE_GENERAL_FORV6_QUERY = 2;
    /**
     * Its selected item, read with toString, is the connection name for every metadata lookup and
     * for the saved data.
     */
    private UIComboBox connectionComboBox;
    private UIComboBox typeComboBox;
    /**
     * Holds the BAPI name; it is written by the function browser dialog and
     * populateUserDefinedPane, and read by the refresh buttons and updateUserDefinedPane.
     */
    private UITextField functionTextField;
    /**
     * Lists the table names the chosen function returns; the selected one decides which columns
     * refreshOutModel fetches and is saved as the chosen table.
     */
    private UIComboBox returnTableDataNameComboBox;
    private UITextField tableName;
    /**
     * The tables are final but their models are replaced on each load; the model decides which
     * cells are editable and, through column 6's class, which editor is used.
     */
    private final JTable inputTable = new JTable();
    private final JTable outputTable = new JTable();
    /**
     * Select and where text of the simple general query card; together with tableName they are the
     * three fragments scanned for parameters.
     */
    private SQLEditPane selectClaus;
    private SQLEditPane whereCalus;
    /**
     * Parameter tables of the two query cards, each with its own extra refresh action
     * (SimpleGeneralQueryRefreshAction for the first, GeneralQueryForV6RefreshAction for the
     * second).
     */
    private UITableEditorPane<ParameterProvider> parametersPaneOfSimpleGeneralQuery;
    private UITableEditorPane<ParameterProvider> parametersPaneOfSimpleGeneralQueryForV6;
    /**
     * Select, from and where text of the general query card, scanned in that order for parameters.
     */
    private SQLEditPane selectClausV6;
    private SQLEditPane fromClausV6;
    private SQLEditPane whereClausV6;

    /**
     * Cell editor that delegates to a ValueEditorPane so the default-value column can hold typed
     * values and not only text; the JTable picks it for any column whose class is
     * ParameterValueEditor.class.
     */
    private class ParameterValueEditor extends AbstractCellEditor implements TableCellEditor {
        private ValueEditorPane editor;

        /**
         * useType goes to the factory unchanged; every caller in this pane passes 0.
         */
        public ParameterValueEditor(int useType){
            this.editor = ValueEditorPaneFactory.createVallueEditorPaneWithUseType(useType);
        }

         public Component getTableCellEditorComponent(JTable table, Object obj,boolean isSelected, int row, int col) {
            // A null cell is shown as an empty string so the editor pane always receives a value
            // to display.
            this.editor.populate(obj == null ? StringUtils.EMPTY : obj);
            return this.editor;
        }

         public Object getCellEditorValue() {
            // Whatever the pane builds is written back to the model as it is, so column 6 may hold
            // non-String objects; updateUserDefinedPane reads it as Object for that reason.
            return this.editor.update();
         }
    }

    /**
     * 构造函数
     */
    public SAPTableDataPane() {
        // The license is checked first; when it is unavailable a message is shown and the
        // constructor returns before any layout or component is created, so every UI field stays
        // null.
        final PluginLicense pluginLicense = PluginLicenseManager.getInstance().getPluginLicenseByID("com.fr.plugin.sap.v10");
        if (!pluginLicense.isAvailable()) {
            PluginLicenseMessage.showExpireMessageOnDesigner(pluginLicense,true);
            return;
        }
        // BorderLayout lets the toolbar sit at North and the form fill Center.
        this.setLayout(new BorderLayout());
        double d = TableLayout.PREFERRED;
        double e = TableLayout.FILL;
        // Three rows (connection, function, query card) and two columns (label, editor); the query
        // card is placed in the label cell of the last row and the cell beside it stays null.
        final double[] rows = {d, d, e};
        double[] columns = {d, e};
        this.connectionComboBox = new UIComboBox(this.initSAPComboBoxData());
        this.connectionComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionevent) {
            }
        });
        // This order must match USER_DEFINED_QUERY, SIMPLE_GENERAL_QUERY and
        // SIMPLE_GENERAL_FORV6_QUERY, since the listener and updateBean work by index.
        String[] typeList = { InterProviderFactory.getProvider().getLocText("Fine-Plugin_User_Defined"),
                InterProviderFactory.getProvider().getLocText("Fine-Plugin_Simple_General"),
                InterProviderFactory.getProvider().getLocText("Fine-Plugin_Simple_General_ForV6")
        };
        this.typeComboBox = new UIComboBox(typeList);
        this.typeComboBox.setPreferredSize(new Dimension(200, 24));
        this.functionTextField = new UITextField();
        // Not editable by hand: the BAPI name is set only through the browser dialog behind
        // functionBrowerBtn or when saved data is loaded.
        this.functionTextField.setEditable(false);
        final UIButton functionBrowerBtn = new UIButton(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Set"));
        this.setFunctionBrowerBtn(functionBrowerBtn);
        final JPanel centerPane = new JPanel();
        final CardLayout centerCard = new CardLayout();
        centerPane.setLayout(centerCard);
        // Two equal rows with 5 pixel gaps: the input parameter section above the output section.
        final JPanel userDefinedQueryPane = new JPanel(new GridLayout(2, 1, 5, 5));
        JPanel functionPane = GUICoreUtils.createBorderLayoutPane(new Object[]{ this.typeComboBox, "West",
                        this.functionTextField, "Center", functionBrowerBtn, "East" });
        // Each builder creates the fields its card owns; they have to run before setTypeComboBox
        // installs its listener and before any populate call, because both use those fields.
        this.setUserDefinedQueryPane(userDefinedQueryPane);
        final JPanel simpleGeneralQueryPane = new JPanel(new BorderLayout());
        this.setSimpleGeneralQueryPane(simpleGeneralQueryPane);
        final JPanel simpleGeneralQueryForV6Pane = new JPanel(new BorderLayout());
        this.setGeneralQueryForV6Pane(simpleGeneralQueryForV6Pane);
        // These card names are the ones setTypeComboBox shows, so renaming one means changing it
        // in both places.
        centerPane.add(userDefinedQueryPane, "UerDefinedQueryPane");
        centerPane.add(simpleGeneralQueryPane, "simpleGeneralQueryPane");
        centerPane.add(simpleGeneralQueryForV6Pane, "generalQueryForV6Pane");
        // The listener is installed after all three cards exist, since switching cards also clears
        // text areas on both query cards.
        this.setTypeComboBox(centerPane, centerCard, functionBrowerBtn);

        Component[][] components = new Component[THREE][TWO];
        components[0][0] = new UILabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Database_Connection") + ":");
        components[0][1] = this.connectionComboBox;
        components[1][0] = new UILabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_SAP_Function") + ":");
        components[1][1] = functionPane;
        components[2][0] = centerPane;

        JPanel jPanel = new JPanel(new BorderLayout(4, 4));
        // The toolbar holding Preview and Help spans the top, separated from the form by a gray
        // bottom line and 6 pixels of space.
        jPanel.add(this.createToolBar(), BorderLayout.CENTER);
        jPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 6, 0),
                BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY)));
        add(jPanel, BorderLayout.NORTH);
        add(TableLayoutHelper.createTableLayoutPane(components, rows, columns), BorderLayout.CENTER);
    }

    /**
     * Starts the list with an empty entry, which updateBean treats as no connection; then every
     * configured connection name is handed, with the list and SAPDatabaseConnection as the class
     * argument, to that connection's addConnection, and the list keeps whatever those calls
     * append.
     */
    private String[] initSAPComboBoxData() {
        DatasourceManagerProvider datasourceManager = DatasourceManager.getProviderInstance();
        Iterator<String> iterator = datasourceManager.getConnectionNameIterator();
        List<String> list = new ArrayList<String>();
        list.add("");
        while(iterator.hasNext()) {
            String name = iterator.next();
            Class[] conclass = new Class[] {SAPDatabaseConnection.class};
            datasourceManager.getConnection(name).addConnection(list,name,conclass);
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Preview and Help, with the default separator between them.
     */
    private JToolBar createToolBar() {
        ToolBarDef toolbarDef = new ToolBarDef();
        toolbarDef.addShortCut(new PreviewAction());
        toolbarDef.addShortCut(SeparatorDef.DEFAULT);
        toolbarDef.addShortCut(new HelpAction());

        // The definition is rendered into a new toolbar, which the constructor adds at the top.
        UIToolbar toolBar = ToolBarDef.createJToolBar();
        toolbarDef.updateToolBar(toolBar);
        return toolBar;
    }

    //检查查询语句中的参数与参数表是否一致，不一致时提示刷新
    private void checkParameter(){
        // Only the two query cards have parameter tables; the custom function card (index 0) is
        // skipped entirely.
        if(this.typeComboBox.getSelectedIndex() > 0){
            String[] sql = null;
            UITableEditorPane<ParameterProvider> editPane = null;
            // Index 1 scans the table name, select and where text; any other nonzero index scans
            // the general query's select, from and where text.
            if(typeComboBox.getSelectedIndex() == 1){
                sql = new String[]{tableName.getText(),selectClaus.getText(),whereCalus.getText()};
                editPane = parametersPaneOfSimpleGeneralQuery;
            } else {
                sql = new String[]{ selectClausV6.getText(),fromClausV6.getText(),whereClausV6.getText()};
                editPane = parametersPaneOfSimpleGeneralQueryForV6;
            }
            Parameter[] params = ParameterHelper.analyze4Parameters(sql, false);
            // No parameters in the text and an empty table count as consistent, so the user is not
            // asked anything.
            if (params.length < 1){
                if (editPane.update().size() < 1){
                    return ;
                }
            }
            boolean isSame = true;
            // Names are collected from the table so each parameter found in the text can be looked
            // up by name.
            List<ParameterProvider> oldParameterList = editPane.update();
            List<String> oldParameterName = new ArrayList<String>();
            for (int i = ZERO; i < oldParameterList.size(); i++) {
                oldParameterName.add(oldParameterList.get(i).getName());
            }
            // A mismatch is either a different count or a parameter in the text not named in the
            // table. Example: text with ${a} and ${b} against a table holding only a gives counts
            // 2 and 1, so the user is asked; text with only ${a} against a table holding a and b
            // also differs in count (1 and 2).
            for (int i = ZERO; i < params.length; i++) {
                String name = params[i].getName();
                if (!oldParameterName.contains(name)) {
                    isSame = false;
                    break;
                }
            }
            if (oldParameterList.size() != params.length || !isSame) {
                       // Without a window to own the dialog, for example while the pane has no
                       // parent, the parameters are refreshed without asking.
                       Window window = this.getParent() == null ? null : SwingUtilities.getWindowAncestor(this.getParent());
                       if (window == null){
                               refresh();
                           return;
                       }
                 // Any answer other than Yes leaves the table unchanged, and the caller goes on
                 // with the parameters as they are.
                 if (JOptionPane.showConfirmDialog(window,
                                InterProviderFactory.getProvider().getLocText("FR-Designer_Refresh_Parameter_In_SQL"), ProductConstants.PRODUCT_NAME, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE) != JOptionPane.YES_OPTION) {
                    return;
                }
                refresh();
            }
        }
    }

    /**
     * Dispatches to the refresh of the selected query card; the custom function card has no
     * parameter table, so index 0 does nothing.
     */
    private void refresh(){
        if(typeComboBox.getSelectedIndex() == 1){
            this.refreshSimpleGeneralQuery();
        } else if (typeComboBox.getSelectedIndex() == 2){
            this.refreshGeneralQueryForV6();
        }
    }

    /**
     * Empties the six text areas of both query cards whichever card is active; parameter tables,
     * the function name and the input and output tables keep their contents.
     */
    private void clearQueryPane(){
        tableName.setText(null);
        selectClaus.setText(null);
        whereCalus.setText(null);

        selectClausV6.setText(null);
        fromClausV6.setText(null);
        whereClausV6.setText(null);
    }

    /**
     * 类型下拉框事件监听
     */
    private void setTypeComboBox(final JPanel pane,final CardLayout card,final UIButton button){

        this.typeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                // Runs on each selection event, including programmatic ones from populateBean, so
                // the text areas are cleared before the populate methods fill them.
                int i = typeComboBox.getSelectedIndex();
                clearQueryPane();
                if (i == USER_DEFINED_QUERY) {
                    card.show(pane, "UerDefinedQueryPane");
                    // The function name field and its Set button are used only by the custom
                    // function card, so they are shown only there.
                    functionTextField.setVisible(true);
                    button.setVisible(true);
                } else if (i == SIMPLE_GENERAL_QUERY) {
                    card.show(pane, "simpleGeneralQueryPane");
                    functionTextField.setVisible(false);
                    button.setVisible(false);
                } else if (i == SIMPLE_GENERAL_FORV6_QUERY) {
                    card.show(pane, "generalQueryForV6Pane");
                    functionTextField.setVisible(false);
                    button.setVisible(false);
                }
                pane.setVisible(true);
            }
        });
    }

    /**
     * 定制查询界面
     */
    private void setUserDefinedQueryPane(JPanel centerPane) {
        // Filled later by sapInputTable or populateUserDefinedPane with the tables the chosen
        // function returns.
        this.returnTableDataNameComboBox = new UIComboBox();
        final UIButton inputRefrechBtn = new UIButton(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Refresh"));
        final UIButton outputRefrechBtn = new UIButton(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Refresh"));
        // The refresh button reloads input rows from SAP, and the delete button removes the
        // selected row.
        this.setInputRefreshBtn(inputRefrechBtn);
        final UIButton inputBtn = this.setInputBtn();

        // Label and buttons form a header row above a scrollable input table, with a 4 pixel
        // vertical gap.
        JPanel inputPane = GUICoreUtils.createBorderLayoutPane(new Object[]{
                        GUICoreUtils.createBorderLayoutPane(new Object[]{
                                        new UILabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Import") + ":"), "West",
                                        GUICoreUtils.createFlowPane(new Component[]{inputRefrechBtn, inputBtn},FlowLayout.RIGHT, 4), "Center"}),
                                "North", new UIScrollPane(this.inputTable), "Center", 0, 4});
        // The input table starts with an empty model so its headers and editing rules are in place
        // before any function is chosen.
        DefaultTableModel inputtableModel = this.getInputModel();
        this.inputTable.setModel(inputtableModel);

        this.setOutputRefreshBtn(outputRefrechBtn);
        final UIButton outputBtn = this.setOutputBtn();

        // The output header also holds the return table combo box between its label and buttons,
        // so the user can choose a table and then refresh the columns.
        JPanel outputPane = GUICoreUtils.createBorderLayoutPane(new Object[]{
                        GUICoreUtils.createBorderLayoutPane(new Object[]{
                                        new UILabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Export") + ":"), "West",
                                        returnTableDataNameComboBox, "Center", GUICoreUtils.createFlowPane(
                                                new Component[]{outputRefrechBtn, outputBtn}
                                                ,FlowLayout.RIGHT
                                                ,4
                                        ), "East", 4, 0}), "North", new UIScrollPane(this.outputTable), "Center", 0, 4});
        DefaultTableModel outputtableModel = this.getOutputModel();
        this.outputTable.setModel(outputtableModel);
        this.add(centerPane,"Center");
        // The grid places the input section in the first row and the output section in the second.
        centerPane.add(inputPane);
        centerPane.add(outputPane);
    }

    /**
     * 设置Function函数
     */
    private void setFunctionBrowerBtn(final UIButton functionBrowerBtn) {
        // Opens the function browser for the currently selected connection; on OK it replaces the
        // function name and reloads the input rows, the return table names and the output columns.
        functionBrowerBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                final String connectionName = connectionComboBox.getSelectedItem()
                        .toString();
                final SAPFunctionBrowserPane browserPane = new SAPFunctionBrowserPane(connectionName);
                browserPane.showMediumWindow(SwingUtilities.getWindowAncestor(SAPTableDataPane.this), new DialogActionAdapter(){
                    public void doOk(){
                        String bapi = browserPane.update();
                        SAPInput[] input = null;
                        functionTextField.setText(bapi);
                        // Existing rows and return table names are removed before loading so
                        // nothing from the previous function remains if a lookup returns nothing.
                        inputTable.removeAll();
                        ((DefaultTableModel) inputTable.getModel())
                                .getDataVector().clear();
                        outputTable.removeAll();
                        ((DefaultTableModel) outputTable.getModel())
                                .getDataVector().clear();
                        returnTableDataNameComboBox.removeAllItems();

                        // The name is read back from the field it was just written to, so the
                        // lookups below use the browser's result.
                        String functionName = functionTextField.getText();
                        // Below major version 5 SAPUtils is called directly; otherwise
                        // SAPUtilsJDK5.getBapiInput is found and invoked by reflection. Any
                        // reflective failure is logged and input stays null, which sapInputTable
                        // treats as no rows.
                        if (StableUtils.getMajorJavaVersion() < JDK5) {
                            input = SAPUtils.getBapiInput(connectionName,functionName);
                        }else{
                            try {
                                Class<?> sapUtilsJDK5 = GeneralUtils.classForName("com.fr.plugin.sap.sap.SAPUtilsJDK5");
                                input = (SAPInput[])sapUtilsJDK5.getMethod("getBapiInput", String.class, String.class).invoke(sapUtilsJDK5,connectionName,functionName);
                            } catch (ClassNotFoundException e) {
                                FRContext.getLogger().error(e.getMessage(),e);
                            } catch (NoSuchMethodException e) {
                                FRContext.getLogger().error(e.getMessage(),e);
                            } catch (InvocationTargetException e) {
                                FRContext.getLogger().error(e.getMessage(),e);
                            } catch (IllegalAccessException e) {
                                FRContext.getLogger().error(e.getMessage(),e);
                            }
                        }
                        // Order matters: sapInputTable fills the return table combo box, and
                        // sapOutputTable then fetches the columns of the item selected there,
                        // which is the first one added since the box was just emptied.
                        sapInputTable(input, connectionName,functionName);
                        sapOutputTable(connectionName, functionName);
                    }
                    
                }).setVisible(true);
            }
        });
    }

    /**
     * 输入的参数表格
     */
    private void sapInputTable(SAPInput[] input,String connectionName,String functionName){
        Object[] inputValue;
        // Builds a fresh model rather than appending to the table's current one, so earlier rows
        // are dropped once the new model is set.
        DefaultTableModel tableModel = this.getInputModel();
        if (input != null) {
            for (SAPInput inputConfig : input) {
                // Each SAPInput becomes one seven-cell row in the order number, parameter name,
                // SAP type, return name, data type, corresponding parameter; the default value in
                // column 6 starts empty for the user to fill.
                inputValue = new Object[SEVEN];
                inputValue[ZERO] = inputConfig.getNo();
                inputValue[ONE] = inputConfig.getParaName();
                inputValue[TWO] = inputConfig.getType();
                inputValue[THREE] = inputConfig.getReturnName();
                inputValue[FOUR] = inputConfig.getDataType();
                inputValue[FIVE] = inputConfig.getCorresPara();
                inputValue[SIX] = null;
                tableModel.addRow(inputValue);
            }
            // Registering the editor under column 6's class makes the JTable use it for that
            // column only, because every other column of this model reports String.
            this.inputTable.setDefaultEditor(tableModel.getColumnClass(SIX), new ParameterValueEditor(0));
            // The new model is set only when input is not null; with null input the table keeps
            // its current model.
            this.inputTable.setModel(tableModel);
        }
        // The return table names are looked up whether or not any input rows were found.
        String[] tableNames = null;
        if (StableUtils.getMajorJavaVersion() < JDK5) {
            tableNames = SAPUtils.getBapiTablesNameByCon(connectionName,functionName);
        }else {
            try {
                Class<?> sapUtilsJDK5 = GeneralUtils.classForName("com.fr.plugin.sap.sap.SAPUtilsJDK5");
                tableNames = (String[])sapUtilsJDK5.getMethod("getBapiTablesNameByCon", String.class, String.class).invoke(sapUtilsJDK5,connectionName,functionName);
            } catch (ClassNotFoundException e) {
                FRContext.getLogger().error(e.getMessage(),e);
            } catch (NoSuchMethodException e) {
                FRContext.getLogger().error(e.getMessage(),e);
            } catch (InvocationTargetException e) {
                FRContext.getLogger().error(e.getMessage(),e);
            } catch (IllegalAccessException e) {
                FRContext.getLogger().error(e.getMessage(),e);
            }
        }
        // A null result, which is also what a reflective failure leaves, adds nothing to the combo
        // box.
        if(tableNames != null) {
            for (String table : tableNames) {
                returnTableDataNameComboBox.addItem(table);
            }
            returnTableDataNameComboBox.repaint();
        }
    }


    /**
     * 输出的参数表格
     */
    private void sapOutputTable(String connectionName, String functionName) {
        DefaultTableModel tableModel = this.refreshOutModel(connectionName, functionName);
        this.outputTable.setModel(tableModel);
    }

    /**
     * 刷新输出参数表格
     */
    private DefaultTableModel refreshOutModel(String connectionName,String functionName){
        // Builds a fresh output model for the return table currently selected in the combo box,
        // turning each SAPOutput into a row with toTableModelData; the selection is read through
        // GeneralUtils.objectToString.
        DefaultTableModel tableModel = this.getOutputModel();
        String selectItem = GeneralUtils.objectToString(this.returnTableDataNameComboBox.getSelectedItem());
        SAPOutput[] output = null;
        if (StableUtils.getMajorJavaVersion() < JDK5) {
            // The pre-5 path calls getBapiTablesColumnNames with a null third argument and the
            // selected table as the fourth, while the reflective path calls getBapiOutput with
            // connection, function and selected table.
            output = SAPUtils.getBapiTablesColumnNames(connectionName,functionName,null,selectItem);
        }else {
            try {
                Class<?> sapUtilsJDK5 = GeneralUtils.classForName("com.fr.plugin.sap.sap.SAPUtilsJDK5");
                output = (SAPOutput[])sapUtilsJDK5.getMethod("getBapiOutput", String.class, String.class,String.class).invoke(sapUtilsJDK5,connectionName,functionName,selectItem);
            } catch (ClassNotFoundException e) {
                FRContext.getLogger().error(e.getMessage(),e);
            } catch (NoSuchMethodException e) {
                FRContext.getLogger().error(e.getMessage(),e);
            } catch (InvocationTargetException e) {
                FRContext.getLogger().error(e.getMessage(),e);
            } catch (IllegalAccessException e) {
                FRContext.getLogger().error(e.getMessage(),e);
            }
        }
        // Only a lookup that returned an array fills the model; in any other case the model
        // stays empty.
        if (output != null) {
            for(SAPOutput out : output){
                tableModel.addRow(out.toTableModelData());
            }
        }
        return tableModel;
    }

    /**
     * 刷新输入参数表格
     */
    private void setInputRefreshBtn(final UIButton button){
        // Re-reads the input parameters for the current connection and function name; rows the
        // user deleted and default values typed in are replaced, since the new model is built from
        // SAP data alone.
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionevent) {
                inputTable.removeAll();
                ((DefaultTableModel) inputTable.getModel()).getDataVector()
                        .clear();
                // The connection and function are read at click time, so changing the connection
                // and pressing refresh loads that connection's parameters.
                String connectionName = connectionComboBox.getSelectedItem().toString();
                String functionName = functionTextField.getText();
                SAPInput[] input = null;
                if (StableUtils.getMajorJavaVersion() < JDK5) {
                    input = SAPUtils.getBapiInput(connectionName,functionName);
                }else{
                    try {
                        Class<?> sapUtilsJDK5 = GeneralUtils.classForName("com.fr.plugin.sap.sap.SAPUtilsJDK5");
                        input = (SAPInput[])sapUtilsJDK5.getMethod("getBapiInput", String.class, String.class).invoke(sapUtilsJDK5,connectionName,functionName);
                    } catch (ClassNotFoundException e) {
                        FRContext.getLogger().error(e.getMessage(),e);
                    } catch (NoSuchMethodException e) {
                        FRContext.getLogger().error(e.getMessage(),e);
                    } catch (InvocationTargetException e) {
                        FRContext.getLogger().error(e.getMessage(),e);
                    } catch (IllegalAccessException e) {
                        FRContext.getLogger().error(e.getMessage(),e);
                    }
                }
                // Same row layout as sapInputTable, but the return table names and output columns
                // are left as they are.
                DefaultTableModel model = getInputModel();
                if (input != null) {
                    for (SAPInput inputConfig : input) {
                        Object[] inputValue = new Object[SEVEN];
                        inputValue[ZERO] = inputConfig.getNo();
                        inputValue[ONE] = inputConfig.getParaName();
                        inputValue[TWO] = inputConfig.getType();
                        inputValue[THREE] = inputConfig.getReturnName();
                        inputValue[FOUR] = inputConfig.getDataType();
                        inputValue[FIVE] = inputConfig.getCorresPara();
                        inputValue[SIX] = null;
                        model.addRow(inputValue);
                    }
                    // As in sapInputTable, column 6's editor is registered only when rows were
                    // loaded.
                    inputTable.setDefaultEditor(model.getColumnClass(SIX),new ParameterValueEditor(0));
                    inputTable.setModel(model);
                }
            }
        });
    }

    private UIButton setInputBtn(){
        // Delete removes only the single row reported as selected; with no selection (-1) the
        // click does nothing.
        final UIButton button = new UIButton(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Delete"));
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionevent) {
                    if(inputTable.getSelectedRow() != -1){
                        ((DefaultTableModel) inputTable.getModel()).removeRow(inputTable.getSelectedRow());
                    }
            }
        });
        return button;
    }

    /**
     * Reloads the output columns for the selected return table, so choosing another table in the
     * combo box and pressing this button shows that table's columns.
     */
    private void setOutputRefreshBtn(final UIButton button){
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionevent) {
                outputTable.removeAll();
                ((DefaultTableModel) outputTable.getModel()).getDataVector()
                        .clear();
                String connectionName = connectionComboBox.getSelectedItem().toString();
                String functionName = functionTextField.getText();
                sapOutputTable(connectionName, functionName);
            }
        });
    }

    /**
     * Same single-row delete as the input table, applied to the output table.
     */
    private UIButton setOutputBtn(){
        final UIButton button = new UIButton(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Delete"));
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionevent) {
                if(outputTable.getSelectedRow() != -1) {
                    ((DefaultTableModel) outputTable.getModel()).
                            removeRow(outputTable.getSelectedRow());
                }
            }
        });
        return button;
    }

    /**
     * Creates a new, empty model on each call with the seven input headers; callers replace the
     * table's model with it, so it also serves as a reset.
     */
    private DefaultTableModel getInputModel(){
        String[] columnNames = { InterProviderFactory.getProvider().getLocText("Fine-Plugin_Sequenced_Number"),
                InterProviderFactory.getProvider().getLocText("Fine-Plugin_Parameters_Name"),
                InterProviderFactory.getProvider().getLocText("Fine-Plugin_SAP_Datatype"),
                InterProviderFactory.getProvider().getLocText("Fine-Plugin_Return_Set_Name"),
                InterProviderFactory.getProvider().getLocText("Fine-Plugin_Datatype"),
                InterProviderFactory.getProvider().getLocText("Fine-Plugin_Corre_Parameter"),
                InterProviderFactory.getProvider().getLocText("Fine-Plugin_Default_Value") };

        DefaultTableModel inputModel = new DefaultTableModel(columnNames, 0){
            public boolean isCellEditable(int row , int column){
                // Only the corresponding parameter and the default value are editable; the other
                // columns describe the function as SAP reports it.
                if(column == DEFAULT_VALUE_COLUMN || column == CORRE_PARAMETER_COLUMN ){
                    return true;
                }
                return false;
            }
            public Class<?> getColumnClass(int columnIndex){
                // Column 6 reports ParameterValueEditor.class instead of a data type so that
                // setDefaultEditor keyed on that class reaches exactly this column.
                if (columnIndex == DEFAULT_VALUE_COLUMN){
                    return ParameterValueEditor.class;
                } else {
                    return String.class;
                }
            }
        };
        return inputModel;
    }

    /**
     * Four read-only columns whose order matches what updateUserDefinedPane reads back: number,
     * SAP column name, SAP type, data type.
     */
    private DefaultTableModel getOutputModel(){
        String[] columnNames = { InterProviderFactory.getProvider().getLocText("Fine-Plugin_Sequenced_Number"),
                InterProviderFactory.getProvider().getLocText("Fine-Plugin_SAP_Column_Name"),
                InterProviderFactory.getProvider().getLocText("Fine-Plugin_SAP_Datatype"),
                InterProviderFactory.getProvider().getLocText("Fine-Plugin_Datatype")
        };

        // All cells are read-only; rows can only be loaded or deleted.
        DefaultTableModel outputModel = new DefaultTableModel(columnNames, 0){
            public boolean isCellEditable(int row , int column){
                return false;
            }
        };
        return outputModel;
    }

    /**
     * 设置简单通用查询界面
     */
    private void setSimpleGeneralQueryPane(JPanel centerPane) {
        // Builds the simple general query card: the table name row at the top, placed by
        // createSimpleGeneralQueryRows, then the columns, where and parameter sections stacked
        // vertically.
        tableName = new UITextField();
        tableName.setPreferredSize(new Dimension(538, 20));
        final UIButton columnsChooseBt = new UIButton(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Set"));
        // Starts disabled; only the key listener on tableName enables it, and setText calls from
        // populate or clearQueryPane produce no key events, so the button keeps its last state
        // until a key is released.
        columnsChooseBt.setEnabled(false);
        this.tableNameAddKeyListener(tableName,columnsChooseBt);
        this.setColumnsSetBt(columnsChooseBt);

        final UIButton formatBt = new UIButton(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Format_Explan"));
        // Opens an explanation dialog with the where-clause help text; its dialog adapter adds
        // nothing on OK.
        formatBt.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                FormatExplanationPane formatPane = new FormatExplanationPane(
                        InterProviderFactory.getProvider().getLocText("Fine-Plugin_Format_Explan"),
                        InterProviderFactory.getProvider().getLocText("Fine-Plugin_Explain_Where"),
                        14);
                formatPane.showMediumWindow(SwingUtilities.getWindowAncestor(SAPTableDataPane.this), new DialogActionAdapter() {
                }).setVisible(true);
            }
        });

        // SQL syntax styling only colours the text; the content is stored as typed.
        this.selectClaus = new SQLEditPane();
        this.selectClaus.setSyntaxEditingStyle("text/sql");
        UIScrollPane selectscroll = new UIScrollPane(this.selectClaus);
        UIRoundedBorder uiBorder = new UIRoundedBorder(UIConstants.LINE_COLOR, 1, 0);
        selectscroll.setBorder(uiBorder);
        selectscroll.setPreferredSize(new Dimension(538, 65));

        this.whereCalus = new SQLEditPane();
        this.whereCalus.setSyntaxEditingStyle("text/sql");
        // createSimpleGeneralQueryRows also puts the table name row into this card's North, so it
        // has to receive centerPane itself and not a child panel.
        JPanel[] jPanels = this.createSimpleGeneralQueryRows(new UIScrollPane(this.whereCalus), centerPane, selectscroll, columnsChooseBt, formatBt);
        JPanel centerJPane = jPanels[0];
        JPanel columnsChooseJPane = jPanels[1];
        JPanel columnsWhereJPane = jPanels[2];
        // The parameter table gets the standard database table actions plus a refresh that runs
        // refreshSimpleGeneralQuery.
        ParameterTableModel parameterTableModel = new ParameterTableModel(){
            public UITableEditAction[] createAction() {
                return (UITableEditAction[]) ArrayUtils.add(super.createDBTableAction(), new SimpleGeneralQueryRefreshAction());
            }
        };
        this.parametersPaneOfSimpleGeneralQuery = new UITableEditorPane(parameterTableModel);
        this.parametersPaneOfSimpleGeneralQuery.setPreferredSize(new Dimension(600,100));

        // Vertical order inside the card: chosen columns, where clause, parameters.
        centerJPane.add(columnsChooseJPane);
        centerJPane.add(columnsWhereJPane);
        centerJPane.add(this.parametersPaneOfSimpleGeneralQuery);
        centerPane.add(centerJPane, "Center");
    }

    /**
     * Keeps the column chooser button enabled only while the table name is not blank and holds no
     * ${: ORDERS enables it, while ORDERS_${y} or an empty field disables it.
     */
    private UIButton tableNameAddKeyListener(UITextField tableName ,final UIButton btn){
        tableName.addKeyListener(new KeyListener(){
            public void keyTyped(KeyEvent e){

            }

            public void keyReleased(KeyEvent e){
                String tbName = tableName.getText();
                if(StringUtils.isNotBlank(tbName)) {
                    if(tbName.indexOf("${") > -1){
                        btn.setEnabled(false);
                    }else{
                        btn.setEnabled(true);
                    }
                }else{
                    btn.setEnabled(false);
                }
            }

            public void keyPressed(KeyEvent e){
            }
        });
        return  btn;
    }

    /**
     * Lays out the simple general query rows, with columnsChooseBt to the right of the select text
     * and formatBt to the right of the where text. Label cells are 62 pixels wide and button cells
     * 70 so both rows line up. Returns the empty vertical container, then the columns row and the
     * where row, for the caller to stack.
     */
    private JPanel[] createSimpleGeneralQueryRows(UIScrollPane whereScroll,JPanel cardPane,UIScrollPane selectScroll,UIButton columnsChooseBt,UIButton formatBt){
        // The where editor gets the same rounded border as the select editor and a taller fixed
        // size.
        whereScroll.setBorder(new UIRoundedBorder(UIConstants.LINE_COLOR, 1 , 0));
        whereScroll.setPreferredSize(new Dimension(538, 125));

        JPanel finalQueryJPane = new JPanel();
        finalQueryJPane.setLayout(new BoxLayout(finalQueryJPane, BoxLayout.Y_AXIS));

        JPanel tbNameJPane = new JPanel(new FlowLayout(FlowLayout.LEADING));
        UILabel tableNameLabel = new UILabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Table_Name") + ":");
        tableNameLabel.setPreferredSize(new Dimension(62, 20));
        tbNameJPane.add(tableNameLabel);
        tbNameJPane.add(tableName);

        // Placed at North of the card panel; the caller later fills its Center with the vertical
        // container.
        cardPane.add(tbNameJPane,"North");

        //选择列的那个文本框panel
        JPanel columnsChooseJPane = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // The label cell is as tall as the row so the label stays at its top edge.
        JPanel columnsChooseJPaneLeft = new JPanel(new BorderLayout());
        columnsChooseJPaneLeft.setPreferredSize(new Dimension(62, 60));
        columnsChooseJPaneLeft.add(new UILabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Columns_Choosed") + ":"), "North");
        columnsChooseJPane.add(columnsChooseJPaneLeft);
        columnsChooseJPane.add(selectScroll);
        JPanel columnsChooseJPaneRight = new JPanel(new BorderLayout());
        columnsChooseJPaneRight.setPreferredSize(new Dimension(70, 60));
        columnsChooseJPaneRight.add(columnsChooseBt,"North");
        columnsChooseJPane.add(columnsChooseJPaneRight);

        JPanel columnsWhereJPane = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JPanel columnsWhereJPanelLeft = new JPanel(new BorderLayout());
        columnsWhereJPanelLeft.setPreferredSize(new Dimension(62, 118));
        columnsWhereJPanelLeft.add(new UILabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Where_Claus") + ":"), "North");
        columnsWhereJPane.add(columnsWhereJPanelLeft);
        columnsWhereJPane.add(whereScroll);
        JPanel columnsWhereJPanelRight = new JPanel(new BorderLayout());
        columnsWhereJPanelRight.setPreferredSize(new Dimension(70, 118));
        columnsWhereJPanelRight.add(formatBt,"North");
        columnsWhereJPane.add(columnsWhereJPanelRight);

        return new JPanel[]{finalQueryJPane,columnsChooseJPane,columnsWhereJPane};
    }

    /**
     * 表名后面Set按钮所对应的事件
     */
    private void setColumnsSetBt(final UIButton btn){
        // Opens the column chooser for the selected connection and the typed table name; on OK the
        // chosen columns replace the select text as a comma-separated list, and an empty choice
        // clears it because getFormatString then returns null.
        btn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                String connectionName = connectionComboBox.getSelectedItem().toString();
                String choosedTable = tableName.getText();
                final SAPColumnChooserPane columnChooseWidow = new SAPColumnChooserPane(connectionName,choosedTable);
                columnChooseWidow.showSmallWindow(SwingUtilities.getWindowAncestor(SAPTableDataPane.this), new DialogActionAdapter(){
                    public void doOk(){
                        Vector<String> selectColumns = columnChooseWidow.getVector();
                        String[] columnsArray = selectColumns.toArray(new String[selectColumns.size()]);
                        // 选中列的字符串
                        String columnsName = getFormatString(columnsArray);
                        selectClaus.setText(columnsName);
                    }
                }).setVisible(true);
            }
        });
    }

    /**
     * Refresh action in the simple general query's parameter table; checkEnabled does nothing, so
     * the action is never disabled by it.
     */
    private class SimpleGeneralQueryRefreshAction extends UITableEditAction {
        public SimpleGeneralQueryRefreshAction(){
            this.setName(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Refresh"));
            this.setSmallIcon(BaseUtils.readIcon("/com/fr/design/images/control/refresh.png"));
        }

        public void checkEnabled() {
        }

        public void actionPerformed(ActionEvent e) {
            refreshSimpleGeneralQuery();
        }
    }

    /**
     * Refresh action in the general query's parameter table, working like
     * SimpleGeneralQueryRefreshAction but on that card's fields.
     */
    private class GeneralQueryForV6RefreshAction extends UITableEditAction {
        public GeneralQueryForV6RefreshAction(){
            this.setName(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Refresh"));
            this.setSmallIcon(BaseUtils.readIcon("/com/fr/design/images/control/refresh.png"));
        }

        public void checkEnabled() {
        }

        public void actionPerformed(ActionEvent e) {
            refreshGeneralQueryForV6();
        }
    }

    /**
     * Collects the table name, select and where text and the parameters now in the table, passes
     * them to ParameterHelper.analyzeAndUnionSameParameters and replaces the table's contents with
     * its result.
     */
    private void refreshSimpleGeneralQuery(){
        String[] sql = new String[]{tableName.getText(),selectClaus.getText(),whereCalus.getText()};
        List<ParameterProvider> parameterList = parametersPaneOfSimpleGeneralQuery.update();
        // A null list becomes an empty array; every provider in the table has to be a Parameter.
        Parameter[] ps = parameterList == null ? new Parameter[0] : parameterList.toArray(new Parameter[parameterList.size()]);
        ParameterProvider[] update = ParameterHelper.analyzeAndUnionSameParameters(sql,ps);
        parametersPaneOfSimpleGeneralQuery.populate(update);
    }

    /**
     * Builds the general query card from three SQL editors (select, from, where) and its own
     * parameter table; the select and from editors are 60 pixels tall, and
     * createGeneralQueryForV6Rows sizes the where editor.
     */
    private void setGeneralQueryForV6Pane(JPanel generalQueryForV6Pane){
        this.selectClausV6 = new SQLEditPane();
        this.selectClausV6.setSyntaxEditingStyle("text/sql");
        UIScrollPane selectScrollV6 = new UIScrollPane(this.selectClausV6);
        UIRoundedBorder uiBorder1 = new UIRoundedBorder(UIConstants.LINE_COLOR, 1, 0);
        selectScrollV6.setBorder(uiBorder1);
        selectScrollV6.setPreferredSize(new Dimension(538, 60));

        fromClausV6 = new SQLEditPane();
        this.fromClausV6.setSyntaxEditingStyle("text/sql");
        UIScrollPane formScrollV6 = new UIScrollPane(this.fromClausV6);
        UIRoundedBorder uiBorder2 = new UIRoundedBorder(UIConstants.LINE_COLOR, 1, 0);
        formScrollV6.setBorder(uiBorder2);
        formScrollV6.setPreferredSize(new Dimension(538, 60));

        this.whereClausV6 = new SQLEditPane();
        this.whereClausV6.setSyntaxEditingStyle("text/sql");

        JPanel[] jPanels = this.createGeneralQueryForV6Rows(new UIScrollPane(this.whereClausV6), selectScrollV6, formScrollV6);
        JPanel basicPaneV6 = jPanels[0];
        JPanel selectPane = jPanels[1];
        JPanel fromPane = jPanels[2];
        JPanel wherePane = jPanels[3];
        // Standard database table actions plus GeneralQueryForV6RefreshAction for this card's
        // parameters.
        ParameterTableModel parameterTableModel = new ParameterTableModel(){
            public UITableEditAction[] createAction() {
                return (UITableEditAction[]) ArrayUtils.add(super.createDBTableAction(), new GeneralQueryForV6RefreshAction());
            }
        };
        parametersPaneOfSimpleGeneralQueryForV6 = new UITableEditorPane(parameterTableModel);
        parametersPaneOfSimpleGeneralQueryForV6.setPreferredSize(new Dimension(600,100));

        basicPaneV6.add(selectPane);
        basicPaneV6.add(fromPane);
        basicPaneV6.add(wherePane);
        basicPaneV6.add(parametersPaneOfSimpleGeneralQueryForV6);
        generalQueryForV6Pane.add(basicPaneV6, "Center");
    }

    /**
     * Unlike createSimpleGeneralQueryRows it puts the format explanation button beside the select
     * editor and has no column chooser; it returns the vertical container followed by the select,
     * from and where rows.
     */
    private JPanel[] createGeneralQueryForV6Rows(UIScrollPane whereScroll , UIScrollPane selectScrollV6 , UIScrollPane formScrollV6){
        whereScroll.setBorder(new UIRoundedBorder(UIConstants.LINE_COLOR, 1 , 0));
        whereScroll.setPreferredSize(new Dimension(538, 118));

        JPanel finalQueryJPane = new JPanel();
        finalQueryJPane.setLayout(new BoxLayout(finalQueryJPane, BoxLayout.Y_AXIS));

        JPanel selectColumnsJPane = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JPanel selectColumnsJPaneLeft = new JPanel(new BorderLayout());
        selectColumnsJPaneLeft.setPreferredSize(new Dimension(62, 56));
        // Uses the plain Select, From and Where text keys rather than the plugin-prefixed keys
        // used elsewhere.
        selectColumnsJPaneLeft.add(new UILabel(InterProviderFactory.getProvider().getLocText("Select") + ":"), "North");
        selectColumnsJPane.add(selectColumnsJPaneLeft);
        selectColumnsJPane.add(selectScrollV6);

        // Opens the general explanation text; its dialog adapter adds nothing on OK.
        UIButton formatBtV6 = new UIButton(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Format_Explan"));
        formatBtV6.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                FormatExplanationPane formatPane = new FormatExplanationPane(
                        InterProviderFactory.getProvider().getLocText("Fine-Plugin_Format_Explan"),
                        InterProviderFactory.getProvider().getLocText("Fine-Plugin_Explain"),
                        12);
                formatPane.showMediumWindow(SwingUtilities.getWindowAncestor(SAPTableDataPane.this), new DialogActionAdapter() {
                }).setVisible(true);
            }
        });

        JPanel selectColumnsJPanelRight = new JPanel(new BorderLayout());
        selectColumnsJPanelRight.setPreferredSize(new Dimension(70, 56));
        selectColumnsJPanelRight.add(formatBtV6 ,"North");
        selectColumnsJPane.add(selectColumnsJPanelRight);

        JPanel columnsFormJPane = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JPanel columnsFormJPanelLeft = new JPanel(new BorderLayout());
        columnsFormJPanelLeft.setPreferredSize(new Dimension(62, 56));
        columnsFormJPanelLeft.add(new UILabel(InterProviderFactory.getProvider().getLocText("From") + ":"), "North");
        columnsFormJPane.add(columnsFormJPanelLeft);
        columnsFormJPane.add(formScrollV6);

        JPanel columnsWhereJPane = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JPanel columnsWhereJPanelLeft = new JPanel(new BorderLayout());
        columnsWhereJPanelLeft.setPreferredSize(new Dimension(62, 108));
        columnsWhereJPanelLeft.add(new UILabel(InterProviderFactory.getProvider().getLocText("Where") + ":"), "North");
        columnsWhereJPane.add(columnsWhereJPanelLeft);
        columnsWhereJPane.add(whereScroll);

        return new JPanel[]{finalQueryJPane,selectColumnsJPane,columnsFormJPane,columnsWhereJPane};
    }

    /**
     * Same as refreshSimpleGeneralQuery, but over the select, from and where text and the
     * parameter table of the general query card.
     */
    private void refreshGeneralQueryForV6(){
        String[] sql = new String[]{ selectClausV6.getText(),fromClausV6.getText(),whereClausV6.getText()};
        List<ParameterProvider> parameterList = parametersPaneOfSimpleGeneralQueryForV6.update();
        Parameter[] ps = parameterList == null ? new Parameter[0] : parameterList.toArray(new Parameter[parameterList.size()]);
        ParameterProvider[] update = ParameterHelper.analyzeAndUnionSameParameters(sql,ps);
        parametersPaneOfSimpleGeneralQueryForV6.populate(update);
    }

    /**
     * 填充面板
     */
    public void populateBean(SAPTableData sapData) {
        // The connection is selected first so populateUserDefinedPane can read it back from the
        // combo box.
        if(sapData.getConnectionName() != null){
            this.connectionComboBox.setSelectedItem(sapData.getConnectionName());
        }
        // The runtime class picks the card; setting the index fires the type listener, which
        // clears the text areas and switches cards before the matching populate method fills them.
        // Data of any other class changes nothing but the connection.
        if(sapData instanceof CustomFunctionSAPTableData ) {
            this.typeComboBox.setSelectedIndex(USER_DEFINED_QUERY);
            this.populateUserDefinedPane((CustomFunctionSAPTableData)sapData);
        } else if(sapData instanceof SimpleGeneralQuerySAPTableData ){
            this.typeComboBox.setSelectedIndex(SIMPLE_GENERAL_QUERY);
            this.populateSimpleGeneralPane((SimpleGeneralQuerySAPTableData)sapData);
        } else if(sapData instanceof GeneralQuerySAPTableData ){
            this.typeComboBox.setSelectedIndex(SIMPLE_GENERAL_FORV6_QUERY);
            this.populateSimpleGeneralForV6Pane((GeneralQuerySAPTableData)sapData);
        }
    }

    private void populateUserDefinedPane(CustomFunctionSAPTableData sapData){
        //功能
        this.functionTextField.setText(sapData.getBapiName());
        DefaultTableModel tableModel;
        // The connection comes from the combo box as set by populateBean, not from the data
        // object.
        final String connectionName = this.connectionComboBox.getSelectedItem().toString();
        //输入参数
        tableModel = this.getInputModel();
        returnTableDataNameComboBox.removeAllItems();
        // Return table names are fetched only when the saved data has a chosen table, and the
        // saved choice is then selected in the freshly loaded list.
        if(sapData.getChoosedTable() != null) {
            String[] tableNames = null;
            if (StableUtils.getMajorJavaVersion() < JDK5) {
                tableNames = SAPUtils.getBapiTablesNameByCon(connectionName,sapData.getBapiName());
            }else {
                try {
                    Class<?> sapUtilsJDK5 = GeneralUtils.classForName("com.fr.plugin.sap.sap.SAPUtilsJDK5");
                    tableNames = (String[])sapUtilsJDK5.getMethod("getBapiTablesNameByCon", String.class, String.class).invoke(sapUtilsJDK5,connectionName,sapData.getBapiName());
                } catch (ClassNotFoundException e) {
                    FRContext.getLogger().error(e.getMessage(),e);
                } catch (NoSuchMethodException e) {
                    FRContext.getLogger().error(e.getMessage(),e);
                } catch (InvocationTargetException e) {
                    FRContext.getLogger().error(e.getMessage(),e);
                } catch (IllegalAccessException e) {
                    FRContext.getLogger().error(e.getMessage(),e);
                }
            }
            if(tableNames != null) {
                for (String table : tableNames) {
                    returnTableDataNameComboBox.addItem(table);
                }
                returnTableDataNameComboBox.repaint();
                returnTableDataNameComboBox.setSelectedItem(sapData.getChoosedTable());
            }
        }
        // Saved input rows are restored as stored, default values included, without re-reading
        // them from SAP.
        if(sapData.getSAPInputCount() > 0) {
            for (int i = 0; i < sapData.getSAPInputCount(); i++) {
                tableModel.addRow(sapData.getSAPInputConfig(i));
            }
        }
        // The column 6 editor is registered even when no rows were saved, so rows added later
        // still get it.
        this.inputTable.setDefaultEditor(tableModel.getColumnClass(SIX), new ParameterValueEditor(0));
        this.inputTable.setModel(tableModel);
        //输出参数
        tableModel = this.getOutputModel();
        // Output columns also come from the saved data; without any, the table gets an empty
        // model.
        if (sapData.getSAPOutput() != null) {
            SAPOutput[] output = sapData.getSAPOutput();
            for ( SAPOutput out : output) {
                tableModel.addRow(out.toTableModelData());
            }
        }
        this.outputTable.setModel(tableModel);
    }

    private void populateSimpleGeneralPane(SimpleGeneralQuerySAPTableData sapData){
        // Parameters are read with a new Calculator; the table name is set even when null, while
        // select and where are set only when present, the type listener having already cleared
        // them.
        Calculator calc = Calculator.createCalculator();
        this.parametersPaneOfSimpleGeneralQuery.populate(sapData.getParameters(calc));
        tableName.setText(sapData.getTableName());
        if (sapData.getSelectClaus() != null) {
            selectClaus.setText(sapData.getSelectClaus());
        }
        if (sapData.getWhereClaus() != null) {
            whereCalus.setText(sapData.getWhereClaus());
        }
    }

    private void populateSimpleGeneralForV6Pane(GeneralQuerySAPTableData sapData){
        // All three fragments are set as saved, null included, followed by the parameters read
        // with a new Calculator.
        selectClausV6.setText(sapData.getSelectClausV6());
        fromClausV6.setText(sapData.getFromClausV6());
        whereClausV6.setText(sapData.getWhereClausV6());
        Calculator calc = Calculator.createCalculator();
        this.parametersPaneOfSimpleGeneralQueryForV6.populate(sapData.getParameters(calc));
    }


    private String getFormatString(String columnsArray[]) {
        // Joins the names with DELIMETER: {A, B, C} gives A,B,C, a single name comes back
        // unchanged, and a null or empty array gives null.
        if (ArrayUtils.isEmpty(columnsArray)) {
            return null;
        }
        String columnsName = columnsArray[0];
        for (int i = 1; i < columnsArray.length; i++) {
            columnsName = columnsName + DELIMETER + columnsArray[i];
        }
        return columnsName;
    }


    /**
     * @return 更新数据
     */
    public SAPTableData updateBean() {
        SAPTableData data;

        // Stopping any active cell editor first writes a value still being typed into the model;
        // without this the last edited default value would be missing from the result.
        if(this.inputTable.getCellEditor() != null) {
            this.inputTable.getCellEditor().stopCellEditing();
        }
        if (this.outputTable.getCellEditor() != null) {
            this.outputTable.getCellEditor().stopCellEditing();
        }
        // Indexes 0 and 1 pick their cards; any other index, including -1, builds general query
        // data.
        if ((this.typeComboBox.getSelectedIndex()) == USER_DEFINED_QUERY ){
            data = this.updateUserDefinedPane();
        }else if( (this.typeComboBox.getSelectedIndex()) == SIMPLE_GENERAL_QUERY ){
            data = this.updateSimpleGeneralPane();
        }else {
            data = this.updateSimpleGeneralForV6Pane();
        }
        // The connection is stored only for a non-empty selection, so the leading empty entry
        // leaves setConnectionName uncalled.
        if(this.connectionComboBox.getSelectedItem() != null && !ComparatorUtils.equals(this.connectionComboBox.getSelectedItem().toString(),StringUtils.EMPTY)) {
            data.setConnectionName(this.connectionComboBox.getSelectedItem().toString());
        }
        return data;
    }

    private SAPTableData updateUserDefinedPane(){
        // Builds a new custom function data object from the tables: one SAPInput per input row,
        // one SAPOutput per output row and one Parameter per distinct corresponding parameter
        // name.
        CustomFunctionSAPTableData data = new CustomFunctionSAPTableData();
        data.setBapiName(functionTextField.getText());
        DefaultTableModel inputModel = (DefaultTableModel) inputTable.getModel();
        // The row count comes from the data vector, which holds one entry per model row.
        SAPInput[] input = new SAPInput[inputModel.getDataVector().size()];

        Map<String, Object> parameterMap = new HashMap<String, Object>();
        String parameterName;
        Object parameterValue;
        for (int i = 0; i < inputModel.getDataVector().size(); i++) {
            input[i] = new SAPInput();
            // Cells 0 to 5 are cast to String; column 6 is read as Object because the value editor
            // may store other types.
            input[i].setNo((String) inputModel.getValueAt(i, ZERO));
            input[i].setParaName((String) inputModel.getValueAt(i, ONE));
            input[i].setType((String) inputModel.getValueAt(i, TWO));
            input[i].setReturnName((String) inputModel.getValueAt(i, THREE));
            input[i].setDataType((String) inputModel.getValueAt(i, FOUR));
            parameterName = (String) inputModel.getValueAt(i, FIVE);
            // A row with a blank corresponding parameter is saved without one and adds no
            // Parameter.
            if (StringUtils.isNotBlank(parameterName)) {
                input[i].setCorresPara((String) inputModel.getValueAt(i, FIVE));
                // When a name repeats across rows the first row's default wins: rows with p = 1
                // and then p = 2 give a single Parameter p with value 1.
                if (!parameterMap.containsKey(parameterName)) {
                    parameterValue = inputModel.getValueAt(i, SIX);
                    parameterMap.put(parameterName, parameterValue);
                }
            }
        }
        data.setSAPInput(input);
        // Parameters come out in HashMap iteration order, not in row order.
        Iterator iterator = parameterMap.entrySet().iterator();
        Parameter[] parameters = new Parameter[parameterMap.size()];
        int index = 0;

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            parameters[index] = new Parameter((String)entry.getKey(), entry.getValue());
            ++index;
        }
        data.setParameters(parameters);
        // The chosen table is stored only when the return table combo box has a selection.
        if (this.returnTableDataNameComboBox.getSelectedItem() != null) {
            data.setChoosedTable(this.returnTableDataNameComboBox.getSelectedItem().toString());
        }
        // Output rows are read back in the column order getOutputModel defines.
        DefaultTableModel outputModel = (DefaultTableModel) this.outputTable.getModel();
        SAPOutput[] output = new SAPOutput[outputModel.getDataVector().size()];
        for (int i = 0; i < outputModel.getDataVector().size(); i++) {
            output[i] = new SAPOutput();
            output[i].setNo((String) outputModel.getValueAt(i, ZERO));
            output[i].setColName((String) outputModel.getValueAt(i, ONE));
            output[i].setType((String) outputModel.getValueAt(i, TWO));
            output[i].setDataType((String) outputModel.getValueAt(i, THREE));
        }
        data.setSAPOutput(output);
        return data;
    }

    private SAPTableData updateSimpleGeneralPane(){
        // The table name is stored only when not empty, while select and where text are always
        // stored, even when empty; every parameter provider has to be a Parameter.
        SimpleGeneralQuerySAPTableData data = new SimpleGeneralQuerySAPTableData();
        List<ParameterProvider> parameterProviderList = parametersPaneOfSimpleGeneralQuery.update();
        data.setParameters(parameterProviderList.toArray(new Parameter[parameterProviderList.size()]));
        if (!tableName.getText().isEmpty()) {
            data.setTableName(tableName.getText());
        }
        data.setSelectClaus(selectClaus.getText());

        data.setWhereClaus(whereCalus.getText());
        return data;
    }

    private SAPTableData updateSimpleGeneralForV6Pane(){
        // The three text fragments and the card's parameters are copied into a new general query
        // data object as they are.
        GeneralQuerySAPTableData data = new GeneralQuerySAPTableData();
        data.setSelectClausV6(selectClausV6.getText());
        data.setFromClausV6(fromClausV6.getText());
        data.setWhereClausV6(whereClausV6.getText());

        List<ParameterProvider> parameterProviderList = parametersPaneOfSimpleGeneralQueryForV6.update();
        data.setParameters(parameterProviderList.toArray(new Parameter[parameterProviderList.size()]));
        return data;
    }


    protected String title4PopupWindow() {
        return InterProviderFactory.getProvider().getLocText("Fine-Plugin_TableData");
    }

    /**
     * 读取配置文件转成字符串
     * @param desFileName 文件路径
     * @return 字符串
     */
    private String getDescriptionText(String desFileName) {
        // Reads a resource line by line, decoded with the platform default charset, and joins the
        // lines with a newline, so lines a and b give a, newline, b. A missing resource reads as
        // empty text, and on an IOException the error is logged and the text read so far is
        // returned.
        String description = "";
        BufferedReader des;
        StringBuilder sb = new StringBuilder();
        InputStream desStream = BaseUtils.readResource(desFileName);
        Reader desReader = desStream == null ? new StringReader("") : new InputStreamReader(desStream);
        des = new BufferedReader(desReader);
        try {
            while ((description = des.readLine()) != null) {
                // A newline goes before every line except the first, so the result never ends with
                // one.
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(description);
            }
            des.close();
            desReader.close();
        } catch (IOException e) {
            FRContext.getLogger().error(e.getMessage(),e);
        }
        return sb.toString();
    }

    private class PreviewAction extends UpdateAction {
        /**
         * Preview entry of the toolbar, with P as its mnemonic.
         */
        public PreviewAction() {
            this.setName(InterProviderFactory.getProvider().getLocText("FR-Designer_Preview"));
            this.setMnemonic('P');
            this.setSmallIcon(BaseUtils.readIcon("/com/fr/design/images/m_file/preview.png"));
        }

        public void actionPerformed(ActionEvent evt) {
            // Deferred to the event queue; the parameter check runs first so a refresh the user
            // confirms is included in the data updateBean builds for the preview.
            SwingUtilities.invokeLater(
                    new Runnable(){
                        public void run(){
                            //预览之前检查参数
                            checkParameter();
                            PreviewTablePane.previewTableData(updateBean());
                        }
                    }
            );
        }
    }

    private class HelpAction extends UpdateAction {
        /**
         * Help entry of the toolbar, with H as its mnemonic.
         */
        public HelpAction() {
            this.setName(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Help"));
            this.setMnemonic('H');
            this.setSmallIcon(BaseUtils.readIcon("/com/fr/design/images/m_file/help.png"));
        }

        public void actionPerformed(ActionEvent e) {
            // Shows the plugin help text in the explanation dialog; its adapter adds nothing on
            // OK.
            FormatExplanationPane formatPane = new FormatExplanationPane(
                    InterProviderFactory.getProvider().getLocText("Fine-Plugin_Help"),
                    InterProviderFactory.getProvider().getLocText("Fine-Plugin_Content"),
                    12
            );
            formatPane.showMediumWindow(SwingUtilities.getWindowAncestor(SAPTableDataPane.this), new DialogActionAdapter() {
            }).setVisible(true);
        }
    }
}
