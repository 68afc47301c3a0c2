/*
 * View action that shows or hides the panel that holds the debugger view's right panel, following
 * the action's checked state, and then lays out that panel's parent again.
 */
package com.selnelor.debugger.actions;

import com.selnelor.debugger.views.DebuggerView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IViewPart;

public class DialogSettingAction extends BaseActionDelegate {

    private IViewPart view;
    
    @Override
    public void run(IAction action) {
        
        // The view comes only from init(IViewPart), so the action does nothing when the view is
        // missing or is not the debugger view.
        if (this.view == null || (!(this.view instanceof DebuggerView))) {
            return;
        }
        
        DebuggerView debugView = (DebuggerView)view;
        // The parent of the right panel is the composite that gets toggled.
        Composite rightPanel = debugView.getRightPanel().getParent();
    
        // Visibility changes only when that composite sits directly in a SashForm.
        if (rightPanel.getParent() instanceof SashForm) {
            if (action.isChecked()) {
                rightPanel.setVisible(true);
            } else {
                rightPanel.setVisible(false);
            }
        }
        
        // Runs in either case so the remaining children take back the freed space.
        rightPanel.getParent().layout();
    }

    @Override
    public void selectionChanged(IAction action, ISelection selection) {
        
    }
    
    @Override
    public void init(IViewPart view) {

        this.view = view;
    }
}
