// Stand-in for the host program that loads this plug-in: the renderer of the designer's combo boxes.
package com.fr.design.gui.icombobox;

import javax.swing.DefaultListCellRenderer;

public class UIComboBoxRenderer extends DefaultListCellRenderer {
}
