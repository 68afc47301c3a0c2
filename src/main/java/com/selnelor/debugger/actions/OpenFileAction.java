/*
 * View action that asks the user for a file and loads debug infos from it with DebugLogFile. When
 * the load gives a non-empty list, the shared info manager's contents are replaced with that list
 * and the debugger view's viewer is refreshed.
 */
package com.selnelor.debugger.actions;

import com.selnelor.debugger.views.DebuggerView;

import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IViewPart;

import unnamed.DebugInfo;
import unnamed.DebugInfoManager;
import unnamed.DebugLogFile;
import unnamed.DebuggerFacade;

public class OpenFileAction extends BaseActionDelegate {

    private IViewPart view;

    @Override
    public void run(IAction action) {

        FileDialog fd = new FileDialog(this.view.getSite().getShell(), SWT.OPEN);
        String path = fd.open();
        // A null path means the dialog was cancelled.
        if (path == null) {
            return;
        }
        List<DebugInfo> items = DebugLogFile.loadDebugInfos(path);
        // A null or empty load leaves the current contents untouched.
        if (items == null || items.size() <= 0) {
            return;
        }

        if (this.view == null || (!(this.view instanceof DebuggerView))) {
            return;
        }

        DebuggerView debugView = (DebuggerView)view;
        DebugInfoManager debugInfoManager = DebuggerFacade.INSTANCE.getDebugInfoManager();
        // takeInfos is called before addInfos, as in ClearAction, so only the loaded items are
        // added on top of what remains.
        debugInfoManager.takeInfos();
        debugInfoManager.addInfos(items);
        // The refresh makes the table show the new contents.
        debugView.getViewer().refresh();
    }

    @Override
    public void selectionChanged(IAction action, ISelection selection) {

    }

    @Override
    public void init(IViewPart view) {

        this.view = view;
    }
}
