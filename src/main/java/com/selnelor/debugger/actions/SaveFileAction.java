/*
 * View action that toggles file logging. With no file set, it asks for a path, saves the manager's
 * current infos there, records the path on the view and swaps the icon to a stop icon. With a file
 * already set, the next run unsets the file and restores the save icon without opening a dialog.
 */
package com.selnelor.debugger.actions;

import com.selnelor.debugger.Activator;
import com.selnelor.debugger.views.DebuggerView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IViewPart;

import unnamed.DebugInfoManager;
import unnamed.DebugLogFile;
import unnamed.DebuggerFacade;

public class SaveFileAction extends BaseActionDelegate {

    private IViewPart view;

    @Override
    public void run(IAction action) {

        if (this.view == null || (!(this.view instanceof DebuggerView))) {
            return;
        }
        DebuggerView debugView = (DebuggerView)view;

        // Second press of the toggle: no dialog is opened and nothing is written.
        if (debugView.getFile() != null) {
            debugView.setFile(null);
            action.setImageDescriptor(Activator.getImageDescriptor("icons/save_edit.gif"));
            return;
        }

        FileDialog fd = new FileDialog(view.getSite().getShell(), SWT.SAVE);
        String path = fd.open();
        // A cancelled dialog leaves the file unset and the icon unchanged.
        if (path == null) {
            return;
        }
        
        DebugInfoManager debugInfoManager = DebuggerFacade.INSTANCE.getDebugInfoManager();
        DebugLogFile.saveDebugInfos(debugInfoManager, path);
        // Recording the path makes the next run take the unset branch above.
        debugView.setFile(path);
        action.setImageDescriptor(Activator.getImageDescriptor("icons/save_stop.gif"));
    }

    @Override
    public void selectionChanged(IAction action, ISelection selection) {
        
    }

    @Override
    public void init(IViewPart view) {

        this.view = view;
    }
}
