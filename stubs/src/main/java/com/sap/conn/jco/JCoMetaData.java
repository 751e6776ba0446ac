// Stand-in for SAP's Java Connector with an SAP system behind it: description of a record's fields.
package com.sap.conn.jco;

public interface JCoMetaData {

    String getName(int index);

    /**
     * The SAP type name: CHAR, NUM, INT, BCD, DATE, STRUCTURE or TABLE.
     */
    String getTypeAsString(int index);
}
