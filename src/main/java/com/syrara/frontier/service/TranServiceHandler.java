/*
 * Main-thread message dispatcher for TranService. What 4 starts a ServerReconnectThread; 5 shows a
 * sender toast from a HashMap holding name, msg and userId; 6 shows a plain toast from the map's
 * msg. Any other code is ignored.
 */
package com.syrara.frontier.service;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

public final class TranServiceHandler extends Handler {
	
	private TranService service;
	
	public TranServiceHandler(TranService s) {
		this.service = s;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			case 4:
				try {
					ServerReconnectThread r=new ServerReconnectThread(this.service);
					r.start();
				} catch (Exception ex) {
					ex.printStackTrace();
					break;
				}
				break;
			case 5: 	//MSG
				// message.obj must be a HashMap whose values for these keys are Strings, or the
				// casts throw.
				HashMap<String, Object> content=(HashMap<String, Object>)message.obj;
				String name = (String)content.get("name");
				String msg = (String)content.get("msg");
				String userId = (String)content.get("userId");
				// Passes the service's Application as the context for inflating and showing the
				// toast.
				TranService.showUserToast(this.service.getApplication(), name, msg, userId);
				break;
			case 6:	//MSG
				HashMap<String, Object> toast=(HashMap<String, Object>)message.obj;
				String toastMsg=(String)toast.get("msg");
				TranService.showToast(this.service.getApplication(), toastMsg);
				break;
		}
	}
}
