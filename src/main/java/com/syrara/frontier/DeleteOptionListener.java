/*
 * Handles the one-item menu built by MessageLongClickListener for messages whose position is not
 * 0; choosing index 0 opens a confirmation whose positive button runs DeleteConfirmListener and
 * whose negative button runs DeleteCancelListener.
 */
package com.syrara.frontier;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.syrara.frontier.chatdb.ContactDetail;

import kr.co.lanridex.maskchat.R;

final class DeleteOptionListener
    implements android.content.DialogInterface.OnClickListener {

    /**
     * Package-visible because DeleteConfirmListener reaches the chat through menu.panel.chat.
     */
    final MessageLongClickListener menu;
    private final ContactDetail item;

    DeleteOptionListener(MessageLongClickListener messagelongclicklistener, ContactDetail detail) {
        menu = messagelongclicklistener;
        item = detail;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        try {
            if (i == 0) {
                AlertDialog.Builder builder = menu.panel.chat.createAlertBuilder();
                DeleteConfirmListener deleteconfirmlistener = new DeleteConfirmListener(this, item);
                builder.setTitle(R.string.app_name);
                builder.setMessage("\uc120\ud0dd\ud55c \uba54\uc2dc\uc9c0\ub97c \uc0ad\uc81c \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");
                builder.setPositiveButton("\uc608", deleteconfirmlistener);
                DeleteCancelListener deletecancellistener = new DeleteCancelListener(this);
                builder.setNegativeButton("\uc544\ub2c8\uc694", deletecancellistener);
                builder.show();
            }
            // The menu closes whatever was chosen, after any confirmation has been shown.
            dialoginterface.dismiss();
        } catch (Exception ignore) {
        }
    }
}
