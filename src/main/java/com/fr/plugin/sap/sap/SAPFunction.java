/*
 * Holds the five descriptive strings of one SAP function. The setters return this so calls can be
 * chained, and toTableModelData flattens the object into one table row.
 */
package com.fr.plugin.sap.sap;

/**
 * SAPFunction类
 */
public class SAPFunction {
    /**
     * A field that is never set stays null and appears as a null cell in the row.
     */
    private String no;
    private String name;
    private String group;
    private String application;
    private String description;

    /**
     * 设置NO
     *
     * @param no NO
     *
     * @return SAPFunction
     */
    public SAPFunction setNO(String no) {
        this.no = no;
        return this;
    }

    /**
     * 设置name
     *
     * @param name name
     *
     * @return SAPFunction
     */
    public SAPFunction setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * 设置group
     *
     * @param group group
     *
     * @return SAPFunction
     */
    public SAPFunction setGroup(String group) {
        this.group = group;
        return this;
    }

    /**
     * 设置application
     *
     * @param application application
     *
     * @return SAPFunction
     */
    public SAPFunction setApplication(String application) {
        this.application = application;
        return this;
    }

    /**
     * 设置描述
     *
     * @param description description
     *
     * @return SAPFunction
     */
    public SAPFunction setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * 转化TableModel数据
     *
     * @return String[]
     */
    public String[] toTableModelData() {
        // The order must match the columns built in SAPFunctionBrowserPane: number, name, group,
        // application, description. Index 1 is the name, and that is what the browser reads when a
        // row is clicked.
        return new String[] {no, name, group, application, description};
    }
}
