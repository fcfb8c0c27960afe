/*
 * Cancel listener for the login-refusal dialog built by LoginCallback: finishes
 * ActivityLoginLoading, then starts login through ChatLauncher unless autoLogin is set.
 */
package com.syrara.frontier;

import android.content.DialogInterface;

final class LoginErrorCancelListener implements DialogInterface.OnCancelListener {
	private LoginCallback owner = null;
	
	LoginErrorCancelListener(LoginCallback c) {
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
