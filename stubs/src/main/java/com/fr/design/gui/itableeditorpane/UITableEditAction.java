// Stand-in for the host program that loads this plug-in: an action of a table editor's toolbar.
package com.fr.design.gui.itableeditorpane;

import com.fr.design.actions.UpdateAction;

public abstract class UITableEditAction extends UpdateAction {

    /**
     * Called when the table's selection changes, to enable or disable the action.
     */
    public abstract void checkEnabled();
}
