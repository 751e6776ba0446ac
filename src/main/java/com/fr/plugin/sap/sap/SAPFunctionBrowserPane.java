/*
 * Searches the SAP functions of a named connection and lets the user pick one by clicking a table
 * row. The search button shows a progress bar and starts a SwingWorker, which fetches matches
 * through searchResult. When it finishes, it hides the bar, clears the table model and adds one
 * row per function, or tells the user that the search failed. A click stores the name column of
 * the selected row in result, which update returns; result is null until a row is clicked.
 */
package com.fr.plugin.sap.sap;

import com.fr.base.FRContext;
import com.fr.design.dialog.BasicPane;
import com.fr.design.gui.ibutton.UIButton;
import com.fr.design.gui.icontainer.UIScrollPane;
import com.fr.design.gui.ilable.UILabel;
import com.fr.design.gui.itextfield.UITextField;
import com.fr.design.utils.gui.GUICoreUtils;
import com.fr.general.GeneralUtils;
import com.fr.locale.InterProviderFactory;
import com.fr.stable.StableUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

/**
 * SAPBrowser面板
 *
 */
public class SAPFunctionBrowserPane extends BasicPane {
    /**
     * Compared with the running major Java version: below it, SAPUtils is called directly, and
     * otherwise SAPUtilsJDK5 is loaded by reflection.
     */
    private static final int JDK5 = 5;

    private DefaultTableModel tableModel;
    private JProgressBar progressBar;
    /**
     * Holds the function name from the last clicked row and is returned by update.
     */
    private String result;

    /**
     * 构造方法
     *
     * @param connectionName 连接名
     */
    public SAPFunctionBrowserPane(final String connectionName) {
        this.setLayout(new BorderLayout());

        final UITextField searchTextField = new UITextField();
        searchTextField.setPreferredSize(new Dimension(200, 28));
        UIButton searchButton = new UIButton(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Search"));
        searchButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                progressBar.setVisible(true);
                new SwingWorker<SAPFunction[], Void>() {
                    @Override
                    protected SAPFunction[] doInBackground() throws Exception {
                        // This runs off the event thread and only searches; the table model is
                        // changed in done, on the event thread that paints the table.
                        return searchResult(searchTextField.getText(), connectionName);
                    }

                    // done runs on the event thread after the background work ends, so the
                    // progress bar is hidden and the table refreshed even if the search threw.
                    public void done() {
                        progressBar.setVisible(false);
                        tableModel.getDataVector().clear();
                        SAPFunction[] functions = null;
                        try {
                            functions = get();
                        } catch (Exception e) {
                            FRContext.getLogger().error(e.getMessage(), e);
                        }
                        // A failed search, whose reason is logged, is told to the user.
                        if (functions == null) {
                            JOptionPane.showMessageDialog(SAPFunctionBrowserPane.this, InterProviderFactory.getProvider().getLocText("Fine-Plugin_Search_Failed"),
                                    title4PopupWindow(), JOptionPane.ERROR_MESSAGE);
                        } else {
                            for (SAPFunction function : functions) {
                                tableModel.addRow(function.toTableModelData());
                            }
                        }
                        tableModel.fireTableDataChanged();
                    }
                }.execute();
            }
        });

        // The bar is indeterminate because the search reports no progress, and it stays hidden
        // until a search starts.
        progressBar = new JProgressBar();
        progressBar.setIndeterminate(true);
        progressBar.setPreferredSize(new Dimension(200, 20));
        progressBar.setVisible(false);

        JPanel upPane = GUICoreUtils.createFlowPane(new Component[]{new UILabel(InterProviderFactory.getProvider().getLocText("Function") + ":"), searchTextField, searchButton}, FlowLayout.LEFT, 4);
        this.add(upPane, BorderLayout.NORTH);

        String[] cols = new String[] {InterProviderFactory.getProvider().getLocText("Fine-Plugin_Sequenced_number"), InterProviderFactory.getProvider().getLocText("Fine-Plugin_Name"),
                InterProviderFactory.getProvider().getLocText("Fine-Plugin_Group_Name"), InterProviderFactory.getProvider().getLocText("Fine-Plugin_Application_Name"), InterProviderFactory.getProvider().getLocText("Fine-Plugin_Description_Things")};
        // The model starts with zero rows and refuses every edit, so the table is read-only and
        // clicks only select a row.
        this.tableModel = new DefaultTableModel(cols, 0) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        final JTable table = new JTable(tableModel);
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Column 1 is the function name, in the order given by
                // SAPFunction.toTableModelData.
                result = (String) table.getValueAt(table.getSelectedRow(), 1);
            }
        });
        this.add(new UIScrollPane(table), BorderLayout.CENTER);
        this.add(progressBar, BorderLayout.SOUTH);
    }

    /**
     * 搜索结果
     *
     * @param pattern        匹配的正则
     * @param connectionName 连接名
     *
     * @return 查询函数
     */
    private SAPFunction[] searchResult(String pattern, String connectionName) {
        SAPFunction[] result = null;
        // On a major version below 5, SAPUtils is used; from 5 on, SAPUtilsJDK5 is looked up by
        // name, so that class is only resolved when this branch runs.
        if (StableUtils.getMajorJavaVersion() < JDK5) {
            result = SAPUtils.searchFunction(pattern, connectionName);
        } else {
            try {
                Class cl = GeneralUtils.classForName("com.fr.plugin.sap.sap.SAPUtilsJDK5");
                Method searchMethod = cl.getMethod("searchFunction", String.class, String.class);
                // searchFunction is expected to be static, since Method.invoke ignores the target
                // object for static methods; here the Class object is passed as the target.
                result = (SAPFunction[]) searchMethod.invoke(cl, pattern, connectionName);
            } catch (ClassNotFoundException e) {
                // Each reflective failure is only logged, and the method then returns null.
                FRContext.getLogger().error(e.getMessage(), e);
            } catch (NoSuchMethodException e) {
                FRContext.getLogger().error(e.getMessage(), e);
            } catch (InvocationTargetException e) {
                FRContext.getLogger().error(e.getMessage(), e);
            } catch (IllegalAccessException e) {
                FRContext.getLogger().error(e.getMessage(), e);
            }
        }
        return result;
    }

    /**
     * 更新state
     *
     * @return 选中的函数名
     */
    public String update() {
        return this.result;
    }

    /**
     * Title
     *
     * @return Title
     */
    protected String title4PopupWindow() {
        // The popup title comes from the locale provider.
        return InterProviderFactory.getProvider().getLocText("Fine-Plugin_Function_Browser");
    }
}
