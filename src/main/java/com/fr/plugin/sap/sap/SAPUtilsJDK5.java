/*
 * Describes and runs remote SAP function modules and reads SAP tables through a named data
 * connection, using the JCo library. Each operation resolves the connection name to a
 * JCoDestination with getConnection and takes the destination's repository. It then builds an
 * executable function from a template, fills import or table parameters, executes, and reads
 * exports or tables back. Metadata methods turn JCo field types into SAPInput, SAPOutput or
 * SAPFunction rows, using TYPEMAP for the data type label. Data methods append Object[] or
 * String[] rows to caller-supplied lists. Most methods that open a repository clear it in a
 * finally block through quitConnection.
 */
package com.fr.plugin.sap.sap;

import com.fr.data.impl.sap.SAPDatabaseConnection;
import com.fr.file.DatasourceManager;
import com.fr.general.ComparatorUtils;
import com.fr.general.FRLogger;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.plugin.transform.FunctionRecorder;
import com.fr.script.Calculator;
import com.fr.stable.FormulaProvider;
import com.fr.stable.StringUtils;
import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoField;
import com.sap.conn.jco.JCoFieldIterator;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoFunctionTemplate;
import com.sap.conn.jco.JCoListMetaData;
import com.sap.conn.jco.JCoMetaData;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoRepository;
import com.sap.conn.jco.JCoStructure;
import com.sap.conn.jco.JCoTable;
import com.sap.conn.jco.rt.AbstractMetaData;
import com.sap.conn.jco.rt.DefaultParameterList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds only static helpers; the shared state is the INDEX constant and TYPEMAP, which the shown
 * code only reads after its initializer runs.
 */
@FunctionRecorder
public class SAPUtilsJDK5 {
	/**
	 * Row number given to the single SAPOutput that getBapiExportOutput produces when a named
	 * export parameter is a plain value rather than a structure.
	 */
	public static final int INDEX = 1;

    /**
     * Maps the type names that JCo metadata reports through getTypeAsString to the data type label
     * stored on SAPInput and SAPOutput. A missing key yields null, which every caller replaces
     * with "INVALID". STRUCTURE maps to JSONString because structure inputs arrive as JSON text
     * (see setBapiInput). Table parameters in getBapiInput4DifferentJDK are labelled JSONString
     * directly and do not go through this map.
     */
    private static final Map TYPEMAP = new HashMap() {
        {
            put("CHAR", "String");
            put("BYTE", "byte[]");
            put("INT", "Integer");
            put("INT1", "Integer");
            put("INT2", "Integer");
            put("FLOAT", "Double");
            put("BCD", "BigDecimal");
            put("DATE", "Date");
            put("NUM", "String");
            put("STRING", "String");
            put("XSTRING", "byte[]");
            put("DECF16", "Double");
            put("DECF34", "Double");
            put("TIME", "Date");
            put("JSONSTRING", "JSONString");
            put("STRUCTURE", "JSONString");
        }
    };

    /**
     * Asks DatasourceManager's provider for the named connection and casts it to
     * SAPDatabaseConnection, so a connection of any other kind fails with ClassCastException. The
     * object its getConnection() returns is cast to the JCoDestination that every RFC call in this
     * class executes against.
     */
    public static JCoDestination getConnection(String sDBConnectName) throws Exception {
        SAPDatabaseConnection connection = (SAPDatabaseConnection) DatasourceManager.getProviderInstance().getConnection(sDBConnectName);
        return (JCoDestination) connection.getConnection();
    }

    public static JCoRepository getRepository(JCoDestination destination) throws Exception {
        return destination.getRepository();
    }

    public static JCoFunctionTemplate getFunctionTemplate(JCoRepository rep, String fname) throws Exception {
        return rep.getFunctionTemplate(fname);
    }

    public static JCoFunction getFunction(JCoFunctionTemplate fmTemplate) throws Exception {
        return fmTemplate.getFunction();
    }

    /**
     * The import, export and table lists come straight from the function; the callers below test
     * them for null before reading them when the function may declare no parameters of that kind.
     */
    public static JCoParameterList getImportParameterList(JCoFunction fun) throws Exception {
        return fun.getImportParameterList();
    }

    public static JCoParameterList getTableParameterList(JCoFunction fun) throws Exception {
        return fun.getTableParameterList();
    }

    public static JCoParameterList getExportParameterList(JCoFunction fun) throws Exception {
        return fun.getExportParameterList();
    }

    /**
     * An exception thrown by execute, such as an ABAP exception, is passed on to the caller, so
     * no caller reads the parameter lists of a call that failed.
     */
    public static void executeFunction(JCoFunction fun, JCoDestination dest) throws Exception {
        fun.execute(dest);
    }

    /**
     * Ends an operation by calling clear() on the repository taken from the destination. Callers
     * place it in finally blocks so it runs even when a lookup or an execution throws.
     */
    public static void quitConnection(JCoRepository rep) throws Exception {
        rep.clear();
    }

    /**
     * Lists a function's inputs with table parameters first, then import parameters, numbered
     * consecutively. Example: 2 tables and 3 imports give No 1 and 2 (saparam0, saparam1) to the
     * tables and No 3 to 5 (saparam2 to saparam4) to the imports. When the function has no import
     * list, the method returns an empty array and no tables are listed.
     */
    private static SAPInput[] getBapiInput4DifferentJDK(String sDBConnectName, String sBapiName) throws Exception {
        JCoDestination destination = getConnection(sDBConnectName);
        JCoRepository rep = getRepository(destination);
        try {
            JCoFunctionTemplate fmTemplate = getFunctionTemplate(rep, sBapiName);
            JCoFunction fun = getFunction(fmTemplate);
            JCoParameterList importParameter = getImportParameterList(fun);

            // The cast gives access to getMetaData() returning AbstractMetaData; a null list
            // passes the cast and is caught by the check below.
            DefaultParameterList imp = (DefaultParameterList) importParameter;
            if (imp != null) {
                //判断是否有表输入
                int impfieldcount = imp.getFieldCount();
                // The capacity covers only the imports; the list grows when table parameters are
                // added first.
                List<SAPInput> inputList = new ArrayList<SAPInput>(impfieldcount);

                JCoParameterList tableParam = getTableParameterList(fun);
                int tfieldcount = 0;
                // Each table parameter becomes one input whose value is expected as JSON text, the
                // form saveTableDataFromJsonString reads back when the function runs.
                if (tableParam != null) {
                    JCoListMetaData metaDataTable = tableParam.getListMetaData();
                    tfieldcount = metaDataTable.getFieldCount();
                    for (int i = 0; i < tfieldcount; i++) {
                        SAPInput tfield = new SAPInput();
                        tfield.setNo(Integer.toString(i + 1));
                        String tname = metaDataTable.getName(i);
                        String ttype = metaDataTable.getTypeAsString(i);
                        tfield.setParaName(tname);
                        tfield.setReturnName("");
                        tfield.setType(ttype);
                        // The suffix is the position in the combined list, so table and import
                        // inputs never share a saparam name.
                        tfield.setCorresPara("saparam" + i);
                        tfield.setDataType("JSONString");
                        inputList.add(tfield);
                    }
                }
                for (int i = 0; i < impfieldcount; i++) {
                    SAPInput field = new SAPInput();
                    // Offsetting by tfieldcount continues the 1-based numbering after the table
                    // inputs.
                    field.setNo(Integer.toString(i + 1 + tfieldcount));

                    AbstractMetaData fmd = imp.getMetaData();
                    String name = fmd.getName(i);
                    String type = fmd.getTypeAsString(i);

                    field.setParaName(name);
                    field.setType(type);
                    field.setReturnName("");
                    String dataType = (String) TYPEMAP.get(type);
                    if (dataType == null) dataType = "INVALID";
                    field.setDataType(dataType);
                    field.setCorresPara("saparam" + (i + tfieldcount));
                    inputList.add(field);
                }
                SAPInput[] input = new SAPInput[inputList.size()];
                inputList.toArray(input);

                return input;
            }
        } finally {
            // Runs on the early return above too, so the repository is cleared on every path
            // through this method.
            quitConnection(rep);
        }
        return new SAPInput[0];
    }

    /**
     * Never returns null: input starts as an empty array, and the helper always returns an array.
     * Any failure, such as an unknown connection or function name, is logged and yields the empty
     * array.
     */
    public static SAPInput[] getBapiInput(String sDBConnectName, String sBapiName) {
        SAPInput[] input = new SAPInput[0];
        try {
            input = getBapiInput4DifferentJDK(sDBConnectName, sBapiName);
            return input;
        } catch (Exception exp) {
            FRLogger.getLogger().error(exp.getMessage(), exp);
            return input;
        }
    }

    /**
     * Unlike getBapiInput, this wrapper returns null when the search fails, after logging the
     * exception.
     */
    public static SAPFunction[] searchFunction(String functionName, String connectionName) {
        SAPFunction[] functions = null;
        try {
            functions = searchFunction4DifferentJDK(functionName, connectionName);
            return functions;
        } catch (Exception exp) {
            FRLogger.getLogger().error(exp.getMessage(), exp);
            return functions;
        }
    }

    /**
     * Runs SAP's RFC_FUNCTION_SEARCH with a wildcard pattern built from the user's text. Example:
     * " bapi_user " becomes "*BAPI_USER*". A null functionName throws NullPointerException, which
     * the public wrapper logs. The FUNCTIONS result table lives in the table parameter list.
     */
    private static SAPFunction[] searchFunction4DifferentJDK(String functionName, String connectionName) throws Exception {
        JCoDestination destination = getConnection(connectionName);
        JCoRepository rep = getRepository(destination);
        try {
            JCoFunctionTemplate fmTemplate = getFunctionTemplate(rep, "RFC_FUNCTION_SEARCH");
            JCoFunction function = getFunction(fmTemplate);
            String fname = "*" + functionName.toUpperCase().trim() + "*";

            JCoParameterList importParameter = getImportParameterList(function);
            JCoParameterList tableParam = getTableParameterList(function);
            importParameter.setValue("FUNCNAME", fname);
            // The FUNCTIONS handle is taken before execution, and its rows are read afterwards
            // from the same object.
            JCoTable table = tableParam.getTable("FUNCTIONS");
            executeFunction(function, destination);
            int rowCount = 0;
            // A null table leaves rowCount at 0, so getFunctionsValue builds an empty array and
            // never dereferences it.
            if (table != null) {
                rowCount = table.getNumRows();
            }
            return getFunctionsValue(rowCount, table);
        } finally {
            quitConnection(rep);
        }

    }

    /**
     * Builds one SAPFunction per result row, numbered from 1. For each row it moves the table
     * cursor with setRow and reads the FUNCNAME, GROUPNAME, APPL and STEXT columns. Each value is
     * converted with toString, so a null cell would throw.
     */
    private static SAPFunction[] getFunctionsValue(int rowCount, JCoTable table) {
        SAPFunction[] functions = new SAPFunction[rowCount];
        for (int i = 0; i < rowCount; i++) {
            table.setRow(i);
            functions[i] = new SAPFunction();
            functions[i].setNO(String.valueOf(i + 1));
            functions[i].setName(table.getValue("FUNCNAME").toString());
            functions[i].setGroup(table.getValue("GROUPNAME").toString());
            functions[i].setApplication(table.getValue("APPL").toString());
            functions[i].setDescription(table.getValue("STEXT").toString());
        }
        return functions;
    }

    /**
     * Returns the names of the function's table parameters in metadata order, or an empty array
     * when the function has no table list. Failures propagate to getBapiTablesNameByCon, which
     * logs them.
     */
    private static String[] getBapiTablesName4DifferentJDK(String sDBConnectName, String sBapiName) throws Exception {
        JCoDestination destination = getConnection(sDBConnectName);
        JCoRepository rep = getRepository(destination);
        JCoFunctionTemplate fmTemplate = getFunctionTemplate(rep, sBapiName);

        JCoFunction fun = getFunction(fmTemplate);

        JCoParameterList tableParam = getTableParameterList(fun);
        if (tableParam != null) {
            int fieldcount = tableParam.getFieldCount();
            String[] fields = new String[fieldcount];
            for (int i = 0; i < fieldcount; i++) {
                fields[i] = tableParam.getMetaData().getName(i);
            }
            return fields;
        }
        return new String[0];
    }

    /**
     * Same as the table-name lookup, but reads the export parameter list. It returns an empty
     * array when the function has no export parameters.
     */
    private static String[] getBapiExportParasName4DifferentJDK(String sDBConnectName, String sBapiName) throws Exception {
        JCoDestination destination = getConnection(sDBConnectName);
        JCoRepository rep = getRepository(destination);
        JCoFunctionTemplate fmTemplate = getFunctionTemplate(rep, sBapiName);

        JCoFunction fun = getFunction(fmTemplate);
        JCoParameterList exportParameter = getExportParameterList(fun);
        if (exportParameter != null) {
            int fieldcount = exportParameter.getFieldCount();
            String[] fields = new String[fieldcount];
            for (int i = 0; i < fieldcount; i++) {
                fields[i] = exportParameter.getMetaData().getName(i);
            }
            return fields;
        }
        return new String[0];
    }

    /**
     * Describes the output columns of a function in one of three ways. If columnName names an
     * export field, the rows come from getBapiExportOutput. If columnName is non-empty but matches
     * no export, it is treated as a table parameter, and getBapiOutput4DifferentJDK fills the list
     * through a second connection. If columnName is empty, one row is made per export field.
     * Errors inside the try are logged and leave the result null; a failure of getConnection
     * propagates.
     */
    public static SAPOutput[] getBapiOutput(String sDBConnectName, String sBapiName, String columnName) throws Exception {
        SAPOutput[] outputs = null;
        JCoDestination destination = getConnection(sDBConnectName);
        JCoRepository rep = getRepository(destination);
        try {
            List<SAPOutput> outputList = new ArrayList<SAPOutput>();
            JCoFunctionTemplate fmTemplate = getFunctionTemplate(rep, sBapiName);
            JCoFunction fun = getFunction(fmTemplate);
            JCoParameterList exportParameter = getExportParameterList(fun);
            if (StringUtils.isNotEmpty(columnName)) {
                if (exportParameter != null) {
                    JCoFieldIterator ite = exportParameter.getFieldIterator();
                    while (ite.hasNextField()) {
                        JCoField f = ite.nextField();
                        String na = f.getName();
                        if (ComparatorUtils.equals(na, columnName)) {
                            // Returning from inside the try still runs the finally block, so the
                            // repository is cleared.
                            return getBapiExportOutput(f, outputList, exportParameter, na);
                        }
                    }
                }
                // 不是导出参数时按表参数查找
                getBapiOutput4DifferentJDK(sDBConnectName, sBapiName, columnName, outputList);
            } else if (exportParameter != null) {
                JCoFieldIterator ite = exportParameter.getFieldIterator();
                int tmpInt = 0;
                while (ite.hasNextField()) {
                    JCoField f = ite.nextField();
                    String na = f.getName();
                    SAPOutput out = new SAPOutput();
                    // tmpInt is incremented before it is used, so the rows are numbered from 1.
                    out.setNo(Integer.toString(tmpInt = tmpInt + 1));
                    out.setColName(na);
                    out.setType(f.getTypeAsString());
                    String dataType = (String) TYPEMAP.get(f.getTypeAsString());
                    if (dataType == null) {
                        dataType = "INVALID";
                    }
                    out.setDataType(dataType);
                    outputList.add(out);
                }
            }
            // An empty list gives an empty array; outputs stays null only when an exception was
            // caught.
            outputs = outputList.toArray(new SAPOutput[0]);
        } catch (Exception exp) {
            FRLogger.getLogger().error(exp.getMessage(), exp);
        } finally {
            quitConnection(rep);
        }

        return outputs;
    }

    /**
     * Decides between structure and scalar by comparing the field's value class name with the
     * JCoStructure interface name. A structure yields one row per structure field, numbered from
     * 1, with the JCo type and its TYPEMAP label. A scalar yields a single row numbered INDEX. In
     * both cases the rows are appended to the caller's list, and the whole list is returned as an
     * array.
     */
    private static SAPOutput[] getBapiExportOutput(JCoField f, List<SAPOutput> outputList, JCoParameterList exportParameter, String na) {
        if (ComparatorUtils.equals(f.getClassNameOfValue(), "com.sap.conn.jco.JCoStructure")) {
            JCoStructure jcoStruct = exportParameter.getStructure(na);
            int fieldcount = jcoStruct.getFieldCount();
            String[] fields = new String[fieldcount];
            String[] attrs = new String[fieldcount];

            // The metadata is fetched on each pass; position j matches the structure's field
            // order, so fields[j] and attrs[j] describe the same field.
            for (int j = 0; j < fieldcount; j++) {
                JCoMetaData mdata = jcoStruct.getMetaData();
                fields[j] = mdata.getName(j);
                attrs[j] = mdata.getTypeAsString(j);
            }
            for (int i = 0; i < fields.length; i++) {
                SAPOutput out = new SAPOutput();
                out.setNo(Integer.toString(i + 1));
                out.setColName(fields[i]);
                out.setType(attrs[i]);
                String dataType = (String) TYPEMAP.get(attrs[i]);
                if (dataType == null) {
                    dataType = "INVALID";
                }
                out.setDataType(dataType);
                outputList.add(out);
            }

            return outputList.toArray(new SAPOutput[0]);
        } else {
            SAPOutput out = new SAPOutput();
            //如果是单值类型，直接返回其值
            out.setNo(Integer.toString(INDEX));
            out.setColName(f.getName());
            String type = f.getTypeAsString();
            out.setType(type);
            String dataType = (String) TYPEMAP.get(type);
            if (dataType == null) {
                dataType = "INVALID";
            }
            out.setDataType(dataType);
            outputList.add(out);
            return outputList.toArray(new SAPOutput[0]);
        }
    }

    /**
     * Adds one SAPOutput per column of the table parameter named columnName, numbered from 1 with
     * its TYPEMAP label. The code assumes the function has a table list containing that name. Any
     * exception propagates to getBapiOutput, which logs it. With a null list the metadata is read
     * but nothing is recorded.
     */
    private static void getBapiOutput4DifferentJDK(String sDBConnectName, String sBapiName, String columnName, List<SAPOutput> outputList) throws Exception {
        JCoDestination destination = getConnection(sDBConnectName);
        JCoRepository rep = getRepository(destination);
        try {
            JCoFunctionTemplate fmTemplate = getFunctionTemplate(rep, sBapiName);
            JCoFunction fun = getFunction(fmTemplate);
            JCoParameterList tableParam = getTableParameterList(fun);
            JCoTable table = tableParam.getTable(columnName);
            int fieldcount = table.getFieldCount();
            String[] fields = new String[fieldcount];
            String[] attrs = new String[fieldcount];
            for (int j = 0; j < fieldcount; j++) {
                JCoMetaData	mdata = table.getMetaData();
                fields[j] = mdata.getName(j);
                attrs[j] = mdata.getTypeAsString(j);
            }
            if (outputList != null) {
                for (int i = 0; i < fields.length; i++) {
                    SAPOutput out = new SAPOutput();
                    out.setNo(Integer.toString(i + 1));
                    out.setColName(fields[i]);
                    out.setType(attrs[i]);
                    String dataType = (String) TYPEMAP.get(attrs[i]);
                    if (dataType == null) {
                        dataType = "INVALID";
                    }
                    out.setDataType(dataType);
                    outputList.add(out);
                }
            }
        } finally {
            quitConnection(rep);
        }
    }


    /**
     * Returns null when columnName is null or when any step throws (the error is logged).
     * Otherwise it returns the columns of columnName that the callee puts into outputList after
     * running the function with srow as input. names and values are passed as null.
     */
    public static SAPOutput[] getBapiTablesColumnNames(String sDBConnectName, String sBapiName, Map srow, String columnName) {
        try {
            if (columnName == null) return null;

            List<SAPOutput> outputList = new ArrayList<SAPOutput>();
            getBapiTableData4DifferentJDK(sDBConnectName, sBapiName, srow, columnName, null, outputList, null);

            return outputList.toArray(new SAPOutput[0]);
        } catch (Exception e) {
            FRLogger.getLogger().error(e.getMessage(), e);
        }
        return null;
    }


    /**
     * Runs a function with caller data and collects one result parameter. The same srow map feeds
     * import fields by import name and table parameters by table name, and both are filled before
     * execution. After the call, columnName is first looked up among the exports. A STRUCTURE
     * export gives one row ordered by names, and any other export gives a one-element row. If
     * columnName is not an export, it is read as a table, and every row is copied into values by
     * column position. A non-null outputList gets the description of columnName's columns, and
     * a null values list takes no rows.
     */
    public static void getBapiTableData4DifferentJDK(String sDBConnectName, String sBapiName, Map srow, String columnName, String[] names, List<SAPOutput> outputList, List<Object[]> values) throws Exception {
        JCoDestination destination = getConnection(sDBConnectName);
        JCoRepository rep = getRepository(destination);
        try {
            JCoFunctionTemplate fmTemplate = getFunctionTemplate(rep, sBapiName);
            /* Create an executable function from the function template */
            JCoFunction fun = getFunction(fmTemplate);

            /*Get the import parameter list*/
            JCoParameterList importParameter = getImportParameterList(fun);
            if (srow != null) {
                setBapiInput(importParameter, srow);
            }
            JCoParameterList tableParam = getTableParameterList(fun);
            if (srow != null) {
                saveTableDataFromJsonString(srow, tableParam);
            }
            executeFunction(fun, destination);

            // The export scan stops at the first field whose name equals columnName;
            // exportColumnType keeps that field's JCo type name.
            boolean isExport = false;
            String exportColumnType = "";
            JCoParameterList exportParameter = fun.getExportParameterList();
            if (exportParameter != null) {
                JCoFieldIterator ite = exportParameter.getFieldIterator();
                while (ite.hasNextField()) {
                    JCoField f = ite.nextField();
                    String na = f.getName();
                    if (ComparatorUtils.equals(na, columnName)) {
                        isExport = true;
                        exportColumnType = f.getTypeAsString();
                        if (outputList != null) {
                            getBapiExportOutput(f, outputList, exportParameter, na);
                        }
                        break;
                    }
                }
            }
            if (isExport && values != null) {
                // A structure export is read by field name, so names decides which structure
                // fields are copied and in what order.
                if (ComparatorUtils.equals(exportColumnType, "STRUCTURE")) {
                    JCoStructure jcoStruct = exportParameter.getStructure(columnName);
                    saveStructData(jcoStruct, names, values);
                } else {
                    // A scalar export adds exactly one row of one element.
                    Object[] value = new Object[1];
                    value[0] = exportParameter.getValue(columnName);
                    values.add(value);
                }
            } else if (!isExport) {
                // A columnName that is not an export must name a table parameter of the function;
                // the row count is read after execution, so it reflects the returned data.
                JCoTable table = tableParam.getTable(columnName);
                int rowCount = table.getNumRows();
                if (outputList != null) {
                    getBapiOutput4DifferentJDK(sDBConnectName, sBapiName, columnName, outputList);
                }
                if (values != null) {
                    saveTableData(table, rowCount, names, values);
                }
            }
        } finally {
            quitConnection(rep);
        }
    }

        /*
            * 输入的表参数，类型是 json字符串
            *       sRow 中是表参数，但是是json字符串的形式出现的数据
            */
    private static void saveTableDataFromJsonString(Map sRows, JCoParameterList tableParam) {
        Iterator it = sRows.keySet().iterator();
        while (it.hasNext()) {
            Object key = it.next();
            String keyName = key.toString();
            JCoFieldIterator ite = tableParam.getFieldIterator();
            while (ite.hasNextField()) {
                JCoField f = ite.nextField();
                String na = f.getName();
                if (ComparatorUtils.equals(na, keyName)) {
                    try {
                        JCoTable table = tableParam.getTable(keyName);
                        String jsonStr = sRows.get(keyName).toString();
                        if (jsonStr.length() > 0) {
                            JSONObject jo = new JSONObject(jsonStr);
                            JSONArray ja = jo.getJSONArray("data");
                            List<String> keyList = new ArrayList<String>();
                            // The column list comes from the keys of the first record only, so
                            // every later record must contain those keys or getString throws.
                            JSONObject firstRecord = ja.getJSONObject(0);
                            Iterator itera = firstRecord.keys();
                            while (itera.hasNext()) {
                                keyList.add(itera.next().toString());
                            }
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject record = ja.getJSONObject(i);
                                // insertRow adds the row, and setRow points the cursor at it, so
                                // the setValue calls below write into that new row.
                                table.insertRow(i);
                                table.setRow(i);
                                for (int j = 0; j < keyList.size(); j++) {
                                    String paramName = keyList.get(j);
                                    table.setValue(paramName, record.getString(paramName));
                                }
                            }
                        }
                    } catch (Exception e) {
                        FRLogger.getLogger().error(e.getMessage(), e);
                    }
                }
            }
        }
    }

    /**
     * Copies every table row into an Object[] by column position 0 to names.length-1. names only
     * sets the count, so it must follow the table's column order. Null cells become "". Example:
     * names of length 2 over a 3-row table adds three two-element rows.
     */
    private static void saveTableData(JCoTable table, int rowCount, String[] names, List<Object[]> values) throws Exception {
        for (int i = 0; i < rowCount; i++) {
            Object[] value = new Object[names.length];
            for (int j = 0; j < names.length; j++) {
                table.setRow(i);
                /**
                 * 根据列的序号取值
                 */
                value[j] = table.getValue(j);
                if (value[j] == null) {
                    value[j] = "";
                }
            }
            values.add(value);
        }
    }

    // 保存结构参数的数据
    private static void saveStructData(JCoStructure jcoStruct, String[] names, List<Object[]> values) throws Exception {
        // The structure is read by field name, giving one row; null values are stored as "" so
        // that every cell is non-null.
        Object[] value = new Object[names.length];
        for (int j = 0; j < names.length; j++) {
            value[j] = jcoStruct.getValue(names[j]);
            if (value[j] == null) {
                value[j] = "";
            }
        }
        values.add(value);
    }

    /**
     * Returns null when the lookup throws, after logging; returns an empty array when the function
     * has no table parameters.
     */
    public static String[] getBapiTablesNameByCon(String sDBConnectName, String sBapiName) {
        String[] fieldname = null;
        try {
            fieldname = getBapiTablesName4DifferentJDK(sDBConnectName, sBapiName);
            return fieldname;
        } catch (Exception exp) {
            FRLogger.getLogger().error(exp.getMessage(), exp);
            return fieldname;
        }
    }

    /**
     * Same contract as getBapiTablesNameByCon, for export parameter names.
     */
    public static String[] getBapiExportParasNameByCon(String sDBConnectName, String sBapiName) {
        String[] fieldname = null;
        try {
            fieldname = getBapiExportParasName4DifferentJDK(sDBConnectName, sBapiName);
            return fieldname;
        } catch (Exception exp) {
            FRLogger.getLogger().error(exp.getMessage(), exp);
            return fieldname;
        }
    }

    /**
     * Copies values from srow into each import field whose name is a key of srow. A structure
     * field expects JSON of the form {"data":[{...}]}, and the first record fills the structure. A
     * FormulaProvider value is evaluated by a new Calculator using its string form before it is
     * set. Any exception is logged and passed on, so the function is not run with part of its
     * inputs.
     */
    private static void setBapiInput(JCoParameterList importParameter, Map srow) throws Exception {
        try {
            if (importParameter != null) {
                int fieldcount = importParameter.getFieldCount();
                String[] fields = new String[fieldcount];

                for (int i = 0; i < fieldcount; i++) {
                    fields[i] = importParameter.getMetaData().getName(i);
                }

                for (int i = 0; i < fieldcount; i++) {
                    if (srow.containsKey(fields[i])) {
                        Object value = srow.get(fields[i]);
                        if (ComparatorUtils.equals(importParameter.getClassNameOfValue(fields[i]), "com.sap.conn.jco.JCoStructure")) {
                            JSONObject jo = new JSONObject(value.toString());
                            JSONArray ja = jo.getJSONArray("data");
                            JCoStructure structure = importParameter.getStructure(fields[i]);
                            // value now holds the filled JCoStructure itself, so the setValue
                            // below writes the structure back under the field name.
                            value = setStructureValue(structure, ja);
                        }
                        // 公式对象先求值
                        if (value instanceof FormulaProvider) {
                            Calculator c = Calculator.createCalculator();
                            value = c.eval(String.valueOf(value));
                        }
                        importParameter.setValue(fields[i], value);
                    }
                }
            }
        } catch (Exception exp) {
            FRLogger.getLogger().error(exp.getMessage(), exp);
            throw exp;
        }
    }

    /**
     * Fills a structure from the first object in ja, field by field, setting each value as a
     * string. A nested structure field expects its own array under the same key and is filled
     * recursively. Example: [{"A":"x","ADDR":[{"CITY":"y"}]}] sets A to "x" and ADDR.CITY to "y".
     * A missing key is logged, and the partly filled structure is still returned.
     */
    private static JCoStructure setStructureValue(JCoStructure structure, JSONArray ja) {
        try {
            JCoFieldIterator	fieldsInfo = structure.getFieldIterator();
            JSONObject recordJavaObject = ja.getJSONObject(0);
            while (fieldsInfo.hasNextField()) {
                JCoField objField = fieldsInfo.nextField();
                String	recordName = objField.getName();
                if (ComparatorUtils.equals(structure.getClassNameOfValue(recordName), "com.sap.conn.jco.JCoStructure")) {
                    structure.setValue(recordName, setStructureValue(structure.getStructure(recordName), recordJavaObject.getJSONArray(recordName)));
                } else {
                    structure.setValue(recordName, recordJavaObject.getString(recordName));
                }
            }
        } catch (Exception exp) {
            FRLogger.getLogger().error(exp.getMessage(), exp);
        }
        return structure;
    }

    /**
     * Runs SAP's RFC_READ_TABLE with only QUERY_TABLE set and takes column 0 of each row of the
     * returned FIELDS table as a column name. Returns null after logging if any step throws.
     */
    public static String[] getTransparentTableColumnNames(String connectionName, String tableName) {
        String[] columnNames = null;
        try {
            JCoDestination destination = getConnection(connectionName);
            JCoRepository rep = getRepository(destination);

            JCoFunctionTemplate fmTemplate = getFunctionTemplate(rep, "RFC_READ_TABLE");
            JCoFunction table_info = getFunction(fmTemplate);
            JCoParameterList importParameter = getImportParameterList(table_info);
            JCoParameterList tableParam = getTableParameterList(table_info);
            // The FIELDS handle is taken before execution and read afterwards, when it holds the
            // returned rows.
            JCoTable table = tableParam.getTable("FIELDS");

            importParameter.setValue("QUERY_TABLE", tableName);
            executeFunction(table_info, destination);
            int rowCount = table.getNumRows();
            columnNames = new String[rowCount];
            for (int i = 0; i < rowCount; i++) {
                table.setRow(i);
                columnNames[i] = table.getString(0);
            }
            quitConnection(rep);
            return columnNames;
        } catch (Exception exp) {
            FRLogger.getLogger().error(exp.getMessage(), exp);
        }
        return null;
    }

    /**
     * Reads rows of a table through RFC_READ_TABLE. OPTIONS receives the where lines, FIELDS the
     * requested columns, and each DATA line is split on the delimiter into a String[] appended to
     * data. Exceptions propagate after the repository is cleared.
     */
    public static void getTransparentTable(String repositoryName, String tableName, String[] where, String[] columnNames, List<String[]> data) throws Exception {
        JCoDestination destination = getConnection(repositoryName);
        JCoRepository rep = getRepository(destination);
        try {
            JCoFunctionTemplate fmTemplate = getFunctionTemplate(rep, "RFC_READ_TABLE");
            JCoFunction table_info = getFunction(fmTemplate);
            JCoParameterList importParameter = getImportParameterList(table_info);

            setValueOfInput(importParameter, tableName);

            JCoParameterList tableParam = getTableParameterList(table_info);
            JCoTable options = tableParam.getTable("OPTIONS");
            JCoTable fields = tableParam.getTable("FIELDS");
            JCoTable dataTable = tableParam.getTable("DATA");
            setClauses(options, fields, dataTable, where, columnNames);

            executeFunction(table_info, destination);
            saveTableData(dataTable, data);
        } finally {
            quitConnection(rep);
        }
    }

    private static void setValueOfInput(JCoParameterList importParameter, String tableName) throws Exception {
        importParameter.setValue("QUERY_TABLE", tableName);
        // ROWCOUNT is sent as a fixed string, and DELIMITER comes from getDelimiter, the same
        // separator addRow later splits on.
        importParameter.setValue("ROWCOUNT", "100000000");
        importParameter.setValue("DELIMITER", getDelimiter());

    }

    /**
     * Each where entry becomes one OPTIONS row in the TEXT field, in array order. Each column name
     * becomes one FIELDS row in FIELDNAME. DATA is cleared only when columns are given. A null
     * array leaves its table unchanged.
     */
    private static void setClauses(JCoTable where, JCoTable columns, JCoTable data, String[] sWhere, String[] sColumn) throws Exception {
        if (sWhere != null) {
            for (int i = 0; i < sWhere.length; i++) {
                where.appendRow();
                where.setValue("TEXT", sWhere[i]);
            }
        }
        if (sColumn != null) {
            data.clear();
            for (int i = 0; i < sColumn.length; i++) {
                columns.appendRow();
                columns.setValue("FIELDNAME", sColumn[i]);
            }
        }
    }

    /**
     * Splits each DATA row into columns starting at character 0. The loop reads the first record
     * field of the current row, then moves on with nextRow until it returns false. An empty table
     * adds nothing to sdata.
     */
    public static void saveTableData(JCoTable data, List<String[]> sdata) throws Exception {
        ArrayList<String> values = new ArrayList<String>();

        if (data.getNumRows() > 0) {
            do {
                String row_content = data.getRecordFieldIterator().nextRecordField().getString();
                addRow(0, row_content, values);
                sdata.add(values.toArray(new String[0]));
                values.clear();
            } while (data.nextRow());
        }
    }

    /**
     * Splits row_content on the delimiter, starting at index, and appends each trimmed piece to
     * values. Example: "A ^B^C" from index 0 gives posi 2, 4 and then -1, producing A, B and C. A
     * trailing delimiter yields a final empty string. With index 1 the first character of the line
     * is skipped.
     */
    private static void addRow(int index, String row_content, ArrayList<String> values) { // 提取每一列的信息
        int posi = 0;
        int preP = index;
        String columnValue;
        do {
            posi = row_content.indexOf(getDelimiter(), preP);
            if (posi < 0) {
                columnValue = row_content.substring(preP);
            } else {
                columnValue = row_content.substring(preP, posi);
                preP = posi + 1;
            }
            columnValue = columnValue.trim();

            values.add(columnValue);
        } while (posi > 0);
    }

    /**
     * Runs the EXTRACT_TABLE_DATA function module, filling its FROMCLAUSE and FIELDS tables, and
     * WHERECLAUSE only when where is non-empty. Each DATA row is split with saveDataForV6, and
     * exceptions propagate after the repository is cleared.
     */
    public static void extractTableData(String repositoryName, String[] column_name, String[] table_name, String[] where, List<String[]> data) throws Exception {
        JCoDestination destination = getConnection(repositoryName);
        JCoRepository rep = getRepository(destination);
        //fm名字
        String fmName = "EXTRACT_TABLE_DATA";
        //START EXECUTE
        try {
            JCoFunctionTemplate fmTemplate = getFunctionTemplate(rep, fmName);
            JCoFunction fun = getFunction(fmTemplate);
            JCoParameterList tableParam = getTableParameterList(fun);

            populateTable(tableParam, "FROMCLAUSE", table_name);
            populateTable(tableParam, "FIELDS", column_name);
            if (where != null && where.length > 0) {
                populateTable(tableParam, "WHERECLAUSE", where);
            }

            executeFunction(fun, destination);

            JCoTable exportTable = tableParam.getTable("DATA");
            //提取数据
            saveDataForV6(exportTable, data);
        } finally {
            quitConnection(rep);
        }
    }

    /**
     * Appends one row per array element and writes value[i] into column 0 of successive rows,
     * advancing with nextRow. Example: {"MARA","MAKT"} gives two rows. Errors are logged and not
     * rethrown, so the caller goes on with whatever rows were written.
     */
    private static void populateTable(JCoParameterList tableParam, String parameterName, String[] value) throws Exception {
        try {
            JCoTable table = tableParam.getTable(parameterName);
            table.appendRows(value.length);
            int i = 0;
            do {
                table.setValue(0, value[i++]);
            } while (table.nextRow());

        } catch (Exception e) {
            FRLogger.getLogger().error(e.getMessage(), e);
        }
    }

    /**
     * Works like the two-argument saveTableData but splits from character 1, so the first
     * character of each DATA line is not part of any column.
     */
    private static void saveDataForV6(JCoTable data, List<String[]> sdata) throws Exception {
        ArrayList<String> values = new ArrayList<String>();

        if (data.getNumRows() > 0) {
            do {
                String row_content = data.getRecordFieldIterator().nextRecordField().getString();
                addRow(1, row_content, values);
                sdata.add(values.toArray(new String[0]));
                values.clear();
            } while (data.nextRow());
        }
    }

    /**
     * The single separator shared by the RFC_READ_TABLE DELIMITER input and by addRow, so request
     * and parsing always agree.
     */
    public static String getDelimiter() {
        return "^";
    }

}
