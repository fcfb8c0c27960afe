/*
 * Guide link of the login screen: a click builds a fresh PasswordResetFragment and has the
 * ActivityLogin swap it into the frameLayoutFragment container.
 */
package com.syrara.frontier;

import android.view.View;

import com.syrara.frontier.fragment.PasswordResetFragment;

import kr.co.lanridex.maskchat.R;

final class LoginGuideClickListener
    implements View.OnClickListener {

    private ActivityLogin activity;

    LoginGuideClickListener(ActivityLogin activitylogin) {
        activity = activitylogin;
    }

    /**
     * Shows the password reset page in frameLayoutFragment, tagged with its class name. Errors are
     * ignored.
     */
    public final void onClick(View view) {
        try {
            // A new instance is created on every click instead of reusing an earlier one.
            PasswordResetFragment fragment = new PasswordResetFragment();
            activity.replaceFragment(R.id.frameLayoutFragment, fragment, PasswordResetFragment.class.getName());
        } catch (Exception ignore) {}
    }
}
