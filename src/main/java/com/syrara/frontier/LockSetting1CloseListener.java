/*
 * Close button of the first lock setting screen: a click calls finish on the ActivityLockSetting1
 * it was built with, without looking at the digits entered.
 */
package com.syrara.frontier;

import android.view.View;

final class LockSetting1CloseListener
    implements View.OnClickListener {

    private ActivityLockSetting1 activity;

    LockSetting1CloseListener(ActivityLockSetting1 activitylocksetting1) {
        activity = activitylocksetting1;
    }

    /**
     * Finishes the first lock setting screen. Errors are ignored.
     */
    public final void onClick(View view) {
        try {
            activity.finish();
        } catch (Exception ignore) {}
    }
}
