// Stand-in for SAP's Java Connector with an SAP system behind it: the import, export or table parameters of a function.
package com.sap.conn.jco;

import com.sap.conn.jco.rt.AbstractMetaData;

public abstract class JCoParameterList extends JCoRecord {

    protected JCoParameterList(AbstractMetaData metaData) {
        super(metaData);
    }

    public JCoListMetaData getListMetaData() {
        return metaData;
    }
}
