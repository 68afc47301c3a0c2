/*
 * Window action that empties the debugger display: it finds the open debugger view, calls
 * takeInfos on the shared info manager and refreshes the view's viewer so the table is redrawn.
 */
package com.selnelor.debugger.actions;

import com.selnelor.debugger.views.DebuggerView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

import unnamed.DebugInfoManager;
import unnamed.DebuggerFacade;

public class ClearAction extends BaseActionDelegate implements IWorkbenchWindowActionDelegate {

    private IViewPart view;
    private DebuggerView debugView;
    
    @Override
    public void run(IAction action) {
        
        // The view is looked up on each run because init(IWorkbenchWindow) stores nothing for this
        // delegate.
        this.view = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView(DebuggerView.ID);
        // Does nothing when the debugger view is not open in the active page.
        if (this.view == null || !(this.view instanceof DebuggerView)) {
            return;
        }
        debugView = (DebuggerView)view;

        DebugInfoManager debugInfoManager = DebuggerFacade.INSTANCE.getDebugInfoManager();
        // The value returned by takeInfos is discarded, and the refresh makes the viewer re-read
        // the manager's current contents.
        debugInfoManager.takeInfos();
        debugView.getViewer().refresh();
    }
    
    @Override
    public void selectionChanged(IAction action, ISelection selection) {
        
    }

    @Override
    public void init(IViewPart view) {
        
        this.view = view;
    }

    @Override
    public void dispose() {
    
    }

    @Override
    public void init(IWorkbenchWindow window) {
    
    }
}
