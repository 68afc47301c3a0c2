/*
 * Shared base for the debugger's view and window action delegates: every callback is a no-op,
 * except that run remembers the action it was given so that later code can reach it through
 * getAction.
 */
package com.selnelor.debugger.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class BaseActionDelegate implements IViewActionDelegate, IWorkbenchWindowActionDelegate {

    /**
     * Stays null until run is called, and subclasses that override run without calling super.run
     * leave it null.
     */
    private IAction action;

    public void run(IAction act) {
        
        this.action = act;
    }

    public void selectionChanged(IAction action, ISelection selection) {

    }

    public void init(IViewPart view) {
        
    }
    
    /**
     * Hook that subclasses override to react after a debug session starts or stops.
     */
    public void onDebugStateChanged() {
        
    }
    
    public IAction getAction() {
    
        return action;
    }
    
    public void dispose() {
    
    }
    
    public void init(IWorkbenchWindow window) {
    
    }
}
