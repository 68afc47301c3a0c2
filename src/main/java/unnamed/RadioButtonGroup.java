/*
 * A composite of radio buttons built from label/value pairs. It records the value of the chosen
 * button in selectedValue and notifies registered listeners when the user clicks one. Each button
 * holds its value as widget data, and all lookups compare selectedValue against that data. With a
 * title, the buttons go into a group made by ControlFactory; without one, they go directly into
 * this composite with numColumns columns. radioButtons is set to null once the buttons' parent is
 * disposed, and setSelectedValue and getSelectedIndex check for that.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Assert;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class RadioButtonGroup extends Composite{
    /**
     * Each row is {label, value}; the constructor enforces this.
     */
    private String[][] labelAndValues;
    private int numColumns;
            
    // API  
    protected String selectedValue = null;
    
    // listeners
    private SelectionListener buttonListener;
    private List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();
    
    private Composite groupParent = null;
    
    /**
     * Button i corresponds to row i of labelAndValues.
     */
    protected Button[] radioButtons;
    
    public RadioButtonGroup(Composite parent, String title, int numColumns, final String[][] labelAndValues) {
        super(parent, SWT.NONE);
        
        // Throws AssertionFailedException for a null table or any row that is not exactly two
        // strings. An empty table passes.
        Assert.isTrue(isValidTable(labelAndValues));
        this.labelAndValues = labelAndValues;
        this.numColumns = numColumns;
        
        createControls(parent, title);
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        for (Button radioButton : radioButtons) {
            radioButton.setEnabled(enabled);
        }
    }
    
    private boolean isValidTable(final String[][] table) {
        if (table == null) {
            return false;
        }
        
        for (String[] row : table) {
            if (row == null || row.length != 2) {
                return false;
            }
        }
        return true;
    }
    
    protected void fireSelected(SelectionEvent event) {
        for (SelectionListener selectionListener : selectionListeners) {
            selectionListener.widgetSelected(event);
        }
    }

    protected void createControls(Composite parent, String title) {
        GridLayout gl = new GridLayout();
        setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        gl.marginWidth = 0;
        gl.horizontalSpacing = 0;
        setLayout(gl);
        
        if (title != null) {
            // The group takes the columns, while this composite keeps GridLayout's default of one
            // column.
            groupParent = ControlFactory.createGroup(this, title, numColumns);
        } else {
            groupParent = this;
            // Setting numColumns after setLayout still works, because GridLayout reads its fields
            // each time it lays out.
            gl.numColumns = numColumns;
        }

        radioButtons = new Button[labelAndValues.length];
        
        buttonListener = new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent event) {
                // The clicked button's data is cast to String and becomes the current value before
                // listeners run.
                selectedValue = (String)event.widget.getData();
                fireSelected(event);
            }
        };
        
        for (int i = 0; i < labelAndValues.length; i++) {
            radioButtons[i] = ControlFactory.createRadioButton(
                    groupParent, 
                    labelAndValues[i][0], labelAndValues[i][1], buttonListener);
        }

        // When groupParent is this composite, this fires as the whole control is disposed.
        groupParent.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent event) {
                radioButtons = null;
            }
        });
    }
    
    /**
     * A negative indent is clamped to 0. Each button's layout data must be a GridData, or the cast
     * fails.
     */
    public void setIndent(int indent) {
        if (groupParent == null) {
            return;
        }
        
        if (indent < 0) {
            indent = 0;
        }
        
        for (int i = 0; i < radioButtons.length; i++) {
            ((GridData) radioButtons[i].getLayoutData()).horizontalIndent = indent;
        }        
    }
    
    /**
     * The value is stored even after disposal. Exactly the buttons whose data equals it are
     * selected. With a null or unmatched value, the first button is selected instead: for values
     * {"a","b"}, setSelectedValue("z") selects button 0 and sets selectedValue to "a". With no
     * buttons, "z" stays stored.
     */
    public void setSelectedValue(String selected) {
        selectedValue = selected;
        if (this.radioButtons == null) {
            return;
        }
        
        if (selectedValue != null) {
            boolean found = false;
            for (Button radio : radioButtons) {
                boolean state = false;
                if (radio.getData().equals(selectedValue)) {
                    state = true;
                    found = true;
                }
                
                radio.setSelection(state);
            }
            if (found) {
                return;
            }
        }
        
        if (radioButtons.length > 0) {
            radioButtons[0].setSelection(true);
            selectedValue = (String)radioButtons[0].getData();
        }
    }
    
    /**
     * Out-of-range indexes are ignored. Other buttons are deselected while walking the array. If
     * the target is already selected, the method returns at that point without updating
     * selectedValue. Calling setSelection from code fires no selection event, so listeners are not
     * notified.
     */
    public void selectIndex(int index) {
        if (index < 0 || index >= radioButtons.length) {
            return;
        }
        
        for (int i = 0; i < radioButtons.length; i++) {
            Button button = radioButtons[i];
            boolean selected = button.getSelection();
            if (i == index) {
                if (selected) {
                    return;
                }
            } else {
                if (selected) {
                    button.setSelection(false);
                }
            }
        }
        
        Button button = radioButtons[index];
        selectedValue = (String)button.getData();
        button.setSelection(true);
    }

    public String getSelectedValue() {
        return selectedValue;
    }
    
    /**
     * Returns -1 when the buttons are disposed, when no value is set, or when no button's data
     * equals the value. Otherwise it returns the first matching index.
     */
    public int getSelectedIndex() {
        if (radioButtons == null) {
            return -1;
        }
        
        if (selectedValue != null) {
            for (int i = 0; i < radioButtons.length; i++) {
                Button radio = radioButtons[i];
                if (radio.getData().equals(selectedValue)) {
                    return i;
                }
            }    
        }
        
        return -1;
    }

    /**
     * Adding a listener a second time is ignored; listeners are notified in registration order.
     */
    public void addSelectionListener(SelectionListener selectionListener) {
        if (selectionListeners.contains(selectionListener)) {
            return;
        }
        selectionListeners.add(selectionListener);
    }
}
