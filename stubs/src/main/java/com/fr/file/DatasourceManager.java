// Stand-in for the host program that loads this plug-in: gives the current datasource provider.
package com.fr.file;

public class DatasourceManager {

    private static DatasourceManagerProvider provider = new TableDataConfig();

    public static DatasourceManagerProvider getProviderInstance() {
        return provider;
    }

    public static void setProviderInstance(DatasourceManagerProvider provider) {
        DatasourceManager.provider = provider;
    }
}
