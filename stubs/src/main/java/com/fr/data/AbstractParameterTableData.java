// Stand-in for the host program that loads this plug-in: a data set with parameters, which it
// keeps in its own Parameters tag and resolves against a Calculator.
package com.fr.data;

import com.fr.base.Parameter;
import com.fr.base.TableData;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.script.Calculator;
import com.fr.stable.FormulaProvider;
import com.fr.stable.ParameterProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AbstractParameterTableData extends TableData {

    protected ObjectColConf<Collection<ParameterProvider>> parameters = Holders.objCollection(new ArrayList<ParameterProvider>(), ParameterProvider.class);

    public ParameterProvider[] getParameters(Calculator calculator) {
        return parameters.get().toArray(new ParameterProvider[parameters.get().size()]);
    }

    /**
     * Each parameter takes the calculator's value of its name when there is one, else its own
     * value; a formula is evaluated.
     */
    protected ParameterProvider[] processParameters(Calculator calculator) {
        List<ParameterProvider> result = new ArrayList<ParameterProvider>();
        for (ParameterProvider p : parameters.get()) {
            Object value = calculator.has(p.getName()) ? calculator.get(p.getName()) : p.getValue();
            if (value instanceof FormulaProvider) {
                try {
                    value = calculator.eval(((FormulaProvider) value).getContent());
                } catch (Exception e) {
                    throw new RuntimeException(e.getMessage(), e);
                }
            }
            result.add(new Parameter(p.getName(), value));
        }
        return result.toArray(new ParameterProvider[result.size()]);
    }

    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "Parameters".equals(reader.getTagName())) {
            List<ParameterProvider> list = new ArrayList<ParameterProvider>();
            for (XMLableReader child : reader.getChildren()) {
                Parameter parameter = new Parameter();
                parameter.readXML(child);
                list.add(parameter);
            }
            parameters.set(list);
        }
    }

    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("Parameters");
        for (ParameterProvider p : parameters.get()) {
            if (p instanceof XMLable) {
                ((XMLable) p).writeXML(writer);
            }
        }
        writer.end();
    }

    public Object clone() throws CloneNotSupportedException {
        AbstractParameterTableData clone = (AbstractParameterTableData) super.clone();
        clone.parameters = (ObjectColConf<Collection<ParameterProvider>>) parameters.clone();
        return clone;
    }
}
