/*
 * Marks each given message as read in the background. It updates the stored status, reports status
 * 3 to the server with the sender and room, and, when the room has auto-delete, gives the message
 * an expiry and sets needsRefresh so the ChatLauncher tick starts purging. Afterwards it flags
 * incoming sync for retry and asks the main screen, if one exists, to refresh.
 */
package com.syrara.frontier;

import android.os.AsyncTask;

import com.syrara.frontier.chatdb.ChatDatabaseHelper;
import com.syrara.frontier.chatdb.ContactDetail;
import com.syrara.frontier.chatdb.ContactRepository;
import com.syrara.frontier.chatdb.SyncFlags;
import com.syrara.frontier.service.TranService;
import com.syrara.frontier.service.b.SocketClient;
import com.syrara.frontier.util.PropertyStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class MarkReadTask extends AsyncTask {
    private ActivityChat chat;
    private final ArrayList messages;

    MarkReadTask(ActivityChat chat, ArrayList messages) {
        this.chat = chat;
        this.messages = messages;
    }

    private Void markMessagesRead() {
        try {
            ChatDatabaseHelper db = ContactRepository.getProfile(chat.getApplicationContext());
            Iterator iterator = messages.iterator();
            while (iterator.hasNext()) {
                ContactDetail detail = (ContactDetail) iterator.next();
                // Pauses 100 ms before each message, so 10 messages take at least a second.
                Thread.sleep(100L);
                // The title field serves as the message key here and in the msgKey sent below.
                db.updateIncomingStatus(detail.getTitle(), 5);
                HashMap request = new HashMap();
                request.put("id", PropertyStore.getUserId(TranService.getInstance()));
                request.put("authCode", PropertyStore.getUserPassword(TranService.getInstance()));
                request.put("di", PropertyStore.getDeviceId(TranService.getInstance()));
                request.put("msgKey", detail.getTitle());
                request.put("roomIdx", String.valueOf(detail.getRowId()));
                request.put("sendID", detail.getContent());
                request.put("recvID", PropertyStore.getUserId(TranService.getInstance()));
                request.put("status", 3);
                SocketClient.send(2, 20, request);
                // Only a value above zero sets an expiry, and that value is passed as the expiry.
                // Any exception ends the loop, leaving later messages unmarked and skipping the
                // sync flag and refresh.
                if (Integer.valueOf(this.chat.room.getAutoDelete()).intValue() > 0) {
                    this.chat.messageStore.setMessageExpiry(detail.getTitle(), Integer.valueOf(this.chat.room.getAutoDelete()).intValue());
                    this.chat.needsRefresh = true;
                }
            }
            SyncFlags.markRetryIncoming(true);
            ActivityMain main = ActivityMain.getInstance();
            if (main != null) {
                main.sendRefreshMessage();
            }
        } catch (Exception e) {
        }
        return null;
    }

    protected final Object doInBackground(Object[] params) {
        return markMessagesRead();
    }
}
