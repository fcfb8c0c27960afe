/*
 * Adds the shown profile to the contact database with flag 1, swaps the add button for the remove
 * button, and marks BuddyListFragment's instance for refresh if one exists. Nothing happens when
 * userInfo is null, and an exception silently stops the remaining steps.
 */
package com.syrara.frontier;

import android.view.View;

import com.syrara.frontier.chatdb.ContactRepository;
import com.syrara.frontier.fragment.BuddyListFragment;

// 친구 추가 
final class ProfileFollowListener implements View.OnClickListener {
	private ActivityProfile profile = null;
	
	ProfileFollowListener(ActivityProfile a) {
		this.profile = a;
	}
	@Override
	public final void onClick(View v) {
		try {
			if(this.profile.userInfo != null) {
				// DB에 친구 추가
				ContactRepository.getDatabase(this.profile.getActivity()).insertProfile(this.profile.userInfo, 1);
				
				this.profile.addContactButton.setVisibility(View.GONE);
				this.profile.removeContactButton.setVisibility(View.VISIBLE);
	
				// 친구 리스트 화면 새로고침
				final BuddyListFragment page = BuddyListFragment.getInstance();
				if(page != null) {
					page.setRefreshNeeded(true);
				}
			}
		} catch (Exception e) {
		}
	}
}
