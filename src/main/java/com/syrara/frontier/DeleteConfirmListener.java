/*
 * Carries out a deletion confirmed from the one-item message menu: removes the stored row, drops
 * the ContactDetail from the chat's message list, refreshes the adapter and asks the main activity
 * to update its message count.
 */
package com.syrara.frontier;

import android.content.DialogInterface;

import com.syrara.frontier.chatdb.ChatDatabaseHelper;
import com.syrara.frontier.chatdb.ContactDetail;
import com.syrara.frontier.chatdb.ContactRepository;

final class DeleteConfirmListener
    implements android.content.DialogInterface.OnClickListener {

    private DeleteOptionListener deleteMenu;
    private final ContactDetail item;

    DeleteConfirmListener(DeleteOptionListener deleteoptionlistener, ContactDetail detail) {
        deleteMenu = deleteoptionlistener;
        item = detail;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        try {
            ChatDatabaseHelper contacthistory = ContactRepository.getProfile(deleteMenu
                .menu.panel.chat.getActivity());
            // Storage is deleted first; if this throws, the catch skips the list removal, the
            // count update and the dismiss.
            contacthistory.deleteMessage(
                    (new StringBuilder(String.valueOf(
                item.getRowId()))).toString(), item
                    .getTitle());

            deleteMenu.menu.panel.chat.messages.remove(item);
            deleteMenu.menu.panel.chat.messageAdapter
                .notifyDataSetChanged();

            ActivityMain mainactivity = ActivityMain
                .getInstance();
            // With no main activity instance only the count update is skipped.
            if (mainactivity != null) {
                mainactivity.sendMessageCountUpdate();
            }
            dialoginterface.dismiss();
        } catch (Exception ignore) {
        }
    }
}
