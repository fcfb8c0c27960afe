/*
 * Handles push-service callbacks for the app on top of the GCM client library's base service.
 * Registration stores the new key in PropertyStore, flags it for update, and marks the device as
 * registered on the server; if a login-loading instance exists, it is asked to schedule an update
 * check. Unregistration clears the stored key only when that server flag is set. An incoming
 * message reaches PushHelper only when its pkgId extra matches this app's package name.
 */
package kr.co.lanridex.maskchat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.syrara.frontier.ActivityLoginLoading;
import com.syrara.frontier.PushHelper;
import com.syrara.frontier.util.PropertyStore;
import com.syrara.frontier.util.SenderConfig;

public class GCMIntentService extends GCMBaseIntentService {
    public GCMIntentService() {
        super(SenderConfig.senderId);
    }

    // 디바이스 등록 완료
    @Override
    protected final void onRegistered(Context context, String registrationId) {
        Log.i("GCMIntentService", "Device registered: regId = " + registrationId);
        // All four steps share one try, so a throw from any step skips the steps after it and is
        // dropped without a log.
        try {
            PropertyStore.setUpdatePushKey(context, true);
            // push key 저장소에 저장
            PropertyStore.setPushKey(context, registrationId);
            // Setting this flag lets onUnregistered later clear the stored key instead of ignoring
            // the callback.
            GCMRegistrar.setRegisteredOnServer(context, true);
            ActivityLoginLoading activityLoginLoading = ActivityLoginLoading.getInstance();
            if (activityLoginLoading != null) {
                activityLoginLoading.scheduleUpdateCheck();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected final void onUnregistered(Context context) {
        Log.i("GCMIntentService", "Device unregistered");
        if (GCMRegistrar.isRegisteredOnServer(context))
            PropertyStore.setPushKey(context, "");
        else
            Log.i("GCMIntentService", "Ignoring unregister callback");
    }

    // 메시지 수신
    @Override
    protected final void onMessage(Context context, Intent intent) {
        Log.i("GCMIntentService", "Received message");

        try {
            String pkgId = intent.getStringExtra("pkgId");
            // A message without pkgId makes equals throw NullPointerException. The catch swallows
            // it, so the message is dropped just like one addressed to another package.
            if (pkgId.equals(context.getPackageName())) {
                String msgKey = intent.getStringExtra("msgKey");
                String msgType = intent.getStringExtra("msgType"); // 메시지 구분자
                String message = intent.getStringExtra("message");
                String sendId = intent.getStringExtra("sendId"); // 보낸 유저 ID

                PushHelper pushHelper = new PushHelper();
                pushHelper.showPushNotification(context, msgKey, msgType, message, sendId);
                Log.e("", "pushKey");
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected final boolean onRecoverableError(Context context, String errorId) {
        Log.i("GCMIntentService", "Received recoverable error: " + errorId);
        // Returns the base class's answer, which decides whether the library retries.
        return super.onRecoverableError(context, errorId);
    }

    @Override
    protected final void onDeletedMessages() {
        Log.i("GCMIntentService", "Received deleted messages notification");
    }

    @Override
    public final void onError(String errorId) {
        Log.i("GCMIntentService", "Received error: " + errorId);
    }
}
