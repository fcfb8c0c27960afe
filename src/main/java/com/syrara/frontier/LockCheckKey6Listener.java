/*
 * Keypad button "6" of the lock check screen: each click passes that digit to the
 * ActivityLockCheck given at construction.
 */
package com.syrara.frontier;

import android.view.View;

final class LockCheckKey6Listener
    implements View.OnClickListener {

    /**
     * Set only by the constructor and never replaced.
     */
    private ActivityLockCheck activity;

    LockCheckKey6Listener(ActivityLockCheck activitylockcheck) {
        activity = activitylockcheck;
    }

    /**
     * Sends the digit "6" to the lock check screen. Errors are ignored.
     */
    public final void onClick(View view) {
        try {
            activity.onDigitEntered("6");
        } catch (Exception ignore) {}
    }
}
