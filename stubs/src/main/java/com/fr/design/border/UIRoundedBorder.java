// Stand-in for the host program that loads this plug-in: a line border with rounded corners.
package com.fr.design.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.LineBorder;

public class UIRoundedBorder extends LineBorder {

    private final int roundedCorner;

    /**
     * roundedCorner is the arc of the corners in pixels; 0 gives square corners.
     */
    public UIRoundedBorder(Color color, int thickness, int roundedCorner) {
        super(color, thickness);
        this.roundedCorner = roundedCorner;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color old = g.getColor();
        g.setColor(getLineColor());
        for (int i = 0; i < getThickness(); i++) {
            g.drawRoundRect(x + i, y + i, width - 2 * i - 1, height - 2 * i - 1, roundedCorner, roundedCorner);
        }
        g.setColor(old);
    }
}
