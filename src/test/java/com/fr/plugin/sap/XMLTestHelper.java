package com.fr.plugin.sap;

import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.io.StringReader;
import java.io.StringWriter;

/**
 * Writes an object inside a root tag and reads it back the way the host's datasource file does.
 */
public class XMLTestHelper {

    public static String write(XMLable xmlable) {
        StringWriter out = new StringWriter();
        XMLPrintWriter writer = XMLPrintWriter.create(out);
        writer.startTAG("Root");
        xmlable.writeXML(writer);
        writer.end();
        writer.flush();
        return out.toString();
    }

    public static <T extends XMLable> T read(String xml, T xmlable) throws Exception {
        XMLableReader.create(new StringReader(xml)).readXMLObject(xmlable);
        return xmlable;
    }
}
