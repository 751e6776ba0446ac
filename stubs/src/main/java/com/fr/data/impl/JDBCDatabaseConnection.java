// Stand-in for the host program that loads this plug-in: a JDBC connection (driver, URL, user,
// password), the target of a transfer.
package com.fr.data.impl;

import com.fr.stable.CodeUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.sql.DriverManager;

public class JDBCDatabaseConnection extends AbstractDatabaseConnection {

    private String driver = "";
    private String url = "";
    private String user = "";
    private String password = "";

    public JDBCDatabaseConnection() {
    }

    public JDBCDatabaseConnection(String driver, String url, String user, String password) {
        this.driver = driver;
        this.url = url;
        this.user = user;
        this.password = password;
    }

    public String getDriver() {
        return driver;
    }

    public java.sql.Connection createConnection() throws Exception {
        Class.forName(driver);
        return DriverManager.getConnection(url, user, password);
    }

    public void testConnection() throws Exception {
        createConnection().close();
    }

    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "JDBCDatabaseAttr".equals(reader.getTagName())) {
            driver = reader.getAttrAsString("driver", "");
            url = reader.getAttrAsString("url", "");
            user = reader.getAttrAsString("user", "");
            password = CodeUtils.passwordDecode(reader.getAttrAsString("password", ""));
        }
    }

    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("JDBCDatabaseAttr").attr("driver", driver).attr("url", url).attr("user", user)
                .attr("password", CodeUtils.passwordEncode(password)).end();
    }
}
