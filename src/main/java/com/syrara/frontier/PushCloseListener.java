/*
 * Finishes the given ActivityPush on click, with no exception handling around finish.
 */
package com.syrara.frontier;

import android.view.View;

final class PushCloseListener implements View.OnClickListener {

	private ActivityPush activity = null;
	
	PushCloseListener(ActivityPush a) {
		this.activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
