/*
 * Keypad button "5" of the lock check screen: each click passes that digit to the
 * ActivityLockCheck given at construction.
 */
package com.syrara.frontier;

import android.view.View;

final class LockCheckKey5Listener
    implements View.OnClickListener {

    /**
     * Set only by the constructor and never replaced.
     */
    private ActivityLockCheck activity;

    LockCheckKey5Listener(ActivityLockCheck activitylockcheck) {
        activity = activitylockcheck;
    }

    /**
     * Sends the digit "5" to the lock check screen. Errors are ignored.
     */
    public final void onClick(View view) {
        try {
            activity.onDigitEntered("5");
        } catch (Exception ignore) {}
    }
}
