// Stand-in for SAP's Java Connector with an SAP system behind it: the class of every parameter list.
package com.sap.conn.jco.rt;

import com.sap.conn.jco.JCoParameterList;

public class DefaultParameterList extends JCoParameterList {

    private final Object[] values;

    public DefaultParameterList(AbstractMetaData metaData) {
        super(metaData);
        this.values = initialValues(metaData);
    }

    protected Object[] values() {
        return values;
    }

    public AbstractMetaData getMetaData() {
        return metaData;
    }
}
