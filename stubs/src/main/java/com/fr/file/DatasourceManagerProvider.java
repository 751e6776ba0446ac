// Stand-in for the host program that loads this plug-in: the server's connections and data sets.
package com.fr.file;

import com.fr.base.TableData;
import com.fr.data.impl.Connection;

import java.util.Iterator;

public interface DatasourceManagerProvider {

    Iterator<String> getConnectionNameIterator();

    Connection getConnection(String name);

    Iterator<String> getTableDataNameIterator();

    TableData getTableData(String name);
}
