// Stand-in for the host program that loads this plug-in: reads XML through the JDK's DOM and hands
// each child element of a node, in document order, to an XMLable's readXML.
package com.fr.stable.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class XMLableReader {

    private final Element element;

    private XMLableReader(Element element) {
        this.element = element;
    }

    /**
     * A reader standing on the root element of the document.
     */
    public static XMLableReader create(Reader in) throws Exception {
        return new XMLableReader(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(in)).getDocumentElement());
    }

    /**
     * True for every element below the root: those are the nodes an XMLable is handed.
     */
    public boolean isChildNode() {
        return element.getParentNode() instanceof Element;
    }

    public String getTagName() {
        return element.getTagName();
    }

    public String getAttrAsString(String name, String defaultValue) {
        return element.hasAttribute(name) ? element.getAttribute(name) : defaultValue;
    }

    /**
     * The element's text, or null when it holds no text at all.
     */
    public String getElementValue() {
        StringBuilder sb = null;
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
                sb = sb == null ? new StringBuilder() : sb;
                sb.append(node.getNodeValue());
            }
        }
        return sb == null ? null : sb.toString();
    }

    public List<XMLableReader> getChildren() {
        List<XMLableReader> children = new ArrayList<XMLableReader>();
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element) {
                children.add(new XMLableReader((Element) nodes.item(i)));
            }
        }
        return children;
    }

    /**
     * Hands each child element of this node to the object's readXML, in document order.
     */
    public void readXMLObject(XMLable xmlable) {
        for (XMLableReader child : getChildren()) {
            xmlable.readXML(child);
        }
    }
}
