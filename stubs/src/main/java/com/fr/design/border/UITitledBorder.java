// Stand-in for the host program that loads this plug-in: a titled line border.
package com.fr.design.border;

import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import com.fr.design.constants.UIConstants;

public class UITitledBorder extends TitledBorder {

    private UITitledBorder(String title) {
        super(new LineBorder(UIConstants.LINE_COLOR), title);
    }

    public static UITitledBorder createBorderWithTitle(String title) {
        return new UITitledBorder(title);
    }
}
