/*
 * Carries out a deletion confirmed from the two-item message menu: removes the stored row by row
 * id string and title, drops the ContactDetail from the chat's list, refreshes the adapter and
 * requests a message count update from the main activity when one exists.
 */
package com.syrara.frontier;

import android.content.DialogInterface;

import com.syrara.frontier.chatdb.ChatDatabaseHelper;
import com.syrara.frontier.chatdb.ContactDetail;
import com.syrara.frontier.chatdb.ContactRepository;

final class MessageDeleteConfirmListener
    implements android.content.DialogInterface.OnClickListener {

    private MessageMenuListener messageMenu;
    private final ContactDetail item;

    MessageDeleteConfirmListener(MessageMenuListener messagemenulistener, ContactDetail detail) {
        messageMenu = messagemenulistener;
        item = detail;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        try {
            ChatDatabaseHelper contacthistory = ContactRepository.getProfile(messageMenu
                .menu.panel.chat.getActivity());
            // Row id 7 is sent as "7"; if storage deletion throws, the catch skips every later
            // step, including the dismiss.
            contacthistory.deleteMessage(
                    (new StringBuilder(String.valueOf(
                item.getRowId()))).toString(), item
                    .getTitle());

            messageMenu.menu.panel.chat.messages.remove(item);
            messageMenu.menu.panel.chat.messageAdapter
                .notifyDataSetChanged();

            ActivityMain mainactivity = ActivityMain
                .getInstance();
            if (mainactivity != null) {
                mainactivity.sendMessageCountUpdate();
            }
            dialoginterface.dismiss();
        } catch (Exception ignore) {
        }
    }
}
