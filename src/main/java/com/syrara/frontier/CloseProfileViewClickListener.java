/*
 * Click handler that closes the profile view activity; any exception thrown by finish is caught
 * and dropped.
 */
package com.syrara.frontier;

import android.view.View;

final class CloseProfileViewClickListener implements View.OnClickListener {
	private ActivityProfileView profileView;
	
	CloseProfileViewClickListener(ActivityProfileView parentView) {
		this.profileView = parentView;
	}

	@Override
	public void onClick(View v) {
		try {
			profileView.finish();
		} catch(Exception e) {
		}
	}
}
