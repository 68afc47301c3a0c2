/*
 * Exercises the plug-in's own SWT widgets on a fresh shell per test: the IP address input's octet
 * fields, the level setting group with its check buttons, and the radio button group. A click is
 * simulated by setting the selection and sending a Selection event. A shared recorder keeps the
 * widget of every selection event in order.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The plug-in's own widgets, on a real SWT display (Xvfb in CI). */
public class WidgetsTest {

    private Shell shell;
    private final List<Widget> selected = new ArrayList<Widget>();
    private final SelectionAdapter recorder = new SelectionAdapter() {
        @Override
        public void widgetSelected(SelectionEvent e) {
            selected.add(e.widget);
        }
    };

    @Before
    public void openShell() {
        shell = new Shell(Display.getDefault());
        shell.setLayout(new GridLayout(1, false));
    }

    @After
    public void closeShell() {
        shell.dispose();
    }

    private static void click(Button button) {
        // setSelection sends no event in SWT, so the listeners are notified by hand.
        button.setSelection(true);
        button.notifyListeners(SWT.Selection, new Event());
    }

    @Test
    public void ipFieldTakesDigitsOnlyClampsTo255AndDotMovesOn() {
        IpAddressInput input = new IpAddressInput(shell, SWT.NONE);
        final List<String> addresses = new ArrayList<String>();
        input.addListener(SWT.Modify, e -> addresses.add(e.text));
        List<Text> octets = new ArrayList<Text>();
        for (Control child : input.getChildren()) {
            if (child instanceof Text) {
                octets.add((Text) child);
            }
        }
        shell.open();

        // The test expects "1a" to leave the first octet 0 with no Modify event and "300" to show
        // as 255. Each of the other two edits should fire Modify with the whole address in e.text.
        octets.get(0).setText("1a");
        octets.get(1).setText("300");
        octets.get(2).setText("7");

        assertEquals("0.255.7.0", input.getAddressString());
        assertEquals(Arrays.asList("0.255.0.0", "0.255.7.0"), addresses);
        octets.get(0).setFocus();
        Event dot = new Event();
        dot.keyCode = '.';
        // A '.' key press in an octet is expected to move focus to the next octet.
        octets.get(0).notifyListeners(SWT.KeyDown, dot);
        assertSame(octets.get(1), shell.getDisplay().getFocusControl());
        input.setAddress("192.168.1.20");
        assertEquals("192", octets.get(0).getText());
        assertEquals("192.168.1.20", input.getAddressString());
    }

    @Test
    public void levelGroupSelectsDeselectsAndKeepsTheSelectionAcrossARebuild() {
        String[][] modules = { { "net", "1" }, { "disk", "162" }, { "ui", "3" } };
        // Built with no title and no rows, so the inner group starts empty. disposeChildren clears
        // it, and createControls then rebuilds it with the module rows.
        LevelSettingGroup group = new LevelSettingGroup(shell, null, 2, null);
        assertEquals(0, group.getInnerGroup().getSelectedLevels().size());
        DebugHelper.disposeChildren(group);
        group.createControls(shell, Messages.DebuggerView_2, 2, modules);
        LevelSettingInnerGroup inner = group.getInnerGroup();
        inner.addSelectionListener(recorder);
        group.addSelectionListener(recorder);

        inner.selectAll();
        assertEquals(Arrays.asList(0, 1, 2), inner.getSelectedLevels());
        inner.deselectAll();
        click(inner.buttons[1]);
        click(group.getSelectAllButton());
        // selectAll and deselectAll only call setSelection, which sends no event, so only the two
        // clicks are recorded.
        assertEquals(Arrays.asList(inner.buttons[1], group.getSelectAllButton()), selected);
        assertEquals("162", inner.buttons[1].getData());
        List<Integer> kept = inner.getSelectedLevels();
        DebugHelper.disposeChildren(group);
        group.createControls(shell, Messages.DebuggerView_2, 2, modules);
        // The kept index list is reapplied to the new buttons, matching by position because the
        // rows are the same.
        group.getInnerGroup().setSelectedLevels(kept);

        assertEquals(Arrays.asList(1), group.getInnerGroup().getSelectedLevels());
        assertEquals(Arrays.asList(0, 1, 2), group.getInnerGroup().getIndexList());
        // levelRows holds the rows passed to the rebuild.
        assertArrayEquals(modules, group.getInnerGroup().levelRows);
    }

    @Test
    public void radioGroupTracksTheChosenValue() {
        RadioButtonGroup group = new RadioButtonGroup(shell, "Type", 2,
                new String[][] { { "TS", "ts" }, { "ES", "es" }, { "Point", "point" } });
        group.addSelectionListener(recorder);
        group.setIndent(7);

        group.setSelectedValue("es");
        assertEquals(1, group.getSelectedIndex());
        // An unknown value is expected to fall back to the first button, so the selection becomes
        // "ts".
        group.setSelectedValue("none");
        assertEquals("ts", group.getSelectedValue());
        assertEquals(true, group.radioButtons[0].getSelection());
        click(group.radioButtons[2]);
        assertEquals("point", group.getSelectedValue());
        assertSame(group.radioButtons[2], selected.get(0));
        // selectIndex is expected to uncheck the other buttons, as a real radio click would.
        group.selectIndex(1);

        assertEquals("es", group.getSelectedValue());
        assertEquals(false, group.radioButtons[0].getSelection());
        // setIndent is expected to reach each button's GridData as horizontalIndent.
        assertEquals(7, ((GridData) group.radioButtons[2].getLayoutData()).horizontalIndent);
    }
}
