// Stand-in for SAP's Java Connector with an SAP system behind it: the function directory of a logged-on destination.
package com.sap.conn.jco;

import java.util.HashMap;
import java.util.Map;

public class JCoRepository {

    private final Map<String, JCoFunctionTemplate> templates = new HashMap<String, JCoFunctionTemplate>();

    JCoRepository() {
    }

    /**
     * Looks the function up in the SAP system's directory (once, until clear); JCoException when
     * the system has no such function module.
     */
    public JCoFunctionTemplate getFunctionTemplate(String name) throws JCoException {
        String key = name == null ? "" : name.trim().toUpperCase();
        JCoFunctionTemplate template = templates.get(key);
        if (template == null) {
            template = SapSystem.template(key);
            templates.put(key, template);
        }
        return template;
    }

    public void clear() {
        templates.clear();
    }
}
