/*
 * Checks that SAPDataModel gives counts, names and cells from a string matrix. It also checks that
 * each of the three SAP data set kinds builds a model that stops at the licence check on first
 * use, with the host's localised message. A last test reads a private model field by reflection to
 * see how the general query replaces select aliases with table names.
 */
package com.fr.plugin.sap;

import com.fr.base.TableData;
import com.fr.data.impl.sap.CustomFunctionSAPTableData;
import com.fr.data.impl.sap.GeneralQuerySAPTableData;
import com.fr.data.impl.sap.SimpleGeneralQuerySAPTableData;
import com.fr.general.data.DataModel;
import com.fr.locale.InterProviderFactory;
import com.fr.plugin.sap.sap.SAPDataModel;
import com.fr.script.Calculator;
import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class SAPDataModelTest {

    @Test
    public void matrixGivesRowsColumnsAndNames() throws Exception {
        // The outer array holds rows and the inner arrays hold columns, with one name per column.
        // Three rows of two give 3 and 2 below. getValueAt takes the row first, so (2, 1) is HALB.
        SAPDataModel model = new SAPDataModel(new String[][]{{"M-01", "FERT"}, {"M-02", "ROH"}, {"M-03", "HALB"}},
                new String[]{"MATNR", "MTART"});
        assertEquals(3, model.getRowCount());
        assertEquals(2, model.getColumnCount());
        assertEquals("MTART", model.getColumnName(1));
        assertEquals("M-02", model.getValueAt(1, 0));
        assertEquals("HALB", model.getValueAt(2, 1));
    }

    @Test
    public void everyKindStopsAtTheLicenceCheck() throws Exception {
        CustomFunctionSAPTableData custom = new CustomFunctionSAPTableData();
        custom.setConnectionName("SAP");
        custom.setBapiName("Z_MATERIAL_REPORT");
        custom.setChoosedTable("ET_MATERIALS");
        SimpleGeneralQuerySAPTableData simple = new SimpleGeneralQuerySAPTableData();
        simple.setConnectionName("SAP");
        simple.setTableName("MARA");
        simple.setSelectClaus("MATNR");
        GeneralQuerySAPTableData general = new GeneralQuerySAPTableData();
        general.setConnectionName("SAP");
        general.setSelectClausV6("MATNR");
        general.setFromClausV6("MARA");
        // The expected message is two localised texts, unregistered function and SAP data set,
        // joined by the separator in the literal.
        String message = InterProviderFactory.getProvider().getLocText("You_are_using_unregisted_function") + "——"
                + InterProviderFactory.getProvider().getLocText("FR-Engine_SAP-TableData");

        for (TableData data : new TableData[]{custom, simple, general}) {
            // createDataModel itself is outside the try, so it must not fail. The check has to
            // fire when the model is first asked for data, here by getRowCount.
            DataModel model = data.createDataModel(Calculator.createCalculator());
            try {
                model.getRowCount();
                fail(data.getClass().getSimpleName() + " passed the licence check");
            } catch (RuntimeException e) {
                assertEquals(message, e.getMessage());
            }
        }
    }

    @Test
    public void generalQueryNamesTheTablesOfItsAliases() throws Exception {
        GeneralQuerySAPTableData general = new GeneralQuerySAPTableData();
        general.setConnectionName("SAP");
        general.setSelectClausV6("A~MATNR, BA~MAKTX");
        general.setFromClausV6("MARA AS A INNER JOIN MAKT AS BA ON BA~MATNR = A~MATNR");
        DataModel model = general.createDataModel(Calculator.createCalculator());
        // The rewritten select entries go to the SAP call behind the licence check.
        Field select = model.getClass().getDeclaredField("selectClausV6");
        select.setAccessible(true);
        // Each alias is replaced by its table from the from clause, so A~MATNR becomes MARA~MATNR.
        // BA contains the letter A, and the expected MAKT~MAKTX shows that the A inside BA is not
        // replaced.
        assertArrayEquals(new String[]{"MARA~MATNR", "MAKT~MAKTX"}, (String[]) select.get(model));
    }
}
