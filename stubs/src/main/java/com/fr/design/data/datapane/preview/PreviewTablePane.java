// Stand-in for the host program that loads this plug-in: shows the rows of a data set in a table.
package com.fr.design.data.datapane.preview;

import com.fr.base.TableData;
import com.fr.general.data.DataModel;
import com.fr.script.Calculator;

import java.awt.Dimension;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class PreviewTablePane {

    /**
     * Builds the data model with a new Calculator and shows its rows; shows the error when that fails.
     */
    public static void previewTableData(TableData tableData) {
        try {
            DataModel model = tableData.createDataModel(Calculator.createCalculator());
            String[] names = new String[model.getColumnCount()];
            Object[][] rows = new Object[model.getRowCount()][names.length];
            for (int c = 0; c < names.length; c++) {
                names[c] = model.getColumnName(c);
                for (int r = 0; r < rows.length; r++) {
                    rows[r][c] = model.getValueAt(r, c);
                }
            }
            JScrollPane table = new JScrollPane(new JTable(rows, names));
            table.setPreferredSize(new Dimension(600, 400));
            JOptionPane.showMessageDialog(null, table, "Preview", JOptionPane.PLAIN_MESSAGE);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage(), "Preview", JOptionPane.ERROR_MESSAGE);
        }
    }
}
