/*
 * Keypad button "5" of the first lock setting screen: each click forwards that digit to the
 * ActivityLockSetting1 passed to the constructor.
 */
package com.syrara.frontier;

import android.view.View;

final class LockSetting1Key5Listener
    implements android.view.View.OnClickListener {

    /**
     * Kept for every click and set only once by the constructor.
     */
    private ActivityLockSetting1 activity;

    LockSetting1Key5Listener(ActivityLockSetting1 activitylocksetting1) {
        activity = activitylocksetting1;
    }

    /**
     * Sends the digit "5" to the first lock setting screen. Errors are ignored.
     */
    public final void onClick(View view) {
        try {
            activity.onDigitEntered("5");
        } catch (Exception ignore) {}
    }
}
