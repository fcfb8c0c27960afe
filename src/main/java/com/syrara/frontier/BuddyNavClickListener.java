/*
 * Friends tab handler of ActivityMain that swaps the main fragment area to the activity's own
 * buddy list fragment.
 */
package com.syrara.frontier;

import android.view.View;

import com.syrara.frontier.fragment.BuddyListFragment;

import kr.co.lanridex.maskchat.R;

// 친구 클릭
final class BuddyNavClickListener implements View.OnClickListener {
	private ActivityMain activity = null;
	
	BuddyNavClickListener(ActivityMain a) {
		this.activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		// Highlights the friends tab and shows the existing buddyListFragment under BuddyListFragment's
		// class name; errors are ignored.
		try {
			// The highlight is set before the swap, so if replaceFragmentClearingBackStack throws,
			// the tab still looks selected while the old fragment stays.
			this.activity.menuButton1.setBackgroundResource(R.drawable.nav_2_pressed);
			
			this.activity.replaceFragmentClearingBackStack(R.id.frameLayoutFragment, this.activity.buddyListFragment, BuddyListFragment.class.getName());
		} catch (Exception e) {
		}
	}
}
