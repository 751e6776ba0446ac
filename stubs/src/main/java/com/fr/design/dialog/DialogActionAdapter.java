// Stand-in for the host program that loads this plug-in: what a dialog's OK and Cancel buttons call.
package com.fr.design.dialog;

public class DialogActionAdapter {

    public void doOk() {
    }

    public void doCancel() {
    }
}
