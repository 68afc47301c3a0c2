/*
 * Lays out a cut button with an image, a prompt label and three radio buttons in a single row of a
 * five-column grid. The first radio starts selected. Every selection listener here has an empty
 * body, so clicks change only the widgets' own state. The group keeps no fields and has no
 * accessor for the chosen option.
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

public class StreamCutGroup extends Group {

	public StreamCutGroup(Composite parent, String text) {
		super(parent, SWT.NONE);
		setText(text);
		createControls(parent);
	}

	/**
	 * No outer margins; children fill the columns left to right in creation order, one per column.
	 */
	public void createControls(Composite parent) {
		GridData gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		setLayoutData(gd);
		GridLayout gridLayout = new GridLayout(5, false);
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		setLayout(gridLayout);

		Button cutButton = new Button(this, SWT.NONE);
		cutButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
			}
		});

		GridData cutGridDate = new GridData();
		cutGridDate.horizontalIndent = 10;
		cutButton.setLayoutData(cutGridDate);
		// The image is looked up by path through the Activator.
		cutButton.setImage(Activator.getImage("icons/cut.png"));

		Label selectCutLabel = new Label(this, SWT.NONE);
		selectCutLabel.setText(Messages.UserSettingUtils_selectCutStreamType);
		// The label and all three radios grab excess width, so spare space is shared among them.
		GridData selectCutGridDate = new GridData(SWT.FILL, SWT.CENTER, true, false);
		selectCutGridDate.horizontalIndent = 10;
		selectCutLabel.setLayoutData(selectCutGridDate);

		// The three radios share this group as parent, so SWT keeps at most one of them selected.
		Button btnTS = new Button(this, SWT.RADIO);
		btnTS.setText("TS");
		btnTS.setSelection(true); 			//设置默认选中TS
		GridData btnTSGridData = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
		btnTSGridData.horizontalIndent = 5;
		btnTS.setLayoutData(btnTSGridData);
		btnTS.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
			}
		});

		Button btnES = new Button(this, SWT.RADIO);
		btnES.setText("ES");
		GridData btnESGridData = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
		btnESGridData.horizontalIndent = 5;
		btnES.setLayoutData(btnESGridData);
		btnES.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
			}
		});

		Button btnPoint = new Button(this, SWT.RADIO);
		btnPoint.setText("整顿点");
		GridData btnPointGridData = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
		btnPointGridData.horizontalIndent = 5;
		btnPoint.setLayoutData(btnPointGridData);
		btnPoint.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
			}
		});

	}

	/**
	 * Same empty override as in the other groups, so SWT's subclass check does not throw.
	 */
	@Override
	protected void checkSubclass() {

	}

}
