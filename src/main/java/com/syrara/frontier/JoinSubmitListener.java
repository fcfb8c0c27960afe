/*
 * Runs ActivityJoin.submitJoin when the submit view is tapped, discarding any exception it throws
 * so the tap cannot crash the screen.
 */
package com.syrara.frontier;

import android.view.View;

final class JoinSubmitListener
    implements android.view.View.OnClickListener {

    private ActivityJoin activity;

    JoinSubmitListener(ActivityJoin activityjoin) {
        activity = activityjoin;
    }

    public final void onClick(View view) {
        try {
            activity.submitJoin();
        } catch (Exception ignore) {}
    }
}
