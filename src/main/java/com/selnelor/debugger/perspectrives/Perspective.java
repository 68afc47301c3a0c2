/*
 * Builds the debugger perspective's starting layout: the editor area is hidden, one folder holding
 * the debugger view is placed against it, and that view is made non-closeable.
 */
package com.selnelor.debugger.perspectrives;

import com.selnelor.debugger.views.DebuggerView;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class Perspective implements IPerspectiveFactory {

	String editorArea = null;

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IPerspectiveFactory#createInitialLayout(org.eclipse.ui.IPageLayout)
	 */
	@Override
	public void createInitialLayout(IPageLayout layout) {
		// Read first, because createTopFolder places the new folder relative to this editor area
		// id.
		this.editorArea = layout.getEditorArea();
		layout.setEditorAreaVisible(false);
		this.createTopFolder(layout);
		this.setViewNotCloseable(layout);
	}

	private void createTopFolder(IPageLayout layout) {
		IFolderLayout topFolder = layout.createFolder("topFolder",
				IPageLayout.TOP, 0.05f, editorArea);
		topFolder.addView(DebuggerView.ID);
	}

	private void setViewNotCloseable(IPageLayout layout) {
		layout.getViewLayout(DebuggerView.ID).setCloseable(false);
	}

}
