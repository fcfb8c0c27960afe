/*
 * Click handler on MainFragment that opens the country chooser through ChatLauncher, passing 1 and
 * an empty string; any exception is dropped.
 */
package com.syrara.frontier.fragment;

import android.view.View;

import com.syrara.frontier.ChatLauncher;

final class CountryChooserClickListener implements View.OnClickListener {
	
	private MainFragment fragment;

	CountryChooserClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		try {
			ChatLauncher.startCountryChooser(fragment.getActivity(), 1, "");
		} catch(Exception ignored) {}
	}
}
