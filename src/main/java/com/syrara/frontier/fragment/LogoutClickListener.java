/*
 * Asks the user to confirm logout; the positive button hands over to ExitToLoginConfirmListener
 * and the negative button just closes the dialog.
 */
package com.syrara.frontier.fragment;

import android.view.View;

import kr.co.lanridex.maskchat.R;

final class LogoutClickListener implements View.OnClickListener {
    /**
     * Package-visible so ExitToLoginConfirmListener can reach the fragment's activity.
     */
    SettingsFragment owner;
    
    LogoutClickListener(SettingsFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        try {
            this.owner.newAlertBuilder()
            .setTitle(this.owner.getString(R.string.app_name))
            .setMessage("로그아웃 하시겠습니까?")
            .setNegativeButton("아니오", null)
            .setPositiveButton("예", new ExitToLoginConfirmListener(this))
            .show();
        } catch (Exception e) {
        }
    }
}
