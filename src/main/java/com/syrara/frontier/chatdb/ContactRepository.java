/*
 * Lazily builds and caches one ChatDatabaseHelper and one ContactDatabase in static fields, so the
 * first Context passed creates each one and later calls return that instance.
 */
package com.syrara.frontier.chatdb;

import android.content.Context;

public final class ContactRepository {
    private static ChatDatabaseHelper profile = null;
    private static ContactDatabase database = null;

    public static ChatDatabaseHelper getProfile(Context context) {
        if (profile == null) {
            profile = new ChatDatabaseHelper(context);
        }
        return profile;
    }

    public static ContactDatabase getDatabase(Context context) {
        if (database == null) {
            database = new ContactDatabase(context);
        }
        return database;
    }
}
