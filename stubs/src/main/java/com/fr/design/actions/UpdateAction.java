// Stand-in for the host program that loads this plug-in: an action of the designer's menus and toolbars.
package com.fr.design.actions;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class UpdateAction extends AbstractAction {

    public String getName() {
        return (String) getValue(NAME);
    }

    public void setName(String name) {
        putValue(NAME, name);
    }

    public void setMnemonic(char mnemonic) {
        putValue(MNEMONIC_KEY, Integer.valueOf(mnemonic));
    }

    public void setSmallIcon(Icon icon) {
        putValue(SMALL_ICON, icon);
    }
}
