// Stand-in for the host program that loads this plug-in: helpers that build small panels.
package com.fr.design.utils.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JPanel;

public class GUICoreUtils {

    /**
     * components holds pairs of a component and its BorderLayout place ("North", "Center", ...),
     * optionally followed by two Integers, the horizontal and the vertical gap.
     */
    public static JPanel createBorderLayoutPane(Object[] components) {
        int pairs = components.length;
        BorderLayout layout = new BorderLayout();
        if (pairs >= 2 && components[pairs - 1] instanceof Integer) {
            pairs -= 2;
            layout = new BorderLayout((Integer) components[pairs], (Integer) components[pairs + 1]);
        }
        JPanel pane = new JPanel(layout);
        for (int i = 0; i + 1 < pairs; i += 2) {
            pane.add((Component) components[i], components[i + 1]);
        }
        return pane;
    }

    /**
     * The components in a row, aligned as FlowLayout's alignment says, hGap pixels apart.
     */
    public static JPanel createFlowPane(Component[] components, int alignment, int hGap) {
        JPanel pane = new JPanel(new FlowLayout(alignment, hGap, 0));
        for (Component component : components) {
            pane.add(component);
        }
        return pane;
    }
}
