package com.syrara.frontier.chatdb;

import android.content.Context;

/**
 * Static flags shared across the process. Each flag is seeded from the helper's failed incoming,
 * outgoing or trans check; an outgoing flag already set stays set, so a message sent just before a
 * reconnect is still retried.
 */
public final class SyncFlags {

    private static boolean profileSynced = false, noticeSynced = false, settingSynced = false;

    /**
     * On any exception, the flags keep their previous values.
     */
    public static void load(Context context) {
        try {
            ChatDatabaseHelper d = ContactRepository.getProfile(context);
            profileSynced = d.hasFailedIncoming();
            noticeSynced = noticeSynced || d.hasFailedOutgoing();
            settingSynced = d.hasFailedTrans();
        } catch (Exception e) {
        }
    }

    // The argument is ignored; the flag is always set.
    public static void markProfileSynced(boolean flag) {
        profileSynced = true;
    }

    /**
     * Only kinds whose flag is set are retried. A false result clears that flag until load or a
     * mark method sets it again. An exception skips the remaining kinds.
     */
    public static void refresh(Context context) {
        try {

            if (profileSynced) {
                if (!ContactRepository.getProfile(context).retryIncomingMessages()) {
                    profileSynced = false;
                }
            }
            if (noticeSynced) {
                if (!ContactRepository.getProfile(context).retryOutgoingMessages()) {
                    noticeSynced = false;
                }
            }

            if (settingSynced) {
                if (!ContactRepository.getProfile(context).retryFailedTrans()) {
                    settingSynced = false;
                }
            }
        } catch (Exception e) {
        }
    }

    // The argument is ignored; the flag is always set.
    public static void markNoticeSynced(boolean flag) {
        noticeSynced = true;
    }
}
