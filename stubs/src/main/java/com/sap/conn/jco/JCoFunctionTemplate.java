// Stand-in for SAP's Java Connector with an SAP system behind it: the parameter description of a function module.
package com.sap.conn.jco;

import com.sap.conn.jco.rt.AbstractMetaData;

public class JCoFunctionTemplate {

    private final String name;
    private final AbstractMetaData imports;
    private final AbstractMetaData exports;
    private final AbstractMetaData tables;

    JCoFunctionTemplate(String name, AbstractMetaData imports, AbstractMetaData exports, AbstractMetaData tables) {
        this.name = name;
        this.imports = imports;
        this.exports = exports;
        this.tables = tables;
    }

    /**
     * A new call of the function with initial parameter values.
     */
    public JCoFunction getFunction() {
        return new JCoFunction(name, imports, exports, tables);
    }
}
