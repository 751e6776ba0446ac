// Stand-in for the host program that loads this plug-in: reads icons and resources from the class
// path; a missing image gives a blank placeholder: a grey outlined square.
package com.fr.base;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;

public class BaseUtils {

    public static Icon readIcon(String path) {
        URL url = BaseUtils.class.getResource(path);
        if (url != null) {
            return new ImageIcon(url);
        }
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.GRAY);
        g.drawRect(1, 1, 13, 13);
        g.dispose();
        return new ImageIcon(image);
    }

    public static InputStream readResource(String path) {
        return BaseUtils.class.getResourceAsStream(path);
    }
}
