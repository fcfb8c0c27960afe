/*
 * Button listener for LoginCallback's login-refusal dialog; it finishes ActivityLoginLoading
 * first, so startLogin is called from an activity that is already finishing.
 */
package com.syrara.frontier;

import android.content.DialogInterface;

final class LoginErrorClickListener implements DialogInterface.OnClickListener {
	private LoginCallback owner = null;
	
	LoginErrorClickListener(LoginCallback c) {
		this.owner = c;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		try {
			
			owner.activity.finish();
			
			// 자동 로그인이 아닌 경우 로그인 처리 
			if(!owner.activity.autoLogin) {
				ChatLauncher.startLogin(owner.activity);
			}
			
		} catch (Exception e) {
			
		}
	}
}
