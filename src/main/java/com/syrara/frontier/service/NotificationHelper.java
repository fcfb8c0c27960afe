/*
 * Posts a single, always-replaced chat notification that opens ActivityPushReceiver when tapped,
 * and updates badge counters while the main activity is absent. Every call reuses notification id
 * 1505, so a new message replaces the previous one, and the static notificationCount grows and
 * becomes the notification's number. type 0 increments the stored message counter and any other
 * type the notice counter; BadgeHelper then rebroadcasts their sum.
 */
package com.syrara.frontier.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.syrara.frontier.ActivityMain;
import com.syrara.frontier.ActivityPushReceiver;
import com.syrara.frontier.util.PropertyStore;

import kr.co.lanridex.maskchat.R;

public final class NotificationHelper {
	/**
	 * Only ever incremented here, so it counts notifications posted since the process started.
	 */
	public static int notificationCount = 0;

	public static void showNotification(Context context, String title, String contents, int type) {
		ActivityMain activityMain;
		try{
			NotificationManager notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

			// TranService.getInstance() supplies the context for both this intent and its
			// PendingIntent, so the service has to be running.
			Intent notificationIntent=new Intent(TranService.getInstance(), ActivityPushReceiver.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP );
			PendingIntent contentIntent=PendingIntent.getActivity(
					TranService.getInstance()
					, 0, notificationIntent
					, PendingIntent.FLAG_IMMUTABLE );

			Notification.Builder builder=new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher).setTicker("메세지 알림 수신").setWhen(System.currentTimeMillis());
			// Android 8 and later need a channel. Creating the same channel id again does not add
			// a duplicate.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
				notificationManager.createNotificationChannel(new NotificationChannel("message", "메세지 알림", NotificationManager.IMPORTANCE_LOW));
				builder.setChannelId("message");
			}

			notificationCount++;
			
			Notification notification=builder.setContentTitle(title).setContentText(contents).setContentIntent(contentIntent).build();
			
			notification.number=notificationCount;	//뱃지카운트
			notification.icon=R.drawable.ic_launcher;
			notification.when=System.currentTimeMillis();
			// 0 turns off the default sound, vibration and lights.
			notification.defaults=0;
						
			notificationManager.notify(1505, notification);
			
			activityMain=ActivityMain.getInstance();
		}catch(Exception ex){
			ex.printStackTrace();
			// Returning on failure leaves the counters and badge untouched when posting fails.
			return;
		}

		try{
			// The stored counters grow only while the main activity does not exist.
			if(activityMain==null){

				if (type==0)
					PropertyStore.setPushMsgCount(context, PropertyStore.getPushMsgCount(context)+1);
				else
					PropertyStore.setPushNotiMsgCount(context, PropertyStore.getPushNotiMsgCount(context)+1);

				BadgeHelper.updateBadge(context);
			}
		}catch(Exception ex){}
	}
}
