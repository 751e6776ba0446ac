// Stand-in for the host program that loads this plug-in: the running Java's major version.
package com.fr.stable;

public class StableUtils {

    public static int getMajorJavaVersion() {
        String version = System.getProperty("java.specification.version");
        return Integer.parseInt(version.startsWith("1.") ? version.substring(2) : version);
    }
}
