// Stand-in for the host program that loads this plug-in: a database connection, schema and table.
package com.fr.design.data.datapane;

public class DataBaseItems {

    private final String databaseName;
    private final String schemaName;
    private final String tableName;

    public DataBaseItems(String databaseName, String schemaName, String tableName) {
        this.databaseName = databaseName;
        this.schemaName = schemaName;
        this.tableName = tableName;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public String getSchemaName() {
        return schemaName;
    }

    public String getTableName() {
        return tableName;
    }
}
