// Stand-in for the host program that loads this plug-in: holds parameter values and evaluates a
// formula that is a number, a quoted string or a parameter name - no more.
package com.fr.script;

import java.util.HashMap;
import java.util.Map;

public class Calculator {

    private final Map<String, Object> values = new HashMap<String, Object>();

    public static Calculator createCalculator() {
        return new Calculator();
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public boolean has(String name) {
        return values.containsKey(name);
    }

    public Object get(String name) {
        return values.get(name);
    }

    public Object eval(String formula) throws Exception {
        String text = formula.trim();
        if (text.startsWith("=")) {
            text = text.substring(1).trim();
        }
        if (text.length() > 1 && (text.charAt(0) == '"' || text.charAt(0) == '\'')
                && text.charAt(text.length() - 1) == text.charAt(0)) {
            return text.substring(1, text.length() - 1);
        }
        if (text.matches("[-+]?\\d+")) {
            return Integer.valueOf(text);
        }
        if (text.matches("[-+]?\\d*\\.\\d+([eE][-+]?\\d+)?")) {
            return Double.valueOf(text);
        }
        String name = text.startsWith("$") ? text.substring(1) : text;
        if (!name.matches("[\\w\\p{L}]+")) {
            throw new Exception("Cannot evaluate formula: " + formula);
        }
        return values.get(name);
    }
}
