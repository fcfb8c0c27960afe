/*
 * Reacts to a tap on a member row. A member with status 1 gets a dialog with two chat options,
 * handled by MemberDialogClickListener; any other member gets an away message. Both dialogs have a
 * close button.
 */
package com.syrara.frontier;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.syrara.frontier.model.UserProfile;

final class MemberItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Package-visible so that MemberDialogClickListener can reach the activity.
	 */
	ActivityProfileView profileView;
	
	MemberItemClickListener(ActivityProfileView target) {
		profileView = target;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View iView, int position, long id) {
		try {
			if(profileView.buddyList != null) {
				// position is shifted down by one, so row 1 maps to buddyList index 0.
				UserProfile buddy = (UserProfile)profileView.buddyList.get(position-1);
				
				// Status comes from the server's absence field in OrgMembersLoadCallback; only the
				// value 1 offers chat.
				if(buddy.getStatus() == 1) {
					final String[] items = {
						"1:1채팅",
						"마스크챗",
					};
					AlertDialog.Builder alert = profileView.createAlertBuilder();
					alert.setItems(items, new MemberDialogClickListener(this, buddy));
					alert.setNegativeButton("닫기", null).show();					
				} else {
					AlertDialog.Builder alert = profileView.createAlertBuilder();
					alert.setMessage(buddy.getUserName() + "님은 현재 자리 비움 상태입니다.");
					alert.setNegativeButton("닫기", null).show();					
				}		
			}
		} catch (Exception e) {
		}
	}
}
