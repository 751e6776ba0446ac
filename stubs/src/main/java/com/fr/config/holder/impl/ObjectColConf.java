// Stand-in for the host program that loads this plug-in: a configuration holder of a collection.
package com.fr.config.holder.impl;

import com.fr.config.holder.Conf;

import java.util.ArrayList;
import java.util.Collection;

public class ObjectColConf<T extends Collection> extends Conf<T> {

    public ObjectColConf(T value) {
        super(value);
    }

    public void add(Object element) {
        value.add(element);
    }

    /**
     * The copy holds its own list of the same elements.
     */
    public Object clone() throws CloneNotSupportedException {
        ObjectColConf<T> clone = (ObjectColConf<T>) super.clone();
        clone.value = (T) new ArrayList(value);
        return clone;
    }
}
