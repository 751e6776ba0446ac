// Stand-in for the host program that loads this plug-in: gives the log.
package com.fr.log;

import com.fr.general.FRLogger;

public class FineLoggerFactory {

    public static FRLogger getLogger() {
        return FRLogger.getLogger();
    }
}
