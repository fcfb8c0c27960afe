/*
 * One of the per-digit keypad handlers on the lock check screen. Each passes a fixed one-character
 * string to ActivityLockCheck.onDigitEntered.
 */
package com.syrara.frontier;

import android.view.View;

final class LockCheckKey3Listener
    implements View.OnClickListener {

    private ActivityLockCheck activity;

    LockCheckKey3Listener(ActivityLockCheck activitylockcheck) {
        activity = activitylockcheck;
    }

    /**
     * Sends the digit "3" to the lock check screen. Errors are ignored.
     */
    public final void onClick(View view) {
        try {
            // Any limit on code length is left to onDigitEntered, since this call adds the digit
            // unconditionally.
            activity.onDigitEntered("3");
        } catch (Exception ignore) {}
    }
}
