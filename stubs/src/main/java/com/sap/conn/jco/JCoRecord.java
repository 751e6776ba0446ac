// Stand-in for SAP's Java Connector with an SAP system behind it: fields with values, read and set by name or position.
package com.sap.conn.jco;

import com.sap.conn.jco.rt.AbstractMetaData;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of parameter lists, structures and tables. Values are converted to the field's SAP type
 * when set: CHAR to String, NUM to a zero-padded digit String, INT to Integer, BCD to BigDecimal,
 * DATE to Date (from a Date or a yyyyMMdd / yyyy-MM-dd text). STRUCTURE and TABLE fields hold
 * their own record from the start.
 */
public abstract class JCoRecord {

    protected final AbstractMetaData metaData;

    protected JCoRecord(AbstractMetaData metaData) {
        this.metaData = metaData;
    }

    /**
     * The values of the current record (for a table: of the current row).
     */
    protected abstract Object[] values();

    /**
     * Initial values for the fields: empty text, zero, no date, empty structures and tables.
     */
    protected static Object[] initialValues(AbstractMetaData metaData) {
        Object[] values = new Object[metaData.getFieldCount()];
        for (int i = 0; i < values.length; i++) {
            String type = metaData.getTypeAsString(i);
            if ("STRUCTURE".equals(type)) {
                values[i] = new JCoStructure(metaData.getRecordMetaData(i));
            } else if ("TABLE".equals(type)) {
                values[i] = new JCoTable(metaData.getRecordMetaData(i));
            } else {
                values[i] = convert(metaData, i, null);
            }
        }
        return values;
    }

    public int getFieldCount() {
        return metaData.getFieldCount();
    }

    public JCoMetaData getMetaData() {
        return metaData;
    }

    public JCoFieldIterator getFieldIterator() {
        return new JCoFieldIterator(this);
    }

    public Object getValue(int index) {
        return values()[index];
    }

    public Object getValue(String name) {
        return getValue(metaData.indexOf(name));
    }

    /**
     * The value as text: "" for none, yyyy-MM-dd for a date, plain digits for a decimal.
     */
    public String getString(int index) {
        Object value = getValue(index);
        if (value == null) {
            return "";
        }
        if (value instanceof Date) {
            return new SimpleDateFormat("yyyy-MM-dd").format((Date) value);
        }
        return value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString();
    }

    public String getString(String name) {
        return getString(metaData.indexOf(name));
    }

    public void setValue(int index, Object value) {
        String type = metaData.getTypeAsString(index);
        if ("STRUCTURE".equals(type) && value instanceof JCoStructure) {
            JCoStructure target = (JCoStructure) values()[index];
            if (target != value) {
                for (int i = 0; i < target.getFieldCount(); i++) {
                    target.setValue(i, ((JCoStructure) value).getValue(i));
                }
            }
        } else if ("STRUCTURE".equals(type) || "TABLE".equals(type)) {
            throw new IllegalArgumentException("Field " + metaData.getName(index) + " of type " + type + " takes no " + value);
        } else {
            values()[index] = convert(metaData, index, value);
        }
    }

    public void setValue(String name, Object value) {
        setValue(metaData.indexOf(name), value);
    }

    public JCoStructure getStructure(String name) {
        Object value = getValue(name);
        if (!(value instanceof JCoStructure)) {
            throw new IllegalArgumentException("Field " + name + " is not a structure");
        }
        return (JCoStructure) value;
    }

    public JCoTable getTable(String name) {
        Object value = getValue(name);
        if (!(value instanceof JCoTable)) {
            throw new IllegalArgumentException("Field " + name + " is not a table");
        }
        return (JCoTable) value;
    }

    public String getClassNameOfValue(String name) {
        return classNameOfValue(metaData.getTypeAsString(metaData.indexOf(name)));
    }

    static String classNameOfValue(String type) {
        if ("STRUCTURE".equals(type)) {
            return JCoStructure.class.getName();
        }
        if ("TABLE".equals(type)) {
            return JCoTable.class.getName();
        }
        return "INT".equals(type) ? Integer.class.getName() : "BCD".equals(type) ? BigDecimal.class.getName()
                : "DATE".equals(type) ? Date.class.getName() : String.class.getName();
    }

    private static Object convert(AbstractMetaData metaData, int index, Object value) {
        String type = metaData.getTypeAsString(index);
        String text = value == null ? "" : value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString().trim();
        try {
            if ("INT".equals(type)) {
                return value instanceof Number ? ((Number) value).intValue() : text.isEmpty() ? 0 : Integer.parseInt(text);
            }
            if ("BCD".equals(type)) {
                return value instanceof BigDecimal ? value : text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
            }
            if ("DATE".equals(type)) {
                if (value instanceof Date) {
                    return new Date(((Date) value).getTime());
                }
                if (text.isEmpty() || "00000000".equals(text)) {
                    return null;
                }
                SimpleDateFormat format = new SimpleDateFormat(text.length() == 8 ? "yyyyMMdd" : "yyyy-MM-dd");
                format.setLenient(false);
                return format.parse(text);
            }
            if (value instanceof Date) {
                return new SimpleDateFormat("yyyyMMdd").format((Date) value);
            }
            if ("NUM".equals(type)) {
                if (!text.matches("[0-9]*")) {
                    throw new NumberFormatException(text);
                }
                StringBuilder digits = new StringBuilder(text);
                while (digits.length() < metaData.getLength(index)) {
                    digits.insert(0, '0');
                }
                return digits.toString();
            }
            return value == null ? "" : value instanceof BigDecimal ? text : value.toString();
        } catch (NumberFormatException e) {
            // A value that cannot be converted gives IllegalArgumentException in this stub, unlike
            // JCo, which throws its own ConversionException.
            throw new IllegalArgumentException("Cannot convert '" + value + "' to " + type + " for field " + metaData.getName(index));
        } catch (ParseException e) {
            throw new IllegalArgumentException("Cannot convert '" + value + "' to " + type + " for field " + metaData.getName(index));
        }
    }
}
