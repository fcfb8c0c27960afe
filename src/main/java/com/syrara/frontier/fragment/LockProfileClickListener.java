/*
 * Opens the lock setup screen from the profile row, but only when a lock password is already
 * stored.
 */
package com.syrara.frontier.fragment;

import android.view.View;

import com.syrara.frontier.ChatLauncher;
import com.syrara.frontier.util.PropertyStore;

final class LockProfileClickListener implements View.OnClickListener {
    private LockSettingsFragment owner;
    
    LockProfileClickListener(LockSettingsFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        try {
          String lockPw = PropertyStore.getLockPassword(this.owner.getActivity());
          
          // An empty stored password, the no-lock state, makes the click do nothing.
          if(!lockPw.equals("")) {
            ChatLauncher.startLockSetting(this.owner.getActivity());
          }
        } catch (Exception e) {
        }
    }
}
