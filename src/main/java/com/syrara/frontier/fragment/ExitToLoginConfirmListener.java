/*
 * On confirming the logout dialog, clears the stored login data and starts the login activity as
 * the root of a new task.
 */
package com.syrara.frontier.fragment;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.syrara.frontier.ActivityLogin;
import com.syrara.frontier.util.PropertyStore;

final class ExitToLoginConfirmListener implements DialogInterface.OnClickListener {
    private LogoutClickListener owner;
    
    ExitToLoginConfirmListener(LogoutClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            PropertyStore.clearLoginData(this.owner.owner.getActivity());
            
            Application application = this.owner.owner.getActivity().getApplication();
            
          Intent intent = new Intent(application, ActivityLogin.class);
          // CLEAR_TASK together with NEW_TASK removes the activities of the existing task, so back
          // cannot return to the signed-in screens; NEW_TASK is also required because the start
          // comes from the Application context rather than an activity.
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          
          application.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
