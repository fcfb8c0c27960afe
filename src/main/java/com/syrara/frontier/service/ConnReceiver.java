/*
 * Broadcast receiver that, for a logged-in user with the main or login-loading activity alive,
 * asks TranService.ensureConnected to check or restore the socket. The static lastConnectTime
 * throttles these checks to one per 60 seconds.
 */
package com.syrara.frontier.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrara.frontier.ActivityLoginLoading;
import com.syrara.frontier.ActivityMain;
import com.syrara.frontier.util.PropertyStore;

public class ConnReceiver extends BroadcastReceiver {
	private static long lastConnectTime = 0;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			if (PropertyStore.isLoginComplete(context)) {
				ActivityLoginLoading loginLoading = ActivityLoginLoading.getInstance();
				ActivityMain main=ActivityMain.getInstance();
				if ((main==null) && (loginLoading==null)) return;
				
				long time = System.currentTimeMillis();
				
				// 0 marks the first broadcast in the process. Broadcasts at T, T+30s and T+61s
				// check only at T and at T+61s.
				if (lastConnectTime == 0 || time - lastConnectTime > 60 * 1000) {
					lastConnectTime = time;
					TranService.ensureConnected(context);
				}
			}
		}catch(Exception ex){}
	}
}
