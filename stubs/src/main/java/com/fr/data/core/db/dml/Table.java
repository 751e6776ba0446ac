// Stand-in for the host program that loads this plug-in: a database table by schema and name.
package com.fr.data.core.db.dml;

public class Table {

    private final String schema;
    private final String name;

    public Table(String schema, String name) {
        this.schema = schema;
        this.name = name;
    }

    public String getSchema() {
        return schema;
    }

    public String getName() {
        return name;
    }
}
