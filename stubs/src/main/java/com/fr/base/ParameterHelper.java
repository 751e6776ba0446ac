// Stand-in for the host program that loads this plug-in: finds ${name} parameters in texts and
// puts parameter values in their place.
package com.fr.base;

import com.fr.stable.ParameterProvider;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParameterHelper {

    private static final Pattern PARAMETER = Pattern.compile("\\$\\{\\s*([^}\\s]+)\\s*\\}");

    /**
     * The parameters named in the texts, each once, in the order they first appear.
     */
    public static Parameter[] analyze4Parameters(String[] texts, boolean hasColumnRow) {
        Map<String, Parameter> found = new LinkedHashMap<String, Parameter>();
        for (String text : texts) {
            Matcher m = PARAMETER.matcher(text == null ? "" : text);
            while (m.find()) {
                if (!found.containsKey(m.group(1))) {
                    found.put(m.group(1), new Parameter(m.group(1)));
                }
            }
        }
        return found.values().toArray(new Parameter[found.size()]);
    }

    /**
     * Like analyze4Parameters, but a parameter already in oldParameters keeps its value.
     */
    public static ParameterProvider[] analyzeAndUnionSameParameters(String[] texts, Parameter[] oldParameters) {
        Parameter[] found = analyze4Parameters(texts, false);
        for (Parameter parameter : found) {
            for (Parameter old : oldParameters) {
                if (old != null && parameter.getName().equals(old.getName())) {
                    parameter.setValue(old.getValue());
                }
            }
        }
        return found;
    }

    /**
     * Puts the value of each parameter in place of ${name}; an unknown name becomes empty text.
     */
    public static String analyzeCurrentContextTableData4Templatee(String text, ParameterProvider[] parameters) {
        Matcher m = PARAMETER.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Object value = null;
            for (int i = 0; parameters != null && i < parameters.length; i++) {
                if (parameters[i] != null && m.group(1).equals(parameters[i].getName())) {
                    value = parameters[i].getValue();
                    break;
                }
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? "" : value.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
