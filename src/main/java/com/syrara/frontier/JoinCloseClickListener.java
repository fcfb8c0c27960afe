/*
 * Close button handler for the sign-up screen; it holds the ActivityJoin it closes.
 */
package com.syrara.frontier;

import android.view.View;

final class JoinCloseClickListener
    implements View.OnClickListener {

    /**
     * Set once in the constructor.
     */
    private ActivityJoin activity;

    JoinCloseClickListener(ActivityJoin activityjoin) {
        activity = activityjoin;
    }

    /**
     * Finishes the sign-up screen. Errors are ignored.
     */
    public final void onClick(View view) {
        try {
            activity.finish();
        } catch (Exception ignore) {}
    }
}
