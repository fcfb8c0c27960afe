/*
 * Dialog button handler that clears stored login data for the WithdrawalCallback's fragment and
 * restarts at the login activity in a fresh task, discarding the current back stack.
 */
package com.syrara.frontier.fragment;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.syrara.frontier.ActivityLogin;
import com.syrara.frontier.util.PropertyStore;

final class ExitToLoginListener implements DialogInterface.OnClickListener {
    private WithdrawalCallback owner;
    
    ExitToLoginListener(WithdrawalCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // Login data is cleared before the intent starts, so the login screen opens with
            // nothing stored.
            PropertyStore.clearLoginData(this.owner.fragment.getActivity());
            
            Application application = this.owner.fragment.getActivity().getApplication();
            
          Intent intent = new Intent(application, ActivityLogin.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          
          application.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
