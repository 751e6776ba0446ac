// Stand-in for the host program that loads this plug-in: layouts and panels the designer's panes use.
package com.fr.design.layout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class FRGUIPaneFactory {

    public static BorderLayout createBorderLayout() {
        return new BorderLayout();
    }

    public static FlowLayout createLabelFlowLayout() {
        return new FlowLayout(FlowLayout.LEFT);
    }

    /**
     * A top-to-bottom panel with a 10 pixel margin.
     */
    public static JPanel createY_AXISBoxInnerContainer_L_Pane() {
        JPanel pane = new JPanel();
        pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
        pane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        return pane;
    }

    /**
     * A left-to-right flow panel with a 5 pixel margin.
     */
    public static JPanel createNormalFlowInnerContainer_M_Pane() {
        JPanel pane = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        return pane;
    }
}
