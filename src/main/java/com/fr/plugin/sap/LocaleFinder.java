/*
 * Points the platform, under the plugin's authorization key, at the base path of the SAP plugin's
 * localized text resources.
 */
package com.fr.plugin.sap;

import com.fr.plugin.sap.sap.SAPConstants;
import com.fr.stable.fun.Authorize;
import com.fr.stable.fun.impl.AbstractLocaleFinder;

@Authorize(callSignKey = SAPConstants.PLUGIN_ID)
public class LocaleFinder extends AbstractLocaleFinder {
    @Override
    public String find() {
        return "com/fr/plugin/sap/locale/sap";
    }
}
