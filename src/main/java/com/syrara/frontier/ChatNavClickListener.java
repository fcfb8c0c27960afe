/*
 * Chat tab handler of ActivityMain that puts the activity's chat list fragment into the main
 * fragment area.
 */
package com.syrara.frontier;

import android.view.View;

import com.syrara.frontier.fragment.ChatListFragment;

import kr.co.lanridex.maskchat.R;

// 대화방 클릭
final class ChatNavClickListener implements View.OnClickListener {
	private ActivityMain activity = null;
	
	ChatNavClickListener(ActivityMain a) {
		this.activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		
		// Highlights the chat tab and shows the same chatListFragment instance each time, tagged with
		// ChatListFragment's class name.
		try {
			
			// The highlight is set before the swap, so an exception during
			// replaceFragmentClearingBackStack leaves the tab highlighted with the previous
			// fragment still showing.
			this.activity.menuButton0.setBackgroundResource(R.drawable.nav_1_pressed);
		
			// 프래그먼트 교체
			
			this.activity.replaceFragmentClearingBackStack(R.id.frameLayoutFragment, this.activity.chatListFragment, ChatListFragment.class.getName());
		} catch (Exception e) {
		}
	}
}
