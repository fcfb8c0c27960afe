/*
 * Plain data holder for a chat room. Its package-private fields can be written only from within
 * chatdb, and other code reads them only through the getters.
 */
package com.syrara.frontier.chatdb;

/**
 * One row of tb_chat_room, filled by ChatDatabaseHelper.getChatRoom. Strings start as "".
 * peerUserId stays "" until findPeerUserId stores the other member of a one-to-one room.
 */
public final class ChatRoom {
    /**
     * Starts at 0 until a row sets it.
     */
    int roomType = 0;
    String ownerId = "", title = "", autoDelete = "", chatId = "";
    String displayTitle = "";
    String peerUserId = "";

    public ChatRoom() {
    }

    public final int getRoomType() {
        return roomType;
    }

    public final String getTitle() {
        return title;
    }

    public final String getOwnerId() {
        return ownerId;
    }

    /**
     * Seconds as text; callers pass it to Integer.valueOf and treat above 0 as an auto-delete room.
     */
    public final String getAutoDelete() {
        return autoDelete;
    }

    /**
     * The local user's own id in this room (chat_id). Outgoing messages carry it as their note.
     */
    public final String getChatId() {
        return chatId;
    }

    /**
     * Returns peerUserId, so it is "" for rooms whose peer was never stored;
     * ChatRoomImageClickListener checks for that.
     */
    public final String getProfileId() {
        return peerUserId;
    }
}
