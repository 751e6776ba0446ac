// Stand-in for the host program that loads this plug-in: the running plug-in's context. No licence
// can be had here, so the context is never available.
package com.fr.plugin.context;

public class PluginContexts {

    private static final PluginContexts CONTEXT = new PluginContexts();

    public static PluginContexts currentContext() {
        return CONTEXT;
    }

    public boolean isAvailable() {
        return false;
    }
}
