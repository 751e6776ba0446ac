/*
 * Abstract base for SAP table data that stores a connection name. The parent's XML is handled
 * first, then the name goes in an SAPTableDataAttr tag. It also has string helpers for subclasses.
 * rightString splits comma- and line-separated lists and substitutes parameters. rightWhereString
 * puts spaces around '=' outside quotes. split, trimString and getFormatString are the pieces they
 * build on.
 */
package com.fr.plugin.sap.sap;

import com.fr.base.Parameter;
import com.fr.base.ParameterHelper;
import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.data.AbstractParameterTableData;
import com.fr.general.ComparatorUtils;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ParameterProvider;
import com.fr.stable.StringUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 抽象SAP表数据类
 */
public abstract class SAPTableData extends AbstractParameterTableData implements XMLable {
    /**
     * Starts as an empty string and is compared in registerNoPrivilege.
     */
    protected Conf<String> connectionName = Holders.simple("");

    /**
     * 设置连接名
     *
     * @param connectionName 连接名
     */
    public void setConnectionName(String connectionName) {
        this.connectionName.set(connectionName);
    }

    /**
     * 获得连接名
     *
     * @return 连接名
     */
    public String getConnectionName() {
        return connectionName.get();
    }

    /**
     * 设置参数
     *
     * @param ps 需要设置的参数
     */
    public void setParameters(Parameter[] ps) {
        // Stores the array as a list in the inherited parameters holder.
        this.parameters.set(ArrayUtils.toList(ps));
    }

    /**
     * 获取有权限的表Name
     *
     * @param authName Name
     * @param conn     当前连接
     * @param name     连接名字
     */
    public void registerNoPrivilege(ArrayList<String> authName, String conn, String name) {
        // Adds name to authName only when conn equals this object's connection name; otherwise the
        // list is left unchanged.
        if (ComparatorUtils.equals(conn, getConnectionName())) {
            authName.add(name);
        }
    }

    /**
     * 读取xml
     *
     * @param reader 流读取对象
     */
    public void readXML(XMLableReader reader) {
        // The parent reads first, then this node is checked for the SAPTableDataAttr child; a
        // missing connectionName attribute keeps the current value.
        super.readXML(reader);
        String tmp;
        if (reader.isChildNode()) {
            if (reader.getTagName().equals("SAPTableDataAttr")) {
                if ((tmp = reader.getAttrAsString("connectionName", null)) != null) {
                    this.setConnectionName(tmp);
                }
            }
        }
    }

    /**
     * 写出xml
     *
     * @param writer 流写出对象。
     */
    public void writeXML(XMLPrintWriter writer) {
        super.writeXML(writer);
        writer.startTAG("SAPTableDataAttr");
        if (connectionName != null) {
            writer.attr("connectionName", this.getConnectionName());
        }
        writer.end();
    }

    /**
     * 获得右侧字符串
     *
     * @param originStr 原来的字符串
     * @param ps        参数
     *
     * @return 右部分字符串
     */
    protected String[] rightString(String originStr, ParameterProvider[] ps) {
        // A blank input gives null, not an empty array.
        if (StringUtils.isBlank(originStr)) {
            return null;
        }

        originStr = originStr.replaceAll("\t", " ");

        // Example: "A,\tB\nC" becomes "A, B\nC" and splits into "A" and " B\nC". These are trimmed
        // to "A" and "B\nC", then the line splits below give "A", "B", "C".
        String[] strs = originStr.split(",");

        String[] results = new String[strs.length];
        for (int i = 0; i < results.length; i++) {
            if (StringUtils.isBlank(strs[i])) {
                results[i] = trimString(strs[i]);
                continue;
            }
            // Only non-blank pieces go through parameter substitution with ps before being
            // trimmed. Blank pieces are kept here and dropped later by split.
            results[i] = trimString(ParameterHelper.analyzeCurrentContextTableData4Templatee(strs[i], ps));
        }

        List sp = Arrays.asList(results);
        // Splitting on "\n" and then "\r" handles "\r\n" endings: "A\r\nB" gives "A\r" and "B",
        // and trimming leaves "A".
        List parts = split(sp, "\n");
        parts = split(parts, "\r");
        return (String[]) parts.toArray(new String[parts.size()]);
    }

    /**
     * where语句转换
     *
     * @param strs where语句
     * @eg "userName='xxx'" to "userName = 'xxx'"
     */
    protected void rightWhereString(String[] strs) {
        if (strs == null) {
            return;
        }

        // The counter goes to -1 at an opening quote and back to 0 at the closing one, for single
        // and double quotes alike. It stays nonzero inside quotes, so an '=' there is not spaced.
        // These three variables are declared outside the loop, so an unclosed quote carries over
        // into later array elements.
        int singleQuotation = 0;

        int singleS = -1;
        int doubleS = -1;

        for (int i = 0; i < strs.length; i++) {

            if (strs[i] == null) {
                continue;
            }

            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < strs[i].length(); j++) {
                char p = strs[i].charAt(j);
                // Example: "a='x=y'" becomes "a = 'x=y'". The first '=' gets a space on each side
                // because its neighbours are 'a' and a quote; the '=' inside the quotes is copied
                // as is.
                if (p == '=' && singleQuotation == 0) {
                    if (j > 0 && strs[i].charAt(j - 1) != ' ') {
                        sb.append(' ');
                    }

                    sb.append(p);

                    if (j < strs[i].length() - 1 && strs[i].charAt(j + 1) != ' ') {
                        sb.append(' ');
                    }
                } else {
                    if (p == '\'') {
                        singleQuotation += singleS;
                        singleS = -singleS;
                    } else if (p == '\"') {
                        singleQuotation += doubleS;
                        doubleS = -doubleS;
                    }
                    sb.append(p);
                }
            }
            strs[i] = sb.toString();
        }
    }

    /**
     * Drops blank entries and blank pieces, and trims every piece it keeps. pattern is used as a
     * regular expression by String.split.
     */
    protected List split(List parts, String pattern) {
        List<String> returnParts = new ArrayList<String>();
        for (int i = 0; i < parts.size(); i++) {
            String part = (String) parts.get(i);
            if (StringUtils.isNotBlank(part)) {
                String[] ps = part.split(pattern);
                for (int j = 0; j < ps.length; j++) {
                    if (StringUtils.isNotBlank(ps[j])) {
                        returnParts.add(trimString(ps[j]));
                    }
                }
            }
        }
        return returnParts;
    }

    /**
     * Null-tolerant trim that passes null through.
     */
    protected String trimString(String temp) {
        if (temp != null){
            return temp.trim();
        }
        return null;
    }

    /**
     * Joins with commas and no spaces, so ["A","B"] gives "A,B". One element is returned as is,
     * and an empty array gives null.
     */
    protected String getFormatString(String[] strs) {

        if (ArrayUtils.isEmpty(strs)) {
            return null;
        }

        String result = strs[0];
        if (strs.length > 1) {
            for (int i = 1; i < strs.length; i++) {
                result += "," + strs[i];
            }
        }

        return result;
    }

    /**
     * The connection-name holder is cloned so the copy does not share it with the original.
     */
    public Object clone() throws CloneNotSupportedException {

        SAPTableData clone = (SAPTableData) super.clone();
        clone.connectionName = (Conf<String>) connectionName.clone();

        return clone;
    }

}
