/*
 * Small file helpers: unique file names built from a user id and the time, and the app's cache
 * path as a string.
 */
package com.syrara.sdk.storage;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public final class StorageUtil {

    /**
     * With 36 symbols, 4 of them give 36^4 = 1,679,616 possible suffixes per user and millisecond.
     */
    private static final char[] chars = "0123456789abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final Random random = new Random();

    /**
     * userId, the current time to the millisecond and 4 random characters, so two names made in
     * the same millisecond still differ. The extension is left to the caller.
     */
    public static String createFileName(String userId) {

        StringBuilder name = new StringBuilder();
        name.append(userId);
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the 17 digits ASCII, so userId u1 gives u1, then 17 digits, then 4 of
        // the characters above.
        name.append(new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date()));

        synchronized (random) {
            for (int i = 0; i < 4; i++) {
                name.append(chars[random.nextInt(chars.length)]);
            }
        }

        return name.toString();
    }

    /**
     * The app's cache directory: external storage when it is mounted and writable, else internal.
     */
    public static String getRootPath(Context context) {

        return android.support.v4.d.AppUtil.getDefaultCacheDirectory(context).getAbsolutePath();
    }
}
