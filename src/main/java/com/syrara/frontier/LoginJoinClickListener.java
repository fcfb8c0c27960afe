/*
 * Join button of the login screen: a click starts ActivityJoin from the ActivityLogin it holds,
 * and the login screen is not finished.
 */
package com.syrara.frontier;

import android.content.Intent;
import android.view.View;

final class LoginJoinClickListener
    implements View.OnClickListener {

    private ActivityLogin activity;

    LoginJoinClickListener(ActivityLogin activitylogin) {
        activity = activitylogin;
    }

    /**
     * Opens the sign-up screen over the login screen. Errors are ignored.
     */
    public final void onClick(View view) {
        try {
            // An explicit intent aimed at ActivityJoin that carries no extras.
            Intent intent = new Intent(activity, ActivityJoin.class);
            activity.startActivity(intent);
        } catch (Exception ignore) {}
    }
}
