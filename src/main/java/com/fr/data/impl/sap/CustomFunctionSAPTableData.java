/*
 * Holds the setup of a SAP function call: a function name, a chosen table, an ordered list of
 * input mappings and an ordered list of output columns, each kept in a configuration holder. At
 * run time createDataModel resolves the table data's parameters and pairs each input's name with
 * the value of its linked parameter. It then hands the connection name, function name, table,
 * output column names and those inputs to CustomFunctionSAPDataModel. readXML and writeXML store
 * the same state as one attribute tag followed by SAPInput and SAPOutput child tags, and clone
 * replaces each holder with its clone.
 */
package com.fr.data.impl.sap;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.general.ComparatorUtils;
import com.fr.general.data.DataModel;
import com.fr.plugin.sap.sap.CustomFunctionSAPDataModel;
import com.fr.plugin.sap.sap.SAPInput;
import com.fr.plugin.sap.sap.SAPOutput;
import com.fr.plugin.sap.sap.SAPTableData;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ParameterProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义函数，以sap方式
 */
public class CustomFunctionSAPTableData extends SAPTableData {
    private Conf<String> bapiName = Holders.simple("");
    private String[] inputValue = null;
    private Conf<String> choosedTable = Holders.simple("");
    /**
     * Both lists start as ArrayLists, and several methods cast the held collection to ArrayList to
     * read by index, so holding any other collection type here would make them throw
     * ClassCastException.
     */
    private ObjectColConf<Collection<SAPInput>> inputList = Holders.objCollection(new ArrayList<SAPInput>(), SAPInput.class);
    private ObjectColConf<Collection<SAPOutput>> outputList = Holders.objCollection(new ArrayList<SAPOutput>(), SAPOutput.class);

	public String getBapiName() {
		return bapiName.get();
	}
	
	public void setBapiName(String bapiName) {
		this.bapiName.set(bapiName);
	}

	public String getChoosedTable() {
		return choosedTable.get();
	}
	
	public void setChoosedTable(String choosedTable) {
		this.choosedTable.set(choosedTable);
	}
	
	public int getSAPInputCount() {
		return this.inputList.get().size();
	}
	
	public SAPInput[] getSAPInput() {
		return this.inputList.get().toArray(new SAPInput[this.inputList.get().size()]);
	}
	
	/**
	 * Returns a seven-slot row for the input at index i: number, parameter name, type, return
	 * name, data type, linked parameter name, and the current value of that linked parameter. An
	 * index outside the list throws IndexOutOfBoundsException.
	 */
	public Object[] getSAPInputConfig(int i) {
		SAPInput input = (SAPInput)((ArrayList)inputList.get()).get(i);
		Object obj[] = new Object[7];
		obj[0] = input.getNo();
		obj[1] = input.getParaName();
		obj[2] = input.getType();
		obj[3] = input.getReturnName();
		obj[4] = input.getDataType();
		obj[5] = input.getCorresPara();
		// Slot 6 takes the value of the first non-null parameter whose name equals the linked
		// name; for example, linked name "mat" and a parameter mat=100 give obj[6]=100. With no
		// parameters or no match, slot 6 stays null.
		Collection ParameterCollection = this.parameters.get();
		ParameterProvider[] ps = (ParameterProvider[])ParameterCollection.toArray(new ParameterProvider[ParameterCollection.size()]);
		if(ArrayUtils.isNotEmpty(ps)){
			for(int j = 0; j < ps.length; j ++){
				if(ps[j] == null){
					continue;
				}
				if(ComparatorUtils.equals(obj[5], ps[j].getName())){
					obj[6] = ps[j].getValue();
					break;
				}
			}
		}else obj[6] = null;
		return obj;
	}
	
	/**
	 * Empties the list first and then appends in array order, so the array order becomes the input
	 * order used by getSAPInputConfig and createDataModel.
	 */
	public void setSAPInput(SAPInput[] input) {
		this.inputList.get().clear();
		for (int i = 0; i < input.length; i++) {
			this.inputList.add(input[i]);
		}
	}
	
	public SAPOutput[] getSAPOutput() {
		return this.outputList.get().toArray(new SAPOutput[this.outputList.get().size()]);
	}
	
	public void setSAPOutput(SAPOutput[] output) {
		this.outputList.get().clear();
		for (int i = 0; i < output.length; i++) {
			this.outputList.add(output[i]);
		}
	}
	
	/**
	 * Output column names are taken in list order, so the model's columns follow the order of the
	 * SAPOutput entries.
	 */
	public DataModel createDataModel(Calculator calculator) {
		String[] colNames = new String[this.outputList.get().size()];
		for (int i = 0; i < colNames.length; i++) {
			colNames[i] = ((SAPOutput)((ArrayList)this.outputList.get()).get(i)).getColName();
		}
		ParameterProvider[] parameters = processParameters(calculator);
		// If two parameters share a name, the later one overwrites the earlier one in this map.
		Map parameterMap = new HashMap();
		for (int i = 0; i < parameters.length; i++) {
			parameterMap.put(parameters[i].getName(), parameters[i].getValue());
		}
		
		// Each input maps its own name to the value of its linked parameter; for example, input
		// "I_MATNR" linked to "mat" with mat=100 yields {I_MATNR=100}. An unknown link gives null,
		// and a repeated input name keeps the last one.
		Map inputValue = new HashMap();
		for(int i = 0; i < this.inputList.get().size(); i ++){
			SAPInput sapInput = (SAPInput)((ArrayList)this.inputList.get()).get(i);
			inputValue.put(sapInput.getParaName(), parameterMap.get(sapInput.getCorresPara()));		
		}		
		return new CustomFunctionSAPDataModel(this.connectionName.get(), this.bapiName.get(), this.choosedTable.get(), colNames, inputValue);
	}
	
	/**
	 * Runs once per XML node after the superclass has handled it. Each SAPOutput or SAPInput child
	 * is appended, so the file order sets the list order. Attributes that are absent leave the
	 * current values untouched.
	 */
	public void readXML(XMLableReader reader) {
		super.readXML(reader);
		if (reader.isChildNode()) {
			String tagName = reader.getTagName();
			if (tagName.equals("CFSAPTableDataAttr")) {
				String bapiName = null;
				if ((bapiName = reader.getAttrAsString("bapiName",null)) != null){
					setBapiName(bapiName);
				}
				
				String choosedTable = null;
				if ((choosedTable = reader.getAttrAsString("choosedTable",null)) != null){
					setChoosedTable(choosedTable);
				}
			} else if ("SAPOutput".equals(reader.getTagName())){
				SAPOutput sapOutput = new SAPOutput();
				sapOutput.readXML(reader);
				this.outputList.add(sapOutput);
			}else if ("SAPInput".equals(reader.getTagName())) {
				SAPInput sapInput = new SAPInput();
				sapInput.readXML(reader);
				this.inputList.add(sapInput);
			}
		} 
	}
	
	/**
	 * The holders are always created at construction, so the attribute tag is always written,
	 * followed by all inputs and then all outputs in list order; readXML reads the same tag names
	 * back.
	 */
	public void writeXML(XMLPrintWriter writer) {
		super.writeXML(writer);
		writer.startTAG("CFSAPTableDataAttr");
		if (this.bapiName != null) {
			writer.attr("bapiName", getBapiName());
		}
		if (this.choosedTable != null) {
			writer.attr("choosedTable", getChoosedTable());
		}
		writer.end();
		for (int i = 0; i < this.inputList.get().size(); i++) {
			((SAPInput)((ArrayList)this.inputList.get()).get(i)).writeXML(writer);
		}
		for (int i = 0; i < this.outputList.get().size(); i++) {
			((SAPOutput)((ArrayList)this.outputList.get()).get(i)).writeXML(writer);
		}
	}
	
	/**
	 * Assigns each holder's own clone in place of the references the superclass clone carried
	 * over, so setters on the copy go through separate holder objects.
	 */
	public Object clone() throws CloneNotSupportedException{
	    CustomFunctionSAPTableData cs = (CustomFunctionSAPTableData)super.clone();
	    cs.bapiName = (Conf<String>)this.bapiName.clone();
	    cs.choosedTable = (Conf<String>)this.choosedTable.clone();
	    cs.inputList = (ObjectColConf<Collection<SAPInput>>) this.inputList.clone();
	    cs.outputList = (ObjectColConf<Collection<SAPOutput>>) this.outputList.clone();
	    
	    return cs;
	}
}
