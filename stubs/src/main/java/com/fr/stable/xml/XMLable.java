// Stand-in for the host program that loads this plug-in: an object stored as XML.
package com.fr.stable.xml;

public interface XMLable extends Cloneable {

    void readXML(XMLableReader reader);

    void writeXML(XMLPrintWriter writer);

    Object clone() throws CloneNotSupportedException;
}
