// Stand-in for the host program that loads this plug-in: builds panels laid out by TableLayout.
package com.fr.design.layout;

import java.awt.Component;

import javax.swing.JPanel;

public class TableLayoutHelper {

    /**
     * components[row][column]; a null cell stays empty.
     */
    public static JPanel createTableLayoutPane(Component[][] components, double[] rowSize, double[] columnSize) {
        return createPane(components, rowSize, columnSize, 0);
    }

    /**
     * Like createTableLayoutPane, with gap pixels between the columns and between the rows.
     */
    public static JPanel createCommonTableLayoutPane(Component[][] components, double[] rowSize, double[] columnSize, int gap) {
        return createPane(components, rowSize, columnSize, gap);
    }

    private static JPanel createPane(Component[][] components, double[] rowSize, double[] columnSize, int gap) {
        JPanel pane = new JPanel(new TableLayout(columnSize, rowSize, gap, gap));
        for (int row = 0; row < components.length; row++) {
            for (int column = 0; column < components[row].length; column++) {
                if (components[row][column] != null) {
                    pane.add(components[row][column], column + "," + row);
                }
            }
        }
        return pane;
    }
}
