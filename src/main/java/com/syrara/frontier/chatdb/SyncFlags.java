package com.syrara.frontier.chatdb;

import android.content.Context;

/**
 * Static flags shared across the process. Each flag is seeded from the helper's failed incoming,
 * outgoing or trans check; an outgoing flag already set stays set, so a message sent just before a
 * reconnect is still retried.
 */
public final class SyncFlags {

    private static boolean retryIncoming = false, retryOutgoing = false, retryTrans = false;

    /**
     * On any exception, the flags keep their previous values.
     */
    public static void load(Context context) {
        try {
            ChatDatabaseHelper db = ContactRepository.getProfile(context);
            retryIncoming = db.hasFailedIncoming();
            retryOutgoing = retryOutgoing || db.hasFailedOutgoing();
            retryTrans = db.hasFailedTrans();
        } catch (Exception e) {
        }
    }

    // The argument is ignored; the flag is always set.
    public static void markRetryIncoming(boolean flag) {
        retryIncoming = true;
    }

    /**
     * Only kinds whose flag is set are retried. A false result clears that flag until load or a
     * mark method sets it again. An exception skips the remaining kinds.
     */
    public static void refresh(Context context) {
        try {

            if (retryIncoming) {
                if (!ContactRepository.getProfile(context).retryIncomingMessages()) {
                    retryIncoming = false;
                }
            }
            if (retryOutgoing) {
                if (!ContactRepository.getProfile(context).retryOutgoingMessages()) {
                    retryOutgoing = false;
                }
            }

            if (retryTrans) {
                if (!ContactRepository.getProfile(context).retryFailedTrans()) {
                    retryTrans = false;
                }
            }
        } catch (Exception e) {
        }
    }

    // The argument is ignored; the flag is always set.
    public static void markRetryOutgoing(boolean flag) {
        retryOutgoing = true;
    }
}
