/*
 * Cancel listener for LoginCallback's generic failure dialog, shown for null or unparsable
 * replies; it finishes the activity, then starts login unless autoLogin is set.
 */
package com.syrara.frontier;

import android.content.DialogInterface;

final class LoginFailCancelListener implements DialogInterface.OnCancelListener {
	private LoginCallback owner = null;
	
	LoginFailCancelListener(LoginCallback c) {
		this.owner = c;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog)  {
		
		try {
		
			this.owner.activity.finish();
			
			// 자동 로그인이 아닌 경우 로그인 처리 
			if(!owner.activity.autoLogin) {
				ChatLauncher.startLogin(owner.activity);
			}
			
		} catch (Exception e) {
			
		}
	}
}
