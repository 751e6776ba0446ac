/*
 * Describes one input of a called SAP function: number, parameter name, type, return name, data
 * type and corresponding parameter. Each value sits in a Conf holder that starts as an empty
 * string. The setters return this for chaining. clone gives the copy its own holders. readXML and
 * writeXML map each value to an attribute of an SAPInput tag.
 */
package com.fr.plugin.sap.sap;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

/**
 * 调用函数的输入组件：例如 名称、类型、返回键、返回名称、返回类型、对应的参数
 */

public class SAPInput extends UniqueKey implements XMLable {
    /**
     * Every value starts as "", so a getter returns an empty string, not null, until a setter or
     * readXML changes it.
     */
    private Conf<String> no = Holders.simple("");
    private Conf<String> paraName = Holders.simple("");
    private Conf<String> type = Holders.simple("");
    private Conf<String> returnName = Holders.simple("");
    private Conf<String> dataType = Holders.simple("");
    private Conf<String> corresPara = Holders.simple("");

    /**
     * 获取No
     *
     * @return No
     */
    public String getNo() {
        return no.get();
    }

    /**
     * 设置No
     *
     * @param no No
     *
     * @return SAPInput
     */
    public SAPInput setNo(String no) {
        this.no.set(no);
        return this;
    }

    /**
     * 获取参数名
     *
     * @return 参数名
     */
    public String getParaName() {
        return paraName.get();
    }

    /**
     * 设置参数名
     *
     * @param paraName 参数名
     *
     * @return SAPInput
     */
    public SAPInput setParaName(String paraName) {
        this.paraName.set(paraName);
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
     * @return SAPInput
     */
    public SAPInput setType(String type) {
        this.type.set(type);
        return this;
    }

    /**
     * 获取返回名称
     *
     * @return 返回名称
     */
    public String getReturnName() {
        return returnName.get();
    }

    /**
     * 设置返回名称
     *
     * @param returnName 返回名称
     *
     * @return SAPInput
     */
    public SAPInput setReturnName(String returnName) {
        this.returnName.set(returnName);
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
     * @return SAPInput
     */
    public SAPInput setDataType(String dataType) {
        this.dataType.set(dataType);
        return this;
    }

    /**
     * 获取对应的参数
     *
     * @return 对应的参数
     */
    public String getCorresPara() {
        return corresPara.get();
    }

    /**
     * 设置对应的参数
     *
     * @param corresPara 对应的参数
     *
     * @return SAPInput
     */
    public SAPInput setCorresPara(String corresPara) {
        this.corresPara.set(corresPara);
        return this;
    }

    /**
     * super.clone copies the holder references, so each holder is replaced by its own clone to
     * keep the copy from sharing holder objects with the original.
     */
    public Object clone() throws CloneNotSupportedException {
        SAPInput input = (SAPInput) super.clone();
        input.no = (Conf<String>) no.clone();
        input.paraName = (Conf<String>) paraName.clone();
        input.type = (Conf<String>) type.clone();
        input.returnName = (Conf<String>) returnName.clone();
        input.dataType = (Conf<String>) dataType.clone();
        input.corresPara = (Conf<String>) corresPara.clone();

        return input;
    }

    public void readXML(XMLableReader reader) {
        // Acts only when the reader is on a child node named SAPInput; for any other node, nothing
        // changes.
        if (reader.isChildNode() && reader.getTagName().equals("SAPInput")) {
            String no;
            // A missing attribute comes back as null and is skipped, so it keeps the current
            // value, which is "" on a fresh object.
            if ((no = reader.getAttrAsString("no", null)) != null) {
                this.setNo(no);
            }
            String paraName;
            if ((paraName = reader.getAttrAsString("paraName", null)) != null) {
                this.setParaName(paraName);
            }
            String type;
            if ((type = reader.getAttrAsString("type", null)) != null) {
                this.setType(type);
            }
            String returnName;
            if ((returnName = reader.getAttrAsString("returnName", null)) != null) {
                this.setReturnName(returnName);
            }
            String dataType;
            if ((dataType = reader.getAttrAsString("dataType", null)) != null) {
                this.setDataType(dataType);
            }
            String corresPara;
            if ((corresPara = reader.getAttrAsString("corresPara", null)) != null) {
                this.setCorresPara(corresPara);
            }
        }
    }

    public void writeXML(XMLPrintWriter writer) {
        // The tag name and the six attribute names must match those read in readXML, or saved
        // values are lost when reloaded.
        writer.startTAG("SAPInput");
        writer.attr("no", no.get());
        writer.attr("paraName", paraName.get());
        writer.attr("type", type.get());
        writer.attr("returnName", returnName.get());
        writer.attr("dataType", dataType.get());
        writer.attr("corresPara", corresPara.get());
        writer.end();
    }

}
