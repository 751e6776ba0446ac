// Stand-in for the host program that loads this plug-in: the SQL text editor, a plain text area.
package com.fr.design.data.datapane.sqlpane;

import javax.swing.JTextArea;

public class SQLEditPane extends JTextArea {

    /**
     * The host colours the syntax; this plain text area keeps the text as typed.
     */
    public void setSyntaxEditingStyle(String style) {
    }
}
