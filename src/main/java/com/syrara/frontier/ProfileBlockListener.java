/*
 * On click, if the profile has a non-empty userId, opens a chat through ChatLauncher.startChat in
 * room "temp_5," followed by the stored user id, then finishes the profile screen.
 */
package com.syrara.frontier;

import android.view.View;

import com.syrara.frontier.util.PropertyStore;

// 차단
final class ProfileBlockListener implements View.OnClickListener {
	private ActivityProfile profile = null;
	
	ProfileBlockListener(ActivityProfile a) {
		this.profile = a;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			if(!(profile.userId.equals(""))) {
						
				String roomName =  "temp_5," + PropertyStore.getUserId(profile.getApplicationContext());
				
				com.syrara.frontier.ChatLauncher.startChat(profile, 1, -1L, roomName, 0, 1, 0);

				this.profile.finish();
				
			}
		} catch (Exception e) {  }

	}
}
