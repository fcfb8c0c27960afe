/*
 * Opens the agreement screen for the terms page with termsType=1, passing a fixed title and a URL
 * built over plain HTTP from SenderConfig.serverHost on port 8080.
 */
package com.syrara.frontier;

import android.view.View;

final class TermsServiceListener
    implements android.view.View.OnClickListener {

    private ActivityJoin activity;

    TermsServiceListener(ActivityJoin activityjoin) {
        activity = activityjoin;
    }

    public final void onClick(View view) {
        try {
            String s = "\uC11C\uBE44\uC2A4\uC57D\uAD00";
            String s1 = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/m/terms_view.go?termsType=1";
            ChatLauncher.startAgreement(activity, s, s1);
        } catch (Exception ignore) {}
    }
}
