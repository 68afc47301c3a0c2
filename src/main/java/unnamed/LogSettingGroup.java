/*
 * Groups an address row and a log-level combo. The embedded IpAddressInput's Modify events keep
 * the address field set to the dotted string the user entered. Choosing a level records its index
 * and calls updateLevels. updateLevels reads the level group's check buttons through the
 * DebuggerView and sends on/off level commands through the view's DebugStarter.
 */
package unnamed;

import com.selnelor.debugger.views.DebuggerView;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

public class LogSettingGroup extends Group {
	private IpAddressInput addressField;
	private String address;
	/**
	 * Combo items in display order; levelIndex is a position in this array.
	 */
	private String[] levelNames = new String[] { "FATAL", "ERROR", "WARN", "INFO", "DBG" };
	private int levelIndex;
	private DebuggerView debugView;

	public LogSettingGroup(Composite parent, String text, DebuggerView debugView) {
		super(parent, SWT.NONE);
		this.debugView = debugView;
		setText(text);
		// parent is only passed along; every control is created inside this group.
		createControls(parent);
	}

	public void createControls(Composite parent) {

		GridData gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		setLayoutData(gd);
		GridLayout gl = new GridLayout(2, false);
		gl.marginHeight = 0;
		gl.marginWidth = 0;
		setLayout(gl);

		final Label label = new Label(this, SWT.NONE);
		label.setText(Messages.IPSettingGroup_0);
		GridData labelGD = new GridData();
		labelGD.horizontalIndent = 5;
		label.setLayoutData(labelGD);

		// IpAddressInput sets its own GridData in its constructor, which the setLayoutData call
		// below replaces.
		addressField = new IpAddressInput(this, SWT.NONE);
		addressField.addListener(SWT.Modify, new Listener() {

			@Override
			public void handleEvent(Event event) {
				if (event.type == SWT.Modify) {
					// Keeps the dotted address that the input put in event.text.
					address = event.text;
				}
			}

		});
		GridData ipAddressGD = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
		ipAddressGD.minimumWidth = 160;
		addressField.setLayoutData(ipAddressGD);

		final Label labelSelect = new Label(this, SWT.NONE);
		labelSelect.setText(Messages.UserSettingUtils_selectMessageType);
		GridData labelSelectGD = new GridData();
		labelSelectGD.horizontalIndent = 5;
		labelSelect.setLayoutData(labelSelectGD);

		final Combo combo = new Combo(this, SWT.NONE);
		GridData comboGD = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false);
		comboGD.minimumWidth = 50;
		combo.setItems(levelNames);
		// Index 1 starts selected, and levelIndex takes that value without any command being sent.
		combo.select(1);
		levelIndex = combo.getSelectionIndex();
		combo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				levelIndex = combo.getSelectionIndex();
				updateLevels();
			}
		});
		combo.setLayoutData(comboGD);
	}

	/**
	 * The empty override lets this Group be subclassed; SWT's default check throws for subclasses
	 * of its widgets.
	 */
	@Override
	protected void checkSubclass() {

	}

	public String getAddress() {
		return address;
	}

	/**
	 * Sets both the fields and the cached string; the cached value is the argument as given, even
	 * where parsing leaves the fields showing something else.
	 */
	public void setAddress(String address) {
		addressField.setAddress(address);
		this.address = address;
	}

	public String getIpAddress() {
		return addressField.getAddressString();
	}

	public int getLevelIndex() {
		return levelIndex;
	}

	// re-sends the level group's selection at the current message type
	public void reset() {
		updateLevels();
	}

	/**
	 * For each row index in the inner group's list, reads the level number from column 1 of that
	 * row and sends one command: the level as the on value if the row's button is checked,
	 * otherwise as the off value, with the other value 0. Example: a checked row with level "4"
	 * sends (4, 0). A null or empty list sends nothing.
	 */
	public void updateLevels() {
		DebugStarter debugStarter = debugView.getDebugStarter();
		LevelSettingGroup levelSettingGroup = debugView.getLevelGroup();
		LevelSettingInnerGroup checkButtonArea = levelSettingGroup.getInnerGroup();

		Button[] button = checkButtonArea.buttons;
		List<Integer> indexList = checkButtonArea.getIndexList();
		String[][] rs = checkButtonArea.levelRows;
		if (indexList == null || indexList.size() == 0) {
			return;
		}
		for (int i = 0; i < indexList.size(); i++) {
			int index = indexList.get(i);
			// Integer.valueOf throws NumberFormatException if the cell is not a decimal integer.
			int level = Integer.valueOf(rs[index][1]);
			int m_iOnValue = 0x0;
			int m_iOffValue = 0x0;
			Button btn = button[index];
			if (btn.getSelection()) {
				m_iOnValue = level;
			} else {
				m_iOffValue = level;
			}
			debugStarter.sendLevelCommands(m_iOnValue, m_iOffValue);
		}
	}

}
