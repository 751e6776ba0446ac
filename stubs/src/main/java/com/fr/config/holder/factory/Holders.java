// Stand-in for the host program that loads this plug-in: creates configuration holders.
package com.fr.config.holder.factory;

import com.fr.config.holder.Conf;
import com.fr.config.holder.impl.ObjectColConf;

import java.util.Collection;

public class Holders {

    public static <T> Conf<T> simple(T value) {
        return new Conf<T>(value);
    }

    public static <T extends Collection> ObjectColConf<T> objCollection(T value, Class type) {
        return new ObjectColConf<T>(value);
    }
}
