// Stand-in for the host program that loads this plug-in: names the base path of a plug-in's
// locale bundle.
package com.fr.stable.fun.impl;

public abstract class AbstractLocaleFinder {

    public abstract String find();
}
