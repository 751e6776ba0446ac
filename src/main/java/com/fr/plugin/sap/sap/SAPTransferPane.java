/*
 * Builds a designer pane that edits an SAPTransfer: the SAP table data to read from, the database
 * table to write to, the submit type, and a table of rows that map values to target columns.
 * populateBean copies a bean into the widgets and updateBean builds a new bean from them. Both go
 * through the KVModel behind ivctable, whose rows are IVC records holding a key flag, a value and
 * a target column. The target column choices come from targetpane and are reloaded into the column
 * combo box each time the table gains focus. Values are edited in a popup ValuePane, where one
 * editor picks a data column of the selected SAP table data through a DSColumnPane.
 */
package com.fr.plugin.sap.sap;

import com.fr.base.BaseUtils;
import com.fr.base.FRContext;
import com.fr.data.TableDataSource;
import com.fr.data.core.db.dml.Table;
import com.fr.design.beans.BasicBeanPane;
import com.fr.design.data.DesignTableDataManager;
import com.fr.design.data.datapane.DataBaseItems;
import com.fr.design.data.datapane.VerticalChoosePane;
import com.fr.design.data.tabledata.wrapper.TableDataWrapper;
import com.fr.design.dialog.BasicDialog;
import com.fr.design.dialog.DialogActionAdapter;
import com.fr.design.dscolumn.DSColumnPane;
import com.fr.design.editor.ValueEditorPane;
import com.fr.design.editor.editor.BooleanEditor;
import com.fr.design.editor.editor.DateEditor;
import com.fr.design.editor.editor.DoubleEditor;
import com.fr.design.editor.editor.Editor;
import com.fr.design.editor.editor.FormulaEditor;
import com.fr.design.editor.editor.IntegerEditor;
import com.fr.design.editor.editor.TextEditor;
import com.fr.design.gui.ibutton.UIButton;
import com.fr.design.gui.icombobox.UIComboBox;
import com.fr.design.gui.icombobox.UIComboBoxRenderer;
import com.fr.design.gui.ilable.UILabel;
import com.fr.design.gui.itableeditorpane.UITableEditAction;
import com.fr.design.gui.itextfield.UITextField;
import com.fr.design.layout.FRGUIPaneFactory;
import com.fr.design.layout.TableLayout;
import com.fr.design.layout.TableLayoutHelper;
import com.fr.design.mainframe.DesignerContext;
import com.fr.design.scrollruler.ModLineBorder;
import com.fr.general.ComparatorUtils;
import com.fr.general.DateUtils;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;
import com.fr.main.impl.WorkBook;
import com.fr.report.cell.DefaultTemplateCellElement;
import com.fr.report.cell.TemplateCellElement;
import com.fr.report.cell.cellattr.core.group.DSColumn;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EventObject;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class SAPTransferPane extends BasicBeanPane<SAPTransfer> {
	/**
	 * Chooses the export database, schema and table, and also supplies the column names offered
	 * for mapping rows.
	 */
	VerticalChoosePane targetpane;
	/**
	 * Lists table data from the editing table data source; its selection names the import source
	 * in updateBean and feeds the data column dialog.
	 */
	GlobalSAPTableDataComboBox sapbox;

	private IVCTable ivctable;
	private UIComboBox columnsComboBox, typeCombobox;
	private DSColumnPane dsColumnPane;
	/**
	 * Set only when the data column dialog opens, to the SAP table data last put into
	 * empty_source.
	 */
	private SAPTableData currentData;
	/**
	 * Scratch source that is emptied and refilled with just the selected SAP table data each time
	 * the data column dialog opens, so the DSColumnPane offers only that source.
	 */
	private TableDataSource empty_source = new WorkBook();

	/**
	 * The position of each label is the submit type, because updateBean saves the selected index
	 * and populateBean restores it with setSelectedIndex, so reordering changes what stored beans
	 * mean.
	 */
	private static final String[] TYPES = new String[]{InterProviderFactory.getProvider().getLocText("Fine-Plugin_Insert_Submit"), InterProviderFactory.getProvider().getLocText("Fine-Plugin_Smart_Submit"),
			InterProviderFactory.getProvider().getLocText("Fine-Plugin_Update_Submit"), InterProviderFactory.getProvider().getLocText("Fine-Plugin_Delete_Submit")};

	public SAPTransferPane() {
		setLayout(FRGUIPaneFactory.createBorderLayout());

		JPanel northPane = new JPanel();
		northPane.setLayout(new BoxLayout(northPane, BoxLayout.Y_AXIS));
		add(northPane, BorderLayout.NORTH);

		// 目标表数据集选择
		double p = TableLayout.PREFERRED;
		double f = TableLayout.FILL;
		double[] columnSize = {p, f};
		double[] rowSize = {p};

		// If the combo box cannot be built, the error is logged and construction goes on.
		try {
			sapbox = new GlobalSAPTableDataComboBox(DesignTableDataManager.getEditingTableDataSource(), "");
		} catch (Exception e) {
			FineLoggerFactory.getLogger().error(e.getMessage(), e);
		}
		final UILabel sapLabel = new UILabel("SAP" + InterProviderFactory.getProvider().getLocText("Fine-Plugin_DS_Table_Data") + ":", UILabel.RIGHT);
		sapLabel.setPreferredSize(new Dimension(100, 20));
		JPanel panelTarget = TableLayoutHelper.createTableLayoutPane(
				new Component[][]{new Component[]{sapLabel, sapbox}},
				rowSize, columnSize);

		panelTarget.setBorder(BorderFactory.createCompoundBorder(BorderFactory.
				createTitledBorder(new ModLineBorder(1), InterProviderFactory.getProvider().getLocText("Fine-Plugin_Import")), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		northPane.add(panelTarget);

		// 录入数据库表
		targetpane = new VerticalChoosePane(null, 100);
		targetpane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.
				createTitledBorder(new ModLineBorder(1), InterProviderFactory.getProvider().getLocText("Fine-Plugin_Export")), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		northPane.add(targetpane);


		// Columns are 0 key flag, 1 value, 2 target column, as defined by KVModel.
		ivctable = new IVCTable();
		ivctable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		ivctable.setPreferredScrollableViewportSize(new Dimension(280, 180));
		ivctable.setShowHorizontalLines(true);
		// Must run after the table exists, since it reads columns 0 to 2 from the table's column
		// model.
		initJTableColumn();

		JPanel centerPane = new JPanel();
		centerPane.setLayout(FRGUIPaneFactory.createBorderLayout());

		JPanel nPane = new JPanel();
		nPane.setLayout(FRGUIPaneFactory.createBorderLayout());
		typeCombobox = new UIComboBox(TYPES);
		nPane.add(TableLayoutHelper.createTableLayoutPane(
				new Component[][]
						{
								new Component[]{new UILabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Choose_Type") + ":"), typeCombobox}
						},
				rowSize, columnSize), BorderLayout.WEST);

		// The array order gives the left-to-right order of the toolbar buttons.
		UITableEditAction[] btns = new UITableEditAction[]{
				new AddAction(),
				new DeleteAction(),
				new RefreshAction()
		};

		JPanel btnPane = new JPanel();
		btnPane.setLayout(new GridLayout(1, btns.length, 3, 3));
		// Each button shows only its icon, and the action name becomes the tooltip.
		for (int i = 0; i < btns.length; i++) {
			UIButton btn = new UIButton(btns[i]);
			btn.set4ToolbarButton();
			btn.setMargin(new Insets(0, 0, 0, 0));
			btn.setText("");
			btn.setToolTipText(btns[i].getName());
			btn.setBorder(null);
			btn.setMargin(null);
			btn.setOpaque(false);
			btnPane.add(btn);
		}

		nPane.add(btnPane, BorderLayout.EAST);

		centerPane.add(nPane, BorderLayout.NORTH);
		centerPane.add(new JScrollPane(ivctable), BorderLayout.CENTER);
		centerPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.
				createTitledBorder(new ModLineBorder(1), InterProviderFactory.getProvider().getLocText("Fine-Plugin_SAP_Transfer_Type_Relation_Setting")), BorderFactory.createEmptyBorder(5, 0, 0, 0)));

		add(centerPane, BorderLayout.CENTER);

		// Reloading on focus keeps the column choices in step with any export table chosen in
		// targetpane since the last edit.
		ivctable.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				refreshColumnsComboBox();
				refreshSAPColumnComboBox();
			}
		});
	}


	@Override
	protected String title4PopupWindow() {
		return "Transfer";
	}

	@Override
	public void populateBean(SAPTransfer bean) {
		// The SAP table data is selected by the name stored in the bean.
		sapbox.setSelectedTableDataByName(bean.getSAPTableDataName());
		// With no export table, schema and table name are passed as null.
		targetpane.populateBean(new DataBaseItems(bean.getExportDataBaseName(),
				bean.getExportTable() == null ? null : bean.getExportTable().getSchema(),
				bean.getExportTable() == null ? null : bean.getExportTable().getName()));

		// The stored submit type is used directly as the combo index, so it must lie within the
		// range of TYPES.
		typeCombobox.setSelectedIndex(bean.getSubmitType());
		KVModel kvm = (KVModel) ivctable.getModel();
		// Clearing first keeps repeated populate calls from stacking rows.
		kvm.removeAllValue();

		for (int i = 0; i < bean.getColumnConfigCount(); i++) {
			SAPTransferColumnConfig c = bean.getColumnConfig(i);
			// Each column config becomes one row, with its value and column name wrapped for the
			// renderers and editors.
			kvm.addValue(new IVC(c.isKey(), new ColumnValue(c.getValue()), new ColumnName(c.getColumnName())));
		}

		// A single change event after all the adds redraws the whole table.
		kvm.fireTableDataChanged();
	}

	@Override
	public SAPTransfer updateBean() {
		SAPTransfer bean = new SAPTransfer();
		// The name is null when nothing is selected.
		bean.setSAPTableDataName(sapbox.getSelectedItem() == null ? null : sapbox.getSelectedItem().getTableDataName());

		DataBaseItems item = targetpane.updateBean();
		bean.setExportDataBaseName(item.getDatabaseName());
		// A Table is always built, even when the chosen schema or table name is empty.
		bean.setExportTable(new Table(item.getSchemaName(), item.getTableName()));


		bean.setSubmitType(typeCombobox.getSelectedIndex());

		KVModel kvm = (KVModel) ivctable.getModel();
		// Rows are saved in table order, with the wrappers unwrapped to the raw value and the
		// plain column name.
		for (int i = 0; i < kvm.getRowCount(); i++) {
			IVC ivc = kvm.getValue(i);
			bean.addColumnConfig(new SAPTransferColumnConfig(ivc.isKey, ivc.value.obj, ivc.name.name));
		}

		return bean;
	}

	private void initJTableColumn() {
		// The key column only holds a checkbox, so it is kept narrow.
		ivctable.getColumnModel().getColumn(0).setMaxWidth(40);
		TableColumn cvCol = ivctable.getColumnModel().getColumn(1);
		cvCol.setCellRenderer(new ColumnValueTableCellRenderer());
		TableColumn cnCol = ivctable.getColumnModel().getColumn(2);
		cnCol.setCellRenderer(new ColumnNameTableCellRenderer());
		// One DSColumnPane is shared by every data column dialog opened from the value editor.
		this.dsColumnPane = new DSColumnPane(1);
		// Its model is refilled by refreshColumnsComboBox, and its items are ColumnName objects.
		columnsComboBox = new UIComboBox(new DefaultComboBoxModel());

		// Shows the name field of a ColumnName in place of its default toString.
		columnsComboBox.setRenderer(new UIComboBoxRenderer() {
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (value instanceof ColumnName) {
					setText(((ColumnName) value).name);
				}
				return this;
			}
		});
		// Because the combo items are ColumnName, the edited value passes the type check in
		// KVModel.setValueAt for column 2.
		cnCol.setCellEditor(new DefaultCellEditor(columnsComboBox) {
			@Override
			public boolean stopCellEditing() {
				if (super.stopCellEditing()) {
					return true;
				}
				return false;

			}
		});
		((DefaultCellEditor) cnCol.getCellEditor()).setClickCountToStart(2);
		// The value column opens a popup value editor on double click rather than editing in
		// place.
		cvCol.setCellEditor(new ColumnValueEditor());

	}

	private void refreshSAPColumnComboBox() {
	}
	private void refreshColumnsComboBox() {
		// Removing all items before adding leaves the choices exactly equal to the current target
		// columns.
		DefaultComboBoxModel cm_target = (DefaultComboBoxModel) columnsComboBox.getModel();
		cm_target.removeAllElements();
		ColumnName[] columns = currentColumnNames();
		for (int i = 0; i < columns.length; i++) {
			cm_target.addElement(columns[i]);
		}
	}

	/**
	 * Wraps each name from targetpane in a ColumnName, so ["ID","NAME"] gives two entries; used by
	 * the column combo box and by RefreshAction.
	 */
	private ColumnName[] currentColumnNames() {

		String[] result = targetpane.currentColumnNames();
		int len = result.length;
		ColumnName[] columns = new ColumnName[len];
		for (int i = 0; i < len; i++) {
			columns[i] = new ColumnName(result[i]);
		}

		if (columns == null) {
			return new ColumnName[0];
		}

		return columns;
	}

	/**
	 * Shows Dates with DateUtils.DATEFORMAT2, null as an empty cell, and any other value by its
	 * toString.
	 */
	private class ColumnValueTableCellRenderer extends DefaultTableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (value instanceof ColumnValue) {
				if (((ColumnValue) value).obj != null) {
					if (((ColumnValue) value).obj instanceof Date) {
						setText(DateUtils.DATEFORMAT2.format(((ColumnValue) value).obj));
					} else {
						setText(((ColumnValue) value).obj.toString());
					}
				} else {
					setText("");
				}
			}
			return this;
		}
	}

	public class ColumnNameTableCellRenderer extends DefaultTableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (value instanceof ColumnName) {
				setText(((ColumnName) value).name);
			}
			return this;
		}
	}

	/**
	 * Wrapping gives the value column its own class for renderer and editor lookup and for the
	 * type check in setValueAt; equals compares the wrapped objects.
	 */
	public static class ColumnValue {
		public Object obj;

		public ColumnValue(Object obj) {
			this.obj = obj;
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof ColumnValue)) {
				return false;
			}

			return ComparatorUtils.equals(obj, ((ColumnValue) o).obj);

		}
	}

	/**
	 * Equality by name lets two separately created wrappers for the same column compare equal.
	 */
	public static class ColumnName {
		public String name;

		public ColumnName(String name) {
			this.name = name;
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof ColumnName)) {
				return false;
			}
			return ComparatorUtils.equals(name, ((ColumnName) o).name);
		}
	}

	/**
	 * One mapping row; updateBean reads these fields directly.
	 */
	public static class IVC {
		protected boolean isKey;
		protected ColumnValue value;
		protected ColumnName name;

		public IVC(boolean isKey, ColumnValue value, ColumnName name) {
			this.isKey = isKey;
			this.value = value;
			this.name = name;
		}

		@Override
		public String toString() {
			return (isKey ? "* " : "") + value + "->" + name;
		}

	}

	/**
	 * Table model over a list of IVC rows; the add, remove and clear methods fire no events, so
	 * callers must call fireTableDataChanged themselves.
	 */
	public static class KVModel extends AbstractTableModel {
		String[] columns = new String[]{InterProviderFactory.getProvider().getLocText("Fine-Plugin_RWA_Key"), InterProviderFactory.getProvider().getLocText("Fine-Plugin_Import_Value"),
				InterProviderFactory.getProvider().getLocText("Fine-Plugin_Export_Column")};
		private List<IVC> ivcs = new ArrayList<IVC>();

		@Override
		public String getColumnName(int column) {
			return columns[column];
		}

		@Override
		public int getColumnCount() {
			return columns.length;
		}

		@Override
		public int getRowCount() {
			return ivcs.size();
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			IVC o = ivcs.get(rowIndex);
			// Column 0 returns the Boolean key flag, so with getColumnClass giving Boolean the
			// JTable draws and edits it as a checkbox.
			switch (columnIndex) {
				case 0:
					return o.isKey;
				case 1:
					return o.value;
				case 2:
					return o.name;
				default:
					return null;
			}
		}

		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

			// A value of the wrong type is ignored, for example a plain String sent to column 2
			// leaves the name unchanged; no change event is fired here.
			IVC o = ivcs.get(rowIndex);
			if (columnIndex == 0 && aValue instanceof Boolean) {
				o.isKey = (Boolean) aValue;
			} else if (columnIndex == 1 && aValue instanceof ColumnValue) {
				o.value = (ColumnValue) aValue;
			} else if (columnIndex == 2 && aValue instanceof ColumnName) {
				o.name = (ColumnName) aValue;
			}
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			switch (columnIndex) {
				case 0:
					return Boolean.class;
				case 1:
					return ColumnValue.class;
				case 2:
					return ColumnName.class;
			}
			return String.class;
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// Every cell accepts edits, and when editing starts is decided by each column's
			// editor.
			return true;
		}

		public void addValue(IVC ivc) {
			ivcs.add(ivc);
		}

		public void removeValue(int index) {
			ivcs.remove(index);
		}

		public IVC getValue(int index) {
			return ivcs.get(index);
		}

		public void removeAllValue() {
			ivcs.clear();
		}
	}


	/**
	 * Always backed by a new KVModel, which the casts to KVModel elsewhere in this class depend
	 * on.
	 */
	public static class IVCTable extends JTable {

		public IVCTable() {
			super(new KVModel());
		}
	}

	/**
	 * Value editor for a data column: a read-only text field shows the chosen column, and the
	 * button opens the DSColumnPane dialog to choose one.
	 */
	private class SAPColumnEditor extends Editor<DSColumn> {

		private UITextField text;
		private DSColumn column = null;
		private TemplateCellElement cell = null;

		public SAPColumnEditor() {
			this.setName(InterProviderFactory.getProvider().getLocText("DataColumn"));
			this.setLayout(FRGUIPaneFactory.createBorderLayout());
			text = new UITextField();
			this.add(text, BorderLayout.CENTER);

			text.setEditable(false);
			text.setEnabled(false);

			UIButton button = new UIButton(InterProviderFactory.getProvider().getLocText("Set"));
			button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The dialog is obtained first, then the pane is filled with a cell holding
					// the current column and a source holding only the selected SAP table data.
					final BasicDialog dlg = dsColumnPane.showWindow(SwingUtilities.getWindowAncestor(SAPTransferPane.this));
					cell = new DefaultTemplateCellElement();
					cell.setValue(column);
					// Clearing drops the table data put in by an earlier opening, so a previously
					// selected source is no longer offered.
					empty_source.clearAllTableData();
					final TableDataWrapper selectedItem = sapbox.getSelectedItem();
					if (selectedItem != null) {
						currentData = (SAPTableData) selectedItem.getTableData();
						empty_source.putTableData(selectedItem.getTableDataName(), currentData);
					}
					try {
						dsColumnPane.populate(empty_source, cell);
					} catch (Exception e1) {
						FRContext.getLogger().error(e1.getMessage(), e1);
					}

					dlg.addDialogActionListener(new DialogActionAdapter() {
						@Override
						public void doOk() {
							// On OK, the value of the updated cell becomes the chosen column and
							// the text is refreshed.
							column = (DSColumn) dsColumnPane.update().getValue();
							showText();
						}
					});
					dlg.setVisible(true);
				}
			});
			button.setPreferredSize(new Dimension(45, 20));
			this.add(button, BorderLayout.EAST);

		}


		@Override
		public boolean accept(Object value) {
			// Accepting only non-null DSColumn values lets the ValueEditorPane pick this editor
			// when it is given a data column.
			return value != null && value instanceof DSColumn;
		}

		@Override
		public DSColumn getValue() {
			return column;
		}

		@Override
		public void setValue(DSColumn value) {
			column = value;
			showText();
		}

		public String getIconName() {
			return "ds_column";
		}

		/**
		 * Shows only the part of the column's toString after the first character with code 46; if
		 * that character is absent, indexOf gives -1 and the whole string is kept.
		 */
		private void showText() {
			String v = null;
			if (column != null) {
				v = column.toString();
				v = v.substring(v.indexOf(46) + 1);
			}
			text.setText(v);
		}
	}

	private class ValuePane extends BasicBeanPane<Object> {
		ValueEditorPane vPane;
		/**
		 * The value pane chooses among these editors: data column, formula, text, integer, double,
		 * date and boolean.
		 */
		Editor<?>[] editors = {new SAPColumnEditor(), new FormulaEditor(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Parameter_Formula")), new TextEditor(), new IntegerEditor(), new DoubleEditor(),
				new DateEditor(true, InterProviderFactory.getProvider().getLocText("Date")), new BooleanEditor()
		};

		public ValuePane() {
			vPane = new ValueEditorPane(editors);
			// The 45-pixel vertical gap in the flow layout centers the editor lower in the small
			// popup window.
			setLayout(new FlowLayout(FlowLayout.CENTER, 0, 45));
			add(vPane);
			vPane.setPreferredSize(new Dimension(220, 25));
		}

		@Override
		protected String title4PopupWindow() {
			return InterProviderFactory.getProvider().getLocText("Values-Editor");
		}

		@Override
		public void populateBean(Object obj) {
			vPane.populate(obj);
		}

		@Override
		public Object updateBean() {
			return vPane.update();
		}
	}

	/**
	 * Cell editor that shows the current value in a label and edits it in a popup dialog; OK ends
	 * the edit through fireEditingStopped, so the JTable reads getCellEditorValue and stores it
	 * with setValueAt, while Cancel discards it.
	 */
	private class ColumnValueEditor extends AbstractCellEditor implements TableCellEditor {
		private UILabel textLabel = new UILabel();
		private ValuePane vPane;
		private BasicDialog vPaneDLG;

		private ColumnValueEditor() {
			textLabel.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {

					// Pressing the label opens the shared dialog, which is already filled by
					// getTableCellEditorComponent.
					vPaneDLG.setVisible(true);
				}
			});
			this.vPane = new ValuePane();
			// The dialog is created once in the constructor and reused for every edit of this
			// column.
			vPaneDLG = vPane.showSmallWindow(DesignerContext.getDesignerFrame(), new DialogActionAdapter() {
				public void doOk() {
					fireEditingStopped();
				}

				public void doCancel() {
					fireEditingCanceled();
				}
			});
		}

		@Override
		public boolean isCellEditable(EventObject anEvent) {
			boolean editable = true;
			if (anEvent instanceof MouseEvent) {
				// Mouse editing needs a double click, while other events, such as key presses,
				// start editing at once.
				editable = ((MouseEvent) anEvent).getClickCount() >= 2;
			}
			return editable;
		}

		// 编辑表格时调用
		@Override
		public Component getTableCellEditorComponent(JTable jTable, Object value, boolean isSelected, int row, int column) {
			if (value instanceof ColumnValue) {
				// The pane is filled with the current value first, so the dialog opens showing it.
				vPane.populateBean(((ColumnValue) value).obj);
				if ((((ColumnValue) value).obj) != null) {
					textLabel.setText(((ColumnValue) value).obj.toString());
				} else {
					textLabel.setText("");
				}
			}
			return textLabel;
		}

		// 最后保存时所调用的方法 要跟上面的getTableCellEditorComponent方法搭配
		@Override
		public Object getCellEditorValue() {
			// Returns a new wrapper around whatever value the pane now holds.
			return new ColumnValue(vPane.updateBean());
		}
	}


	protected class DeleteAction extends UITableEditAction {

		public DeleteAction() {
			this.setName("Del");
			this.setSmallIcon(BaseUtils.readIcon("/com/fr/base/images/cell/control/remove.png"));
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			// Does nothing when no row is selected.
			int[] selectRows = ivctable.getSelectedRows();
			if (selectRows == null || selectRows.length == 0) {
				return;
			}
			if (JOptionPane.showConfirmDialog(SwingUtilities.getWindowAncestor(SAPTransferPane.this),
					InterProviderFactory.getProvider().getLocText("Fine-Plugin_Utils_Are_You_Sure_To_Remove_The_Selected_Item") + "?", InterProviderFactory.getProvider().getLocText("Fine-Plugin_Remove"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION) {
				KVModel kvm = (KVModel) ivctable.getModel();
				// Rows are sorted and then removed from the highest index down, so earlier
				// removals do not shift the rows still to be removed; for example, with {1,3} row
				// 3 goes first and then row 1.
				Arrays.sort(selectRows);
				for (int i = selectRows.length - 1; i >= 0; i--) {
					kvm.removeValue(selectRows[i]);
				}
				kvm.fireTableDataChanged();

				// The row now at the first removed index is selected, or else row 0; for example,
				// deleting {3,4} from 5 rows leaves 3, index 3 is out of range, so row 0 is
				// selected.
				if (kvm.getRowCount() > selectRows[0]) {
					ivctable.getSelectionModel().setSelectionInterval(selectRows[0], selectRows[0]);
				} else if (kvm.getRowCount() > 0) {
					ivctable.getSelectionModel().setSelectionInterval(0, 0);
				}

			}
		}

		@Override
		public void checkEnabled() {
		}
	}

	private class AddAction extends UITableEditAction {

		public AddAction() {
			this.setName("Add");
			this.setSmallIcon(BaseUtils.readIcon("/com/fr/base/images/cell/control/add.png"));
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			KVModel kvm = (KVModel) ivctable.getModel();
			// A new row is not a key and has an empty string as its value and its column name.
			kvm.addValue(new IVC(false, new ColumnValue(""), new ColumnName("")));
			kvm.fireTableDataChanged();

			// Selects the newly added last row.
			ivctable.getSelectionModel().setSelectionInterval(kvm.getRowCount() - 1, kvm.getRowCount() - 1);

		}

		public void checkEnabled() {

		}
	}

	private class RefreshAction extends UITableEditAction {

		public RefreshAction() {
			this.setName("Refresh");
			this.setSmallIcon(BaseUtils.readIcon("/com/fr/design/images/control/refresh.png"));
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			// After confirmation, all rows are replaced by one row per current target column, each
			// with a blank value and no key flag, so existing mappings are lost.
			if (JOptionPane.showConfirmDialog(SwingUtilities.getWindowAncestor(SAPTransferPane.this),
					InterProviderFactory.getProvider().getLocText("Fine-Plugin_Utils_Are_You_Sure_To_Refresh_All") + "?", InterProviderFactory.getProvider().getLocText("Fine-Plugin_Refresh"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION) {
				KVModel kvm = (KVModel) ivctable.getModel();
				kvm.removeAllValue();
				ColumnName[] names = currentColumnNames();
				for (int i = 0; i < names.length; i++) {
					kvm.addValue(new IVC(false, new ColumnValue(""), names[i]));
				}
				kvm.fireTableDataChanged();
				if (kvm.getRowCount() > 0) {
					ivctable.getSelectionModel().setSelectionInterval(0, 0);
				}
			}
		}

		public void checkEnabled() {

		}
	}
}
