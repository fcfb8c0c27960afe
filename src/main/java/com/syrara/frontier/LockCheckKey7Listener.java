/*
 * Keypad button "7" of the lock check screen: each click passes that digit to the
 * ActivityLockCheck given at construction.
 */
package com.syrara.frontier;

import android.view.View;

final class LockCheckKey7Listener
    implements View.OnClickListener {

    /**
     * Set only by the constructor and never replaced.
     */
    private ActivityLockCheck activity;

    LockCheckKey7Listener(ActivityLockCheck activitylockcheck) {
        activity = activitylockcheck;
    }

    /**
     * Sends the digit "7" to the lock check screen. Errors are ignored.
     */
    public final void onClick(View view) {
        try {
            activity.onDigitEntered("7");
        } catch (Exception ignore) {}
    }
}
