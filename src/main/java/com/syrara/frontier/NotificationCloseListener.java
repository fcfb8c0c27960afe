/*
 * Click listener that finishes the given ActivityNotification and ignores any exception that
 * finish throws.
 */
package com.syrara.frontier;

import android.view.View;

final class NotificationCloseListener implements View.OnClickListener {
	private ActivityNotification activity = null;
	
	NotificationCloseListener(ActivityNotification a) {
		this.activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		try { this.activity.finish(); } catch (Exception e) { }
	}
}
