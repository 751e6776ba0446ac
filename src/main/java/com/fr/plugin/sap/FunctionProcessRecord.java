/*
 * Single-constant enum whose empty recordIfNeed carries a @Focus tag under the plugin id; the data
 * models call it after loading data.
 */
package com.fr.plugin.sap;

import com.fr.intelli.record.Focus;
import com.fr.intelli.record.Original;

public enum FunctionProcessRecord {
    RECORD;
    private static final String PLUGIN_ID = "com.fr.plugin.sap.v10";
    @Focus(id = PLUGIN_ID, text = "Fine-Plugin_SAP_Dataset", source = Original.PLUGIN)
    public void recordIfNeed() {}
}
