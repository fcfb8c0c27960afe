/*
 * Keypad button "0" of the first lock setting screen: each click forwards that digit to the
 * ActivityLockSetting1 passed to the constructor.
 */
package com.syrara.frontier;

import android.view.View;

final class LockSetting1Key0Listener
    implements View.OnClickListener {

    /**
     * Kept for every click and set only once.
     */
    private ActivityLockSetting1 activity;

    LockSetting1Key0Listener(ActivityLockSetting1 activitylocksetting1) {
        activity = activitylocksetting1;
    }

    /**
     * Sends the digit "0" to the first lock setting screen. Errors are ignored.
     */
    public final void onClick(View view) {
        try {
            activity.onDigitEntered("0");
        } catch (Exception ignore) {}
    }
}
