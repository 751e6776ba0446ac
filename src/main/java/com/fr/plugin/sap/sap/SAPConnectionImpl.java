/*
 * Registers SAP as a connection type in the designer, giving its display name and icon path. It
 * names SAPDatabaseConnection as the connection class and SAPConnectionPane as the pane that edits
 * it.
 */
package com.fr.plugin.sap.sap;

import com.fr.data.impl.Connection;
import com.fr.data.impl.sap.SAPDatabaseConnection;
import com.fr.design.beans.BasicBeanPane;
import com.fr.design.fun.impl.AbstractConnectionProvider;

public class SAPConnectionImpl extends AbstractConnectionProvider {

    @Override
    public int currentAPILevel() {
        return 2;
    }

    @Override
    public String nameForConnection() {
        return "SAP";
    }

    @Override
    public String iconPathForConnection() {
        // Reuses the icon path of the JDBC table data entry.
        return "/com/fr/design/images/data/source/jdbcTableData.png";
    }

    @Override
    public Class<? extends Connection> classForConnection() {
        return SAPDatabaseConnection.class;
    }

    @Override
    public Class<? extends BasicBeanPane<? extends Connection>> appearanceForConnection() {
        return SAPConnectionPane.class;
    }
}
