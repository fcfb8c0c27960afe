// Stand-in for GCM's GCMRegistrar: checkManifest, register and the "registered on the app server" flag, kept in SharedPreferences;
// there is no push server, so register only records the sender ids.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class GCMRegistrar {
    static final String PREFERENCES = "com.google.android.gcm";

    private GCMRegistrar() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Nothing to check without a push server. */
    public static void checkManifest(Context context) {
    }

    public static void register(Context context, String... senderIds) {
        // GCM sends a registration request, and its answer later reaches onRegistered; this only
        // stores the ids, so no registration ever follows.
        preferences(context).edit().putString("senderIds", TextUtils.join(",", senderIds)).apply();
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        preferences(context).edit().putBoolean("onServer", flag).apply();
    }

    public static boolean isRegisteredOnServer(Context context) {
        return preferences(context).getBoolean("onServer", false);
    }
}
