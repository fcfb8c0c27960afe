package com.syrara.frontier.service;

public final class ServerReconnectThread extends Thread {
	public ServerReconnectThread(TranService tranService) {
	} 
	
	@Override
	public final void run() {
		try {
			TranService.connection.close();
			TranService.connection.connect("203.0.113.10", 15008);
			this.interrupt();
		} catch (Exception e) {
			
		}
	}
}
