/*
 * Checks that an SAP connection's settings survive a write to XML and a read back, with the
 * password stored encoded rather than in plain text. It also checks which settings go into the
 * connection's feature text and which defaults apply when XML attributes are missing.
 */
package com.fr.plugin.sap;

import com.fr.data.impl.sap.SAPDatabaseConnection;
import com.fr.stable.CodeUtils;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SAPDatabaseConnectionTest {

    @Test
    public void settingsSurviveXMLWithThePasswordEncoded() throws Exception {
        SAPDatabaseConnection connection = new SAPDatabaseConnection();
        connection.setAshost("localhost");
        connection.setSysnr("00");
        connection.setClient("800");
        connection.setUser("SAPUSER");
        connection.setPasswd("secret");
        connection.setLang("de");
        connection.setPoolCapacity("5");
        connection.setPeakLimit("20");
        connection.setRouter("/H/router/S/3299");

        String xml = XMLTestHelper.write(connection);
        assertFalse(xml.contains("secret"));
        // The plain password must not appear anywhere in the XML. The password attribute must hold
        // exactly CodeUtils.passwordEncode of it, so reading it back relies on the matching
        // decode.
        assertTrue(xml.contains("password=\"" + CodeUtils.passwordEncode("secret") + "\""));

        SAPDatabaseConnection back = XMLTestHelper.read(xml, new SAPDatabaseConnection());
        assertEquals(connection, back);
        assertEquals("secret", back.getPasswd());
        assertEquals("/H/router/S/3299", back.getRouter());
        assertEquals(connection.feature(), back.feature());
    }

    @Test
    public void featureConcatenatesTheSettingsWithoutRouter() {
        SAPDatabaseConnection connection = new SAPDatabaseConnection();
        connection.setAshost("h");
        connection.setSysnr("00");
        connection.setRouter("r");
        // The expected text starts with the host and system number set here and contains no r, so
        // the router is not part of the feature. The rest comes from settings this test leaves
        // unset.
        assertEquals("h00en310", connection.feature());
    }

    @Test
    public void missingAttributesTakeTheirDefaults() throws Exception {
        SAPDatabaseConnection back = XMLTestHelper.read("<Root><SAPDatabaseAttr host=\"h\"/></Root>", new SAPDatabaseConnection());
        // With only the host attribute present, the read connection gives the same feature as the
        // test above. So the missing system number and other settings fall back to defaults that
        // match those values.
        assertEquals("h00en310", back.feature());
    }
}
