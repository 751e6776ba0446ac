// Stand-in for SAP's Java Connector with an SAP system behind it: description of a parameter list.
package com.sap.conn.jco;

public interface JCoListMetaData extends JCoMetaData {

    int getFieldCount();
}
