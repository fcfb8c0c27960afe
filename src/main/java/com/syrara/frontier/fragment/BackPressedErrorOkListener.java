/*
 * Button listener for the error dialog built by PasswordResetCallback. It does the same as
 * BackPressedErrorCancelListener, so pressing the button and cancelling the dialog both go back.
 */
package com.syrara.frontier.fragment;

import android.content.DialogInterface;

/**
 * Dialog button that calls onBackPressed on the host reached through the owner chain; failures are
 * ignored.
 */
final class BackPressedErrorOkListener implements DialogInterface.OnClickListener {
    private PasswordResetCallback owner;
    
    BackPressedErrorOkListener(PasswordResetCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            this.owner.owner.owner.getActivity().onBackPressed();
        } catch (Exception e) {
        }
    }
}
