// Stand-in for the host program that loads this plug-in: a named parameter with a value.
package com.fr.stable;

public interface ParameterProvider {

    String getName();

    Object getValue();

    void setValue(Object value);
}
