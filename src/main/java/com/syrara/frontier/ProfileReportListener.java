/*
 * Works like ProfileBlockListener but passes 10 instead of 0 as the fifth startChat argument: with
 * a non-empty userId it opens the "temp_5," room for the stored user id and finishes the profile.
 */
package com.syrara.frontier;

import android.view.View;

import com.syrara.frontier.util.PropertyStore;

// 신고하기
final class ProfileReportListener implements View.OnClickListener {
	private ActivityProfile profile = null;
	
	ProfileReportListener(ActivityProfile a) {
		this.profile = a;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			if(!(profile.userId.equals(""))) {
						
				String roomName =  "temp_5," + PropertyStore.getUserId(profile.getApplicationContext());
				
				com.syrara.frontier.ChatLauncher.startChat(profile, 1, -1L, roomName, 10, 1, 0);
						
				this.profile.finish();
						
					
				}
			} catch (Exception e) {  }
	}
}
