/*
 * Holds the plugin id used as the authorization key by LocaleFinder.
 */
package com.fr.plugin.sap.sap;

public class SAPConstants {
    public static final String PLUGIN_ID = "com.fr.plugin.sap.v10";

}
