/*
 * Delete button of the second lock setting screen: a click calls deleteDigit on the
 * ActivityLockSetting2 it was built with, and any exception stops there.
 */
package com.syrara.frontier;

import android.view.View;

final class LockSetting2ClearListener
    implements android.view.View.OnClickListener {

    private ActivityLockSetting2 activity;

    LockSetting2ClearListener(ActivityLockSetting2 activitylocksetting2) {
        activity = activitylocksetting2;
    }

    /**
     * This button removes a digit through deleteDigit rather than appending one.
     */
    public final void onClick(View view) {
        try {
            activity.deleteDigit();
        } catch (Exception ignore) {}
    }
}
