/*
 * On send, turns the input text into an outgoing ContactDetail for the current room and stores it.
 * Only if the insert succeeds does it show the message, send it, clear the input and scroll to the
 * end. Empty input does nothing, and a failed insert leaves the text in the box.
 */
package com.syrara.frontier;

import android.view.View;

import com.syrara.frontier.chatdb.ChatDatabaseHelper;
import com.syrara.frontier.chatdb.ContactDetail;
import com.syrara.frontier.chatdb.ContactRepository;
import com.syrara.frontier.service.b.OpenChatRoom;
import com.syrara.frontier.util.PropertyStore;
import com.syrara.sdk.storage.StorageUtil;

final class SendTextClickListener implements View.OnClickListener {
    private ActivityChat chat;

    SendTextClickListener(ActivityChat chat) {
        this.chat = chat;
    }

    public final void onClick(View view) {
        try {
            String text = this.chat.messageInput.getText().toString();
            // Only the length is checked, so whitespace-only text such as " " still passes and is
            // sent.
            if (text.length() > 0) {
                ContactDetail detail = new ContactDetail();
                detail.setChatRoom(OpenChatRoom.get());
                // The title serves as the message key built from the user id; MarkReadTask sends
                // this field as msgKey.
                detail.setTitle(StorageUtil.createFileName(PropertyStore.getUserId(this.chat.getApplicationContext())));
                detail.setRowId(this.chat.roomIdx);
                // The content field holds the sender's id, which MarkReadTask sends as sendID.
                detail.setContent(PropertyStore.getUserId(this.chat.getApplicationContext()));
                detail.setSummary("");
                detail.setKind(0);
                detail.setLink("");
                detail.setCount(0);
                detail.setPosition(0);
                // The typed text goes in place, while file messages from SendFileTask leave place
                // empty and use author instead.
                detail.setPlace(text);
                detail.setAuthor("");
                detail.setModifiedTime(System.currentTimeMillis());
                detail.setLevel(0);
                detail.setTag("");
                detail.setCategory("");
                detail.setCode("");
                detail.setPageNumber(0);
                detail.pageSize = 3;
                detail.setStartTime(System.currentTimeMillis());
                detail.setTotal(0);
                detail.setNote(this.chat.room.getChatId());
                ChatDatabaseHelper db = ContactRepository.getProfile(this.chat.getApplicationContext());
                this.chat.getApplicationContext();
                // Storing comes before the screen update and the network send, so a message never
                // goes out unless it was stored.
                if (db.insertMessageWithTrans(detail)) {
                    this.chat.receiveMessage(detail, true);
                    android.support.v4.d.AppUtil.sendChatMessage(detail, true);
                    this.chat.messageInput.setText("");
                    this.chat.messageList.smoothScrollToPosition(this.chat.messages.size());
                }
            }
        } catch (Exception e) {
        }
    }
}
