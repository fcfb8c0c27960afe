// Stand-in for GCM's GCMRegistrar (real name): the "registered on the app server" flag, kept in SharedPreferences.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

public final class GCMRegistrar {
    static final String PREFERENCES = "com.google.android.gcm";

    private GCMRegistrar() {
    }

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** setRegisteredOnServer */
    public static void a(Context context, boolean flag) {
        preferences(context).edit().putBoolean("onServer", flag).apply();
    }

    /** isRegisteredOnServer */
    public static boolean e(Context context) {
        return preferences(context).getBoolean("onServer", false);
    }
}
