/*
 * Keypad button "9" of the lock check screen: each click passes that digit to the
 * ActivityLockCheck given at construction.
 */
package com.syrara.frontier;

import android.view.View;

final class LockCheckKey9Listener
    implements View.OnClickListener {

    /**
     * Set only by the constructor and never replaced.
     */
    private ActivityLockCheck activity;

    LockCheckKey9Listener(ActivityLockCheck activitylockcheck) {
        activity = activitylockcheck;
    }

    /**
     * Sends the digit "9" to the lock check screen. Errors are ignored.
     */
    public final void onClick(View view) {
        try {
            activity.onDigitEntered("9");
        } catch (Exception ignore) {}
    }
}
