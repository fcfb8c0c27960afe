/*
 * Keeps the chat socket alive while the user is logged in, driven by a repeating wake-up alarm
 * every 5 seconds. Each broadcast advances two static counters. ticks paces connection checks
 * through TranService.ensureConnected, and heartbeatCount paces a SocketClient.sendAsync call
 * carrying the stored id, authCode and device id. After each tick, stopServiceWhenExit tears down
 * the alarm, socket and service when neither the main activity nor the login-loading activity
 * exists.
 */
package com.syrara.frontier.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.syrara.frontier.ActivityLoginLoading;
import com.syrara.frontier.ActivityMain;
import com.syrara.frontier.ForegroundTracker;
import com.syrara.frontier.service.b.SocketClient;
import com.syrara.frontier.util.PropertyStore;

import java.util.HashMap;
import java.util.List;

public class AlarmReceiver
  extends BroadcastReceiver
{
	/**
	 * Static because a new receiver object handles each broadcast; the counts last only as long as
	 * the process.
	 */
	private static int ticks=0;
	private static int heartbeatCount=0;
	private Context context;
	

	/**
	 * The first broadcast fires 5 seconds from now and repeats every 5 seconds; RTC_WAKEUP wakes
	 * the device for it.
	 */
	public static void startAlarm(Context context) {
		try{
			AlarmManager alarmMan=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			Intent intent=new Intent(context, AlarmReceiver.class);
			PendingIntent pintent=PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

			alarmMan.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+5000, 5000, pintent);
		}catch(Exception ex){
			
		}
	}

	/**
	 * The cancel matches because the PendingIntent is built from an equal intent with the same
	 * request code 0 that startAlarm registered.
	 */
	public static void cancelAlarm(Context context) {
		try{
			AlarmManager alarmMan=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			Intent intent=new Intent(context, AlarmReceiver.class);
			PendingIntent pintent=PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

			alarmMan.cancel(pintent);
		}catch(Exception ex){}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		this.context = context;
		
		try{
			// Nothing happens, and neither counter moves, until login is complete.
			if (PropertyStore.isLoginComplete(this.context)) {
				// every sixth tick forces a connection check; in between only when disconnected
				if (ticks <= 0)
					ticks++;
				else if (ticks >= 6) {
					// Traced from 0, the counter takes the values 0 through 6 over seven
					// broadcasts. The forced check therefore lands on every seventh alarm, about
					// 35 seconds apart, and the broadcast right after a reset checks nothing.
					ticks = 0;
					TranService.ensureConnected(this.context);
				} else {
					ticks++;
					
					// Between forced checks, a reconnect is requested only when there is no client
					// or it is disconnected.
					if (SocketClient.getInstance()==null || !SocketClient.getInstance().isConnected()) {
						TranService.ensureConnected(this.context);
					}
				}
				
				// heartbeatCount runs 0 through 10, so a send is attempted on every eleventh
				// broadcast, roughly every 55 seconds.
				if (heartbeatCount >= 10) {
					heartbeatCount = 0;
					
					// When the socket is down, this cycle's count is used up without a send.
					if (SocketClient.getInstance().isConnected()) {
						// Seeds recvTime when it is 0 so the 30-second receive check in
						// ensureConnected has a starting point.
						if (SocketClient.getInstance().getRecvTime() == 0) {
							SocketClient.getInstance().setRecvTime(System.currentTimeMillis());
						}
						
						// Setting connectTime to now restarts the 120-second window that
						// ensureConnected tests.
						SocketClient.getInstance().setConnectTime(System.currentTimeMillis());
						
						HashMap<String, String> head=new HashMap<String, String>();
						head.put("id", PropertyStore.getUserId(TranService.getInstance()));
						head.put("authCode", PropertyStore.getUserPassword(TranService.getInstance()));
						head.put("di", PropertyStore.getDeviceId(TranService.getInstance()));
						
						SocketClient.sendAsync(1, 0, head, false);
					}
				} else {
					heartbeatCount++;
				}
				
				// Runs on every logged-in tick, after both counters are updated.
				this.stopServiceWhenExit();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * When both activity singletons are null, it cancels the alarm, closes the socket and stops
	 * TranService. It then calls ForegroundTracker.setPaused(false) whenever the top task belongs
	 * to another package or the screen is off.
	 */
	private void stopServiceWhenExit() {
		Context ctx=this.context;
		try{
			ActivityLoginLoading loginLoading = ActivityLoginLoading.getInstance();
			ActivityMain activityMain=ActivityMain.getInstance();
			
			if ((activityMain==null) && (loginLoading==null)) {
				cancelAlarm(ctx);
				TranService.disconnect();
				TranService.stopService(ctx);
			}
			
			
			PowerManager powerManager=(PowerManager)ctx.getSystemService(Context.POWER_SERVICE);
			boolean bScreenOn = powerManager.isScreenOn();
			
			ActivityManager activityManager = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
			
			boolean bForeground = false;
			
			if (!runningTasks.isEmpty() && 
					runningTasks.get(0).topActivity.getPackageName().equals(ctx.getPackageName()))
				bForeground = true;
			
			if (!bForeground || !bScreenOn) {
				ForegroundTracker.setPaused(false);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
