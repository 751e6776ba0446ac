// Stand-in for SAP's Java Connector with an SAP system behind it: the SAP system, an in-memory H2 database made from sap-system.sql.
package com.sap.conn.jco;

import com.sap.conn.jco.rt.AbstractMetaData;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Checks logons against SAPSYS.USERS, describes functions from SAPSYS.FUNCTIONS / PARAMS /
 * STRUCTURE_FIELDS and runs the function modules on the application tables in schema PUBLIC. The
 * modules' queries go through the database user RFC, which may only read those tables.
 */
final class SapSystem {

    private static final String URL = "jdbc:h2:mem:sapsystem";

    private static Connection admin;
    private static Connection rfc;
    /** Application tables: table name to its columns by name, in column order. */
    private static Map<String, Map<String, Column>> tables;

    private SapSystem() {
    }

    /** A column of an application table as RFC_READ_TABLE describes it. */
    private static class Column {
        String name;
        int length;
        String abapType;
    }

    private static synchronized Connection admin() throws SQLException {
        if (admin == null) {
            admin = DriverManager.getConnection(URL + ";INIT=RUNSCRIPT FROM 'classpath:/sap-system.sql'", "SA", "");
            rfc = DriverManager.getConnection(URL, "RFC", "");
            rfc.setReadOnly(true);
            tables = new LinkedHashMap<String, Map<String, Column>>();
            ResultSet rs = admin.getMetaData().getColumns(null, "PUBLIC", null, null);
            while (rs.next()) {
                Column column = new Column();
                column.name = rs.getString("COLUMN_NAME");
                int type = rs.getInt("DATA_TYPE");
                int size = rs.getInt("COLUMN_SIZE");
                column.abapType = type == Types.DATE ? "D" : type == Types.INTEGER ? "I"
                        : type == Types.DECIMAL || type == Types.NUMERIC ? "P" : "C";
                column.length = type == Types.DATE ? 8 : type == Types.INTEGER ? 11
                        : "P".equals(column.abapType) ? size + 2 : size;
                String table = rs.getString("TABLE_NAME");
                if (!tables.containsKey(table)) {
                    tables.put(table, new LinkedHashMap<String, Column>());
                }
                tables.get(table).put(column.name, column);
            }
            rs.close();
        }
        return admin;
    }

    /**
     * Accepts the logon when the host is this machine and system number, client, user (any case)
     * and password match a row of SAPSYS.USERS.
     */
    static synchronized void logon(String host, String sysnr, String client, String user, String password) throws JCoException {
        boolean local = false;
        if (host.trim().length() > 0) {
            try {
                local = InetAddress.getByName(host.trim()).isLoopbackAddress();
            } catch (UnknownHostException e) {
                local = false;
            }
        }
        if (!local) {
            // Only a loopback host can log on in this stub, unlike JCo, which opens a network
            // connection to whatever application server jco.client.ashost names.
            throw new JCoException("Logon failed: no SAP system answers at host '" + host + "', it runs on localhost");
        }
        if (count("SELECT COUNT(*) FROM SAPSYS.USERS WHERE SYSNR = ?", sysnr) == 0) {
            throw new JCoException("Logon failed: no SAP system with system number '" + sysnr + "' on " + host);
        }
        if (count("SELECT COUNT(*) FROM SAPSYS.USERS WHERE SYSNR = ? AND MANDT = ?", sysnr, client) == 0) {
            throw new JCoException("Logon failed: client '" + client + "' is not available in this system");
        }
        if (count("SELECT COUNT(*) FROM SAPSYS.USERS WHERE SYSNR = ? AND MANDT = ? AND BNAME = ? AND PASSWORD = ?",
                sysnr, client, user.toUpperCase(), password) == 0) {
            throw new JCoException("Logon failed: name or password is incorrect");
        }
    }

    private static int count(String sql, String... values) throws JCoException {
        try {
            PreparedStatement ps = admin().prepareStatement(sql);
            for (int i = 0; i < values.length; i++) {
                ps.setString(i + 1, values[i]);
            }
            ResultSet rs = ps.executeQuery();
            rs.next();
            int count = rs.getInt(1);
            ps.close();
            return count;
        } catch (SQLException e) {
            throw new JCoException("SYSTEM_FAILURE: " + e.getMessage());
        }
    }

    /**
     * Describes the function from the directory; JCoException when there is no such function.
     */
    static synchronized JCoFunctionTemplate template(String name) throws JCoException {
        if (count("SELECT COUNT(*) FROM SAPSYS.FUNCTIONS WHERE FUNCNAME = ?", name) == 0) {
            throw new JCoException("Function module " + name + " does not exist");
        }
        try {
            AbstractMetaData[] lists = new AbstractMetaData[3];
            PreparedStatement ps = admin().prepareStatement("SELECT KIND, PARAMETER, TYPE, LENGTH, STRUCTURE, STEXT"
                    + " FROM SAPSYS.PARAMS WHERE FUNCNAME = ? ORDER BY KIND, POS");
            ps.setString(1, name);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                int kind = "IET".indexOf(rs.getString(1));
                if (lists[kind] == null) {
                    lists[kind] = new AbstractMetaData();
                }
                String structure = rs.getString(5);
                lists[kind].add(rs.getString(2), rs.getString(3), rs.getInt(4), rs.getString(6),
                        structure == null ? null : structure(structure));
            }
            ps.close();
            return new JCoFunctionTemplate(name, lists[0], lists[1], lists[2]);
        } catch (SQLException e) {
            throw new JCoException("SYSTEM_FAILURE: " + e.getMessage());
        }
    }

    private static AbstractMetaData structure(String name) throws SQLException {
        AbstractMetaData metaData = new AbstractMetaData();
        PreparedStatement ps = admin().prepareStatement("SELECT FIELDNAME, TYPE, LENGTH, STEXT"
                + " FROM SAPSYS.STRUCTURE_FIELDS WHERE STRUCTURE = ? ORDER BY POS");
        ps.setString(1, name);
        ResultSet rs = ps.executeQuery();
        while (rs.next()) {
            metaData.add(rs.getString(1), rs.getString(2), rs.getInt(3), rs.getString(4), null);
        }
        ps.close();
        return metaData;
    }

    /**
     * Runs the function module; JCoException with the ABAP exception (e.g. TABLE_NOT_AVAILABLE)
     * when it fails.
     */
    static synchronized void execute(JCoFunction function) throws JCoException {
        try {
            admin();
            if ("RFC_FUNCTION_SEARCH".equals(function.name)) {
                searchFunctions(function);
            } else if ("RFC_READ_TABLE".equals(function.name)) {
                readTable(function);
            } else if ("EXTRACT_TABLE_DATA".equals(function.name)) {
                extractTableData(function);
            } else if ("Z_MATERIAL_REPORT".equals(function.name)) {
                materialReport(function);
            } else {
                // Only these four modules run in this stub, and any other module listed in
                // SAPSYS.FUNCTIONS fails here, unlike an SAP system, which runs every function
                // module its repository describes.
                throw new JCoException("Function module " + function.name + " is not implemented");
            }
        } catch (SQLException e) {
            throw new JCoException("SYSTEM_FAILURE: " + e.getMessage());
        }
    }

    /** Imports FUNCNAME (a pattern, * for any characters); table FUNCTIONS gets the matches. */
    private static void searchFunctions(JCoFunction function) throws SQLException {
        String pattern = function.getImportParameterList().getString("FUNCNAME").trim().toUpperCase();
        PreparedStatement ps = admin.prepareStatement("SELECT FUNCNAME, GROUPNAME, APPL, STEXT FROM SAPSYS.FUNCTIONS"
                + " WHERE FUNCNAME LIKE ? ESCAPE '\\' ORDER BY FUNCNAME");
        ps.setString(1, pattern.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_").replace('*', '%'));
        fill(function.getTableParameterList().getTable("FUNCTIONS"), ps.executeQuery());
        ps.close();
    }

    /** Appends one row per result row, result columns to table fields by position. */
    private static void fill(JCoTable table, ResultSet rs) throws SQLException {
        table.clear();
        while (rs.next()) {
            table.appendRow();
            for (int i = 0; i < table.getFieldCount(); i++) {
                table.setValue(i, rs.getObject(i + 1));
            }
        }
        table.setRow(0);
    }

    /**
     * Imports QUERY_TABLE, DELIMITER, ROWCOUNT (0: all); tables OPTIONS (where clause lines),
     * FIELDS (the fields read, all when empty; filled with offset, length and type) and DATA (one
     * WA line per row, each field padded to its length, fields separated by the delimiter).
     */
    private static void readTable(JCoFunction function) throws SQLException, JCoException {
        JCoParameterList imports = function.getImportParameterList();
        JCoParameterList tableList = function.getTableParameterList();
        String table = imports.getString("QUERY_TABLE").trim().toUpperCase();
        Map<String, Column> columns = tables.get(table);
        if (columns == null) {
            throw new JCoException("TABLE_NOT_AVAILABLE: table " + table + " does not exist");
        }
        String delimiter = imports.getString("DELIMITER");
        JCoTable fields = tableList.getTable("FIELDS");
        List<Column> chosen = new ArrayList<Column>();
        for (int i = 0; i < fields.getNumRows(); i++) {
            fields.setRow(i);
            String name = fields.getString("FIELDNAME").trim().toUpperCase();
            if (!columns.containsKey(name)) {
                throw new JCoException("FIELD_NOT_VALID: field " + name + " is not in table " + table);
            }
            chosen.add(columns.get(name));
        }
        if (chosen.isEmpty()) {
            chosen.addAll(columns.values());
        }
        fields.clear();
        int offset = 0;
        StringBuilder select = new StringBuilder();
        for (Column column : chosen) {
            fields.appendRow();
            fields.setValue("FIELDNAME", column.name);
            fields.setValue("OFFSET", offset);
            fields.setValue("LENGTH", column.length);
            fields.setValue("TYPE", column.abapType);
            offset += column.length + delimiter.length();
            select.append(select.length() == 0 ? "" : ", ").append(column.name);
        }
        fields.setRow(0);
        if (offset - delimiter.length() > 512) {
            throw new JCoException("DATA_BUFFER_EXCEEDED: the fields need more than 512 characters");
        }
        String where = lines(tableList.getTable("OPTIONS"));
        PreparedStatement ps;
        try {
            ps = rfc.prepareStatement("SELECT " + select + " FROM " + table + (where.isEmpty() ? "" : " WHERE " + where));
        } catch (SQLException e) {
            throw new JCoException("OPTION_NOT_VALID: " + e.getMessage());
        }
        ps.setMaxRows(Math.max(0, (Integer) imports.getValue("ROWCOUNT")));
        ResultSet rs = ps.executeQuery();
        JCoTable data = tableList.getTable("DATA");
        data.clear();
        while (rs.next()) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < chosen.size(); i++) {
                String text = text(rs.getObject(i + 1));
                line.append(i == 0 ? "" : delimiter).append(text);
                for (int pad = text.length(); pad < chosen.get(i).length; pad++) {
                    line.append(' ');
                }
            }
            data.appendRow();
            data.setValue("WA", line.toString());
        }
        data.setRow(0);
        ps.close();
    }

    /**
     * Tables FROMCLAUSE (TABLE [AS alias], joined with [INNER | LEFT [OUTER]] JOIN ... ON ..., or
     * listed one after the other), FIELDS (FIELD or TABLE~FIELD, TABLE being a table or alias of
     * the from clause), WHERECLAUSE (where clause lines) and DATA (one WA line per row, each field
     * after a ^).
     */
    private static void extractTableData(JCoFunction function) throws SQLException, JCoException {
        JCoParameterList tableList = function.getTableParameterList();
        List<String> words = new ArrayList<String>();
        for (String word : lines(tableList.getTable("FROMCLAUSE")).split("\\s+")) {
            if (word.length() > 0) {
                words.add(word);
            }
        }
        Map<String, String> aliases = new LinkedHashMap<String, String>();
        StringBuilder from = new StringBuilder();
        boolean joined = false;
        int i = 0;
        while (i < words.size()) {
            String table = words.get(i++).toUpperCase();
            if (!tables.containsKey(table)) {
                throw new JCoException("TABLE_NOT_AVAILABLE: table " + table + " does not exist");
            }
            String alias = table;
            if (i + 1 < words.size() && words.get(i).equalsIgnoreCase("AS")) {
                alias = words.get(i + 1).toUpperCase();
                if (!alias.matches("[A-Z][A-Z0-9_]*")) {
                    throw new JCoException("FROMCLAUSE_NOT_VALID: alias " + alias + " is not a name");
                }
                i += 2;
            }
            aliases.put(alias, table);
            from.append(table).append(" AS ").append(alias);
            if (joined) {
                if (i >= words.size() || !words.get(i).equalsIgnoreCase("ON")) {
                    throw new JCoException("FROMCLAUSE_NOT_VALID: JOIN " + table + " without ON");
                }
                StringBuilder on = new StringBuilder();
                for (i++; i < words.size() && !isJoinWord(words.get(i)); i++) {
                    on.append(' ').append(words.get(i));
                }
                from.append(" ON").append(tildes(on.toString()));
            }
            joined = i < words.size() && isJoinWord(words.get(i));
            if (joined) {
                String kind = words.get(i++).toUpperCase();
                if (!"JOIN".equals(kind) && i < words.size() && "LEFT".equals(kind) && words.get(i).equalsIgnoreCase("OUTER")) {
                    i++;
                }
                if (!"JOIN".equals(kind) && (i >= words.size() || !words.get(i++).equalsIgnoreCase("JOIN"))) {
                    throw new JCoException("FROMCLAUSE_NOT_VALID: " + kind + " without JOIN");
                }
                from.append("LEFT".equals(kind) ? " LEFT JOIN " : " INNER JOIN ");
                if (i >= words.size()) {
                    throw new JCoException("FROMCLAUSE_NOT_VALID: JOIN without table");
                }
            } else if (i < words.size()) {
                from.append(", ");
            }
        }
        if (aliases.isEmpty()) {
            throw new JCoException("FROMCLAUSE_NOT_VALID: no table given");
        }
        StringBuilder select = new StringBuilder();
        JCoTable fields = tableList.getTable("FIELDS");
        for (int row = 0; row < fields.getNumRows(); row++) {
            fields.setRow(row);
            select.append(select.length() == 0 ? "" : ", ").append(qualifiedField(fields.getString(0), aliases));
        }
        if (select.length() == 0) {
            throw new JCoException("FIELD_NOT_VALID: no field given");
        }
        String where = tildes(lines(tableList.getTable("WHERECLAUSE")));
        ResultSet rs;
        try {
            rs = rfc.prepareStatement("SELECT " + select + " FROM " + from + (where.isEmpty() ? "" : " WHERE " + where)).executeQuery();
        } catch (SQLException e) {
            throw new JCoException("SQL_ERROR: " + e.getMessage());
        }
        JCoTable data = tableList.getTable("DATA");
        data.clear();
        while (rs.next()) {
            StringBuilder line = new StringBuilder();
            for (int column = 1; column <= rs.getMetaData().getColumnCount(); column++) {
                line.append('^').append(text(rs.getObject(column)));
            }
            data.appendRow();
            data.setValue("WA", line.toString());
        }
        data.setRow(0);
        rs.getStatement().close();
    }

    private static boolean isJoinWord(String word) {
        return word.equalsIgnoreCase("JOIN") || word.equalsIgnoreCase("INNER") || word.equalsIgnoreCase("LEFT");
    }

    /** FIELD or TABLE~FIELD as alias.FIELD, checked against the tables of the from clause. */
    private static String qualifiedField(String text, Map<String, String> aliases) throws JCoException {
        String field = text.trim().toUpperCase();
        String alias = null;
        int tilde = field.indexOf('~');
        if (tilde >= 0) {
            alias = field.substring(0, tilde);
            field = field.substring(tilde + 1);
            for (Map.Entry<String, String> entry : aliases.entrySet()) {
                if (!aliases.containsKey(alias) && entry.getValue().equals(alias)) {
                    alias = entry.getKey();
                }
            }
        } else {
            for (Map.Entry<String, String> entry : aliases.entrySet()) {
                if (tables.get(entry.getValue()).containsKey(field)) {
                    if (alias != null) {
                        throw new JCoException("FIELD_NOT_VALID: field " + field + " is in more than one table");
                    }
                    alias = entry.getKey();
                }
            }
        }
        if (alias == null || !aliases.containsKey(alias) || !tables.get(aliases.get(alias)).containsKey(field)) {
            throw new JCoException("FIELD_NOT_VALID: field " + text.trim() + " is not in the tables of the from clause");
        }
        return alias + "." + field;
    }

    /** The TEXT (first field) of all rows, joined with spaces. */
    private static String lines(JCoTable table) {
        StringBuilder text = new StringBuilder();
        for (int row = 0; row < table.getNumRows(); row++) {
            table.setRow(row);
            text.append(table.getString(0)).append(' ');
        }
        return text.toString().trim();
    }

    /** Replaces TABLE~FIELD by TABLE.FIELD outside quoted literals. */
    private static String tildes(String text) {
        StringBuilder result = new StringBuilder();
        boolean quoted = false;
        for (char c : text.toCharArray()) {
            quoted ^= c == '\'';
            result.append(c == '~' && !quoted ? '.' : c);
        }
        return result.toString();
    }

    /** A value as SAP writes it in a data line: dates as yyyyMMdd, decimals in plain digits. */
    private static String text(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Date) {
            return new SimpleDateFormat("yyyyMMdd").format((Date) value);
        }
        return value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString();
    }

    /**
     * Z_MATERIAL_REPORT: imports IV_LANGU (language of the texts, E when empty) and IS_FILTER
     * (MTART, CREATED_FROM; empty: no filter), table IT_MATNR (materials, all when empty). Table
     * ET_MATERIALS gets the matching materials with text and stock summed over all storage
     * locations; exports EV_COUNT (their number) and ES_SUMMARY (TOTAL_STOCK, STOCK_WEIGHT = sum
     * of gross weight times stock, LAST_CREATED).
     */
    private static void materialReport(JCoFunction function) throws SQLException {
        JCoParameterList imports = function.getImportParameterList();
        JCoParameterList tableList = function.getTableParameterList();
        String language = imports.getString("IV_LANGU").trim().toUpperCase();
        JCoStructure filter = imports.getStructure("IS_FILTER");
        String type = filter.getString("MTART").trim().toUpperCase();
        Date createdFrom = (Date) filter.getValue("CREATED_FROM");
        Set<String> wanted = new HashSet<String>();
        JCoTable keys = tableList.getTable("IT_MATNR");
        for (int row = 0; row < keys.getNumRows(); row++) {
            keys.setRow(row);
            wanted.add(keys.getString("MATNR").trim().toUpperCase());
        }
        PreparedStatement ps = rfc.prepareStatement("SELECT M.MATNR, T.MAKTX, M.MTART, M.MEINS, M.BRGEW, M.ERSDA,"
                + " COALESCE(SUM(S.LABST), 0) FROM MARA M LEFT JOIN MAKT T ON T.MATNR = M.MATNR AND T.SPRAS = ?"
                + " LEFT JOIN MARD S ON S.MATNR = M.MATNR GROUP BY M.MATNR, T.MAKTX, M.MTART, M.MEINS, M.BRGEW, M.ERSDA"
                + " ORDER BY M.MATNR");
        ps.setString(1, language.isEmpty() ? "E" : language);
        ResultSet rs = ps.executeQuery();
        JCoTable report = tableList.getTable("ET_MATERIALS");
        report.clear();
        BigDecimal totalStock = BigDecimal.ZERO;
        BigDecimal stockWeight = BigDecimal.ZERO;
        Date lastCreated = null;
        while (rs.next()) {
            Date created = rs.getDate(6);
            if ((!wanted.isEmpty() && !wanted.contains(rs.getString(1))) || (!type.isEmpty() && !type.equals(rs.getString(3)))
                    || (createdFrom != null && created.before(createdFrom))) {
                continue;
            }
            report.appendRow();
            for (int i = 0; i < report.getFieldCount(); i++) {
                report.setValue(i, rs.getObject(i + 1));
            }
            BigDecimal stock = rs.getBigDecimal(7);
            totalStock = totalStock.add(stock);
            stockWeight = stockWeight.add(rs.getBigDecimal(5).multiply(stock));
            lastCreated = lastCreated == null || created.after(lastCreated) ? created : lastCreated;
        }
        report.setRow(0);
        ps.close();
        JCoParameterList exports = function.getExportParameterList();
        exports.setValue("EV_COUNT", report.getNumRows());
        JCoStructure summary = exports.getStructure("ES_SUMMARY");
        summary.setValue("TOTAL_STOCK", totalStock);
        summary.setValue("STOCK_WEIGHT", stockWeight.setScale(3, java.math.RoundingMode.HALF_UP));
        summary.setValue("LAST_CREATED", lastCreated);
    }
}
