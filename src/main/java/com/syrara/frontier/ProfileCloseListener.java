package com.syrara.frontier;

import android.view.View;

/**
 * Click listener that finishes the given ActivityProfile and ignores any exception thrown.
 */
final class ProfileCloseListener implements View.OnClickListener {
	private ActivityProfile activity = null;
	
	ProfileCloseListener(ActivityProfile a) {
		this.activity = a;
	}
	
	@Override
	public final void onClick(View v) { 
		try { this.activity.finish(); } catch (Exception e) { }
	}
}
