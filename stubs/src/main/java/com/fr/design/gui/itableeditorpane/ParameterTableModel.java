// Stand-in for the host program that loads this plug-in: the model of a parameter table, one
// name/value row per parameter, with its add and remove actions.
package com.fr.design.gui.itableeditorpane;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.fr.base.Parameter;
import com.fr.stable.ParameterProvider;

public class ParameterTableModel extends AbstractTableModel {

    final List<ParameterProvider> rows = new ArrayList<ParameterProvider>();
    final JTable table = new JTable(this);

    /**
     * The actions of the table's toolbar, in their order.
     */
    public UITableEditAction[] createAction() {
        return createDBTableAction();
    }

    /**
     * Add and Remove.
     */
    protected UITableEditAction[] createDBTableAction() {
        return new UITableEditAction[]{new AddAction(), new RemoveAction()};
    }

    public String getColumnName(int column) {
        return column == 0 ? "Name" : "Value";
    }

    public int getColumnCount() {
        return 2;
    }

    public int getRowCount() {
        return rows.size();
    }

    public Object getValueAt(int row, int column) {
        return column == 0 ? rows.get(row).getName() : rows.get(row).getValue();
    }

    public boolean isCellEditable(int row, int column) {
        return column == 1 || rows.get(row) instanceof Parameter;
    }

    public void setValueAt(Object value, int row, int column) {
        if (column == 0) {
            ((Parameter) rows.get(row)).setName((String) value);
        } else {
            rows.get(row).setValue(value);
        }
    }

    private class AddAction extends UITableEditAction {

        AddAction() {
            setName("Add");
        }

        public void actionPerformed(ActionEvent e) {
            rows.add(new Parameter());
            fireTableDataChanged();
            table.getSelectionModel().setSelectionInterval(rows.size() - 1, rows.size() - 1);
        }

        public void checkEnabled() {
        }
    }

    private class RemoveAction extends UITableEditAction {

        RemoveAction() {
            setName("Remove");
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            if (table.isEditing()) {
                table.getCellEditor().cancelCellEditing();
            }
            int[] selected = table.getSelectedRows();
            for (int i = selected.length - 1; i >= 0; i--) {
                rows.remove(selected[i]);
            }
            fireTableDataChanged();
        }

        public void checkEnabled() {
            setEnabled(table.getSelectedRowCount() > 0);
        }
    }
}
