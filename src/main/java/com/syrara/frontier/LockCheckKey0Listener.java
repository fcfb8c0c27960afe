/*
 * One of the per-digit keypad handlers on the lock check screen. Each passes a fixed one-character
 * string to ActivityLockCheck.onDigitEntered.
 */
package com.syrara.frontier;

import android.view.View;

final class LockCheckKey0Listener
    implements View.OnClickListener {

    private ActivityLockCheck activity;

    LockCheckKey0Listener(ActivityLockCheck activitylockcheck) {
        activity = activitylockcheck;
    }

    /**
     * Sends the digit "0" to the lock check screen. Errors are ignored.
     */
    public final void onClick(View view) {
        try {
            // The digit is sent as a String, matching the type onDigitEntered takes.
            activity.onDigitEntered("0");
        } catch (Exception ignore) {}
    }
}
