/*
 * Click handler for the login screen's auto-login button that keeps the PropertyStore flag and the
 * button's look in step.
 */
package com.syrara.frontier;

import android.view.View;

import com.syrara.frontier.util.PropertyStore;

import kr.co.lanridex.maskchat.R;

final class AutoLoginToggleListener
    implements View.OnClickListener {

    private ActivityLogin activity;

    AutoLoginToggleListener(ActivityLogin activitylogin) {
        activity = activitylogin;
    }

    /**
     * Flips the stored auto-login flag and updates the button background to match. Errors are
     * ignored.
     */
    public final void onClick(View view) {
        try {
            // The stored flag, not the button's state, decides which way to flip, so it is read
            // fresh on every click. The pressed drawable marks auto-login as on and the plain
            // drawable marks it as off.
            if (PropertyStore.isAutoLogin(activity)) {
                PropertyStore.setAutoLogin(activity, false);
                activity.autoLoginButton.setBackgroundResource(R.drawable.lgn_btn_auto_login);
            } else {
                PropertyStore.setAutoLogin(activity, true);
                activity.autoLoginButton.setBackgroundResource(R.drawable.lgn_btn_auto_login_press);
            }
        } catch (Exception ignore) {}
    }
}
