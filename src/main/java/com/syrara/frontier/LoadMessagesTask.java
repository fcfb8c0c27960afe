/*
 * Loads a page of stored messages for the room off the UI thread and prepends them to the chat's
 * list. onPreExecute shows the loading indicator, doInBackground fills both lists from the
 * database, and onPostExecute inserts the messages, fixes the scroll position, hides the loading
 * indicator and hands unread messages to markMessagesRead.
 */
package com.syrara.frontier;

import android.os.AsyncTask;

import com.syrara.frontier.chatdb.ChatDatabaseHelper;
import com.syrara.frontier.chatdb.ContactDetail;
import com.syrara.frontier.chatdb.ContactRepository;

import java.util.ArrayList;
import java.util.Iterator;

final class LoadMessagesTask extends AsyncTask {
    private ActivityChat chat;
    private ArrayList loadedMessages = new ArrayList();
    private ArrayList unreadMessages = new ArrayList();
    /**
     * A null value marks the initial load, which scrolls to the newest message; otherwise the view
     * stays anchored where it was.
     */
    private final ContactDetail pendingMessage;

    LoadMessagesTask(ActivityChat chat, ContactDetail pendingMessage) {
        this.chat = chat;
        this.pendingMessage = pendingMessage;
    }

    private Void loadMessages() {
        try {
            ChatDatabaseHelper db = ContactRepository.getProfile(this.chat.getApplicationContext());
            this.chat.getApplicationContext();
            db.loadMessages(this.loadedMessages, String.valueOf(this.chat.roomIdx), this.pendingMessage, this.unreadMessages);
        } catch (Exception ignored) {
        }
        return null;
    }

    protected final Object doInBackground(Object[] params) {
        return loadMessages();
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        try {
            int firstVisible = this.chat.messageList.getFirstVisiblePosition();
            Iterator iterator = loadedMessages.iterator();
            while (iterator.hasNext()) {
                ContactDetail detail = (ContactDetail) iterator.next();
                // Inserting each message at index 0 reverses the loaded order, so loaded [c, b, a]
                // becomes [a, b, c, existing messages].
                this.chat.messages.add(0, detail);
            }
            // Fewer than 50 loaded messages means no further history will be requested.
            if (loadedMessages.size() >= 50) {
                chat.hasMoreHistory = true;
            } else {
                chat.hasMoreHistory = false;
            }
            chat.messageAdapter.notifyDataSetChanged();
            if (pendingMessage == null) {
                if (chat.messages.size() > 0) {
                    chat.messageList.setSelection(chat.messages.size() - 1);
                }
            } else {
                if (loadedMessages.size() > 0) {
                    // For example, a first visible position of 3 with 20 messages inserted selects
                    // 23, which is the same message shifted down.
                    int selection = firstVisible + loadedMessages.size();
                    if ((selection >= 0) && (selection < chat.messages.size())) {
                        chat.messageList.setSelection(selection);
                    }
                }
            }
            chat.hideLoading();
            if (this.unreadMessages.size() > 0) {
                this.chat.markMessagesRead(this.unreadMessages);
            }
        } catch (Exception e) {
        } finally {
            // Placed in finally so that a failure still allows the next history request.
            chat.historyRequested = false;
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        try {
            this.chat.scrolling = true;
            this.chat.loadingHistory = false;
            this.chat.showLoading();
        } catch (Exception e) {
        }
    }
}
