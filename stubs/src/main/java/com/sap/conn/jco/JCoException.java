// Stand-in for SAP's Java Connector with an SAP system behind it: a failed logon, lookup or call.
package com.sap.conn.jco;

public class JCoException extends Exception {

    public JCoException(String message) {
        super(message);
    }
}
