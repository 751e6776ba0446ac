// Stand-in for the host program that loads this plug-in: base of a plug-in's connection type.
package com.fr.design.fun.impl;

import com.fr.data.impl.Connection;
import com.fr.design.beans.BasicBeanPane;

public abstract class AbstractConnectionProvider {

    public abstract int currentAPILevel();

    public abstract String nameForConnection();

    public abstract String iconPathForConnection();

    public abstract Class<? extends Connection> classForConnection();

    public abstract Class<? extends BasicBeanPane<? extends Connection>> appearanceForConnection();
}
