/*
 * Builds a titled form of nine text fields for SAP connection settings and converts between those
 * fields and an SAPDatabaseConnection. The constructor lays the fields out in a six-row,
 * four-column grid of label and field pairs. populate copies a connection's values into the
 * fields, and update builds a new connection from the trimmed field text. The pane keeps no state
 * beyond the fields themselves, so calling populate and then update returns the same values, minus
 * any leading or trailing spaces.
 */
package com.fr.plugin.sap.sap;

import com.fr.data.impl.sap.SAPDatabaseConnection;
import com.fr.design.border.UITitledBorder;
import com.fr.design.dialog.BasicPane;
import com.fr.design.gui.ilable.UILabel;
import com.fr.design.gui.ipasswordfield.UIPassWordField;
import com.fr.design.gui.itextfield.UITextField;
import com.fr.design.layout.FRGUIPaneFactory;
import com.fr.design.layout.TableLayout;
import com.fr.design.layout.TableLayoutHelper;
import com.fr.locale.InterProviderFactory;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * SAP基本配置Pane
 */
public class SAPDefPane extends BasicPane {

    /**
     * The nine fields are created in the constructor and read or written only by populate and
     * update; their grid order differs from this declaration order.
     */
    private UITextField ashostTextField;
    private UITextField sysnrTextField;
    private UITextField clientTextField;
    private UITextField userTextField;
    private JPasswordField passwdField;
    private UITextField langTextField;
    private UITextField poolCapacityTextField;
    private UITextField peakLimitTextField;
    private UITextField sapRouterTextField;

    /**
     * 创建SAP基本配置Pane
     */
    public SAPDefPane() {
        this.setBorder(UITitledBorder.createBorderWithTitle("SAP:"));
        this.setLayout(FRGUIPaneFactory.createLabelFlowLayout());

        // The grid is nested two panels deep, in a vertical box and then a flow container, inside
        // this pane's label-flow layout.
        JPanel mainPane = FRGUIPaneFactory.createY_AXISBoxInnerContainer_L_Pane();
        this.add(mainPane);

        JPanel pane = FRGUIPaneFactory.createNormalFlowInnerContainer_M_Pane();
        mainPane.add(pane);

        ashostTextField = new UITextField(15);
        sysnrTextField = new UITextField(15);
        clientTextField = new UITextField(15);
        userTextField = new UITextField(15);
        // Declared as JPasswordField but built as a UIPassWordField, so populate and update reach
        // it through the JPasswordField text methods.
        passwdField = new UIPassWordField(15);
        langTextField = new UITextField(15);
        poolCapacityTextField = new UITextField(15);
        peakLimitTextField = new UITextField(15);
        sapRouterTextField = new UITextField(15);

        // The six row sizes must match the six rows of cmps. Columns alternate preferred-width
        // labels with FILL fields, so any extra width goes to the two field columns.
        double p = TableLayout.PREFERRED;
        double fill = TableLayout.FILL;
        double[] rowSize = new double[] {p, p, p, p, p, p};
        double[] columnSize = new double[] {p, fill, p, fill};

        // A null cell stays empty. The router row fills only its first pair, and the
        // pool-attribute row holds a heading label with no colon and no field.
        Component[][] cmps = new Component[][] {
                {new UILabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Host_Name") + ":"), ashostTextField,
                new UILabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_SAP_System_Number") + ":"), sysnrTextField},
                {new UILabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Language") + ":"), langTextField,
                new UILabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Client") + ":"), clientTextField},
                {new UILabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_User") + ":"), userTextField,
                new UILabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Password") + ":"), passwdField},
                {new UILabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_SAPBW_Router") + ":"), sapRouterTextField,
                null, null},
                {new UILabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_ConnectionPool_Attr")),
                null, null, null},
                {new UILabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Capacity") + ":"), poolCapacityTextField,
                new UILabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Max_Peak_Limit") + ":"), peakLimitTextField}};
        JPanel panel = TableLayoutHelper.createCommonTableLayoutPane(cmps, rowSize, columnSize, 4);
        pane.add(panel);
    }

    /**
     * 更新state
     *
     * @param provider 连接
     */
    public void populate(SAPDatabaseConnection provider) {
        // A null connection is replaced by a new default one, so the fields show its default
        // values instead of failing.
        if (provider == null) {
            provider = new SAPDatabaseConnection();
        }
        this.ashostTextField.setText(provider.getAshost());
        this.sysnrTextField.setText(provider.getSysnr());
        this.clientTextField.setText(provider.getClient());
        this.userTextField.setText(provider.getUser());
        this.passwdField.setText(provider.getPasswd());
        this.langTextField.setText(provider.getLang());
        this.poolCapacityTextField.setText(provider.getPoolCapacity());
        this.peakLimitTextField.setText(provider.getPeakLimit());
        this.sapRouterTextField.setText(provider.getRouter());
    }

    /**
     * 更新state
     *
     * @return 连接
     */
    public SAPDatabaseConnection update() {
        // A fresh connection is returned each time, and the object given to populate is never
        // changed.
        SAPDatabaseConnection provider = new SAPDatabaseConnection();
        // Every value is trimmed, so a system number typed as " 00 " is stored as "00".
        provider.setAshost(ashostTextField.getText().trim());
        provider.setSysnr(sysnrTextField.getText().trim());
        provider.setClient(clientTextField.getText().trim());
        provider.setUser(userTextField.getText().trim());
        // The password is read as a String and trimmed like the other fields, so spaces at either
        // end of a password are dropped.
        provider.setPasswd(passwdField.getText().trim());
        provider.setLang(langTextField.getText().trim());
        provider.setPoolCapacity(poolCapacityTextField.getText().trim());
        provider.setPeakLimit(peakLimitTextField.getText().trim());
        provider.setRouter(sapRouterTextField.getText().trim());
        return provider;
    }

    /**
     * Title
     *
     * @return Title
     */
    protected String title4PopupWindow() {
        // The popup title is a fixed string and is not localized, unlike the field labels.
        return "SAP";
    }
}
