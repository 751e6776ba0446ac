// Stand-in for the host program that loads this plug-in: colours of the designer.
package com.fr.design.constants;

import java.awt.Color;

public interface UIConstants {

    Color LINE_COLOR = new Color(153, 153, 153);
}
