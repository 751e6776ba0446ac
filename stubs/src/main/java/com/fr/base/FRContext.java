// Stand-in for the host program that loads this plug-in: gives the log.
package com.fr.base;

import com.fr.general.FRLogger;

public class FRContext {

    public static FRLogger getLogger() {
        return FRLogger.getLogger();
    }
}
