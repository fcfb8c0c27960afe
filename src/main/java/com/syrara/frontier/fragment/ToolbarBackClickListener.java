/*
 * Toolbar back handler for the alarm settings page: goBack pops the fragment back stack, and any
 * exception is swallowed.
 */
package com.syrara.frontier.fragment;

import android.view.View;

final class ToolbarBackClickListener implements View.OnClickListener {
    private AlarmSettingsFragment owner;
    
    ToolbarBackClickListener(AlarmSettingsFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        try {
            this.owner.goBack();
        } catch (Exception e) {
        }
    }
}
