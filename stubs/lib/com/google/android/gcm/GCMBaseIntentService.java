// Stand-in for GCM's GCMBaseIntentService: an IntentService handing GCM's registration and message intents to the callbacks
// (with the parameters the app's overrides take).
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
                onRegistered(this, registrationId);
            } else if (intent.getStringExtra("unregistered") != null) {
                onUnregistered(this);
            } else if (error != null) {
                // GCM's onError also takes a Context, and GCM first sends a recoverable error such
                // as SERVICE_NOT_AVAILABLE to onRecoverableError and retries; here every error
                // goes straight to onError.
                onError(error);
            }
        } else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                onDeletedMessages();
            } else {
                onMessage(this, intent);
            }
        }
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context);

    protected abstract void onMessage(Context context, Intent intent);

    /** Whether to retry; yes unless overridden. */
    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    protected void onDeletedMessages() {
    }

    protected abstract void onError(String errorId);
}
