/*
 * Login button handler: a click asks the ActivityLogin it holds to log in with type 0.
 */
package com.syrara.frontier;

import android.view.View;

final class LoginModeClickListener
    implements View.OnClickListener {

    /**
     * Set once, by the constructor.
     */
    private ActivityLogin activity;

    LoginModeClickListener(ActivityLogin activitylogin) {
        activity = activitylogin;
    }

    /**
     * Sends the login request with login type 0 (id and password). Errors are ignored.
     */
    public final void onClick(View view) {
        try {
            activity.login(0);
        } catch (Exception ignore) {}
    }
}
