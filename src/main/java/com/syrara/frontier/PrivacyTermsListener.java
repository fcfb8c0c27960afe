/*
 * Opens the agreement screen for the terms page with termsType=2, passing a fixed title and a URL
 * built over plain HTTP from SenderConfig.serverHost on port 8080.
 */
package com.syrara.frontier;

import android.view.View;

final class PrivacyTermsListener
    implements android.view.View.OnClickListener {

    private ActivityJoin activity;

    PrivacyTermsListener(ActivityJoin activityjoin) {
        activity = activityjoin;
    }

    public final void onClick(View view) {
        try {
            String s = "\uAC1C\uC778\uC815\uBCF4\uCDE8\uAE09\uBC29\uCE68";
            String s1 = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/m/terms_view.go?termsType=2";
            ChatLauncher.startAgreement(activity, s, s1);
        } catch (Exception ignore) {}
    }
}
