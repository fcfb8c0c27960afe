package com.syrara.frontier.fragment;

import android.content.DialogInterface;

/**
 * Dialog button that calls onBackPressed on the host reached through the owner chain; failures are
 * ignored.
 */
final class BackPressedRetryListener implements DialogInterface.OnClickListener {
    private PasswordResetCallback owner;
    
    BackPressedRetryListener(PasswordResetCallback owner) {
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
