// Stand-in for the host program that loads this plug-in: a configuration holder of one value.
package com.fr.config.holder;

import com.fr.general.ComparatorUtils;

public class Conf<T> implements Cloneable {

    protected T value;

    public Conf(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }

    /**
     * Two holders are equal when they hold equal values.
     */
    public boolean equals(Object obj) {
        return obj instanceof Conf && ComparatorUtils.equals(value, ((Conf) obj).value);
    }

    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
