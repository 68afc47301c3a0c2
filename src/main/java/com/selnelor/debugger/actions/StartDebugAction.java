/*
 * Window action that starts a debug session. It finds the debugger view, calls takeInfos on the
 * info manager and refreshes the viewer. It then passes the IP from the view's IP group to the
 * view's starter and starts with progress. When the start finishes, the callback disables this
 * action and disables Open File. Start listener events from DebuggerFacade keep the action enabled
 * only while no session runs.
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
import unnamed.DebugInfoManager;
import unnamed.DebugMenuActions;
import unnamed.DebugStarter;
import unnamed.DebuggerFacade;
import unnamed.ProgressCallback;

public class StartDebugAction extends BaseActionDelegate implements DebugControlListener, IWorkbenchWindowActionDelegate {

    private IViewPart view;
    /**
     * Captured in selectionChanged and used by onStart and onStop, which do nothing while it is
     * null.
     */
    private IAction startAction;
    /**
     * Set only by run, so onDebugStateChanged does nothing before the first start.
     */
    private DebuggerView debugView;

    @Override
    public void run(IAction action) {
        
        // super.run stores the action so the callback's getAction returns it and not null.
        super.run(action);
        this.view = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView(DebuggerView.ID);
        if (this.view == null || !(this.view instanceof DebuggerView)) {
            return;
        }
        debugView = (DebuggerView)view;

        DebugStarter debugStarter = debugView.getDebugStarter();
        // Pressing start while a session is already running does nothing.
        if (!debugStarter.isRunning()) {
            DebugInfoManager debugInfoManager = DebuggerFacade.INSTANCE.getDebugInfoManager();
            debugInfoManager.takeInfos();
            debugView.getViewer().refresh();
            // The IP must be set before the start call, which uses it.
            debugStarter.setIp(debugView.getIpGroup().getIpAddress());
            debugStarter.startDebugWithProgress(new StartDebugCallback(this));
        }
    }

    /**
     * Progress callback that runs the delegate's post-start steps once the starter reports that it
     * has finished.
     */
    public class StartDebugCallback implements ProgressCallback {

        private BaseActionDelegate delegate;

        public StartDebugCallback(BaseActionDelegate delegate) {

            this.delegate = delegate;
        }

        @Override
        public void onFinished() {

            // Disables the action that was handed to super.run, then lets the delegate update the
            // other actions.
            delegate.getAction().setEnabled(false);
            delegate.onDebugStateChanged();
        }
    }
    
    @Override
    public void selectionChanged(IAction action, ISelection selection) {

        startAction = action;
        // Enabled only while the facade's starter is not running.
        startAction.setEnabled(!DebuggerFacade.INSTANCE.debugStarter.isRunning());
    }
    
    @Override
    public void init(IViewPart view) {

        this.view = view;
    }

    @Override
    public void onDebugStateChanged() {

        if (debugView != null) {
            // Open File stays disabled during a session; StopDebugAction enables it again.
            IAction action = debugView.getActionStateManager().getAction(DebugMenuActions.OPEN_FILE_ACTION);
            if (action != null) {
                action.setEnabled(false);
            }
        }
    }

    @Override
    public void dispose() {
        
        // Pairs with the registration in init(IWorkbenchWindow), so a disposed delegate gets no
        // more events.
        DebuggerFacade.INSTANCE.removeControlListener(this);
    }

    @Override
    public void init(IWorkbenchWindow window) {

        DebuggerFacade.INSTANCE.addControlListener(this);
    }

    @Override
    public void onStart() {
        
        if (startAction == null) {
            return;
        }
        // onStart and onStop both set the same state, so the action follows the starter whichever
        // event arrives.
        startAction.setEnabled(!DebuggerFacade.INSTANCE.debugStarter.isRunning());
    }

    @Override
    public void onStop() {
        
        if (startAction == null) {
            return;
        }
        startAction.setEnabled(!DebuggerFacade.INSTANCE.debugStarter.isRunning());
    }
}
