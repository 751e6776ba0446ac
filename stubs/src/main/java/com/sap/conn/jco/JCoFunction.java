// Stand-in for SAP's Java Connector with an SAP system behind it: a function module call with its parameters.
package com.sap.conn.jco;

import com.sap.conn.jco.rt.AbstractMetaData;
import com.sap.conn.jco.rt.DefaultParameterList;

/**
 * A parameter list is null when the function has no parameters of that kind.
 */
public class JCoFunction {

    final String name;
    private final JCoParameterList imports;
    private final JCoParameterList exports;
    private final JCoParameterList tables;

    JCoFunction(String name, AbstractMetaData imports, AbstractMetaData exports, AbstractMetaData tables) {
        this.name = name;
        this.imports = imports == null ? null : new DefaultParameterList(imports);
        this.exports = exports == null ? null : new DefaultParameterList(exports);
        this.tables = tables == null ? null : new DefaultParameterList(tables);
    }

    public JCoParameterList getImportParameterList() {
        return imports;
    }

    public JCoParameterList getExportParameterList() {
        return exports;
    }

    public JCoParameterList getTableParameterList() {
        return tables;
    }

    /**
     * Logs on and runs the function in the SAP system, which reads the import and table
     * parameters and fills the export and table parameters.
     */
    public void execute(JCoDestination destination) throws JCoException {
        destination.logon();
        SapSystem.execute(this);
    }
}
