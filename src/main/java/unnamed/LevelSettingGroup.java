/*
 * A composite that wraps a LevelSettingInnerGroup and adds a row with select-all and deselect-all
 * buttons. Clicks on those buttons are forwarded to listeners registered on this group. Both
 * buttons start hidden, and callers show them once levels are loaded. createControls can run again
 * on the same instance after its children are disposed, which is how DebugHelper.refreshView
 * rebuilds it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class LevelSettingGroup extends Composite {
	// child widgets
	private LevelSettingInnerGroup innerGroup;
	/**
	 * Lives inside the inner group's content area and spans numColumns columns.
	 */
	private Composite contentComposite;

	// listeners notified when one of the buttons is pressed
	private List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();
	
	// buttons, hidden until the levels are loaded
	private Button selectAllButton;
	private Button deselectAllButton;
	

	public LevelSettingGroup(Composite parent, String text, int numColumns,final String[][] labelAndValues) {
		super(parent, SWT.NONE);
		createControls(parent, text, numColumns, labelAndValues);
	}

	/**
	 * Each call replaces innerGroup and the three widget references. The listener list is a field,
	 * so it survives rebuilds, and listeners added earlier keep receiving clicks from the new
	 * buttons.
	 */
	public void createControls(Composite parent, String text, int numColumns,final String[][] labelAndValues) {
		GridData gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		setLayoutData(gd);
		GridLayout gl = new GridLayout(1, false);
		gl.marginHeight = 0;
		gl.marginWidth = 0;
		setLayout(gl);

		innerGroup = new LevelSettingInnerGroup(this, text, numColumns, labelAndValues);
		Composite area = innerGroup.getContentArea();
		area.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		contentComposite = new Composite(area, SWT.NONE);
		// The horizontal span of numColumns puts the button row on a line of its own across the
		// inner grid.
		GridData ld = new GridData(SWT.BEGINNING, SWT.BEGINNING, true, true, numColumns, 1);
		contentComposite.setLayoutData(ld);
		// FillLayout places the two buttons side by side at equal size.
		contentComposite.setLayout(new FillLayout());

		// Both buttons share one adapter, so receivers tell them apart by event.widget.
		SelectionListener listener = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				fireSelected(event);
			}
		};

		selectAllButton = new Button(contentComposite, SWT.NONE);
		selectAllButton.setText(Messages.LevelSettingGroup_0);
		selectAllButton.setVisible(false);
		selectAllButton.addSelectionListener(listener);

		deselectAllButton = new Button(contentComposite, SWT.NONE);
		deselectAllButton.setText(Messages.LevelSettingGroup_1);
		deselectAllButton.setVisible(false);
		deselectAllButton.addSelectionListener(listener);
	}
	
	public LevelSettingInnerGroup getInnerGroup() {
		return innerGroup;
	}

	public Composite getContentComposite() {
		return contentComposite;
	}

	/**
	 * Listeners are notified in the order they were registered.
	 */
	protected void fireSelected(SelectionEvent event) {
		for (SelectionListener selectionListener : selectionListeners) {
			selectionListener.widgetSelected(event);
		}
	}

	/**
	 * Adding a listener a second time (by equals) is ignored, so it is never notified twice.
	 */
	public void addSelectionListener(SelectionListener selectionListener) {
		if (selectionListeners.contains(selectionListener)) {
			return;
		}
		selectionListeners.add(selectionListener);
	}

	public Button getSelectAllButton() {
		return selectAllButton;
	}

	public Button getDeselectAllButton() {
		return deselectAllButton;
	}
}
