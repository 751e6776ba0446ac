// Stand-in for the host program that loads this plug-in: an editor of one kind of value, named
// (getName) in the ValueEditorPane that holds it.
package com.fr.design.editor.editor;

import javax.swing.JPanel;

public abstract class Editor<T> extends JPanel {

    public abstract T getValue();

    public abstract void setValue(T value);

    /**
     * Whether this editor edits the value.
     */
    public abstract boolean accept(Object value);

    /**
     * The name of the icon the host shows for this editor.
     */
    public abstract String getIconName();
}
