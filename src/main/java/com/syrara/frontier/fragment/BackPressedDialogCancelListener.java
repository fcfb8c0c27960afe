/*
 * When a dialog is cancelled, reaches the hosting activity through the PasswordResetCallback owner
 * chain and calls its back-press handling; any exception, such as from a null activity, is
 * swallowed.
 */
package com.syrara.frontier.fragment;

import android.content.DialogInterface;

final class BackPressedDialogCancelListener implements DialogInterface.OnCancelListener {
    private PasswordResetCallback owner;
    
    BackPressedDialogCancelListener(PasswordResetCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog) {
        try {
            this.owner.owner.owner.getActivity().onBackPressed();
        } catch (Exception e) {
        }
    }
}
