// Stand-in for the host program that loads this plug-in: the designer's main window.
package com.fr.design.mainframe;

import javax.swing.JFrame;

public class DesignerContext {

    private static JFrame designerFrame;

    public static JFrame getDesignerFrame() {
        return designerFrame;
    }

    public static void setDesignerFrame(JFrame frame) {
        designerFrame = frame;
    }
}
