// Stand-in for the host program that loads this plug-in: a separator in a toolbar definition.
package com.fr.design.menu;

public class SeparatorDef {

    public static final SeparatorDef DEFAULT = new SeparatorDef();

    private SeparatorDef() {
    }
}
