package com.syrara.frontier.fragment;

import android.view.View;

/**
 * Toolbar back button on the settings page. It delegates to handleBackClick and ignores failures.
 */
final class ToolbarBackListener implements View.OnClickListener {
    private SettingsFragment owner;
    
    ToolbarBackListener(SettingsFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        try {
            this.owner.handleBackClick();
        } catch (Exception e) {
        }
    }
}
