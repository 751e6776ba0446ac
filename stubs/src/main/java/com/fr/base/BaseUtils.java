// Stand-in for the host program that loads this plug-in: reads icons and resources from the class
// path; a missing image gives a blank placeholder.
package com.fr.base;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;

public class BaseUtils {

    public static Icon readIcon(String path) {
        URL url = BaseUtils.class.getResource(path);
        return url == null ? new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)) : new ImageIcon(url);
    }

    public static InputStream readResource(String path) {
        return BaseUtils.class.getResourceAsStream(path);
    }
}
