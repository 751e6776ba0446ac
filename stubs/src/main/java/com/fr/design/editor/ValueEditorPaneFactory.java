// Stand-in for the host program that loads this plug-in: builds value editor panes.
package com.fr.design.editor;

import com.fr.design.editor.editor.BooleanEditor;
import com.fr.design.editor.editor.DateEditor;
import com.fr.design.editor.editor.DoubleEditor;
import com.fr.design.editor.editor.Editor;
import com.fr.design.editor.editor.FormulaEditor;
import com.fr.design.editor.editor.IntegerEditor;
import com.fr.design.editor.editor.TextEditor;

public class ValueEditorPaneFactory {

    /**
     * Text, integer, double, date, boolean and formula; the plug-in only passes useType 0, and the
     * stand-in offers the same editors for every use type.
     */
    public static ValueEditorPane createVallueEditorPaneWithUseType(int useType) {
        return new ValueEditorPane(new Editor<?>[]{new TextEditor(), new IntegerEditor(), new DoubleEditor(),
                new DateEditor(true, "Date"), new BooleanEditor(), new FormulaEditor("Formula")});
    }
}
