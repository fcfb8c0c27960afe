/*
 * One-shot thread, started by TranServiceHandler on message 4, that closes TranService's shared
 * socket and connects it again to the configured host off the main thread. Failures are ignored.
 */
package com.syrara.frontier.service;

public final class ServerReconnectThread extends Thread {
	public ServerReconnectThread(TranService tranService) {
	} 
	
	@Override
	public final void run() {
		try {
			TranService.connection.close();
			TranService.connection.connect(com.syrara.frontier.util.SenderConfig.serverHost, 15008);
			this.interrupt();
		} catch (Exception e) {
			
		}
	}
}
