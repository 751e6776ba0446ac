// Stand-in for the host program that loads this plug-in: tells the designer's user that a
// plug-in's licence is not available (logged, and shown in a window when there is a screen).
package com.fr.plugin;

import com.fr.general.FRLogger;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import java.awt.GraphicsEnvironment;

public class PluginLicenseMessage {

    public static String getMessage(PluginLicense license) {
        return "The licence of plug-in " + license.getId() + " is not available.";
    }

    public static void showExpireMessageOnDesigner(PluginLicense license, boolean designer) {
        FRLogger.getLogger().error(getMessage(license));
        if (!GraphicsEnvironment.isHeadless()) {
            JDialog dialog = new JOptionPane(getMessage(license), JOptionPane.WARNING_MESSAGE).createDialog(null, "Licence");
            dialog.setModal(false);
            dialog.setVisible(true);
        }
    }
}
