/*
 * Appends the digit "6" to ActivityLockSetting2's entry through appendDigit on each tap, as a
 * one-character string, swallowing any exception.
 */
package com.syrara.frontier;

import android.view.View;

final class LockSetting2Digit6Listener
    implements android.view.View.OnClickListener {

    private ActivityLockSetting2 activity;

    LockSetting2Digit6Listener(ActivityLockSetting2 activitylocksetting2) {
        activity = activitylocksetting2;
    }

    public final void onClick(View view) {
        try {
            activity.appendDigit("6");
        } catch (Exception ignore) {}
    }
}
