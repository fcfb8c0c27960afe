/*
 * Handles the version row: with no stored lock password it opens the lock setup screen, otherwise
 * it starts the lock check screen, passing null and the ActivityMain class.
 */
package com.syrara.frontier.fragment;

import android.view.View;

import com.syrara.frontier.ActivityMain;
import com.syrara.frontier.ChatLauncher;
import com.syrara.frontier.util.PropertyStore;

final class LockVersionClickListener implements View.OnClickListener {
    private LockSettingsFragment owner;
    
    LockVersionClickListener(LockSettingsFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        try {
          String lockPw = PropertyStore.getLockPassword(this.owner.getActivity());
          
          // An empty string is the stored value for no lock, the same test the other lock
          // listeners make.
          if(lockPw.equals("")) {
            ChatLauncher.startLockSetting(this.owner.getActivity());
          } else {
            ChatLauncher.startLockCheck(this.owner.getActivity(), null, ActivityMain.class);
          }
        } catch (Exception e) {
        }
    }
}
