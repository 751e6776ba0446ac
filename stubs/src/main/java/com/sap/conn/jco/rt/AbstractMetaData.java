// Stand-in for SAP's Java Connector with an SAP system behind it: the fields of a parameter list or structure.
package com.sap.conn.jco.rt;

import com.sap.conn.jco.JCoListMetaData;

import java.util.ArrayList;
import java.util.List;

/**
 * Field names, SAP types, lengths and short texts in order; a STRUCTURE or TABLE field carries the
 * metadata of its own fields.
 */
public class AbstractMetaData implements JCoListMetaData {

    private final List<String> names = new ArrayList<String>();
    private final List<String> types = new ArrayList<String>();
    private final List<Integer> lengths = new ArrayList<Integer>();
    private final List<String> descriptions = new ArrayList<String>();
    private final List<AbstractMetaData> records = new ArrayList<AbstractMetaData>();

    public void add(String name, String type, int length, String description, AbstractMetaData record) {
        names.add(name);
        types.add(type);
        lengths.add(length);
        descriptions.add(description);
        records.add(record);
    }

    public int getFieldCount() {
        return names.size();
    }

    public String getName(int index) {
        return names.get(index);
    }

    public String getTypeAsString(int index) {
        return types.get(index);
    }

    public String getDescription(int index) {
        return descriptions.get(index);
    }

    public int getLength(int index) {
        return lengths.get(index);
    }

    /**
     * The fields of a STRUCTURE or TABLE field; null for other fields.
     */
    public AbstractMetaData getRecordMetaData(int index) {
        return records.get(index);
    }

    /**
     * Position of the named field; IllegalArgumentException when there is none.
     */
    public int indexOf(String name) {
        int index = names.indexOf(name);
        if (index < 0) {
            throw new IllegalArgumentException("Field " + name + " does not exist");
        }
        return index;
    }
}
