/*
 * Click handler for the lock check keypad's erase key. All digit bookkeeping lives in
 * ActivityLockCheck, and this class only forwards the click.
 */
package com.syrara.frontier;

import android.view.View;

final class LockCheckClearListener
    implements View.OnClickListener {

    private ActivityLockCheck activity;

    LockCheckClearListener(ActivityLockCheck activitylockcheck) {
        activity = activitylockcheck;
    }

    /**
     * Removes the last digit on the lock check screen. Errors are ignored.
     */
    public final void onClick(View view) {
        try {
            activity.onBackspace();
        } catch (Exception ignore) {}
    }
}
