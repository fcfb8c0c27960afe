package com.syrara.frontier;

import android.view.View;

import com.syrara.frontier.fragment.SettingsFragment;

import kr.co.lanridex.maskchat.R;

/** 설정 클릭 */
final class SettingsNavClickListener implements View.OnClickListener {
	private ActivityMain activity = null;
	
	SettingsNavClickListener(ActivityMain a) {
		this.activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		// Highlights the settings tab and shows the existing settingsFragment under SettingsFragment's
		// class name; errors are ignored.
		try {
			this.activity.menuButton2.setBackgroundResource(R.drawable.nav_3_pressed);
			
			this.activity.replaceFragmentClearingBackStack(R.id.frameLayoutFragment, this.activity.settingsFragment, SettingsFragment.class.getName());
		} catch (Exception e) { }
	}
}
