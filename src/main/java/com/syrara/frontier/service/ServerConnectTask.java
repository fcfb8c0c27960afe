/*
 * Background task that opens TranService's shared socket to the configured server host.
 * TranService.onStartCommand starts it when the socket is not connected; errors are swallowed, and
 * the result is always null.
 */
package com.syrara.frontier.service;

import android.os.AsyncTask;

final class ServerConnectTask extends AsyncTask {

	ServerConnectTask(TranService tranService) {
	}
	
	@Override
	protected final void onPreExecute(){
		super.onPreExecute();
	}

	@Override
	protected final Object doInBackground(Object... args) {
		return connectToServer();
	}
	
	private static Void connectToServer(){
		try {
			// Guards against disconnect() having cleared the shared connection before the task
			// runs.
			if (TranService.connection!=null) {
				TranService.connection.connect(com.syrara.frontier.util.SenderConfig.serverHost, 15008);
			}
		} catch (Exception ex) {}
		
		return null;
	}
}
