// Stand-in for the host program that loads this plug-in: a plug-in's licence. No licence can be
// had here, so it is never available.
package com.fr.plugin;

public class PluginLicense {

    private final String id;

    PluginLicense(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isAvailable() {
        return false;
    }
}
