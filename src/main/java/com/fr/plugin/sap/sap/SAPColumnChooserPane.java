/*
 * Dialog pane listing the fields of one SAP table as checkboxes, with a choose-all toggle in the
 * first row. The constructor fetches the column names, directly or through SAPUtilsJDK5 by
 * reflection. It builds the list with a mouse listener that flips selection flags and a renderer
 * that draws each flag as a checkbox. getVector reads the flags back through itemsOut, which is
 * set only by the mouse listener, so the result depends on at least one click having happened.
 */
package com.fr.plugin.sap.sap;

import com.fr.base.FRContext;
import com.fr.design.dialog.BasicPane;
import com.fr.design.gui.icheckbox.UICheckBox;
import com.fr.design.gui.icontainer.UIScrollPane;
import com.fr.design.gui.ilable.UILabel;
import com.fr.design.gui.ilist.UIList;
import com.fr.design.layout.FRGUIPaneFactory;
import com.fr.general.GeneralUtils;
import com.fr.locale.InterProviderFactory;
import com.fr.stable.StableUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * 选择表格字段
 */
public class SAPColumnChooserPane extends BasicPane {

    /**
     * Rebuilt on every getVector call; holds the names of the checked fields.
     */
    private Vector<String> choosedColumn;
    /**
     * Number of list rows, one more than the number of fields because of the choose-all row; stays
     * 0 when no names were fetched.
     */
    private int len;
    /**
     * Null until the first click in the list.
     */
    private CheckBoxItem[] itemsOut;

    private static final int JDK5 = 5;

    public SAPColumnChooserPane(final String connectionName, String tableName) {
        setLayout(new BorderLayout());
        String[] columnNames = null;

        if (StableUtils.getMajorJavaVersion() < JDK5) {
            columnNames = SAPUtils.getTransparentTableColumnNames(connectionName, tableName);
        } else {
            try {
                Class SAPUtilsJDK5Class = GeneralUtils.classForName("com.fr.plugin.sap.sap.SAPUtilsJDK5");
                Method m = SAPUtilsJDK5Class.getMethod("getTransparentTableColumnNames", new Class[]{String.class, String.class});

                columnNames = (String[]) m.invoke(SAPUtilsJDK5Class, new Object[]{connectionName, tableName});
            } catch (ClassNotFoundException e) {
                FRContext.getLogger().error(e.getMessage(), e);
            } catch (NoSuchMethodException e) {
                FRContext.getLogger().error(e.getMessage(), e);
            } catch (InvocationTargetException e) {
                FRContext.getLogger().error(e.getMessage(), e);
            } catch (IllegalAccessException e) {
                FRContext.getLogger().error(e.getMessage(), e);
            }

        }


        // With no column names the pane has no list, len stays 0 and getVector returns an empty
        // vector.
        if (columnNames == null) {
            return;
        }

        // For example, fields A and B give len 3 and rows [choose-all, A, B].
        len = columnNames.length + 1;
        final CheckBoxItem[] items = new CheckBoxItem[len];
        items[0] = new CheckBoxItem(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Choose_All"));
        for (int i = 0; i < columnNames.length; i++) {
            items[i + 1] = new CheckBoxItem(columnNames[i]);
        }
        final UIList list = new UIList(items);

        list.setOpaque(false);
        list.addMouseListener(new MouseAdapter() {
            // 选择或取消小方框时用
            public void mouseReleased(MouseEvent event) {

                int index = list.locationToIndex(event.getPoint());

                // The row under the pointer is looked up in the same array the list was built
                // from, so items and list rows share indices.
                CheckBoxItem item = items[index];
                // The first row toggles every row, itself included, and relabels itself. Clicking
                // it on [choose-all, A, B] selects all three and switches the label to the
                // deselect text; clicking again clears all three.
                if (index == 0) {
                    if (item.selected == true) {
                        for (CheckBoxItem it : items) {
                            it.selected = false;
                        }
                        item.item = InterProviderFactory.getProvider().getLocText("Fine-Plugin_Choose_All");
                    } else {
                        for (CheckBoxItem it : items) {
                            it.selected = true;
                        }
                        item.item = InterProviderFactory.getProvider().getLocText("Fine-Plugin_Deselect_All");
                    }
                } else {
                    // Other rows toggle only themselves, so a click on a field does not update the
                    // choose-all row's flag or label.
                    item.selected = !item.selected;
                }
                // Publishing the array here is what makes getVector see any selection.
                itemsOut = items;
                list.repaint();
            }
        });

        list.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(
                    JList list,
                    Object value,
                    int index,
                    boolean isSelected,
                    boolean cellHasFocus) {
                final JPanel panel;
                // A new checkbox panel is built for each paint, showing only the item's own flag;
                // the list's highlight state is not drawn.
                UICheckBox box = new UICheckBox("", ((CheckBoxItem) value).selected);
                panel = new JPanel();
                box.setPreferredSize(new Dimension(50, 20));
                panel.setLayout(FRGUIPaneFactory.createBorderLayout());
                panel.add(box, BorderLayout.WEST);
                panel.add(new UILabel(value.toString()));

                return panel;
            }
        });

        list.setBorder(BorderFactory.createEmptyBorder(1, 6, 0, 0));
        add(new UIScrollPane(list));
    }


    /**
     * 返回选择的字段
     * @return 列名数组
     */
    public Vector<String> getVector() {
        choosedColumn = new Vector<String>();

        // 未点击过任何选项时无选中字段
        for (int i = 1; i < len && itemsOut != null; i++) {
            if (itemsOut[i].selected == true)
                choosedColumn.add(itemsOut[i].item);
        }
        return choosedColumn;

    }


    protected String title4PopupWindow() {
        return InterProviderFactory.getProvider().getLocText("Fine-Plugin_Choose_Columns");
    }

    /**
     * Mutable list entry whose toString gives the label the renderer shows; selected starts false.
     */
    private static class CheckBoxItem {

        private String item;
        private boolean selected;


        public CheckBoxItem(String str) {
            item = str;
        }


        public String toString() {
            return item;
        }
    }
}
