// Stand-in for the host program that loads this plug-in: where a recorded use comes from.
package com.fr.intelli.record;

public enum Original {
    PLUGIN
}
