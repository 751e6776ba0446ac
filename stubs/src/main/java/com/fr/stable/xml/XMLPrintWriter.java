// Stand-in for the host program that loads this plug-in: writes escaped, indented XML to a Writer.
package com.fr.stable.xml;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.Deque;

public class XMLPrintWriter {

    private final PrintWriter out;
    private final Deque<String> tags = new ArrayDeque<String>();
    /**
     * True while the start tag of the innermost element is still open for attributes.
     */
    private boolean tagOpen = false;
    private boolean hasText = false;

    private XMLPrintWriter(Writer writer) {
        this.out = new PrintWriter(writer);
    }

    public static XMLPrintWriter create(Writer writer) {
        XMLPrintWriter xml = new XMLPrintWriter(writer);
        xml.out.print("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        return xml;
    }

    public XMLPrintWriter startTAG(String tag) {
        closeStartTag();
        out.print("\n");
        indent(tags.size());
        out.print("<" + tag);
        tags.push(tag);
        tagOpen = true;
        hasText = false;
        return this;
    }

    public XMLPrintWriter attr(String name, String value) {
        if (value != null) {
            out.print(" " + name + "=\"" + escape(value) + "\"");
        }
        return this;
    }

    public XMLPrintWriter textNode(String text) {
        closeStartTag();
        if (text != null) {
            out.print(escape(text));
        }
        hasText = true;
        return this;
    }

    public XMLPrintWriter end() {
        String tag = tags.pop();
        if (tagOpen) {
            out.print("/>");
            tagOpen = false;
        } else {
            if (!hasText) {
                out.print("\n");
                indent(tags.size());
            }
            out.print("</" + tag + ">");
        }
        hasText = false;
        return this;
    }

    public void flush() {
        out.flush();
    }

    public void close() throws IOException {
        out.print("\n");
        out.close();
    }

    private void closeStartTag() {
        if (tagOpen) {
            out.print(">");
            tagOpen = false;
        }
    }

    private void indent(int level) {
        for (int i = 0; i < level; i++) {
            out.print("  ");
        }
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\n': sb.append("&#10;"); break;
                case '\r': sb.append("&#13;"); break;
                case '\t': sb.append("&#9;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
