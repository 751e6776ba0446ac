/*
 * Builds a SAP query from three stored text clauses, select, from and where, each kept in a
 * configuration holder. createDataModel resolves parameters through the superclass and turns each
 * clause into an array of strings. It then rewrites aliases used in the select entries into the
 * real names declared with AS in the from entries. Everything goes, with the connection name, to
 * GeneralQuerySAPDataModel. readXML and writeXML store the clauses as SCSV6, FCSV6 and WCSV6 text
 * nodes.
 */
package com.fr.data.impl.sap;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.general.data.DataModel;
import com.fr.plugin.sap.sap.GeneralQuerySAPDataModel;
import com.fr.plugin.sap.sap.SAPTableData;
import com.fr.script.Calculator;
import com.fr.stable.ParameterProvider;
import com.fr.stable.StringUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GeneralQuerySAPTableData extends SAPTableData {
    private Conf<String> selectClausV6 = Holders.simple("");
    private Conf<String> fromClausV6 = Holders.simple("");
    private Conf<String> whereClausV6 = Holders.simple("");

	public String getSelectClausV6() {
		return selectClausV6.get();
	}

	public void setSelectClausV6(String selectClausV6) {
		this.selectClausV6.set(selectClausV6);
	}

	public String getFromClausV6() {
		return fromClausV6.get();
	}

	public void setFromClausV6(String fromClausV6) {
		this.fromClausV6.set(fromClausV6);
	}

	public String getWhereClausV6() {
		return whereClausV6.get();
	}

	public void setWhereClausV6(String whereClausV6) {
		this.whereClausV6.set(whereClausV6);
	}
	
	/**
	 * Returns null and builds no model when the select or from clause is blank; a blank where
	 * clause does not stop the build.
	 */
	public DataModel createDataModel(Calculator calculator) {
		if (StringUtils.isBlank(selectClausV6.get()) || StringUtils.isBlank(fromClausV6.get())) {
			return null;
		}
		
		ParameterProvider[] parameters = processParameters(calculator);
		String[] selectNames = rightString(selectClausV6.get(), parameters);
		String[] fromNames = rightString4FromClause(fromClausV6.get(), parameters);
		
		//由fromName解析出彼列名和逻辑列名，并替换selectNames中的相应部分
		if(fromNames != null && selectNames != null) {
			// For example, the from entry " MARA AS A" yields the pair A~ to MARA~, which turns
			// the select entry "A~MATNR" into "MARA~MATNR". Each pair is applied to every select
			// entry, only where the alias is not the end of a longer name, so BA~MATNR keeps BA.
			Map matchMap = new HashMap();
			for(int i = 0; i < fromNames.length; i ++) {
				matchName(fromNames[i], matchMap);
			}
			Iterator iter = matchMap.entrySet().iterator();
			while(iter.hasNext()){
				Map.Entry entry = (Map.Entry) iter.next();
				for(int k = 0; k < selectNames.length; k ++){
					selectNames[k] = selectNames[k].replaceAll("(?<!\\w)" + entry.getKey(), (String) entry.getValue());
				}
			}
		}
		
		// The where clause goes through the same parameter substitution, then through
		// rightWhereString, and that same array is passed to the model.
		String[] whereNames = rightString(whereClausV6.get(), parameters);
		rightWhereString(whereNames);
		
		return new GeneralQuerySAPDataModel(this.connectionName.get(), selectNames, fromNames, whereNames);
	}
	
	//在每个from字句前添加空格
	private String[] rightString4FromClause(String from, ParameterProvider[] parameters){
		// The added leading space lets matchName's backward scan find a space in front of a name
		// that starts the entry, as in "MARA AS A" becoming " MARA AS A".
		String[] froms = super.rightString(from, parameters);
		for(int i = 0; i < froms.length; i ++){
			froms[i] = " " + froms[i];
		}
		return froms;
	}
	
	//完善 S<SPACE(+)>AS<SPACE(+)>来得到彼列和别名的对应关系
	private void matchName(String from, Map map) {
		// The search for " AS " runs on an upper-case copy so that as or As also match, while
		// names are cut from the original text so they keep their case.
		String upperCaseS = from.toUpperCase();
		int pos = -1;
		while((pos = upperCaseS.indexOf(" AS ",0)) > 0) {
			int tabPos = 0;
			int tabStart = -1;
			String name = null;
			// Walks left from just before " AS ", skipping spaces, until the first space after a
			// run of non-spaces. For " MARA AS A" with pos 5, tabStart becomes 4, the loop stops
			// at 0, and the name is substring(1,5), which is "MARA".
			for(tabPos = (pos -1); tabPos >= 0; tabPos --){
				//先逆向找到第一个非空白，再找到空白，截取此间的字符串
				if(from.charAt(tabPos) != ' '){
					if(tabStart < 0){
						tabStart = tabPos;
					}
				}else {
					if(tabStart > 0){
						break;
					}
				}
			}
			if(tabStart > 0){
				name = from.substring(tabPos + 1, tabStart + 1);
			}
			
			int notSpacePos = -1;
			int spaceStart = pos + 4;//4表示" AS "的长度
			String corresName = null;
			// Walks right from just after " AS " to the first space after a run of non-spaces, or
			// to the end. In " MARA AS A" this starts at 9 and ends at 10, so the alias is "A".
			for(; spaceStart < from.length(); spaceStart ++){
				//先顺向找到第一个非空白，再找到空白，截取此间的字符串
				if(from.charAt(spaceStart) != ' '){
					if(notSpacePos < 0){
						notSpacePos = spaceStart;
					}
				}else{
					if(notSpacePos > 0){
						break;
					}
				}
			}
			if(notSpacePos > 0) {
				corresName = from.substring(notSpacePos, spaceStart);
			}
			if(name!= null && corresName != null) {
				// The ~ suffix ties the match to the end of the alias, so alias A is replaced in
				// A~MATNR but not in AB~MATNR.
				map.put(corresName + "~", name + "~");
			}
			// Both strings are cut by the same amount so that an index found in the upper-case
			// copy still points to the same text in the original when the loop looks for the next
			// " AS ".
			upperCaseS = upperCaseS.substring(pos + 4);
			from = from.substring(pos + 4);
		}
	}
	
	/**
	 * Each of the three clause tags sets only its own clause, and only when the element has text;
	 * otherwise the current value is kept.
	 */
	public void readXML(XMLableReader reader){
        super.readXML(reader);
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if ("SCSV6".equals(tagName)) {//库中列名
                String s;
				if ((s = reader.getElementValue()) != null) {
                    setSelectClausV6(s);
                }
            } else if ("WCSV6".equals(tagName)) {//检索条件
                String s;
				if ((s = reader.getElementValue()) != null) {
                    setWhereClausV6(s);
                }
            } else if ("FCSV6".equals(tagName)) {//库名
                String s;
				if ((s = reader.getElementValue()) != null) {
                    setFromClausV6(s);
                }
            }
        } 
	}
	
	/**
	 * The holders are always created at construction, so all three tags are written, with empty
	 * text when a clause is empty.
	 */
	public void writeXML(XMLPrintWriter writer){
	    super.writeXML(writer);
		if (this.selectClausV6 != null) {
            writer.startTAG("SCSV6");
            writer.textNode(this.selectClausV6.get());
            writer.end();
        }
		
		if (this.fromClausV6 != null) {
            writer.startTAG("FCSV6");
            writer.textNode(this.fromClausV6.get());
            writer.end();
        }
		
		if (this.whereClausV6 != null) {
            writer.startTAG("WCSV6");
            writer.textNode(this.whereClausV6.get());
            writer.end();
        }
	}
	
	/**
	 * Assigns each clause holder's own clone in place of the references carried over by the
	 * superclass clone.
	 */
	public Object clone() throws CloneNotSupportedException{
	    GeneralQuerySAPTableData gen = (GeneralQuerySAPTableData)super.clone();
	    gen.selectClausV6 = (Conf<String>)this.selectClausV6.clone();
	    gen.fromClausV6 = (Conf<String>)this.fromClausV6.clone();
	    gen.whereClausV6 = (Conf<String>)this.whereClausV6.clone();
	    
	    return gen;
	}

}
