/*
 * Schedules a check every 100 ms on the UI thread that takes the first visible shell's title and
 * closes that shell. Meanwhile the caller runs the event loop so the check can fire, and after ten
 * seconds without a shell it returns null.
 */
package unnamed;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/** Test helper: runs the event loop until a dialog opens, closes it and returns its title. */
class SwtDialogs {

    static String closeNextDialog() {
        final Display display = Display.getDefault();
        final String[] title = new String[1];
        display.timerExec(100, new Runnable() {
            public void run() {
                for (Shell shell : display.getShells()) {
                    if (shell.isVisible()) {
                        title[0] = shell.getText();
                        shell.close();
                        return;
                    }
                }
                // No visible shell yet, so the check runs again in 100 ms.
                display.timerExec(100, this);
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (title[0] == null && System.currentTimeMillis() < end) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        return title[0];
    }
}
