/*
 * Handles messages posted to the chat screen's handler: what 0 refreshes the list adapter, 1
 * reloads the room info, and 2 appends the ContactDetail carried in obj, but only once the adapter
 * exists; other codes are ignored.
 */
package com.syrara.frontier;

import android.os.Handler;
import android.os.Message;

import com.syrara.frontier.chatdb.ContactDetail;

final class ChatMessageHandler implements Handler.Callback {
    private ActivityChat chat;

    ChatMessageHandler(ActivityChat chat) {
        this.chat = chat;
    }

    public final boolean handleMessage(Message message) {
        try {
            if (message.what == 0) {
                if (this.chat.messageAdapter != null) {
                    this.chat.messageAdapter.notifyDataSetChanged();
                }
            } else if (message.what == 1) {
                this.chat.loadRoomInfo(true);
            } else if ((message.what == 2)
                    && (this.chat.messageAdapter != null)) {
                ContactDetail detail = (ContactDetail) message.obj;
                this.chat.appendMessage(detail);
            }
        } catch (Exception e) {
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
