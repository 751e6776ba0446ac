/*
 * Holds the table name, select clause and where clause of a simple SAP query as configuration
 * holders, and keeps them in the template XML. createDataModel turns them into a
 * SimpleGeneralQuerySAPDataModel. It first resolves template parameters in each clause through the
 * inherited processParameters, then normalizes whitespace and line breaks. readXML and writeXML
 * share three tags, SGQSAPTableDataAttr, SCS and WCS, so the two must be changed together. clone
 * copies the three holders so that a copy does not share them with the original.
 */
package com.fr.data.impl.sap;

import com.fr.base.ParameterHelper;
import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.general.data.DataModel;
import com.fr.plugin.sap.sap.SAPTableData;
import com.fr.plugin.sap.sap.SimpleGeneralQuerySAPDataModel;
import com.fr.script.Calculator;
import com.fr.stable.ParameterProvider;
import com.fr.stable.StringUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.Arrays;
import java.util.List;

/**
 * 简单普通查询SAPTableData
 */
public class SimpleGeneralQuerySAPTableData extends SAPTableData {

    /**
     * Each clause lives in a Conf holder that starts as an empty string, so the getters return ""
     * rather than null until a value is set or read from XML.
     */
    private Conf<String> tableName = Holders.simple("");
    private Conf<String> selectClaus = Holders.simple("");
    private Conf<String> whereClaus = Holders.simple("");

    /**
     * 设置表名
     * @param name 表名
     */
    public void setTableName(String name) {
        this.tableName.set(name);
    }


    /**
     * 返回表名
     * @return 表名
     */
    public String getTableName() {
        return this.tableName.get();
    }


    /**
     * 设置select子句
     * @param selectClause
     */
    public void setSelectClaus(String selectClause) {
        this.selectClaus.set(selectClause);
    }


    /**
     * 返回select子句
     * @return select子句
     */
    public String getSelectClaus() {
        return this.selectClaus.get();
    }


    /**
     * 设置where子句
     * @param whereClause where子句
     */
    public void setWhereClaus(String whereClause) {
        this.whereClaus.set(whereClause);
    }


    /**
     * 返回where子句
     * @return where子句
     */
    public String getWhereClaus() {
        return this.whereClaus.get();
    }


    /**
     * 创建DataModel
     * @return DataModel
     */
    public DataModel createDataModel(Calculator iCal) {
        // A blank table name or a blank select clause means the query is not configured yet, so
        // the caller receives null instead of a model; the where clause may be blank.
        if ((StringUtils.isBlank(this.tableName.get()))
                || StringUtils.isBlank(this.selectClaus.get())) {
            return null; // 当前未完成配置，返回null
        }
        // Parameters are computed once here and reused for the table name, select clause and where
        // clause, so all three see the same values.
        ParameterProvider[] p = processParameters(iCal);

        // 对表名进行解析
        String targTN = ParameterHelper.analyzeCurrentContextTableData4Templatee(this.tableName.get(), p);
        targTN = trimString(targTN);
        // 对选择字段children进行处理
        String[] targCS = rightString(this.selectClaus.get(), p);

        // 针对where字句中的表名进行冗格删除并去掉\n, \r
        String[] targWC = rightString4WhereClause(this.whereClaus.get(), p);

        // Runs on the where array even when rightString4WhereClause returned null for a blank
        // where clause.
        rightWhereString(targWC);
        // The connection name comes from the inherited connectionName holder, read at
        // model-creation time.
        return new SimpleGeneralQuerySAPDataModel(this.connectionName.get(), targTN, targCS,
                targWC);
    }


    /*
     * 去掉where子句中个字句的冗格及\n与\r
     * @param whereClause where子句, 形如："EBELP = 00001 OR AEDAT <= '1999-99-99'"
     * @param p ParameterProvider[]
     * @return 处理好的的where子句
     */
    private String[] rightString4WhereClause(String whereClause, ParameterProvider[] p) {
        // A blank where clause gives null rather than an empty array, which the data model
        // receives unchanged.
        if (StringUtils.isBlank(whereClause)) {
            return null;
        }
        // Tabs become spaces before splitting, so a tab next to a comma-newline separator does not
        // survive into a condition.
        whereClause = whereClause.replaceAll("\t", " ");

        // Conditions are separated by a comma followed by a newline. For example "A = 1,\n\tB = 2"
        // becomes "A = 1,\n B = 2" and splits into "A = 1" and " B = 2".
        String[] firstReg = whereClause.split(",\\n");

        String[] tmp = new String[firstReg.length];
        for (int i = 0; i < tmp.length; i++) {

            // Blank pieces are only trimmed; parameter resolution runs only on pieces with
            // content.
            if (StringUtils.isBlank(firstReg[i])) {
                tmp[i] = trimString(firstReg[i]);
            } else {
                tmp[i] = ParameterHelper.analyzeCurrentContextTableData4Templatee(firstReg[i], p);
                tmp[i] = trimString(tmp[i]);
            }
        }

        List list = Arrays.asList(tmp);

        // Any line feeds left inside a condition, and then carriage returns, are handled by the
        // inherited split helper in that order.
        list = split(list, "\n");
        list = split(list, "\r");

        return (String[]) list.toArray(new String[list.size()]);
    }

    /**
     * 读取配置文件
     * @param reader 输入流
     */
    public void readXML(XMLableReader reader) {
        // The superclass reads its own attributes first; this method then handles only the three
        // child tags this class writes.
        super.readXML(reader);
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if ("SGQSAPTableDataAttr".equals(tagName)) {
                String tn;
                // A missing attribute or element value leaves the current holder value untouched
                // instead of overwriting it with null.
                if ((tn = reader.getAttrAsString("tableName", null)) != null) {
                    this.setTableName(tn);
                }
            } else if ("WCS".equals(tagName)) {
                String whereC;
                if ((whereC = reader.getElementValue()) != null) {
                    this.setWhereClaus(whereC);
                }
            } else if ("SCS".equals(tagName)) {
                String selectC;
                if ((selectC = reader.getElementValue()) != null) {
                    this.setSelectClaus(selectC);
                }
            }
        }
    }


    /**
     * 向xml中写数据
     * @param writer 输出流
     */
    public void writeXML(XMLPrintWriter writer) {
        super.writeXML(writer);
        // The tableName attribute sits on the SGQSAPTableDataAttr tag, while the select and where
        // clauses are written as text nodes under SCS and WCS, matching what readXML looks for.
        writer.startTAG("SGQSAPTableDataAttr");
        if (this.tableName != null) {
            writer.attr("tableName", this.getTableName());
        }
        writer.end();

        if (this.selectClaus != null) {
            writer.startTAG("SCS");
            writer.textNode(this.selectClaus.get());
            writer.end();
        }


        if (this.whereClaus != null) {
            writer.startTAG("WCS");
            writer.textNode(this.whereClaus.get());
            writer.end();
        }
    }


    public Object clone() throws CloneNotSupportedException {
        SimpleGeneralQuerySAPTableData ds = (SimpleGeneralQuerySAPTableData) super.clone();
        // Each holder is cloned separately because super.clone copies only the references, which
        // would leave the copy and the original sharing the same holders.
        ds.tableName = (Conf<String>) this.tableName.clone();
        ds.selectClaus = (Conf<String>) this.selectClaus.clone();
        ds.whereClaus = (Conf<String>) this.whereClaus.clone();

        return ds;
    }


}
