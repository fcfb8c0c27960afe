/*
 * Handles the confirm button for leaving a room by running LeaveRoomTask for the captured room.
 * The long-click listener argument is not kept.
 */
package com.syrara.frontier.fragment;

import android.content.DialogInterface;

import com.syrara.frontier.chatdb.ContactDetail;

final class LeaveRoomDialogListener implements DialogInterface.OnClickListener {
    private final ContactDetail chatRoom;

    LeaveRoomDialogListener(ChatRoomLongClickListener roomListener, ContactDetail chatRoom) {
        this.chatRoom = chatRoom;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            new LeaveRoomTask(this, this.chatRoom).execute(new Void[0]);
        } catch (Exception ignored) {
        }
    }
}
