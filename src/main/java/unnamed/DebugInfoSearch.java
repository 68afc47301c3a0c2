/*
 * A search bar that paints table rows yellow when the text of their DebugInfo contains the search
 * string, ignoring case. Clicking the button or releasing Return runs highlightMatches. Every edit
 * of the text first resets all rows to white, so new highlights appear only on the next search.
 * Rows are addressed by index from 0 up to the size of the manager's list, so the table must hold
 * at least that many items.
 */
package unnamed;

import com.selnelor.debugger.Activator;
import com.selnelor.debugger.views.DebuggerView;

import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class DebugInfoSearch extends Composite{
	private List<DebugInfo> matchedItems;
	private TableViewer tableViewer;
	private DebuggerView debuggerView;
	private Table table;
	private TableItem tableItem;
	private Text searchText;
	private DebugInfoManager debugInfoManager;
	/**
	 * The colors are static, so they are created once and shared by every instance.
	 */
	private static Color highlightColor = new Color(null, new RGB(255, 255, 0));  // yellow background for matches
	private static Color defaultColor = new Color(null, new RGB(255, 255, 255));  // white background

	public DebugInfoSearch(Composite parent, int style, TableViewer viewer, DebuggerView view) {
		super(parent, SWT.NONE);
		tableViewer = viewer;
		debuggerView = view;
		// The facade's single manager supplies the row count for both the search and the reset.
		debugInfoManager = DebuggerFacade.INSTANCE.getDebugInfoManager();
		createControls(parent);
	}

	private void createControls(Composite parent) {
		// The bar fills horizontally and sits at the bottom of its cell.
		GridData gridData = new GridData(SWT.FILL, SWT.END, true, true);
		setLayoutData(gridData);
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		setLayout(gridLayout);
		
		Button searchBtn = new Button(this, SWT.PUSH);
		searchBtn.setImage(Activator.getImage("icons/search.png")); //$NON-NLS-1$
		searchBtn.setText(Messages.Search);
		GridData searchGridData = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false);
		searchGridData.horizontalIndent = 10;
		searchGridData.widthHint = 65;
		searchGridData.heightHint = 28;
		searchBtn.setLayoutData(searchGridData);
		searchBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Clicking runs the same search as releasing Return in the field.
				highlightMatches(null);
			}
		});
		
		searchText = new Text(this, SWT.BORDER);
		GridData TextGridData = new GridData(SWT.BEGINNING,SWT.BEGINNING,true,false);
		TextGridData.horizontalIndent = 5;
		TextGridData.minimumWidth = 140;
		searchText.setLayoutData(TextGridData);
		// Fires on every keystroke, so highlights from an earlier search disappear as soon as the
		// query changes.
		searchText.addModifyListener(new ModifyListener(){

			@Override
			public void modifyText(ModifyEvent e) {
				resetHighlights();
			}
		});
		searchText.addKeyListener(new KeyListener(){

			@Override
			public void keyPressed(KeyEvent e) {
				
			}

			@Override
			public void keyReleased(KeyEvent e) {
				// SWT.CR is the main Return key; keypad Enter reports SWT.KEYPAD_CR and does not
				// trigger a search.
				if(e.keyCode == SWT.CR){
					highlightMatches(e);
				}
				
			}
			
		});
		
	}

	@Override
	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}
	
	/**
	 * Each row's DebugInfo.toString() is upper-cased and checked for the upper-cased query. For
	 * example, "err" matches "Error 5". An empty query paints every row white. Rows that do not
	 * match keep their current background, which the last edit has already set to white.
	 */
	private void highlightMatches(KeyEvent event){
		matchedItems = debugInfoManager.getInfos();
		String searchStr = searchText.getText();
		for(int i = 0; i < matchedItems.size(); i++){
			DebugInfo debugInfo = (DebugInfo) tableViewer.getTable().getItem(i).getData();
			String text = debugInfo.toString();
			table = tableViewer.getTable();
			tableItem = table.getItem(i);
			if(searchStr.equals("")){
				tableItem.setBackground(defaultColor);
			}
			if(text.toUpperCase().contains(searchStr.toUpperCase()) && !searchStr.equals("")){  // case-insensitive match
				tableItem.setBackground(highlightColor);
				
			}
			// The view's viewer is refreshed once for each row visited.
			debuggerView.getViewer().refresh();
		}
	
	}
	/**
	 * Sets every row, up to the size of the manager's list, back to white.
	 */
	private void resetHighlights(){
		matchedItems = debugInfoManager.getInfos();
		for(int i = 0; i < matchedItems.size(); i++){
		table = tableViewer.getTable();
		tableItem = table.getItem(i);
		tableItem.setBackground(defaultColor);
		}
	}
}
