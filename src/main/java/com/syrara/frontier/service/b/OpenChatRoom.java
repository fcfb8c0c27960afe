/*
 * Reads the room index from the chat screen's static instance and asks the contact store's profile
 * for that room, using the application context.
 */
package com.syrara.frontier.service.b;

import com.syrara.frontier.ActivityChat;
import com.syrara.frontier.chatdb.ChatRoom;
import com.syrara.frontier.chatdb.ContactRepository;

public final class OpenChatRoom {

    /**
     * The room of the open chat screen as the local store holds it; null when no chat screen is
     * open or the room is not stored yet.
     */
    public static ChatRoom get() {
        ActivityChat chat = ActivityChat.getInstance();
        if (chat == null) {
            return null;
        }
        return ContactRepository.getProfile(chat.getApplicationContext()).getChatRoom(chat.getApplicationContext(), chat.getRoomIdx());
    }
}
