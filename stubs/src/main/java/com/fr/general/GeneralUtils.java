// Stand-in for the host program that loads this plug-in: class loading and conversions.
package com.fr.general;

public class GeneralUtils {

    public static Class classForName(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }

    /**
     * Null becomes empty text.
     */
    public static String objectToString(Object value) {
        return value == null ? "" : value.toString();
    }
}
