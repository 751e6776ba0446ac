// Stand-in for the host program that loads this plug-in: its JSON object, handing on to org.json.
package com.fr.json;

import java.util.Iterator;

public class JSONObject {

    private final org.json.JSONObject json;

    public JSONObject(String source) {
        this(new org.json.JSONObject(source));
    }

    JSONObject(org.json.JSONObject json) {
        this.json = json;
    }

    public JSONArray getJSONArray(String key) {
        return new JSONArray(json.getJSONArray(key));
    }

    public Iterator keys() {
        return json.keys();
    }

    /**
     * Any value as text, so a number in the JSON reads as its digits.
     */
    public String getString(String key) {
        return json.get(key).toString();
    }
}
