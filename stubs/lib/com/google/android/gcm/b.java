// Stand-in for GCM's GCMRegistrar under its obfuscated name b: checkManifest and register; there is no push server, so register only records the sender ids.
package com.google.android.gcm;

import android.content.Context;
import android.text.TextUtils;

public final class b {

    private b() {
    }

    /** checkManifest: nothing to check without a push server. */
    public static void a(Context context) {
    }

    /** register */
    public static void a(Context context, String... senderIds) {
        GCMRegistrar.preferences(context).edit().putString("senderIds", TextUtils.join(",", senderIds)).apply();
    }
}
