/*
 * Opens a per-message action dialog on long press. The pressed view's tag is one of four view
 * holders, and the ContactDetail is read from the tag of that holder's status image or user
 * picture, so adapters must set both tags. A message whose getPosition() is 0 gets a two-item menu
 * handled by MessageMenuListener, index 0 copying and index 1 deleting; any other message gets a
 * one-item delete menu handled by DeleteOptionListener. Each dialog's positive button only closes
 * it.
 */
package com.syrara.frontier;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.syrara.frontier.chatdb.ContactDetail;
import com.syrara.frontier.fragment.adapter.PictureItemViewHolder;
import com.syrara.frontier.fragment.adapter.TextItemViewHolder;
import com.syrara.frontier.fragment.adapter.ImageStatusViewHolder;
import com.syrara.frontier.fragment.adapter.TextStatusViewHolder;

final class MessageLongClickListener
    implements android.view.View.OnLongClickListener {

    /**
     * Package-visible because the menu and delete listeners reach the chat through panel.chat.
     */
    ChatAdapter panel;

    MessageLongClickListener(ChatAdapter chatadapter) {
        panel = chatadapter;
    }

    public final boolean onLongClick(View view) {
        Log.e("", "");
        try {
            AlertDialog.Builder builder = null;
            Object tagObject = view.getTag();
            ContactDetail message = null;
            if (tagObject != null) {
                if (tagObject instanceof TextStatusViewHolder) {
                    message = (ContactDetail) ((TextStatusViewHolder) tagObject).getStatusImage().getTag();
                } else if (tagObject instanceof ImageStatusViewHolder) {
                    message = (ContactDetail) ((ImageStatusViewHolder) tagObject).getStatusImage().getTag();
                } else if (tagObject instanceof TextItemViewHolder) {
                    message = (ContactDetail) ((TextItemViewHolder) tagObject).getUserPicture().getTag();
                } else if (tagObject instanceof PictureItemViewHolder) {
                    message = (ContactDetail) ((PictureItemViewHolder) tagObject).getUserPicture().getTag();
                }
            }
            // A missing or unrecognised holder tag, or a null subview tag, leaves message null and
            // no dialog opens; a subview tag of another type throws and is swallowed below.
            if (message != null) {
                builder = panel.chat.createAlertBuilder();
                if (message.getPosition() == 0) {
                    CloseDialogListener closedialoglistener = new CloseDialogListener(this);
                    MessageMenuListener messagemenulistener = new MessageMenuListener(this, message);
                    builder.setItems(
                        new CharSequence[]{
                            "\uBCF5\uC0AC\uD558\uAE30", "\uC0AD\uC81C\uD558\uAE30"
                        }, messagemenulistener);
                    builder.setPositiveButton("\uB2EB\uAE30", closedialoglistener);
                    builder.show();
                } else {
                    CloseOptionDialogListener closeoptiondialoglistener = new CloseOptionDialogListener(this);
                    DeleteOptionListener deleteoptionlistener = new DeleteOptionListener(this, message);
                    builder.setItems(new CharSequence[]{
                        "\uC0AD\uC81C\uD558\uAE30"
                    }, deleteoptionlistener);
                    builder.setPositiveButton("\uB2EB\uAE30", closeoptiondialoglistener);
                    builder.show();
                }
            }
        } catch (Exception ignore) {
        }
        // Returned on every path, so the long click is reported as not consumed.
        return false;
    }
}
