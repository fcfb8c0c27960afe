/*
 * Toolbar back handler for the password page: pops the fragment back stack through goBack and
 * ignores any exception.
 */
package com.syrara.frontier.fragment;

import android.view.View;

final class PasswordBackListener implements View.OnClickListener {
    private PasswordSettingsFragment owner;
    
    PasswordBackListener(PasswordSettingsFragment owner) {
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
