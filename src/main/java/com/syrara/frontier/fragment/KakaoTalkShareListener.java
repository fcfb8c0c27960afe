/*
 * Share row on the settings page: each click runs shareToKakaoTalk on the SettingsFragment given
 * to the constructor.
 */
package com.syrara.frontier.fragment;

import android.view.View;

/**
 * Delegates to shareToKakaoTalk on the settings fragment; exceptions are swallowed.
 */
final class KakaoTalkShareListener implements View.OnClickListener {
    /**
     * Set once by the constructor.
     */
    private SettingsFragment owner;
    
    KakaoTalkShareListener(SettingsFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        try {
            this.owner.shareToKakaoTalk();
        } catch (Exception e) {
        }
    }
}
