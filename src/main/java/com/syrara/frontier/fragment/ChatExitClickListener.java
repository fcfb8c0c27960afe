/*
 * Click handler that asks the hosting ActivityChat to confirm leaving and then goes back; a host
 * of another type throws before going back and is ignored.
 */
package com.syrara.frontier.fragment;

import android.view.View;

import com.syrara.frontier.ActivityChat;

final class ChatExitClickListener implements View.OnClickListener {
	private ChatOptionFragment fragment;
	
	ChatExitClickListener(ChatOptionFragment frag) {
		fragment = frag;
	}
	
	@Override
	public final void onClick(final View view) {
		try {
			((ActivityChat)fragment.getActivity()).confirmLeave();
			fragment.getActivity().onBackPressed();
		} catch(Exception ignored) {}
	}
	
}
