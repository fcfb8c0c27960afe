package com.syrara.frontier;

import android.os.Handler;
import android.os.Message;

import com.syrara.frontier.chatdb.ContactDetail;
import com.syrara.frontier.fragment.BaseFragment;

/**
 * Dispatches main-screen messages by what: 0 updates a chat room, 1 refreshes the chat list, 3
 * reloads the badge count.
 */
final class MainHandlerCallback implements Handler.Callback  {
	private ActivityMain activity = null;
	
	MainHandlerCallback(ActivityMain a) {
		this.activity = a;
	}
	
	

	@Override
	public final boolean handleMessage(Message msg) {
	    try {
	        BaseFragment currentFragment = null;
	        switch(msg.what) {
            	case 3: // 뱃지 카운트 로딩
            		this.activity.loadMessageCount();
            		break;
            		
            	
            	case 0: // 메세지 아이템 추가
            		// 현재 대화화면을 로딩한 경우에만 리스트에 메세지 아이템을 추가함. 
	                currentFragment = this.activity.getCurrentFragment();
	                // Skipped when chatListFragment is not the current fragment, so updates never
	                // touch a list that is not on screen.
	                if(currentFragment != null && currentFragment == this.activity.chatListFragment) {
	                    final ContactDetail item = ContactDetail.class.cast(msg.obj);
	                    this.activity.chatListFragment.updateChatRoom(item);
	                }
	                				
	            	break;
	            	
            	case 1: // 메세지 리스트 새로고침
            	 // 현재 메세지 리스트 화면어면 리프래쉬 
	                currentFragment = this.activity.getCurrentFragment();
	                if(currentFragment != null && currentFragment == this.activity.chatListFragment) {
	                    this.activity.chatListFragment.refreshChatList();
	                }
            		break;
            		
            		
           
	            default:
	            	break;
	            	
            }

	           
	        
        } catch (Exception e) {

        }		
		
		
		// Returning false lets the Handler's own handleMessage also run for every message.
		return false;
	}
}
