/*
 * Click handler for the lock check screen's close control. It calls the activity's finish
 * directly, with no check of the entered digits.
 */
package com.syrara.frontier;

import android.view.View;

final class LockCheckFinishListener
    implements View.OnClickListener {

    private ActivityLockCheck activity;

    LockCheckFinishListener(ActivityLockCheck activitylockcheck) {
        activity = activitylockcheck;
    }

    /**
     * Finishes the lock check screen. Errors are ignored.
     */
    public final void onClick(View view) {
        try {
            activity.finish();
        } catch (Exception ignore) {}
    }
}
