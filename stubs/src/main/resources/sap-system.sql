-- Stand-in for SAP's Java Connector with an SAP system behind it: the SAP system's data, run into
-- an in-memory H2 database. Application tables live in schema PUBLIC (readable through RFC_READ_TABLE
-- and EXTRACT_TABLE_DATA); users and the function directory live in schema SAPSYS.

-- Materials (like MARA), their texts per language (like MAKT) and their stock (like MARD).
CREATE TABLE MARA (MATNR VARCHAR(18) PRIMARY KEY, MTART VARCHAR(4), MATKL VARCHAR(9), MEINS VARCHAR(3),
    BRGEW DECIMAL(13, 3), ERSDA DATE);
INSERT INTO MARA VALUES
    ('MAT-1001', 'FERT', 'PUMPS', 'ST', 12.500, DATE '2023-02-14'),
    ('MAT-1002', 'FERT', 'PUMPS', 'ST', 18.250, DATE '2023-06-01'),
    ('MAT-2001', 'HALB', 'HOUSING', 'ST', 4.100, DATE '2022-11-30'),
    ('MAT-3001', 'ROH', 'STEEL', 'KG', 1.000, DATE '2021-05-10'),
    ('MAT-3002', 'ROH', 'SEALS', 'ST', 0.020, DATE '2024-01-08');

CREATE TABLE MAKT (MATNR VARCHAR(18), SPRAS VARCHAR(1), MAKTX VARCHAR(40), PRIMARY KEY (MATNR, SPRAS));
INSERT INTO MAKT VALUES
    ('MAT-1001', 'E', 'Centrifugal pump 5 kW'), ('MAT-1001', 'D', 'Kreiselpumpe 5 kW'),
    ('MAT-1002', 'E', 'Centrifugal pump 11 kW'), ('MAT-1002', 'D', 'Kreiselpumpe 11 kW'),
    ('MAT-2001', 'E', 'Pump housing, cast'), ('MAT-2001', 'D', 'Pumpengehaeuse, gegossen'),
    ('MAT-3001', 'E', 'Steel sheet 2 mm'), ('MAT-3001', 'D', 'Stahlblech 2 mm'),
    ('MAT-3002', 'E', 'Shaft seal ring');

CREATE TABLE MARD (MATNR VARCHAR(18), WERKS VARCHAR(4), LGORT VARCHAR(4), LABST DECIMAL(13, 3),
    PRIMARY KEY (MATNR, WERKS, LGORT));
INSERT INTO MARD VALUES
    ('MAT-1001', '1000', '0001', 20), ('MAT-1001', '1000', '0002', 5), ('MAT-1002', '1000', '0001', 8),
    ('MAT-2001', '1000', '0001', 40), ('MAT-3001', '1000', '0003', 750), ('MAT-3002', '2000', '0001', 1200);

-- The function modules' queries run as this user, which may only read the application tables.
CREATE USER RFC PASSWORD '';
GRANT SELECT ON MARA, MAKT, MARD TO RFC;

CREATE SCHEMA SAPSYS;

-- Users that may log on: system number, client, user name, password.
CREATE TABLE SAPSYS.USERS (SYSNR VARCHAR(2), MANDT VARCHAR(3), BNAME VARCHAR(12), PASSWORD VARCHAR(40),
    PRIMARY KEY (SYSNR, MANDT, BNAME));
INSERT INTO SAPSYS.USERS VALUES ('00', '800', 'DEVELOPER', 'Sap-Demo1');

-- Function directory.
CREATE TABLE SAPSYS.FUNCTIONS (FUNCNAME VARCHAR(30) PRIMARY KEY, GROUPNAME VARCHAR(26), APPL VARCHAR(1),
    STEXT VARCHAR(74));
INSERT INTO SAPSYS.FUNCTIONS VALUES
    ('RFC_FUNCTION_SEARCH', 'RFC1', 'S', 'Search for function modules'),
    ('RFC_READ_TABLE', 'SDTX', 'S', 'External access to R/3 tables via RFC'),
    ('EXTRACT_TABLE_DATA', 'ZFR_EXTRACT', 'S', 'Select fields of joined tables'),
    ('Z_MATERIAL_REPORT', 'ZMM_REPORT', 'M', 'Materials with texts, stock and stock weight');

-- Parameters of each function: KIND I (import), E (export) or T (table); STRUCTURE names the
-- structure of a STRUCTURE or TABLE parameter.
CREATE TABLE SAPSYS.PARAMS (FUNCNAME VARCHAR(30), KIND VARCHAR(1), POS INT, PARAMETER VARCHAR(30),
    TYPE VARCHAR(10), LENGTH INT, STRUCTURE VARCHAR(30), STEXT VARCHAR(60), PRIMARY KEY (FUNCNAME, KIND, POS));
INSERT INTO SAPSYS.PARAMS VALUES
    ('RFC_FUNCTION_SEARCH', 'I', 1, 'FUNCNAME', 'CHAR', 30, NULL, 'Name pattern, * for any characters'),
    ('RFC_FUNCTION_SEARCH', 'T', 1, 'FUNCTIONS', 'TABLE', 0, 'RFCFUNC', 'Functions found'),
    ('RFC_READ_TABLE', 'I', 1, 'QUERY_TABLE', 'CHAR', 30, NULL, 'Table read'),
    ('RFC_READ_TABLE', 'I', 2, 'DELIMITER', 'CHAR', 1, NULL, 'Sign for indicating field limits in DATA'),
    ('RFC_READ_TABLE', 'I', 3, 'ROWCOUNT', 'INT', 10, NULL, 'Maximum number of rows, 0 for all'),
    ('RFC_READ_TABLE', 'T', 1, 'OPTIONS', 'TABLE', 0, 'RFC_DB_OPT', 'Selection lines'),
    ('RFC_READ_TABLE', 'T', 2, 'FIELDS', 'TABLE', 0, 'RFC_DB_FLD', 'Fields read, all when empty'),
    ('RFC_READ_TABLE', 'T', 3, 'DATA', 'TABLE', 0, 'TAB512', 'Data read'),
    ('EXTRACT_TABLE_DATA', 'T', 1, 'FROMCLAUSE', 'TABLE', 0, 'RFC_DB_OPT', 'From clause lines'),
    ('EXTRACT_TABLE_DATA', 'T', 2, 'FIELDS', 'TABLE', 0, 'RFC_DB_OPT', 'Fields selected (TABLE~FIELD)'),
    ('EXTRACT_TABLE_DATA', 'T', 3, 'WHERECLAUSE', 'TABLE', 0, 'RFC_DB_OPT', 'Where clause lines'),
    ('EXTRACT_TABLE_DATA', 'T', 4, 'DATA', 'TABLE', 0, 'TAB512', 'Rows, each field after a ^'),
    ('Z_MATERIAL_REPORT', 'I', 1, 'IV_LANGU', 'CHAR', 1, NULL, 'Language of the texts'),
    ('Z_MATERIAL_REPORT', 'I', 2, 'IS_FILTER', 'STRUCTURE', 0, 'ZMAT_FILTER', 'Material filter'),
    ('Z_MATERIAL_REPORT', 'E', 1, 'EV_COUNT', 'INT', 10, NULL, 'Number of materials reported'),
    ('Z_MATERIAL_REPORT', 'E', 2, 'ES_SUMMARY', 'STRUCTURE', 0, 'ZMAT_SUMMARY', 'Totals over the report'),
    ('Z_MATERIAL_REPORT', 'T', 1, 'IT_MATNR', 'TABLE', 0, 'ZMAT_KEY', 'Materials to report, all when empty'),
    ('Z_MATERIAL_REPORT', 'T', 2, 'ET_MATERIALS', 'TABLE', 0, 'ZMAT_REPORT', 'Materials reported');

-- Fields of the structures named above.
CREATE TABLE SAPSYS.STRUCTURE_FIELDS (STRUCTURE VARCHAR(30), POS INT, FIELDNAME VARCHAR(30), TYPE VARCHAR(10),
    LENGTH INT, STEXT VARCHAR(60), PRIMARY KEY (STRUCTURE, POS));
INSERT INTO SAPSYS.STRUCTURE_FIELDS VALUES
    ('RFCFUNC', 1, 'FUNCNAME', 'CHAR', 30, 'Function module'), ('RFCFUNC', 2, 'GROUPNAME', 'CHAR', 26, 'Function group'),
    ('RFCFUNC', 3, 'APPL', 'CHAR', 1, 'Application'), ('RFCFUNC', 4, 'STEXT', 'CHAR', 74, 'Short text'),
    ('RFC_DB_OPT', 1, 'TEXT', 'CHAR', 72, 'Text line'),
    ('RFC_DB_FLD', 1, 'FIELDNAME', 'CHAR', 30, 'Field name'), ('RFC_DB_FLD', 2, 'OFFSET', 'NUM', 6, 'Offset in DATA'),
    ('RFC_DB_FLD', 3, 'LENGTH', 'NUM', 6, 'Length in DATA'), ('RFC_DB_FLD', 4, 'TYPE', 'CHAR', 1, 'ABAP data type'),
    ('TAB512', 1, 'WA', 'CHAR', 512, 'Data line'),
    ('ZMAT_FILTER', 1, 'MTART', 'CHAR', 4, 'Material type, all when empty'),
    ('ZMAT_FILTER', 2, 'CREATED_FROM', 'DATE', 8, 'Created on or after, any when empty'),
    ('ZMAT_KEY', 1, 'MATNR', 'CHAR', 18, 'Material'),
    ('ZMAT_SUMMARY', 1, 'TOTAL_STOCK', 'BCD', 13, 'Stock of all materials'),
    ('ZMAT_SUMMARY', 2, 'STOCK_WEIGHT', 'BCD', 13, 'Gross weight of all stock'),
    ('ZMAT_SUMMARY', 3, 'LAST_CREATED', 'DATE', 8, 'Latest creation date'),
    ('ZMAT_REPORT', 1, 'MATNR', 'CHAR', 18, 'Material'), ('ZMAT_REPORT', 2, 'MAKTX', 'CHAR', 40, 'Material text'),
    ('ZMAT_REPORT', 3, 'MTART', 'CHAR', 4, 'Material type'), ('ZMAT_REPORT', 4, 'MEINS', 'CHAR', 3, 'Unit'),
    ('ZMAT_REPORT', 5, 'BRGEW', 'BCD', 13, 'Gross weight per unit'), ('ZMAT_REPORT', 6, 'ERSDA', 'DATE', 8, 'Created on'),
    ('ZMAT_REPORT', 7, 'STOCK', 'BCD', 13, 'Unrestricted stock, all plants');
