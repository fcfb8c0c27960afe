/*
 * Cancel listener that uses the same owner.owner.owner chain from PasswordResetCallback as the OK
 * listener. A null link or activity throws, the exception is swallowed, and nothing happens.
 */
package com.syrara.frontier.fragment;

import android.content.DialogInterface;

/**
 * Cancel handler that also calls onBackPressed, so dismissing the dialog behaves like pressing its
 * button.
 */
final class BackPressedErrorCancelListener implements DialogInterface.OnCancelListener {
    /**
     * Set once by the constructor.
     */
    private PasswordResetCallback owner;
    
    BackPressedErrorCancelListener(PasswordResetCallback owner) {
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
