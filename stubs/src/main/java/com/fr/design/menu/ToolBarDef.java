// Stand-in for the host program that loads this plug-in: a toolbar definition, a list of actions
// and separators that it puts into a toolbar.
package com.fr.design.menu;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JToolBar;

import com.fr.design.actions.UpdateAction;
import com.fr.design.gui.ibutton.UIButton;
import com.fr.design.gui.itoolbar.UIToolbar;

public class ToolBarDef {

    private final List<Object> shortCuts = new ArrayList<Object>();

    public static UIToolbar createJToolBar() {
        return new UIToolbar();
    }

    public void addShortCut(UpdateAction action) {
        shortCuts.add(action);
    }

    public void addShortCut(SeparatorDef separator) {
        shortCuts.add(separator);
    }

    /**
     * Replaces the toolbar's content with a button per action and a separator per separator.
     */
    public void updateToolBar(JToolBar toolBar) {
        toolBar.removeAll();
        for (Object shortCut : shortCuts) {
            if (shortCut instanceof UpdateAction) {
                UIButton button = new UIButton((UpdateAction) shortCut);
                button.set4ToolbarButton();
                toolBar.add(button);
            } else {
                toolBar.addSeparator();
            }
        }
        toolBar.revalidate();
        toolBar.repaint();
    }
}
