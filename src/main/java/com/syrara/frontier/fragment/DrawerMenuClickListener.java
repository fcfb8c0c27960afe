/*
 * Click handler that opens the host BaseSlidingActivity's sliding menu; any other host, or a
 * detached fragment, throws an exception that is silently ignored.
 */
package com.syrara.frontier.fragment;

import android.view.View;

import com.syrara.frontier.BaseSlidingActivity;

final class DrawerMenuClickListener implements View.OnClickListener {
	private MainFragment fragment;
	
	DrawerMenuClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final View view) {
		try {
			((BaseSlidingActivity)fragment.getActivity()).getSlidingMenu().showMenu();
		} catch(Exception ignored){}
	}

}
