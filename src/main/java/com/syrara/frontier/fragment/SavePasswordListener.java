/*
 * Forwards the save button click straight to savePassword, which does its own checks and swallows
 * its own exceptions.
 */
package com.syrara.frontier.fragment;

import android.view.View;

final class SavePasswordListener implements View.OnClickListener {
    private PasswordSettingsFragment owner;
    
    SavePasswordListener(PasswordSettingsFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        this.owner.savePassword();
    }
}
