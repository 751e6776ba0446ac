// Stand-in for the host program that loads this plug-in: a stored database connection.
package com.fr.data.impl;

import com.fr.stable.xml.XMLable;

import java.util.List;

public interface Connection extends XMLable {

    void testConnection() throws Exception;

    java.sql.Connection createConnection() throws Exception;

    String getDriver();

    void addConnection(List<String> list, String name, Class[] classes);
}
