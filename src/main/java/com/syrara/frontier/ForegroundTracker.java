/*
 * Keeps process-wide static state about the foreground activity and the lock check. Activities
 * register with setCurrentActivity, and isActivityShown then reports whether that activity's root
 * view is shown, but only after setEnabled(true). launchIfNeeded opens the lock check when the app
 * returns from the background and a lock password is stored, unless setPaused(true) has suppressed
 * it.
 */
package com.syrara.frontier;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.syrara.frontier.util.PropertyStore;

public final class ForegroundTracker {

    private static boolean enabled = false;
    private static android.support.v4.app.FragmentActivity currentActivity = null;
    private static boolean paused = false;

    public static void launchIfNeeded(final Activity activity, final boolean fromBackground) {
        try {
            // Nothing happens for an ordinary launch or while paused, e.g. fromBackground true
            // with paused true returns at once.
            if (!fromBackground || paused) {
                return;
            }
            // Opens the lock check only when a lock password is stored
            final String lockpass = PropertyStore.getLockPassword(activity);
            if (lockpass != null && !lockpass.equals("")) {
                ChatLauncher.startLockCheck((Context) activity, (Bundle) null, (Class) null);
            }
        } catch (Exception e) {
        }
    }

    public static void setCurrentActivity(android.support.v4.app.FragmentActivity activity) {
        currentActivity = activity;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * Returns false when disabled, with no registered activity, with no decor view, or on any
     * exception.
     */
    public static boolean isActivityShown() {
        try {
            if (!enabled) {
                return false;
            }
            if (currentActivity == null) {
                return false;
            }
            Window window = currentActivity.getWindow();
            View decorview = window.getDecorView();
            if (decorview != null) {
                View rootview = decorview.getRootView();
                return rootview.isShown();
            }
            return false;
        } catch (Exception exception) {
            return false;
        }
    }

    public static void setPaused(boolean pause) {
        paused = pause;
    }

    public static boolean isPaused() {
        return paused;
    }
}
