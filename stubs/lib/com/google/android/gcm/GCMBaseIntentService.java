// Stand-in for GCM's GCMBaseIntentService (real name): an IntentService handing GCM's registration and message intents to the callbacks.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService-" + TextUtils.join(",", senderIds));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
            String registrationId = intent.getStringExtra("registration_id");
            String error = intent.getStringExtra("error");
            if (registrationId != null) {
                b(this, registrationId);
            } else if (intent.getStringExtra("unregistered") != null) {
                a(this);
            } else if (error != null) {
                a(error);
            }
        } else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                a();
            } else {
                a(this, intent);
            }
        }
    }

    /** onRegistered */
    protected abstract void b(Context context, String registrationId);

    /** onUnregistered */
    protected abstract void a(Context context);

    /** onMessage */
    protected abstract void a(Context context, Intent intent);

    /** onRecoverableError: whether to retry; yes unless overridden. */
    protected boolean a(Context context, String errorId) {
        return true;
    }

    /** onDeletedMessages */
    protected void a() {
    }

    /** onError */
    protected abstract void a(String errorId);
}
