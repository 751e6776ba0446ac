/*
 * Editor pane for SAPDatabaseConnection. It shows an SAPDefPane as its main panel and delegates
 * loading a connection into the form, and reading one back out, to that panel.
 */
package com.fr.plugin.sap.sap;

import com.fr.data.impl.sap.SAPDatabaseConnection;
import com.fr.design.data.datapane.connect.DatabaseConnectionPane;

import javax.swing.JPanel;

public class SAPConnectionPane extends DatabaseConnectionPane<SAPDatabaseConnection> {


    /**
     * Static, so every SAPConnectionPane shows and edits through the same SAPDefPane instance,
     * along with whatever state it holds.
     */
    private static SAPDefPane defPane = new SAPDefPane();

    @Override
    protected String title4PopupWindow() {
        return "SAP";
    }

    @Override
    protected JPanel mainPanel() {
        return defPane;
    }

    @Override
    protected boolean isFineBI() {
        return false;
    }

    @Override
    protected void populateSubDatabaseConnectionBean(SAPDatabaseConnection databaseConnection) {
        defPane.populate(databaseConnection);
    }

    @Override
    protected SAPDatabaseConnection updateSubDatabaseConnectionBean() {
        return defPane.update();
    }
}
