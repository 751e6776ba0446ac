/*
 * Describes one output column of a called SAP function: number, column name, type and data type.
 * Each value is held in a Conf holder that starts as an empty string. The setters return this for
 * chaining, and toTableModelData turns the values into a table row. clone gives the copy its own
 * holders. readXML and writeXML map each value to an attribute of the XML_TAG element.
 */
package com.fr.plugin.sap.sap;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

/**
 * 调用函数的输出组件：例如 名称、类型、数据类型
 */

public class SAPOutput extends UniqueKey implements XMLable {

    /**
     * Used by both readXML and writeXML, so the tag each writes and reads stays the same.
     */
    public static final String XML_TAG = "SAPOutput";

    /**
     * Every value starts as "", so getters and toTableModelData return empty strings, not null,
     * for unset values.
     */
    private Conf<String> no = Holders.simple("");
    private Conf<String> colName = Holders.simple("");
    private Conf<String> type = Holders.simple("");
    private Conf<String> dataType = Holders.simple("");

    /**
     * 获取编号
     *
     * @return 编号
     */
    public String getNo() {
        return no.get();
    }

    /**
     * 设置编号
     *
     * @param no 编号
     *
     * @return SAPOutput
     */
    public SAPOutput setNo(String no) {
        this.no.set(no);
        return this;
    }

    /**
     * 获取列名
     *
     * @return 列名
     */
    public String getColName() {
        return colName.get();
    }

    /**
     * 设置列名
     *
     * @param colName 列名
     *
     * @return SAPOutput
     */
    public SAPOutput setColName(String colName) {
        this.colName.set(colName);
        return this;
    }

    /**
     * 获取类型
     *
     * @return 类型
     */
    public String getType() {
        return type.get();
    }

    /**
     * 设置类型
     *
     * @param type 类型
     *
     * @return SAPOutput
     */
    public SAPOutput setType(String type) {
        this.type.set(type);
        return this;
    }

    /**
     * 获取数据类型
     *
     * @return 数据类型
     */
    public String getDataType() {
        return dataType.get();
    }

    /**
     * 设置数据类型
     *
     * @param dataType 数据类型
     *
     * @return SAPOutput
     */
    public SAPOutput setDataType(String dataType) {
        this.dataType.set(dataType);
        return this;
    }

    /**
     * 转为TableModel数据
     *
     * @return String[]
     */
    public String[] toTableModelData() {
        // The cell order is number, column name, type, data type.
        return new String[] {no.get(), colName.get(), type.get(), dataType.get()};
    }

    /**
     * 覆写Cloneable接口对应的clone方法
     *
     * @return 克隆产生的对象。
     *
     * @throws CloneNotSupportedException 抛出克隆异常。
     */
    public Object clone() throws CloneNotSupportedException {
        // super.clone shares the holders, so each is swapped for its own clone to keep the copy
        // from holding the original's holder objects.
        SAPOutput output = (SAPOutput) super.clone();
        output.no = (Conf<String>) no.clone();
        output.colName = (Conf<String>) colName.clone();
        output.type = (Conf<String>) type.clone();
        output.dataType = (Conf<String>) dataType.clone();

        return output;
    }

    /**
     * 读取xml<br/>
     *
     * @param reader 流读取对象。
     *
     */
    public void readXML(XMLableReader reader) {
        // Only a child node tagged XML_TAG is read; an absent attribute returns null and leaves
        // that value unchanged.
        if (reader.isChildNode() && reader.getTagName().equals(XML_TAG)) {
            String no;
            if ((no = reader.getAttrAsString("no", null)) != null) {
                this.setNo(no);
            }
            String colName;
            if ((colName = reader.getAttrAsString("colName", null)) != null) {
                this.setColName(colName);
            }
            String type;
            if ((type = reader.getAttrAsString("type", null)) != null) {
                this.setType(type);
            }
            String dataType;
            if ((dataType = reader.getAttrAsString("dataType", null)) != null) {
                this.setDataType(dataType);
            }
        }
    }

    /**
     * 写出xml<br/>
     *
     * @param writer 流写出对象。
     *
     */
    public void writeXML(XMLPrintWriter writer) {
        // All four attributes are always written, even when empty, under the names readXML looks
        // for.
        writer.startTAG(XML_TAG);
        writer.attr("no", no.get());
        writer.attr("colName", colName.get());
        writer.attr("type", type.get());
        writer.attr("dataType", dataType.get());
        writer.end();
    }

}
