/*
 * Click handler for the privacy policy checkbox on ActivityJoin. The activity's privacyAgreed flag
 * holds the choice, and the image only mirrors it.
 */
package com.syrara.frontier;

import android.view.View;

import kr.co.lanridex.maskchat.R;

final class JoinPersonalToggleListener
    implements View.OnClickListener {

    private ActivityJoin activity;

    JoinPersonalToggleListener(ActivityJoin activityjoin) {
        activity = activityjoin;
    }

    /**
     * Flips the privacy policy agreement and updates its check image to match. Errors are ignored.
     */
    public final void onClick(View view) {
        try {
            // The flag is flipped before the image is set, so if setImageResource throws, the flag
            // has still changed; for example, false becomes true while the box stays blank.
            activity.privacyAgreed = !activity.privacyAgreed;
            if (activity.privacyAgreed) {
                activity.privateAgreementCheck.setImageResource(R.drawable.checkbox_active);
            } else {
                activity.privateAgreementCheck.setImageResource(R.drawable.checkbox_blank);
            }
        } catch (Exception ignore) {}
    }
}
