/*
 * Static helpers that build SWT controls for a GridLayout parent: a titled group that spans its
 * row and lays its children out in the given number of unequal-width columns, and a radio button
 * hooked to a listener.
 */
package unnamed;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class ControlFactory {

    /**
     * The group's layout data is GridData, so the parent is expected to use a GridLayout.
     */
    public static Group createGroup(Composite parent, String title, int numColumns) {
        Group group = new Group(parent, SWT.NONE);
        group.setText(title);
        group.setLayout(new GridLayout(numColumns, false));
        group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        return group;
    }

    // the button's data is its value
    public static Button createRadioButton(Composite parent, String label, String value,
            SelectionListener listener) {
        Button button = new Button(parent, SWT.RADIO);
        button.setText(label);
        button.setData(value);
        button.setLayoutData(new GridData());
        // Radio buttons in one parent deselect each other, so the listener also hears the button
        // being turned off; check getSelection in it.
        button.addSelectionListener(listener);
        return button;
    }
}
