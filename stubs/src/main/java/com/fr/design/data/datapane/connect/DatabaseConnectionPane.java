// Stand-in for the host program that loads this plug-in: the editor of one connection type, with a
// Test button over the pane the type supplies.
package com.fr.design.data.datapane.connect;

import com.fr.data.impl.Connection;
import com.fr.design.beans.BasicBeanPane;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public abstract class DatabaseConnectionPane<T extends Connection> extends BasicBeanPane<T> {

    public DatabaseConnectionPane() {
        setLayout(new BorderLayout());
        JButton test = new JButton("Test Connection");
        test.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    updateBean().testConnection();
                    JOptionPane.showMessageDialog(DatabaseConnectionPane.this, "Connection succeeded.");
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(DatabaseConnectionPane.this, "Connection failed: "
                            + (ex.getCause() != null ? ex.getCause() : ex).getMessage(),
                            "Test Connection", JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        JPanel north = new JPanel(new FlowLayout(FlowLayout.LEFT));
        north.add(test);
        add(north, BorderLayout.NORTH);
        add(mainPanel(), BorderLayout.CENTER);
    }

    protected abstract JPanel mainPanel();

    protected abstract boolean isFineBI();

    protected abstract void populateSubDatabaseConnectionBean(T connection);

    protected abstract T updateSubDatabaseConnectionBean();

    public void populateBean(T connection) {
        populateSubDatabaseConnectionBean(connection);
    }

    public T updateBean() {
        return updateSubDatabaseConnectionBean();
    }
}
