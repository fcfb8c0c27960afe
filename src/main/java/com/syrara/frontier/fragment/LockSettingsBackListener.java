/*
 * Toolbar back handler for the lock settings page: pops the fragment back stack through goBack and
 * swallows any exception.
 */
package com.syrara.frontier.fragment;

import android.view.View;

final class LockSettingsBackListener implements View.OnClickListener {
    private LockSettingsFragment owner;
    
    LockSettingsBackListener(LockSettingsFragment owner) {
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
