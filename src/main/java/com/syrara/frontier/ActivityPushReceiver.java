/*
 * Routes a tapped push and then always closes itself. The type and key are read from static fields
 * that must be set before launch. If there is no ActivityMain instance, or no activity is in the
 * foreground, both values are stored in PropertyStore as pending and ActivityLogin is started as a
 * launcher intent. Otherwise type 0 opens the chat room whose id is the key and type 1 brings up
 * ActivityMain, and the statics are then reset.
 */
package com.syrara.frontier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syrara.frontier.chatdb.ChatDatabaseHelper;
import com.syrara.frontier.chatdb.ChatRoom;
import com.syrara.frontier.chatdb.ContactRepository;
import com.syrara.frontier.util.PropertyStore;

public class ActivityPushReceiver extends Activity {
	
	/**
	 * Static, so the values must be assigned before this activity starts. Type -1, set after each
	 * use, matches neither routing case.
	 */
	public static int pushType = 0;
	public static String pushKey = "";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        try {
        	if(null == ActivityMain.getInstance()) {
        		PropertyStore.setPendingPushType(this, pushType);
        		PropertyStore.setPendingPushKey(this, pushKey);
	            
	            Intent intent = new Intent(this, ActivityLogin.class);
	            intent.setAction(Intent.ACTION_MAIN);
	            intent.addCategory(Intent.CATEGORY_LAUNCHER);
	            startActivity(intent);
        	}
        	else {
				if(!ForegroundTracker.isActivityShown()) {
					PropertyStore.setPendingPushType(this, pushType);
					PropertyStore.setPendingPushKey(this, pushKey);
		            
		            Intent intent = new Intent(this, ActivityLogin.class);
		            intent.setAction(Intent.ACTION_MAIN);
		            intent.addCategory(Intent.CATEGORY_LAUNCHER);
		            startActivity(intent);
				}
				else {
					switch (pushType) {
                	case 0:
        				// An empty key opens nothing. A key that doesn't parse as a long throws
        				// into the catch below, so the activity just finishes.
        				if(!"".equals(pushKey)) {
        					// Any open chat screen is finished before the new room is started.
        					ActivityChat ca = ActivityChat.getInstance(); 
        					if(null != ca)
        						ca.finish();
        					
        					ChatDatabaseHelper pd = ContactRepository.getProfile(getApplicationContext());

        					ChatRoom roomInfo = pd.getChatRoom(getApplicationContext(), Long.valueOf(pushKey).longValue());	

        					// Uses the room type from the local database when the room is known,
        					// and 0 otherwise.
        					if (null == roomInfo) {
        						ChatLauncher.startChat(this, 0, Long.valueOf(pushKey).longValue(), "", 0, 0, 0);
        					} else {
        						ChatLauncher.startChat(this, 0, Long.valueOf(pushKey).longValue(), "", roomInfo.getRoomType(), 0, 0);
        					}
        				}
                		
                		break;
                	case 1:
                		Intent intent1 = new Intent(this, ActivityMain.class);
                		intent1.setAction(Intent.ACTION_MAIN);
                		intent1.addCategory(Intent.CATEGORY_LAUNCHER);
                		startActivity(intent1);
                		
                		break;
                	}
					
				}
        		
        	}

    		// Reached only when nothing above threw; after an exception the static values keep
    		// their old contents.
    		pushType = -1;
    		pushKey = "";
        }
        catch (Exception ex) {
        }
        finally {
        	// Runs on every path, so this activity never stays on screen.
        	finish();
        }
    }
}
