// Stand-in for SAP's Java Connector with an SAP system behind it: a structure, one record of fields.
package com.sap.conn.jco;

import com.sap.conn.jco.rt.AbstractMetaData;

public class JCoStructure extends JCoRecord {

    private final Object[] values;

    JCoStructure(AbstractMetaData metaData) {
        super(metaData);
        this.values = initialValues(metaData);
    }

    protected Object[] values() {
        return values;
    }
}
