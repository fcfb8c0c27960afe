/*
 * Finishes ActivityLockSetting2 when its close control is tapped; any exception from finish is
 * swallowed and the listener keeps no state.
 */
package com.syrara.frontier;

import android.view.View;

final class LockSetting2CloseListener
    implements android.view.View.OnClickListener {

    private ActivityLockSetting2 activity;

    LockSetting2CloseListener(ActivityLockSetting2 activitylocksetting2) {
        activity = activitylocksetting2;
    }

    public final void onClick(View view) {
        try {
            activity.finish();
        } catch (Exception ignore) {}
    }
}
