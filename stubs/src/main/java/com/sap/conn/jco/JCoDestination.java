// Stand-in for SAP's Java Connector with an SAP system behind it: a configured connection to an SAP system.
package com.sap.conn.jco;

import java.util.Properties;

public class JCoDestination {

    private final Properties properties;

    JCoDestination(Properties properties) {
        this.properties = properties;
    }

    /**
     * Logs on and gives the system's repository; JCoException with the reason when the logon
     * fails.
     */
    public JCoRepository getRepository() throws JCoException {
        logon();
        return new JCoRepository();
    }

    void logon() throws JCoException {
        SapSystem.logon(properties.getProperty("jco.client.ashost", ""), properties.getProperty("jco.client.sysnr", ""),
                properties.getProperty("jco.client.client", ""), properties.getProperty("jco.client.user", ""),
                properties.getProperty("jco.client.passwd", ""));
    }
}
