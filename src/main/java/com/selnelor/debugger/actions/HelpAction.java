/*
 * View action that shows a fixed information dialog over the shell of the view it was initialised
 * with.
 */
package com.selnelor.debugger.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewPart;

import unnamed.Messages;

public class HelpAction extends BaseActionDelegate {

    private IViewPart debugView;

    @Override
    public void run(IAction action) {

        // The title and body text come from the Messages constants.
        MessageDialog.openInformation(debugView.getViewSite().getShell(), Messages.HelpAction_0, Messages.HelpAction_1);
    }

    @Override
    public void selectionChanged(IAction action, ISelection selection) {

    }

    @Override
    public void init(IViewPart view) {

        this.debugView = view;
    }
}
