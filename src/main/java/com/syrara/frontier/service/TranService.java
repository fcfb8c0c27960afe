/*
 * Background service that owns the app's single socket connection, held in the static connection
 * shared with the connect task, the reconnect thread and the receivers. onStartCommand fetches the
 * SocketClient singleton and, when it is down, connects it on an AsyncTask. START_STICKY asks the
 * system to restart the service after it is killed. ensureConnected is the health check the alarm
 * and connectivity receivers use: it starts a missing service or posts message 4 to force a
 * reconnect. The static toast helpers show one custom toast at a time.
 */
package com.syrara.frontier.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrara.frontier.ApplicationApp;
import com.syrara.frontier.fragment.adapter.ImageLoaderUtil;
import com.syrara.frontier.service.b.SocketClient;
import com.syrara.frontier.util.PropertyStore;

import kr.co.lanridex.maskchat.R;

public class TranService extends Service {
	/**
	 * Shared across the service, the tasks and the receivers: null until onStartCommand runs, and
	 * set back to null by disconnect.
	 */
	static SocketClient connection=null;
	private static TranService instance=null;
	
	private TranServiceHandler handler;
	
	private static Toast toast=null;

	/**
	 * Services are instantiated on the main thread, so this handler's messages run there.
	 */
	public TranService(){ 
		this.handler=new TranServiceHandler(this);
	}
	
	/**
	 * Closes first and then clears, so the next onStartCommand fetches the client again from
	 * SocketClient.getInstance().
	 */
	public static void disconnect(){
		try{
			if (connection!=null) connection.close();
		}catch(Exception ex){}
		try{
			connection = null;
		}catch(Exception ex){}
	}
	
	public static void startService(Context context){

		Intent i=new Intent(context, TranService.class);
		context.startService(i);
	}
	
	/**
	 * Cancels the previous toast so messages replace each other instead of queueing, and hides the
	 * sender-name line.
	 */
	public static void showToast(Context context, String message) {
		try{
		if (toast!=null) {
			toast.cancel();
			toast=null;
		}
		
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View layout=inflater.inflate(R.layout.layout_toast, null);
		TextView textViewUserName=(TextView)layout.findViewById(R.id.textViewUserName);
		TextView textViewContents=(TextView)layout.findViewById(R.id.textViewContents);
		textViewUserName.setVisibility(View.GONE);
		textViewContents.setText(message);
		
		toast=new Toast(context.getApplicationContext());
		
		// Placed at the top of the screen, offset 150 pixels down.
		toast.setGravity(Gravity.TOP, 0, 150);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
		}catch(Exception ex){}
	}
	
	/**
	 * Uses the same layout with the sender's name. After showing it, the profile image is loaded
	 * asynchronously into the toast from port 8080 on the server host. The file name is the value
	 * AppUtil.identity returns for userId.
	 */
	public static void showUserToast(Context context, String name, String msg, String userId) {
		try{
					
		if (toast!=null) {
			toast.cancel();
			toast=null;
		}
		
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View layout=inflater.inflate(R.layout.layout_toast, null);
		TextView textViewUserName=(TextView)layout.findViewById(R.id.textViewUserName);
		TextView textViewContents=(TextView)layout.findViewById(R.id.textViewContents);
		ImageView imageViewUser=(ImageView)layout.findViewById(R.id.imageViewUser);
		
		textViewUserName.setText(name);
		textViewContents.setText(msg);
		
		toast=new Toast(context.getApplicationContext());
		
		toast.setGravity(Gravity.TOP, 0, 150);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
		
		String imgUrl="http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/profile/" + android.support.v4.d.AppUtil.identity(userId) + ".jpg";
		ImageLoaderUtil.initLoader(context).displayImage(imgUrl, imageViewUser, ImageLoaderUtil.getFullOptions());
		}catch(Exception ex){}
	}

	public static TranService getInstance(){ return instance; }
	
	public static void stopService(Context context) {
		try{
			Intent i = new Intent(context, TranService.class);
			context.stopService(i);
		}catch(Exception ex){}
	}

	/**
	 * Returns true only when the user is logged in, the socket is connected, the last receive is
	 * under 30 seconds old or unset, and connectTime is set and under 120 seconds old. For
	 * example, a receive 10 seconds ago and a connect 50 seconds ago give true; a receive 40
	 * seconds ago posts a reconnect and gives false. A connectTime of 0 gives false without a
	 * reconnect.
	 */
	public static boolean ensureConnected(Context context) {
		boolean bOK=false;
		
		try{
			if (PropertyStore.isLoginComplete(context)){
				if ((instance!=null) && (connection!=null)) {
					if (!connection.isConnected()) {
						// Message 4 makes TranServiceHandler start a ServerReconnectThread.
						instance.handler.sendMessage(instance.handler.obtainMessage(4, null));
					}else{
						if (connection.getRecvTime()!=0 && (System.currentTimeMillis() - connection.getRecvTime() >= 30 * 1000)) {
							instance.handler.sendMessage(instance.handler.obtainMessage(4, null));
						} else {
							if (connection.getConnectTime() != 0) {
								if (System.currentTimeMillis() - connection.getConnectTime() >= 120 * 1000) {
									instance.handler.sendMessage(instance.handler.obtainMessage(4, null));
								} else {
									bOK = true;
								}
							}
						}
					}
				} else {
					// When the service or the connection is missing, it starts the service and
					// lets onStartCommand connect.
					startService(context);
				}
			}
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return bOK;
	}

	public final TranServiceHandler getHandler() {
		return this.handler;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported because onBind returns null; it only records the instance.
		instance=this;
		return null;
	}

	@Override
	public void onCreate() {
		try{
			instance=this;
			super.onCreate();
		}catch(Exception ex){}
	}

	@Override
	public void onDestroy() {
		
		try{
			// Closes the socket and clears the static connection when the service is destroyed.
			disconnect();
		}catch(Exception ex){
		}

	}

	@Override
	public void onStart(Intent intent, int startid) {
		instance=this;
		Log.i("service","onStart");
	} 

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {	
		instance=this;
		ApplicationApp.getInstance();
		
		getSystemService(Context.CONNECTIVITY_SERVICE);
		
		try{
			Log.i("police_service","onStartCommand");
			// The connection is taken lazily on the first start, or on the first start after
			// disconnect.
			if (connection == null) {
				connection =SocketClient.getInstance();
			}
			
			// Connecting only when not already connected keeps repeated start calls from
			// reconnecting a live socket.
			if (!connection.isConnected()) {
				ServerConnectTask t=new ServerConnectTask(this);
				t.execute();
			}
		}catch(Exception ex){
			Log.i("service", String.valueOf(ex.getMessage()));
		}
		
		return START_STICKY;
	}
}
