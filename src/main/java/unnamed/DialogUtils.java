/*
 * Shows information, warning or error dialogs from any thread by posting them to the SWT UI
 * thread, and writes status objects to the plug-in log.
 */
package unnamed;

import com.selnelor.debugger.Activator;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class DialogUtils {

    public static final int LEVEL_INFO = 0;
    public static final int LEVEL_WARNING = 1;
    public static final int LEVEL_ERROR = -1;

    public static void showMessage(int level, final String title,
            final String message) {
        final Display disp = Display.getDefault();
        // asyncExec returns at once, so the caller carries on before the dialog opens. The modal
        // dialog then holds the UI thread until it is closed.
        disp.asyncExec(new Runnable() {
            @Override
            public void run() {
                // A level other than the three constants shows nothing.
                switch (level) {
                case LEVEL_INFO:
                    MessageDialog.openInformation(disp.getActiveShell(), title,
                            message);
                    break;
                case LEVEL_WARNING:
                    MessageDialog.openWarning(disp.getActiveShell(), title,
                            message);
                    break;
                case LEVEL_ERROR:
                    MessageDialog.openError(disp.getActiveShell(), title,
                            message);
                    break;
                }
            }
        });
    }

    public static void logStatus(Status status) {
        Activator.getDefault().getLog().log(status);
    }

}
