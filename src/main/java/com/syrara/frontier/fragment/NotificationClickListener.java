/*
 * Starts ActivityNotification from the settings fragment's activity when clicked.
 */
package com.syrara.frontier.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syrara.frontier.ActivityNotification;

final class NotificationClickListener implements View.OnClickListener {
    private SettingsFragment owner;
    
    NotificationClickListener(SettingsFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        try {
            // getActivity returns null once the fragment is detached; the resulting exception is
            // swallowed and the click does nothing.
            Context context = this.owner.getActivity();
            context.startActivity(new Intent(context, ActivityNotification.class));
        } catch (Exception e) {
        }
    }
}
