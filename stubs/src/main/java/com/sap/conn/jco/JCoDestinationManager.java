// Stand-in for SAP's Java Connector with an SAP system behind it: finds destinations by name.
package com.sap.conn.jco;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class JCoDestinationManager {

    /**
     * Reads the properties file {@code <name>.jcoDestination} in the working directory (keys
     * jco.client.ashost, sysnr, client, user, passwd). The file is read now, so it may be deleted
     * afterwards.
     */
    public static JCoDestination getDestination(String name) throws JCoException {
        File file = new File(name + ".jcoDestination");
        if (!file.isFile()) {
            throw new JCoException("Destination " + name + " does not exist: no file " + file.getAbsolutePath());
        }
        Properties properties = new Properties();
        try {
            InputStream in = new FileInputStream(file);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new JCoException("Destination " + name + " cannot be read: " + e.getMessage());
        }
        return new JCoDestination(properties);
    }
}
