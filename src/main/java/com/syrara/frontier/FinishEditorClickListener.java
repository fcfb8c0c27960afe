/*
 * Click handler that finishes the profile editor activity without saving; exceptions thrown by
 * finish are caught and ignored.
 */
package com.syrara.frontier;

import android.view.View;

final class FinishEditorClickListener implements View.OnClickListener {
	private ActivityProfileEditor editor;
	
	FinishEditorClickListener(ActivityProfileEditor editor_parent) {
		this.editor = editor_parent;
	}

    @Override
    public void onClick(View v) {
        try
        {
            this.editor.finish();
        }
        catch(Exception e)
        {
        }
    }
}
