// Stand-in for the host program that loads this plug-in: a data set that builds a data model.
package com.fr.base;

import com.fr.general.data.DataModel;
import com.fr.script.Calculator;
import com.fr.stable.ParameterProvider;
import com.fr.stable.xml.XMLable;

public abstract class TableData implements XMLable {

    public abstract DataModel createDataModel(Calculator calculator);

    public ParameterProvider[] getParameters(Calculator calculator) {
        return new ParameterProvider[0];
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
