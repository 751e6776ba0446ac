// Stand-in for the host program that loads this plug-in: base of configuration entries.
package com.fr.config.utils;

public class UniqueKey implements Cloneable {

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
