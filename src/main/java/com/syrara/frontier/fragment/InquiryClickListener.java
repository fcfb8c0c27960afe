/*
 * The static sendInquiryMail receives the owner fragment as its argument instead of being called
 * on it.
 */
package com.syrara.frontier.fragment;

import android.view.View;

/**
 * Inquiry row on the settings page. It delegates to sendInquiryMail and ignores failures.
 */
final class InquiryClickListener implements View.OnClickListener {
    /**
     * Set once by the constructor.
     */
    private SettingsFragment owner;
    
    InquiryClickListener(SettingsFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        try {
            SettingsFragment.sendInquiryMail(this.owner);
        } catch (Exception e) {
        }
    }
}
