// Stand-in for the host program that loads this plug-in: rows and named columns of a data set.
package com.fr.general.data;

public interface DataModel {

    int getColumnCount() throws TableDataException;

    String getColumnName(int column) throws TableDataException;

    int getRowCount() throws TableDataException;

    Object getValueAt(int row, int column) throws TableDataException;

    void release() throws Exception;
}
