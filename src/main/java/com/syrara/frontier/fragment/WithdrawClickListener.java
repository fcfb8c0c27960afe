/*
 * Asks the user for confirmation; the positive button passes to WithdrawConfirmListener and the
 * negative button only closes the dialog.
 */
package com.syrara.frontier.fragment;

import android.view.View;

import kr.co.lanridex.maskchat.R;

final class WithdrawClickListener implements View.OnClickListener {
    /**
     * Package-visible so WithdrawConfirmListener can pass the fragment on.
     */
    SettingsFragment owner;
    
    WithdrawClickListener(SettingsFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        try {
            this.owner.newAlertBuilder()
            .setTitle(this.owner.getString(R.string.app_name))
            .setMessage("회원탈퇴 하시겠습니까?")
            .setNegativeButton("아니오", null)
            .setPositiveButton("예", new WithdrawConfirmListener(this))
            .show();
        } catch (Exception e) {
        }
    }
}
