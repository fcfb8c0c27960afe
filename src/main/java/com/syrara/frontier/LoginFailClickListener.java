/*
 * Button listener for LoginCallback's generic failure dialog; it finishes ActivityLoginLoading
 * and, for a manual login, reopens login, ignoring exceptions from either step.
 */
package com.syrara.frontier;

import android.content.DialogInterface;

final class LoginFailClickListener implements DialogInterface.OnClickListener {
	private LoginCallback owner = null;
	
	LoginFailClickListener(LoginCallback c) {
		this.owner = c;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			
			this.owner.activity.finish();
			
			// 자동 로그인이 아닌 경우 로그인 처리 
			if(!this.owner.activity.autoLogin) {
				ChatLauncher.startLogin(owner.activity);
			}
			
		} catch (Exception e) {
			
		}
	}
}
