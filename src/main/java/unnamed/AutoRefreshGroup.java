/*
 * Builds a titled SWT group that lays out one row of refresh controls: an icon push button, a
 * check box, a label, a narrow text field and a trailing unit label. The constructor sets the
 * title and then calls createContents. createContents installs a five-column grid, so the five
 * children fill the single row left to right in the order they are created. Reordering the
 * creation calls or changing the column count changes the row.
 */
package unnamed;

import com.selnelor.debugger.Activator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class AutoRefreshGroup extends Group{
	public AutoRefreshGroup(Composite parent, String text) {
		super(parent, SWT.NONE);
		setText(text);
		// The parent is passed on, but every child widget is created on this group.
		createContents(parent);

	}

	
	public void createContents(Composite parent) {
		GridData gd = new GridData(SWT.BEGINNING, SWT.BEGINNING, true, false);
		setLayoutData(gd);
		// There are five columns, one for each child created below. The margins are zeroed so the
		// row sits flush with the group's edges.
		GridLayout gridLayout = new GridLayout(5, false);
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		setLayout(gridLayout);
		
		Button refButton = new Button(this, SWT.PUSH);
		GridData refreshGridData = new GridData();
		refreshGridData.horizontalIndent = 10;
		// The icon is loaded through Activator.getImage using a plugin-relative path.
		refButton.setImage(Activator.getImage("icons/refresh.png"));//$NON-NLS-1$
		refButton.setLayoutData(refreshGridData);
		refButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
			}
		});

		Button autoRefButton = new Button(this, SWT.CHECK);
		GridData autoRefGridData = new GridData();
		autoRefGridData.horizontalAlignment = SWT.FILL;
		// Only the check box and the label grab spare width, so extra space is shared between
		// those two cells.
		autoRefGridData.grabExcessHorizontalSpace = true;
		autoRefGridData.horizontalIndent = 5;
		autoRefButton.setLayoutData(autoRefGridData);
		autoRefButton.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e){
				
				
			}
		});
		Label reflabel = new Label(this, SWT.NONE);
		reflabel.setText(Messages.UserSettingUtils_setAutoRefreshTime);
		GridData reflabelGridDate = new GridData(SWT.FILL,SWT.CENTER,true,false);
		reflabelGridDate.horizontalIndent = 5;
		reflabel.setLayoutData(reflabelGridDate);
		Text refTimeText = new Text(this, SWT.BORDER);
		GridData refTextGridData = new GridData(SWT.BEGINNING,SWT.CENTER,true,false);
		// A width hint of 30 pixels keeps the field only a few characters wide.
		refTextGridData.widthHint = 30;
		refTimeText.setLayoutData(refTextGridData);
		
		Label secondLabel = new Label(this, SWT.NONE);
		secondLabel.setText(Messages.Second);
		GridData secondLabelGD = new GridData();
		secondLabel.setLayoutData(secondLabelGD);
		
	}
	
	/**
	 * Without this empty override, SWT throws an invalid-subclass error when the group is
	 * constructed.
	 */
	@Override
	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}
}
