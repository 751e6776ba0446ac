// Stand-in for the host program that loads this plug-in: base of database connections.
package com.fr.data.impl;

import java.util.List;

public abstract class AbstractDatabaseConnection implements Connection {

    /**
     * Appends the name when this connection is an instance of one of the classes.
     */
    public void addConnection(List<String> list, String name, Class[] classes) {
        for (Class c : classes) {
            if (c.isInstance(this)) {
                list.add(name);
                return;
            }
        }
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
