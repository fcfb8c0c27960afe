/*
 * Acts on the choice made in a member's action dialog. Both options start a chat whose participant
 * string is the member's id and the logged-in user's id joined by a comma; only the fifth argument
 * differs.
 */
package com.syrara.frontier;

import android.content.DialogInterface;

import com.syrara.frontier.util.PropertyStore;
import com.syrara.frontier.model.UserProfile;

final class MemberDialogClickListener implements DialogInterface.OnClickListener {
	private MemberItemClickListener parent;
	private final UserProfile member;
	
	MemberDialogClickListener(MemberItemClickListener parent, UserProfile member) {
		this.parent = parent;
		this.member = member;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// Item 0 passes 0 as the fifth argument and any other item passes 10. For example,
			// member "a" with local user "b" gives "a,b". The member's count, filled from orgSeq
			// by OrgMembersLoadCallback, is passed along.
			if(which == 0) {
				String users = member.getUserId() + "," + PropertyStore.getUserId(this.parent.profileView.getActivity());
				ChatLauncher.startChat(this.parent.profileView.getActivity(), 1, -1L, users, 0, member.getCount(), 0);
			} else {
				String users = member.getUserId() + "," + PropertyStore.getUserId(this.parent.profileView.getActivity());
				ChatLauncher.startChat(this.parent.profileView.getActivity(), 1, -1L, users, 10, member.getCount(), 0);
			}
			
		} catch (Exception e) {
		}
	}
}
