/*
 * A workbench view that lists debug entries in a sortable two-column table beside a panel of
 * connection, level and search controls. createPartControl builds all widgets, reads the stored
 * IP, port and level preferences into the shared DebugStarter, and then calls init() to register
 * with the DebugInfoManager; dispose removes that registration. Each refresh call from the manager
 * redraws the table, colours and selects the newest row by severity, and updates the tip banner
 * when the table reaches its entry limit. While the starter is running, the view reports itself
 * dirty so that closing it only shows a warning and is cancelled.
 */
package com.selnelor.debugger.views;

import com.selnelor.debugger.Activator;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.ISaveablePart2;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

import unnamed.AutoRefreshGroup;
import unnamed.DebugConstants;
import unnamed.DebugInfo;
import unnamed.DebugInfoContentProvider;
import unnamed.DebugInfoManager;
import unnamed.DebugInfoLabelProvider;
import unnamed.DebugInfoSearch;
import unnamed.DebugInfoSorter;
import unnamed.DebugMenuActions;
import unnamed.DebugStarter;
import unnamed.DebuggerFacade;
import unnamed.LevelSettingGroup;
import unnamed.LogLevel;
import unnamed.LogSettingGroup;
import unnamed.ModuleInfo;
import unnamed.Messages;
import unnamed.MessageUtil;
import unnamed.PreferenceUtil;
import unnamed.RefreshListener;
import unnamed.StreamCutGroup;

public class DebuggerView extends ViewPart implements RefreshListener,
		ISaveablePart2 {
	public static final String ID = "com.selnelor.debugger.views.DebuggerView"; //$NON-NLS-1$

	/**
	 * The settings scroll panel is added before the table, so it is the first sash child, and
	 * setWeights {1, 4} gives it one fifth of the width.
	 */
	private SashForm container;// to which the right and left side will be
								// placed upon

	private TableViewer viewer;

	private Composite rightPanel;

	private LogSettingGroup ipGroup;

	private Label hiImageLabel;

	private AutoRefreshGroup refreshGroup;

	private StreamCutGroup cstStreamSettingGroup;

	private DebugInfoSearch searchSettingGroup;

	private LevelSettingGroup levelGroup;
	
	private  Label tipLabel;

	private DebugStarter debugStarter;

	private DebugMenuActions actionStateManager;

	private String file;

	/**
	 * Static, so the count of times the table reached MAX_ENTRIES is shared by every instance of
	 * this view and is never reset here.
	 */
	private static int Index = 0;

	@Override
	public void init(IViewSite site) throws PartInitException {
		super.init(site);

	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize
	 * it.
	 */
	@Override
	public void createPartControl(Composite parent) {
		// Outer scroller for the whole view; its 750x600 minimum, set near the end of this method,
		// decides when the scroll bars appear.
		ScrolledComposite scrolledComposite = new ScrolledComposite(parent,
				SWT.H_SCROLL | SWT.V_SCROLL);
		container = new SashForm(scrolledComposite, SWT.HORIZONTAL);
		scrolledComposite.setContent(container);
		container.setLayout(new GridLayout(2, false));

		// 0.set up the right portion of window

		// create a scrolled composite first
		ScrolledComposite panel = new ScrolledComposite(container, SWT.H_SCROLL
				| SWT.V_SCROLL | SWT.BORDER);
		panel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		panel.setExpandHorizontal(true);
		panel.setExpandVertical(true);
		panel.setMinWidth(320);
		panel.setMinHeight(800);
		panel.setLayout(new GridLayout(1, false));

		rightPanel = new Composite(panel, SWT.BORDER);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.minimumWidth = 300;
		gridData.minimumHeight = 600;
		rightPanel.setLayoutData(gridData);
		GridLayout gl = new GridLayout(1, false);
		gl.marginHeight = 0;
		gl.marginWidth = 0;
		rightPanel.setLayout(gl);
		panel.setContent(rightPanel);

		// 1.set up the viewer
		viewer = new TableViewer(container, SWT.MULTI | SWT.H_SCROLL
				| SWT.V_SCROLL | SWT.FULL_SELECTION);
		viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				true));
		viewer.setContentProvider(new DebugInfoContentProvider());
		viewer.setLabelProvider(new DebugInfoLabelProvider());
	    DebuggerFacade.INSTANCE.getDebugInfoManager().takeInfos();
		viewer.setInput(DebuggerFacade.INSTANCE.getDebugInfoManager()
				.getInfos());

		Table table = viewer.getTable();

		// layout into 2 columns for debug info table
		TableLayout tLayout = new TableLayout();
		table.setLayout(tLayout);

		// column 1
		tLayout.addColumnData(new ColumnWeightData(20));
		TableColumn timeColumn = new TableColumn(table, SWT.NONE);
		timeColumn.setText(DebugConstants.ColumnKeys.COLUMN_TIME);
		timeColumn.setMoveable(true);
		timeColumn.setResizable(true);
		timeColumn.addSelectionListener(new ColumnListener());

		// column 2
		tLayout.addColumnData(new ColumnWeightData(80));
		TableColumn messageColumn = new TableColumn(table, SWT.NONE);
		messageColumn.setText(DebugConstants.ColumnKeys.COLUMN_MESSAGE);
		messageColumn.setMoveable(true);
		messageColumn.setResizable(true);
		messageColumn.addSelectionListener(new ColumnListener());

		table.setHeaderVisible(true);

		// 3.top group of address and port settings
		ipGroup = new LogSettingGroup(rightPanel,
				Messages.DebuggerView_1,
				this);

		// 5.level setting groups
		levelGroup = new LevelSettingGroup(rightPanel, null, 2, null);

		searchSettingGroup = new DebugInfoSearch(rightPanel, 0, viewer,this);

		// 9.tip banner
		tipLabel = new Label(rightPanel, SWT.NONE);
		tipLabel.setText(Messages.TipLabelIni);
		GridData tipLabelGridData = new GridData(SWT.FILL, GridData.END, true, false);
		tipLabelGridData.horizontalIndent = 5;
		tipLabel.setLayoutData(tipLabelGridData);

		// Stored values take priority and the constants are only fallbacks: the port falls back to
		// "10020" and the level to "0".
		String ip = PreferenceUtil.getString(Activator.PLUGIN_ID,
				DebugConstants.SETTING_NAME_IP, DebugConstants.DEFAULT_HOST);
		ipGroup.setAddress(ip);

		String port = PreferenceUtil.getString(Activator.PLUGIN_ID,
				DebugConstants.SETTING_NAME_PORT,
				String.valueOf(10020));

		String level = PreferenceUtil.getString(Activator.PLUGIN_ID,
				DebugConstants.SETTING_NAME_LEVEL, "0");

		// Rebuilding the column weights on each resize keeps the 20/80 split as the sash or the
		// view changes size.
		container.addControlListener(new ControlListener() {

			public void controlMoved(ControlEvent e) {

			}

			public void controlResized(ControlEvent e) {
				if (viewer != null) {
					layoutColumnData();
				}
			}

		});

		// initial command sender
		debugStarter = DebuggerFacade.INSTANCE.debugStarter;
		debugStarter.setIp(ip);
		// Port and level are parsed here, so a stored non-numeric value throws
		// NumberFormatException during part creation.
		debugStarter.setPort(Integer.parseInt(port));
		debugStarter.setLevel(Integer.parseInt(level));
		debugStarter.setDebugView(this);

		actionStateManager = new DebugMenuActions(this);

		// finish layout
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setMinWidth(750);
		scrolledComposite.setMinHeight(600);

		// The sash needs both children to exist before weights are set, which is why this comes
		// after the panel and the table are built.
		container.setWeights(new int[] { 1, 4 });
		container.setSashWidth(5);
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.selnelor.debugger.hidebugger_context"); //$NON-NLS-1$
		
		// Registered last, because refresh uses viewer and tipLabel, which must already exist.
		this.init();
	}
	
	public void init() {
		DebuggerFacade.INSTANCE.getDebugInfoManager().addListener(this);
	}

	/**
	 * Must be called after createPartControl, since levelGroup is created there. Select-all and
	 * deselect-all send vec's on or off commands even when the starter is not running, whereas
	 * single toggles are sent only while it runs.
	 */
	public void bindLevelGroupListener(final Vector<ModuleInfo> vec) {
		levelGroup.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (e.widget == levelGroup.getSelectAllButton()) {
					levelGroup.getInnerGroup().selectAll();
					debugStarter.sendOnLevels(vec);
				} else if (e.widget == levelGroup.getDeselectAllButton()) {
					levelGroup.getInnerGroup().deselectAll();
					debugStarter.sendOffLevels(vec);
				}
			}
		});

		levelGroup.getInnerGroup().addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Exactly one of the two values becomes the button's level and the other stays 0;
				// for example, ticking a button whose data is "3" sends sendLevelCommands(3, 0).
				// The button data must be a numeric String.
				int m_iOnValue = 0;
				int m_iOffValue = 0;
				Button btn = (Button) e.widget;
				int level = Integer.valueOf((String) btn.getData());
				if (btn.getSelection()) {
					m_iOnValue = level;
				} else {
					m_iOffValue = level;
				}
				if (debugStarter.isRunning()) {
					debugStarter.sendLevelCommands(m_iOnValue, m_iOffValue);
				}
			}
		});
	}

	/**
	 * Builds a bit mask in which bit i is set when level index i is selected; for example,
	 * selected indices [0, 2] give 1 | 4 = 5. Indices at or above the LogLevel count are ignored.
	 */
	public int computeSelectedLevels() {
		List<Integer> list = levelGroup.getInnerGroup().getSelectedLevels();
		int num = LogLevel.values().length;
		int m_iLevelValue = 0;
		for (int i = 0; i < num; i++) {
			if (list.contains(i)) {
				m_iLevelValue |= (1 << i);
			}
		}
		
		return m_iLevelValue;
	}
	
	/**
	 * syncExec runs the update on the UI thread and blocks the caller until it finishes, so the
	 * manager may call this from another thread.
	 */
	public void refresh() {
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				viewer.refresh();

				Table table = viewer.getTable();

				TableItem[] items = table.getItems();
				if (items.length == 0) {
					return;
				} else if (items.length == DebugInfoManager.MAX_ENTRIES) {
					Index++;
					tipLabel.setText(Messages.TipDebugInfoBeyond + DebugInfoManager.TRIM_BATCH_SIZE*Index + Messages.TipDebugInfoNum + Messages.TipDebugInfoSaveTo);
					MessageUtil.showMessage(getViewSite().getShell(), "正在保存信息到文件中，请稍等...");
				}
				// Only the last row is coloured and selected; selecting it also scrolls the table
				// down to the newest entry.
				TableItem item = items[items.length - 1];

				Object data = item.getData();
				if (!(data instanceof DebugInfo)) {
					return;
				}

				DebugInfo dbInfo = (DebugInfo) data;
				String str = dbInfo.toString();
				// The first severity name found in the entry's text wins, checked in the order
				// FATAL, ERROR, WARN, DBG; text with none of them keeps the default colour.
				if (str.contains(DebuggerFacade.Severity.FATAL.name())) {
					item.setForeground(new Color(null, DebuggerFacade.FATAL_COLOR));
				} else if (str.contains(DebuggerFacade.Severity.ERROR.name())) {
					item.setForeground(new Color(null, DebuggerFacade.ERROR_COLOR));
				} else if (str.contains(DebuggerFacade.Severity.WARN.name())) {
					item.setForeground(new Color(null, DebuggerFacade.WARN_COLOR));
				} else if (str.contains(DebuggerFacade.Severity.DBG.name())) {
					item.setForeground(new Color(null, DebuggerFacade.DBG_COLOR));
				}

				table.setSelection(item);
			}
		});
	}

	public void dispose() {
		DebuggerFacade.INSTANCE.getDebugInfoManager().removeListener(this);
	}

	/**
	 * Redraw is turned off while a new TableLayout replaces the old one, then turned back on so
	 * the table repaints once with the weights applied.
	 */
	public void layoutColumnData() {
		viewer.getTable().setRedraw(false);
		TableLayout tLayout = new TableLayout();
		viewer.getTable().setLayout(tLayout);

		tLayout.addColumnData(new ColumnWeightData(20));
		tLayout.addColumnData(new ColumnWeightData(80));
		
		viewer.getTable().setRedraw(true);
	}

	/**
	 * The sorter is installed on the first click. Its key is the column's header text. Clicking
	 * the current sort column flips the direction, and a different column starts DOWN, so two
	 * clicks on Time give DOWN then UP.
	 */
	public class ColumnListener extends SelectionAdapter {
		/**
		 * Resort the viewer using the selected column as the key.
		 */
		public void widgetSelected(SelectionEvent e) {
			TableColumn column = (TableColumn) e.widget;
			if (viewer.getSorter() == null) {
				viewer.setSorter(new DebugInfoSorter());
			}
			DebugInfoSorter dvs = (DebugInfoSorter) viewer.getSorter();
			dvs.setSortColumn(column.getText());
			int dir = viewer.getTable().getSortDirection();

			if (viewer.getTable().getSortColumn() == column) {
				dir = (dir == SWT.UP) ? SWT.DOWN : SWT.UP;
			} else {
				dir = SWT.DOWN;
			}

			viewer.getTable().setSortDirection(dir);
			viewer.getTable().setSortColumn(column);
			viewer.refresh();
		}
	}
		
	/**
	 * Actions are collected again every time the view gains focus, before focus is passed to the
	 * table.
	 */
	public void setFocus() {
		actionStateManager.collectActions();
		viewer.getControl().setFocus();
	}

	@Override
	public void saveState(IMemento memento) {
		super.saveState(memento);

		saveUserSettings();
	}

	/**
	 * Only the IP address is persisted here; the port and level read in createPartControl are not
	 * written back by this class.
	 */
	public void saveUserSettings() {

		String ip = getIpGroup().getIpAddress();
		PreferenceUtil.setString(Activator.PLUGIN_ID,
				DebugConstants.SETTING_NAME_IP, ip);
	}

	public DebugStarter getDebugStarter() {
		return debugStarter;
	}

	public DebugMenuActions getActionStateManager() {
		return actionStateManager;
	}

	public LogSettingGroup getIpGroup() {
		return ipGroup;
	}

	public LevelSettingGroup getLevelGroup() {
		return levelGroup;
	}

	public AutoRefreshGroup getRefreshGroup() {
		return refreshGroup;
	}

	public Composite getContainer() {
		return container;
	}

	public TableViewer getViewer() {
		return viewer;
	}

	public Composite getRightPanel() {
		return rightPanel;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public StreamCutGroup getCstStreamSettingGroup() {
		return cstStreamSettingGroup;
	}

	public DebugInfoSearch getSearchSettingGroup() {
		return searchSettingGroup;
	}

	public void setLevelGroup(LevelSettingGroup levelGroup) {
		this.levelGroup = levelGroup;
	}

	public  Label getTipLabel() {
		return tipLabel;
	}

	public void setTipLabel(Label tipLabel) {
		this.tipLabel = tipLabel;
	}

	

	@Override
	public void doSave(IProgressMonitor monitor) {
		
	}

	@Override
	public void doSaveAs() {
		
	}

	/**
	 * Dirty state follows the starter's running flag, so the workbench prompts on close only while
	 * a debug session runs.
	 */
	@Override
	public boolean isDirty() {
		return DebuggerFacade.INSTANCE.debugStarter.isRunning();
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	@Override
	public boolean isSaveOnCloseNeeded() {
		return DebuggerFacade.INSTANCE.debugStarter.isRunning();
	}

	@Override
	public int promptToSaveOnClose() {
		// Returning CANCEL keeps the view open; the user has to stop the session before the view
		// can be closed.
		MessageDialog.openWarning(getSite().getShell(), Messages.Constants_5, Messages.Please_Stop_Before_Close);
        return CANCEL;
	}
	
}
