/*
 * Builds a panel of check buttons, one per row of a label/value table, placed either in itself or
 * in a titled group, and reports which are checked by button index. Every button shares one inner
 * listener that forwards its event to each listener in selectionListeners, so a listener added
 * after construction still hears later clicks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * A group of check buttons, one per label/value row (the button's data is the value).
 */
public class LevelSettingInnerGroup extends Composite {
	public Button[] buttons;
	public String[][] levelRows;

	private Composite groupParent;
	private List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();

	public LevelSettingInnerGroup(Composite parent, String title, int numColumns, final String[][] labelAndValues) {
		super(parent, SWT.NONE);
		levelRows = labelAndValues;
		GridLayout gl = new GridLayout();
		gl.marginWidth = 0;
		gl.horizontalSpacing = 0;
		setLayout(gl);
		setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// With a title this composite keeps one column and holds only the group; without one the
		// buttons go straight into it, so its own layout takes the column count.
		if (title != null) {
			groupParent = ControlFactory.createGroup(this, title, numColumns);
		} else {
			groupParent = this;
			gl.numColumns = numColumns;
		}

		SelectionListener buttonListener = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				for (SelectionListener selectionListener : selectionListeners) {
					selectionListener.widgetSelected(event);
				}
			}
		};
		// A null table gives an empty button array, so the select and index methods do nothing
		// instead of failing.
		int num = (labelAndValues == null) ? 0 : labelAndValues.length;
		buttons = new Button[num];
		for (int i = 0; i < num; i++) {
			buttons[i] = new Button(groupParent, SWT.CHECK);
			// Each row needs at least two entries: index 0 is the text and index 1 the data. A
			// shorter row throws.
			buttons[i].setText(labelAndValues[i][0]);
			buttons[i].setData(labelAndValues[i][1]);
			buttons[i].addSelectionListener(buttonListener);
		}
	}

	public Composite getContentArea() {
		return groupParent;
	}

	public void selectAll() {
		for (Button button : buttons) {
			button.setSelection(true);
		}
	}

	public void deselectAll() {
		for (Button button : buttons) {
			button.setSelection(false);
		}
	}

	// indexes of the checked buttons
	public List<Integer> getSelectedLevels() {
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i].getSelection()) {
				list.add(i);
			}
		}
		return list;
	}

	public void setSelectedLevels(List<Integer> list) {
		for (int i = 0; i < buttons.length; i++) {
			// Indexes with no button are ignored and any button not listed is unchecked, so a list
			// from a longer table is cut to fit.
			buttons[i].setSelection(list.contains(i));
		}
	}

	// every button's index
	public List<Integer> getIndexList() {
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < buttons.length; i++) {
			list.add(i);
		}
		return list;
	}

	public void addSelectionListener(SelectionListener selectionListener) {
		// A listener added twice is kept once, so it hears each click once.
		if (selectionListeners.contains(selectionListener)) {
			return;
		}
		selectionListeners.add(selectionListener);
	}
}
