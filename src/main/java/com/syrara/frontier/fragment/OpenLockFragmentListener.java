/*
 * Settings row that puts a new LockSettingsFragment into frameLayoutFragment through the hosting
 * activity, tagged with its class name.
 */
package com.syrara.frontier.fragment;

import android.view.View;

import com.syrara.frontier.MainActivityCallbacks;

import kr.co.lanridex.maskchat.R;

final class OpenLockFragmentListener implements View.OnClickListener {
	
	private SettingsFragment fragment;
	
	OpenLockFragmentListener(SettingsFragment frag) {
		fragment = frag;
	}
	
	@Override
	public final void onClick(final View view) {
		try {
			// The host must implement MainActivityCallbacks; any other activity throws
			// ClassCastException, which is ignored.
			LockSettingsFragment lockFrag = new LockSettingsFragment();
			((MainActivityCallbacks)fragment.getActivity()).replaceFragment(R.id.frameLayoutFragment, lockFrag, LockSettingsFragment.class.getName());
		} catch(Exception ignored) {}
	}
}
