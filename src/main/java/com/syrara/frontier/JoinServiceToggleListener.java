/*
 * Click handler for the service terms checkbox on ActivityJoin. The activity's serviceAgreed flag
 * holds the choice, and the image only mirrors it.
 */
package com.syrara.frontier;

import android.view.View;

import kr.co.lanridex.maskchat.R;

final class JoinServiceToggleListener
    implements View.OnClickListener {

    private ActivityJoin activity;

    JoinServiceToggleListener(ActivityJoin activityjoin) {
        activity = activityjoin;
    }

    /**
     * Flips the service terms agreement and updates its check image to match. Errors are ignored.
     */
    public final void onClick(View view) {
        try {
            // The flag is flipped before the image is set, so if setImageResource throws, the flag
            // has still changed; for example, true becomes false while the box stays checked.
            activity.serviceAgreed = !activity.serviceAgreed;
            if (activity.serviceAgreed) {
                activity.serviceAgreementCheck.setImageResource(R.drawable.checkbox_active);
            } else {
                activity.serviceAgreementCheck.setImageResource(R.drawable.checkbox_blank);
            }
        } catch (Exception ignore) {}
    }
}
