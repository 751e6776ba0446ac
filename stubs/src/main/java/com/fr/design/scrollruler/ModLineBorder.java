// Stand-in for the host program that loads this plug-in: a border that draws a line on some of the
// edges only.
package com.fr.design.scrollruler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

import com.fr.design.constants.UIConstants;

public class ModLineBorder extends AbstractBorder {

    private final int modifiers;

    /**
     * The bits of modifiers name the edges that get a line: 1 top, 2 left, 4 bottom, 8 right.
     */
    public ModLineBorder(int modifiers) {
        this.modifiers = modifiers;
    }

    public Insets getBorderInsets(Component c, Insets insets) {
        insets.top = modifiers & 1;
        insets.left = (modifiers >> 1) & 1;
        insets.bottom = (modifiers >> 2) & 1;
        insets.right = (modifiers >> 3) & 1;
        return insets;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color old = g.getColor();
        g.setColor(UIConstants.LINE_COLOR);
        if ((modifiers & 1) != 0) {
            g.drawLine(x, y, x + width - 1, y);
        }
        if ((modifiers & 2) != 0) {
            g.drawLine(x, y, x, y + height - 1);
        }
        if ((modifiers & 4) != 0) {
            g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
        }
        if ((modifiers & 8) != 0) {
            g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
        }
        g.setColor(old);
    }
}
