/*
 * On the confirming button, calls SettingsFragment.requestWithdrawal with the settings fragment
 * reached through the click listener's owner field; exceptions are swallowed.
 */
package com.syrara.frontier.fragment;

import android.content.DialogInterface;

final class WithdrawConfirmListener implements DialogInterface.OnClickListener {
    private WithdrawClickListener owner;
    
    WithdrawConfirmListener(WithdrawClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            SettingsFragment.requestWithdrawal(this.owner.owner);
        } catch (Exception e) {
        }
    }
}
