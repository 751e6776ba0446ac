// Stand-in for the host program that loads this plug-in: the server's connections and data sets,
// read from one datasource.xml (each entry with its class name) and written back to it.
package com.fr.file;

import com.fr.base.TableData;
import com.fr.data.impl.Connection;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class TableDataConfig implements DatasourceManagerProvider {

    private final Map<String, Connection> connections = new LinkedHashMap<String, Connection>();
    private final Map<String, TableData> tableDatas = new LinkedHashMap<String, TableData>();
    private File file;

    public static TableDataConfig load(File file) throws Exception {
        TableDataConfig config = new TableDataConfig();
        config.file = file;
        Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8");
        try {
            for (XMLableReader map : XMLableReader.create(in).getChildren()) {
                for (XMLableReader entry : map.getChildren()) {
                    XMLable xmlable = (XMLable) Class.forName(entry.getAttrAsString("class", "")).newInstance();
                    entry.readXMLObject(xmlable);
                    if (xmlable instanceof Connection) {
                        config.putConnection(entry.getAttrAsString("name", ""), (Connection) xmlable);
                    } else {
                        config.putTableData(entry.getAttrAsString("name", ""), (TableData) xmlable);
                    }
                }
            }
        } finally {
            in.close();
        }
        return config;
    }

    public void save() throws Exception {
        XMLPrintWriter writer = XMLPrintWriter.create(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
        writer.startTAG("DatasourceManager");
        write(writer, "ConnectionMap", "Connection", connections);
        write(writer, "TableDataMap", "TableData", tableDatas);
        writer.end();
        writer.close();
    }

    private static void write(XMLPrintWriter writer, String mapTag, String tag, Map<String, ? extends XMLable> map) {
        writer.startTAG(mapTag);
        for (Map.Entry<String, ? extends XMLable> entry : map.entrySet()) {
            writer.startTAG(tag).attr("name", entry.getKey()).attr("class", entry.getValue().getClass().getName());
            entry.getValue().writeXML(writer);
            writer.end();
        }
        writer.end();
    }

    public Iterator<String> getConnectionNameIterator() {
        return connections.keySet().iterator();
    }

    public Connection getConnection(String name) {
        return connections.get(name);
    }

    public void putConnection(String name, Connection connection) {
        connections.put(name, connection);
    }

    public Iterator<String> getTableDataNameIterator() {
        return tableDatas.keySet().iterator();
    }

    public TableData getTableData(String name) {
        return tableDatas.get(name);
    }

    public void putTableData(String name, TableData tableData) {
        tableDatas.put(name, tableData);
    }
}
