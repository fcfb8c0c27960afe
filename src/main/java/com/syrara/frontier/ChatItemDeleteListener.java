/*
 * Carries out a confirmed chat item deletion: the stored row goes first through the profile's
 * ChatDatabaseHelper, then the first in-memory message with the same title is removed and the
 * adapter refreshed. If the database call throws, the catch skips the list change and the dismiss.
 */
package com.syrara.frontier;

import android.content.DialogInterface;

import com.syrara.frontier.chatdb.ChatDatabaseHelper;
import com.syrara.frontier.chatdb.ContactDetail;
import com.syrara.frontier.chatdb.ContactRepository;

import java.util.Iterator;

final class ChatItemDeleteListener
    implements android.content.DialogInterface.OnClickListener {

    private ConfirmDeleteListener holder;
    private final ContactDetail item;

    ChatItemDeleteListener(ConfirmDeleteListener deletelistener, ContactDetail detail) {
        holder = deletelistener;
        item = detail;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        try {
            ContactDetail candidate;
            ChatDatabaseHelper contacthistory = ContactRepository.getProfile(holder.host.chat);
            // The row id is passed as its decimal string, e.g. row id 42 becomes "42", together
            // with the title.
            contacthistory.deleteMessage((new StringBuilder(String.valueOf(item.getRowId()))).toString(), item.getTitle());
            Iterator<ContactDetail> iterator = holder.host.chat.messages.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                candidate = iterator.next();
                if (candidate.getTitle().equals(item.getTitle())) {
                    holder.host.chat.messages.remove(candidate);
                    holder.host.chat.messageAdapter.notifyDataSetChanged();
                    // Leaving the loop right after remove is required, since calling next() on
                    // this iterator after the list changed would throw
                    // ConcurrentModificationException.
                    break;
                }
            } while (true);
            dialoginterface.dismiss();
        } catch (Exception ignore) {
        }
    }
}
