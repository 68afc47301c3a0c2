/*
 * Window action that ends a running debug session. It finds the debugger view and, when its
 * starter is running, applies levels through DebugHelper and stops the starter. It then disables
 * itself and enables Open File again. Start and stop events from DebuggerFacade keep the stop
 * action enabled only while a session runs, as the reverse of StartDebugAction.
 */
package com.selnelor.debugger.actions;

import com.selnelor.debugger.views.DebuggerView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

import unnamed.DebugControlListener;
import unnamed.DebugHelper;
import unnamed.DebugMenuActions;
import unnamed.DebugStarter;
import unnamed.DebuggerFacade;

public class StopDebugAction extends BaseActionDelegate implements DebugControlListener, IWorkbenchWindowActionDelegate {

    private IViewPart view;
    /**
     * Captured in selectionChanged, and null until then, which makes onStart and onStop do
     * nothing.
     */
    private IAction stopAction;
    private DebuggerView debugView;
    
    @Override
    public void run(IAction action) {

        // The view is looked up on each run because init(IWorkbenchWindow) only registers the
        // listener.
        this.view = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView(DebuggerView.ID);
        if (this.view == null || !(this.view instanceof DebuggerView)) {
            return;
        }
        debugView = (DebuggerView)view;
        
        DebugStarter debugStarter = debugView.getDebugStarter();        
        // Pressing stop with no running session does nothing.
        if (debugStarter.isRunning()) {
            // DebugHelper gets the starter before stopDebug, while the session is still running.
            DebugHelper.applyLevels(debugStarter);
            debugStarter.stopDebug();
            // Disables the pressed action at once rather than waiting for onStop.
            action.setEnabled(false);
            onDebugStateChanged();
        }
    }
    
    @Override
    public void selectionChanged(IAction action, ISelection selection) {

        this.stopAction = action;
        // Enabled only while the facade's starter is running.
        stopAction.setEnabled(DebuggerFacade.INSTANCE.debugStarter.isRunning());
    }
    
    @Override
    public void init(IViewPart view) {

        this.view = view;
    }

    @Override
    public void onDebugStateChanged() {

        if (debugView != null) {
            // Enables Open File again, which StartDebugAction disabled when the session started.
            IAction action = debugView.getActionStateManager().getAction(DebugMenuActions.OPEN_FILE_ACTION);
            if (action != null) {
                action.setEnabled(true);
            }
        }
    }

    @Override
    public void dispose() {
        
        // Pairs with the registration in init(IWorkbenchWindow).
        DebuggerFacade.INSTANCE.removeControlListener(this);
    }

    @Override
    public void init(IWorkbenchWindow window) {

        DebuggerFacade.INSTANCE.addControlListener(this);
    }

    /**
     * Returns the action seen by the last selectionChanged, or null before any.
     */
    public IAction getStopAction() {
    
        return stopAction;
    }

    @Override
    public void onStart() {
        
        if (stopAction == null) {
            return;
        }
        // Both events read the starter's current state, so the result does not depend on which
        // event fired.
        stopAction.setEnabled(DebuggerFacade.INSTANCE.debugStarter.isRunning());
    }

    @Override
    public void onStop() {
        
        if (stopAction == null) {
            return;
        }
        stopAction.setEnabled(DebuggerFacade.INSTANCE.debugStarter.isRunning());
    }
}
