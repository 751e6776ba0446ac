/*
 * Adds no members; it only combines SAPTableDataDefineImpl with ServerTableDataDefineProvider.
 */
package com.fr.plugin.sap.sap;

import com.fr.design.fun.ServerTableDataDefineProvider;

public class ServerSAPTableDataDefineImpl extends SAPTableDataDefineImpl implements ServerTableDataDefineProvider {
}
