// Stand-in for the host program that loads this plug-in: a table of parameters with a toolbar of
// the model's actions above it.
package com.fr.design.gui.itableeditorpane;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.fr.design.gui.ibutton.UIButton;
import com.fr.design.gui.icontainer.UIScrollPane;
import com.fr.design.gui.itoolbar.UIToolbar;
import com.fr.stable.ParameterProvider;

public class UITableEditorPane<T extends ParameterProvider> extends JPanel {

    private final ParameterTableModel model;

    public UITableEditorPane(ParameterTableModel model) {
        super(new BorderLayout());
        this.model = model;
        final UITableEditAction[] actions = model.createAction();
        UIToolbar toolbar = new UIToolbar();
        for (UITableEditAction action : actions) {
            UIButton button = new UIButton(action);
            button.set4ToolbarButton();
            toolbar.add(button);
        }
        model.table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                for (UITableEditAction action : actions) {
                    action.checkEnabled();
                }
            }
        });
        add(toolbar, BorderLayout.NORTH);
        add(new UIScrollPane(model.table), BorderLayout.CENTER);
    }

    /**
     * Shows these values, in place of the rows there were; null shows none.
     */
    public void populate(T[] values) {
        stopEditing();
        model.rows.clear();
        if (values != null) {
            for (T value : values) {
                model.rows.add(value);
            }
        }
        model.fireTableDataChanged();
    }

    /**
     * The rows as they are now, a cell still being edited included.
     */
    public List<T> update() {
        stopEditing();
        List<T> result = new ArrayList<T>();
        for (ParameterProvider row : model.rows) {
            result.add((T) row);
        }
        return result;
    }

    private void stopEditing() {
        if (model.table.isEditing()) {
            model.table.getCellEditor().stopCellEditing();
        }
    }
}
