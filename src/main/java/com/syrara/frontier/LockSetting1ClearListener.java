/*
 * Backspace button of the first lock setting screen: each click asks the ActivityLockSetting1
 * given at construction to drop its last digit.
 */
package com.syrara.frontier;

import android.view.View;

final class LockSetting1ClearListener
    implements View.OnClickListener {

    /**
     * Set only by the constructor.
     */
    private ActivityLockSetting1 activity;

    LockSetting1ClearListener(ActivityLockSetting1 activitylocksetting1) {
        activity = activitylocksetting1;
    }

    /**
     * Removes the last digit on the first lock setting screen. Errors are ignored.
     */
    public final void onClick(View view) {
        try {
            activity.onBackspace();
        } catch (Exception ignore) {}
    }
}
