/*
 * Handles the two-item message menu: index 0 copies the message's getPlace() text to the clipboard
 * through the older android.text.ClipboardManager, and index 1 opens a confirmation whose positive
 * button runs MessageDeleteConfirmListener and negative button runs CancelDialogListener.
 */
package com.syrara.frontier;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import com.syrara.frontier.chatdb.ContactDetail;

final class MessageMenuListener
    implements android.content.DialogInterface.OnClickListener {

    /**
     * Package-visible so MessageDeleteConfirmListener can reach the chat through menu.panel.chat.
     */
    final MessageLongClickListener menu;
    private final ContactDetail item;

    MessageMenuListener(MessageLongClickListener messagelongclicklistener, ContactDetail detail) {
        menu = messagelongclicklistener;
        item = detail;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        try {
            if (i == 0) {
                ((ClipboardManager) menu.panel.chat.getActivity().getSystemService("clipboard")).setText(item.getPlace());
            } else if (i == 1) {
                AlertDialog.Builder builder = menu.panel.chat.createAlertBuilder();
                MessageDeleteConfirmListener messagedeleteconfirmlistener = new MessageDeleteConfirmListener(this, item);
                builder.setMessage("\uc120\ud0dd\ud55c \uba54\uc2dc\uc9c0\ub97c \uc0ad\uc81c \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");
                builder.setPositiveButton("\uc608", messagedeleteconfirmlistener);
                CancelDialogListener cancellistener = new CancelDialogListener(this);
                builder.setNegativeButton("\uc544\ub2c8\uc694", cancellistener);
                builder.show();
            }
            // Any other index does nothing; the menu is dismissed in every case unless an earlier
            // step threw.
            dialoginterface.dismiss();
        } catch (Exception ignore) {
        }
    }
}
