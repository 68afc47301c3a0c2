/*
 * View action that saves the debugger view's user settings and then hides the view.
 */
package com.selnelor.debugger.actions;

import com.selnelor.debugger.views.DebuggerView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewPart;

public class ExitAction extends BaseActionDelegate {

    private IViewPart view;
    
    @Override
    public void run(IAction action) {

        if (this.view == null || (!(this.view instanceof DebuggerView))) {
            return;
        }
        
        DebuggerView debugView = (DebuggerView)view;
        // Settings are saved before hideView because hiding closes the view they are read from.
        debugView.saveUserSettings();
        
        view.getSite().getPage().hideView(view);
    }

    @Override
    public void selectionChanged(IAction action, ISelection selection) {

    }

    @Override
    public void init(IViewPart view) {
    
        this.view = view;
    }
}
