// Stand-in for the host program that loads this plug-in: gives a plug-in's licence by its id.
package com.fr.plugin;

public class PluginLicenseManager {

    private static final PluginLicenseManager INSTANCE = new PluginLicenseManager();

    public static PluginLicenseManager getInstance() {
        return INSTANCE;
    }

    public PluginLicense getPluginLicenseByID(String id) {
        return new PluginLicense(id);
    }
}
