/*
 * Opens a modal information dialog titled Messages.Constants_5 that blocks until the user closes
 * it.
 */
package unnamed;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class MessageUtil {

    public static void showMessage(Shell shell, String message) {
        MessageDialog.openInformation(shell, Messages.Constants_5, message);
    }
}
