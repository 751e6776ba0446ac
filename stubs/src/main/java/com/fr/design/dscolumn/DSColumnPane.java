// Stand-in for the host program that loads this plug-in: picks a data set of a source and one of
// its columns for a cell.
package com.fr.design.dscolumn;

import com.fr.base.TableData;
import com.fr.data.TableDataSource;
import com.fr.design.dialog.BasicPane;
import com.fr.general.data.DataModel;
import com.fr.log.FineLoggerFactory;
import com.fr.report.cell.DefaultTemplateCellElement;
import com.fr.report.cell.TemplateCellElement;
import com.fr.report.cell.cellattr.core.group.DSColumn;
import com.fr.script.Calculator;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class DSColumnPane extends BasicPane {

    private final JComboBox dataSetBox = new JComboBox();
    private final DefaultListModel columns = new DefaultListModel();
    private final JList columnList = new JList(columns);
    private TableDataSource source;

    public DSColumnPane(int setting) {
        setLayout(new BorderLayout());
        add(dataSetBox, BorderLayout.NORTH);
        add(new JScrollPane(columnList), BorderLayout.CENTER);
        dataSetBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    loadColumns((String) e.getItem());
                }
            }
        });
    }

    protected String title4PopupWindow() {
        return "Data Column";
    }

    public void populate(TableDataSource source, TemplateCellElement cell) {
        this.source = source;
        dataSetBox.removeAllItems();
        columns.clear();
        for (Iterator<String> it = source.getTableDataNameIterator(); it.hasNext(); ) {
            dataSetBox.addItem(it.next());
        }
        if (cell.getValue() instanceof DSColumn) {
            DSColumn column = (DSColumn) cell.getValue();
            dataSetBox.setSelectedItem(column.getDSName());
            columnList.setSelectedValue(column.getColumnName(), true);
        }
    }

    public TemplateCellElement update() {
        TemplateCellElement cell = new DefaultTemplateCellElement();
        if (dataSetBox.getSelectedItem() != null && columnList.getSelectedValue() != null) {
            cell.setValue(new DSColumn((String) dataSetBox.getSelectedItem(), (String) columnList.getSelectedValue()));
        }
        return cell;
    }

    /**
     * The column names come from the data set's data model; none are shown when it can't be built.
     */
    private void loadColumns(String name) {
        columns.clear();
        TableData tableData = source.getTableData(name);
        try {
            DataModel model = tableData.createDataModel(Calculator.createCalculator());
            for (int i = 0; i < model.getColumnCount(); i++) {
                columns.addElement(model.getColumnName(i));
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }
}
