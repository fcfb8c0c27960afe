/*
 * Toggles screen lock from the checkbox icon: with no stored lock password it opens the lock setup
 * screen, otherwise it stores an empty password and blanks the icon.
 */
package com.syrara.frontier.fragment;

import android.view.View;

import com.syrara.frontier.ChatLauncher;
import com.syrara.frontier.util.PropertyStore;

import kr.co.lanridex.maskchat.R;

final class LockCheckClickListener implements View.OnClickListener {
    private LockSettingsFragment owner;
    
    LockCheckClickListener(LockSettingsFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        try {
            String lockPw = PropertyStore.getLockPassword(this.owner.getActivity());
            if(lockPw.equals("")) {
              // The icon is left as it is here; LockSettingsFragment.onResume later sets it from
              // the stored password.
              ChatLauncher.startLockSetting(this.owner.getActivity());
            } else {
              PropertyStore.setLockPassword(this.owner.getActivity(), "");
              // The icon is updated only here, after the password is emptied; onResume() later re-reads
              // it from storage.
              this.owner.lockCheckIcon.setImageResource(R.drawable.checkbox_blank);
            }
        } catch (Exception e) {
        }
    }
}
