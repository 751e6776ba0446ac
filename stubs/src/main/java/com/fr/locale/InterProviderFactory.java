// Stand-in for the host program that loads this plug-in: looks a key up in the bundles that the
// registered locale finders name, and gives the key itself when no bundle holds it.
package com.fr.locale;

import com.fr.stable.fun.impl.AbstractLocaleFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class InterProviderFactory {

    private static final InterProviderFactory PROVIDER = new InterProviderFactory();
    private static final List<ResourceBundle> BUNDLES = new ArrayList<ResourceBundle>();

    public static InterProviderFactory getProvider() {
        return PROVIDER;
    }

    public static void registerLocaleFinder(AbstractLocaleFinder finder) {
        BUNDLES.add(ResourceBundle.getBundle(finder.find().replace('/', '.')));
    }

    public String getLocText(String key) {
        for (ResourceBundle bundle : BUNDLES) {
            try {
                return bundle.getString(key);
            } catch (MissingResourceException e) {
                // not in this bundle
            }
        }
        return key;
    }
}
