/*
 * Click handler that calls the editor's saveProfile; any exception it throws is caught and
 * ignored.
 */
package com.syrara.frontier;

import android.view.View;

final class SaveProfileClickListener implements View.OnClickListener {
	private ActivityProfileEditor editor;
	
	SaveProfileClickListener(ActivityProfileEditor editor_parent) {
		this.editor = editor_parent;
	}
	
	@Override
	public void onClick(View v) {
		try{
			this.editor.saveProfile();
		} catch(Exception e){
		}
	}
}
