// Stand-in for the host program that loads this plug-in: a pane that shows a bean and gives it back.
package com.fr.design.beans;

import com.fr.design.dialog.BasicPane;

public abstract class BasicBeanPane<T> extends BasicPane {

    public abstract void populateBean(T ob);

    public abstract T updateBean();
}
