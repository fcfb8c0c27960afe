/*
 * Handles a tap on the push screen. If the main activity has no instance or is not in the
 * foreground, the push type and key are stored through PropertyStore and the login activity is
 * started as a launcher entry. Otherwise, type 0 with a non-empty key opens that chat room
 * directly, and type 1 brings up the main activity. The push activity is finished on every path
 * that does not throw.
 */
package com.syrara.frontier;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.syrara.frontier.chatdb.ChatDatabaseHelper;
import com.syrara.frontier.chatdb.ChatRoom;
import com.syrara.frontier.chatdb.ContactRepository;
import com.syrara.frontier.util.PropertyStore;

final class PushStartClickListener implements View.OnClickListener {
	private ActivityPush push;
	
	PushStartClickListener(ActivityPush push) {
		this.push = push;
	}

	@Override
	public void onClick(View v) {
		try {
			if(ActivityMain.getInstance() == null) {
				// This branch and the not-shown branch below do the same thing: store the pending
				// push, then start the login activity.
				PropertyStore.setPendingPushType(this.push, this.push.pushType);
				PropertyStore.setPendingPushKey(this.push, this.push.pushKey);
				
				Intent intent = new Intent(this.push, ActivityLogin.class);
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				this.push.startActivity(intent);				
			} else {
				if(!ForegroundTracker.isActivityShown()) {
					PropertyStore.setPendingPushType(this.push, this.push.pushType);
					PropertyStore.setPendingPushKey(this.push, this.push.pushKey);
					
					Intent intent = new Intent(this.push, ActivityLogin.class);
					intent.setAction(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					this.push.startActivity(intent);
				} else {
					if(this.push.pushType == 0) {		
						if(!"".equals(this.push.pushKey)) {
							// Any open chat activity is finished before the new chat is started.
							ActivityChat activity = ActivityChat.getInstance();
							if(activity != null) {
								activity.finish();
							}
							ChatDatabaseHelper icache = ContactRepository.getProfile(this.push.getApplicationContext());
							// The key is parsed as a long room id. A non-numeric key throws
							// NumberFormatException, which the catch below logs, and the push
							// activity is then not finished.
							ChatRoom room = icache.getChatRoom(this.push.getApplicationContext(), Long.valueOf(this.push.pushKey));
							// A room that is not in the local database is opened with room type 0;
							// a known room passes its stored room type.
							if(room == null) {
								ChatLauncher.startChat(push, 0, Long.valueOf(this.push.pushKey), "", 0, 0, 0);
							} else {
								ChatLauncher.startChat(push, 0, Long.valueOf(this.push.pushKey), "", room.getRoomType(), 0, 0);
							}
													
							// Setting the type to -1 and the key to "" marks the push as handled.
							this.push.pushType = -1;
							this.push.pushKey = "";
						}						
					} else if(this.push.pushType == 1) {
						Intent intent = new Intent(this.push, ActivityMain.class);
						intent.setAction(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						this.push.startActivity(intent);						
					}
				}
			}
			this.push.finish();
		} catch(Exception e){
			Log.e("", e.getMessage());
		}
	}
}
