// Stand-in for the host program that loads this plug-in: a data set failed to give its data.
package com.fr.general.data;

public class TableDataException extends Exception {

    public TableDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
