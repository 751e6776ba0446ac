/*
 * Round-trips each of the three SAP data set kinds through XMLTestHelper. Each is written inside a
 * root tag and read into a fresh object, which must return the same connection, query settings,
 * inputs, outputs and parameters, in the same order. The parameter check also requires each
 * value's type to survive, not only its text.
 */
package com.fr.plugin.sap;

import com.fr.base.Parameter;
import com.fr.data.impl.sap.CustomFunctionSAPTableData;
import com.fr.data.impl.sap.GeneralQuerySAPTableData;
import com.fr.data.impl.sap.SimpleGeneralQuerySAPTableData;
import com.fr.plugin.sap.sap.SAPInput;
import com.fr.plugin.sap.sap.SAPOutput;
import com.fr.script.Calculator;
import com.fr.stable.ParameterProvider;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SAPTableDataXMLTest {

    /**
     * The parameters must come back in order. count must come back as the Integer 3, since
     * assertEquals compares the boxed Integer with the value, and the text "3" would not match.
     */
    private static void assertParameters(ParameterProvider[] ps) {
        assertEquals(2, ps.length);
        assertEquals("mat", ps[0].getName());
        assertEquals("M-01", ps[0].getValue());
        assertEquals("count", ps[1].getName());
        assertEquals(3, ps[1].getValue());
    }

    /**
     * One text value and one integer value, so that assertParameters checks the type is kept as
     * well as the text.
     */
    private static Parameter[] parameters() {
        return new Parameter[]{new Parameter("mat", "M-01"), new Parameter("count", 3)};
    }

    @Test
    public void customFunctionKeepsInputsOutputsAndParametersInOrder() throws Exception {
        CustomFunctionSAPTableData data = new CustomFunctionSAPTableData();
        data.setConnectionName("SAP");
        data.setBapiName("Z_MATERIAL_REPORT");
        data.setChoosedTable("ET_MATERIALS");
        // The two inputs fill different optional fields: the first has a corresponding parameter,
        // the second a return name and the JSONString type. The reads below check that each field
        // survives on the input that has it.
        data.setSAPInput(new SAPInput[]{
                new SAPInput().setNo("1").setParaName("IV_LANGU").setType("IMPORT").setDataType("CHAR").setCorresPara("lang"),
                new SAPInput().setNo("2").setParaName("IS_FILTER").setType("IMPORT").setReturnName("MTART").setDataType("JSONString")});
        data.setSAPOutput(new SAPOutput[]{
                new SAPOutput().setNo("1").setColName("MATNR").setType("ET_MATERIALS").setDataType("CHAR"),
                new SAPOutput().setNo("2").setColName("MAKTX").setType("ET_MATERIALS").setDataType("CHAR")});
        data.setParameters(parameters());

        // read fills the empty object passed to it and returns that same object.
        CustomFunctionSAPTableData back = XMLTestHelper.read(XMLTestHelper.write(data), new CustomFunctionSAPTableData());
        assertEquals("SAP", back.getConnectionName());
        assertEquals("Z_MATERIAL_REPORT", back.getBapiName());
        assertEquals("ET_MATERIALS", back.getChoosedTable());
        assertEquals(2, back.getSAPInputCount());
        assertEquals("IV_LANGU", back.getSAPInput()[0].getParaName());
        assertEquals("lang", back.getSAPInput()[0].getCorresPara());
        assertEquals("MTART", back.getSAPInput()[1].getReturnName());
        assertEquals("JSONString", back.getSAPInput()[1].getDataType());
        assertEquals("MATNR", back.getSAPOutput()[0].getColName());
        assertEquals("MAKTX", back.getSAPOutput()[1].getColName());
        assertEquals("ET_MATERIALS", back.getSAPOutput()[1].getType());
        assertParameters(back.getParameters(Calculator.createCalculator()));
    }

    @Test
    public void simpleQueryKeepsTableClausesAndParameters() throws Exception {
        SimpleGeneralQuerySAPTableData data = new SimpleGeneralQuerySAPTableData();
        data.setConnectionName("SAP");
        data.setTableName("MARA");
        data.setSelectClaus("MATNR,\nMTART");
        // The line breaks, both \n and \r\n, the quotes and the ${mat} placeholder are all
        // expected back exactly as set. The placeholder must stay as text, not be replaced by a
        // parameter value.
        data.setWhereClaus("MTART = 'FERT',\r\nMATNR LIKE '${mat}%'");
        data.setParameters(parameters());

        SimpleGeneralQuerySAPTableData back = XMLTestHelper.read(XMLTestHelper.write(data), new SimpleGeneralQuerySAPTableData());
        assertEquals("SAP", back.getConnectionName());
        assertEquals("MARA", back.getTableName());
        assertEquals("MATNR,\nMTART", back.getSelectClaus());
        assertEquals("MTART = 'FERT',\r\nMATNR LIKE '${mat}%'", back.getWhereClaus());
        assertParameters(back.getParameters(Calculator.createCalculator()));
    }

    @Test
    public void generalQueryKeepsItsThreeClauses() throws Exception {
        GeneralQuerySAPTableData data = new GeneralQuerySAPTableData();
        data.setConnectionName("SAP");
        data.setSelectClausV6("A~MATNR, B~MAKTX");
        data.setFromClausV6("MARA AS A INNER JOIN MAKT AS B ON A~MATNR = B~MATNR");
        // The ampersand and angle brackets must be escaped on write and unescaped on read for this
        // clause to come back unchanged.
        data.setWhereClausV6("B~SPRAS = 'E' & <x>");
        data.setParameters(parameters());

        GeneralQuerySAPTableData back = XMLTestHelper.read(XMLTestHelper.write(data), new GeneralQuerySAPTableData());
        assertEquals("SAP", back.getConnectionName());
        assertEquals("A~MATNR, B~MAKTX", back.getSelectClausV6());
        assertEquals("MARA AS A INNER JOIN MAKT AS B ON A~MATNR = B~MATNR", back.getFromClausV6());
        assertEquals("B~SPRAS = 'E' & <x>", back.getWhereClausV6());
        // The general query kind keeps its parameters through XML just like the other two kinds.
        assertParameters(back.getParameters(Calculator.createCalculator()));
    }
}
