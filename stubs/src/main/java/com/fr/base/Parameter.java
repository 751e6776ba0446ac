// Stand-in for the host program that loads this plug-in: a parameter of a data set, stored as XML.
package com.fr.base;

import com.fr.stable.ParameterProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

public class Parameter implements ParameterProvider, XMLable {

    private String name;
    private Object value;

    public Parameter() {
        this("", "");
    }

    public Parameter(String name) {
        this(name, "");
    }

    public Parameter(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * The value keeps its type: text, integer, double, boolean or formula.
     */
    public void readXML(XMLableReader reader) {
        name = reader.getAttrAsString("name", "");
        String text = reader.getAttrAsString("value", "");
        String type = reader.getAttrAsString("type", "String");
        if ("Integer".equals(type)) {
            value = Integer.valueOf(text);
        } else if ("Double".equals(type)) {
            value = Double.valueOf(text);
        } else if ("Boolean".equals(type)) {
            value = Boolean.valueOf(text);
        } else if ("Formula".equals(type)) {
            value = new Formula(text);
        } else {
            value = text;
        }
    }

    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("Parameter").attr("name", name);
        if (value != null) {
            writer.attr("type", value.getClass().getSimpleName()).attr("value", value.toString());
        }
        writer.end();
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String toString() {
        return name;
    }
}
