/*
 * Remove-contact button on ActivityProfile: it deletes the shown user from ContactRepository,
 * swaps the remove button for the add button, and flags the buddy list page for a refresh.
 */
package com.syrara.frontier;

import android.view.View;

import com.syrara.frontier.chatdb.ContactRepository;
import com.syrara.frontier.fragment.BuddyListFragment;

// 친구 삭제
final class ProfileUnfollowListener implements View.OnClickListener {
	private ActivityProfile profile = null;
	
	ProfileUnfollowListener(ActivityProfile a) {
		this.profile = a;
	}
	@Override
	public final void onClick(View v) {
		try {
			// Without profile data nothing is deleted and the buttons stay as they are.
			if(this.profile.userInfo != null) {
				// DB에서 친구 삭제
				ContactRepository.getDatabase(this.profile.getActivity()).deleteContact(this.profile.userInfo.getUserId());
				
				this.profile.removeContactButton.setVisibility(View.GONE);
				this.profile.addContactButton.setVisibility(View.VISIBLE);
	
				// 친구 리스트 화면 새로고침
				final BuddyListFragment page = BuddyListFragment.getInstance();
				// A null instance only skips the refresh flag; the deletion has already happened.
				if(page != null) {
					page.setRefreshNeeded(true);
				}
			}
		} catch (Exception e) {
		}
	}
}
