package com.syrara.frontier;

import android.view.View;

/**
 * Click listener whose onClick does nothing; the ActivityMain argument is ignored.
 */
final class MainEmptyClickListener implements View.OnClickListener {
	
	MainEmptyClickListener(ActivityMain a) { }
	
	@Override
	public final void onClick(View v) { }
}
