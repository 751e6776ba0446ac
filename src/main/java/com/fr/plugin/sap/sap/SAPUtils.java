/*
 * The SAP calls for Java versions below 5; nothing here runs below Java 5, so it keeps the same
 * statics as SAPUtilsJDK5.
 */
package com.fr.plugin.sap.sap;

public class SAPUtils extends SAPUtilsJDK5 {
}
