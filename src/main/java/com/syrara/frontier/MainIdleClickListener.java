package com.syrara.frontier;

import android.view.View;

/**
 * Another no-op click listener; the constructor discards its ActivityMain.
 */
final class MainIdleClickListener implements View.OnClickListener {
	
	MainIdleClickListener(ActivityMain a) { }
	
	@Override
	public final void onClick(View v) { }
}
