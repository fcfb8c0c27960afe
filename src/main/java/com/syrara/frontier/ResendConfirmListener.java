/*
 * Runs when the resend dialog's yes button is pressed: passes the stored message to
 * ActivityChat.notifyIncoming, then closes the dialog.
 */
package com.syrara.frontier;

import android.content.DialogInterface;

import com.syrara.frontier.chatdb.ContactDetail;

final class ResendConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Captured when the dialog is built, so the message stays fixed even if the row is recycled
     * later.
     */
    private final ContactDetail message;
    private ResendClickListener owner;

    ResendConfirmListener(ResendClickListener owner, ContactDetail msg) {
        this.owner = owner;
        message = msg;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        try {
            ActivityChat.notifyIncoming(message);
            // Skipped if notifyIncoming throws. The exception is swallowed.
            dialog.dismiss();
        } catch (Exception ex) {
        }
    }
}
