// Stand-in for the host program that loads this plug-in: a grid layout whose columns and rows take
// the sizes a pane gives them.
package com.fr.design.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class TableLayout implements LayoutManager2 {

    /**
     * A column or row as wide or tall as the largest preferred size of its components.
     */
    public static final double PREFERRED = -2;
    /**
     * The columns or rows that share, in equal parts, the space the others leave.
     */
    public static final double FILL = -1;

    private final double[] columnSize;
    private final double[] rowSize;
    private final int hGap;
    private final int vGap;
    private final Map<Component, int[]> cells = new HashMap<Component, int[]>();

    /**
     * A size of 1 or more is in pixels; one between 0 and 1 is that part of the space that the
     * pixel and PREFERRED sizes leave; PREFERRED and FILL as above.
     */
    public TableLayout(double[] columnSize, double[] rowSize, int hGap, int vGap) {
        this.columnSize = columnSize;
        this.rowSize = rowSize;
        this.hGap = hGap;
        this.vGap = vGap;
    }

    /**
     * The constraints name the cell as "column,row"; the component fills it.
     */
    public void addLayoutComponent(Component comp, Object constraints) {
        String[] cell = ((String) constraints).split(",");
        cells.put(comp, new int[]{Integer.parseInt(cell[0].trim()), Integer.parseInt(cell[1].trim())});
    }

    public void addLayoutComponent(String name, Component comp) {
        addLayoutComponent(comp, name);
    }

    public void removeLayoutComponent(Component comp) {
        cells.remove(comp);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            int[] widths = sizes(columnSize, 0, parent.getWidth() - in.left - in.right - gaps(columnSize, hGap));
            int[] heights = sizes(rowSize, 1, parent.getHeight() - in.top - in.bottom - gaps(rowSize, vGap));
            for (Map.Entry<Component, int[]> entry : cells.entrySet()) {
                int column = entry.getValue()[0];
                int row = entry.getValue()[1];
                if (column < widths.length && row < heights.length) {
                    entry.getKey().setBounds(in.left + offset(widths, column, hGap), in.top + offset(heights, row, vGap),
                            widths[column], heights[row]);
                } else {
                    entry.getKey().setBounds(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Pixel sizes as given; every other column or row as large as its components want to be.
     */
    private Dimension layoutSize(Container parent, boolean preferred) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            int width = in.left + in.right + gaps(columnSize, hGap);
            for (int i = 0; i < columnSize.length; i++) {
                width += columnSize[i] >= 1 ? (int) columnSize[i] : natural(0, i, preferred);
            }
            int height = in.top + in.bottom + gaps(rowSize, vGap);
            for (int i = 0; i < rowSize.length; i++) {
                height += rowSize[i] >= 1 ? (int) rowSize[i] : natural(1, i, preferred);
            }
            return new Dimension(width, height);
        }
    }

    /**
     * Splits the available space of one axis (0 columns, 1 rows) among its lines.
     */
    private int[] sizes(double[] spec, int axis, int available) {
        int[] result = new int[spec.length];
        int rest = available;
        for (int i = 0; i < spec.length; i++) {
            if (spec[i] >= 1) {
                result[i] = (int) spec[i];
            } else if (spec[i] == PREFERRED) {
                result[i] = natural(axis, i, true);
            }
            rest -= result[i];
        }
        rest = Math.max(rest, 0);
        int left = rest;
        int fills = 0;
        for (int i = 0; i < spec.length; i++) {
            if (spec[i] > 0 && spec[i] < 1) {
                result[i] = (int) (spec[i] * rest);
                left -= result[i];
            } else if (spec[i] == FILL) {
                fills++;
            }
        }
        left = Math.max(left, 0);
        for (int i = 0; i < spec.length && fills > 0; i++) {
            if (spec[i] == FILL) {
                result[i] = left / fills;
                left -= result[i];
                fills--;
            }
        }
        return result;
    }

    /**
     * The largest preferred (or minimum) width or height of the components in one column or row.
     */
    private int natural(int axis, int line, boolean preferred) {
        int size = 0;
        for (Map.Entry<Component, int[]> entry : cells.entrySet()) {
            if (entry.getValue()[axis] == line) {
                Dimension d = preferred ? entry.getKey().getPreferredSize() : entry.getKey().getMinimumSize();
                size = Math.max(size, axis == 0 ? d.width : d.height);
            }
        }
        return size;
    }

    private static int gaps(double[] spec, int gap) {
        return spec.length > 1 ? gap * (spec.length - 1) : 0;
    }

    private static int offset(int[] sizes, int line, int gap) {
        int offset = 0;
        for (int i = 0; i < line; i++) {
            offset += sizes[i] + gap;
        }
        return offset;
    }
}
