/*
 * A long press on a chat room asks the user to confirm leaving it. The warning is stronger when
 * the current user owns the room. The yes button hands the room to LeaveRoomDialogListener, and
 * the no button just closes the dialog.
 */
package com.syrara.frontier.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.syrara.frontier.MainActivityCallbacks;
import com.syrara.frontier.chatdb.ContactDetail;
import com.syrara.frontier.util.PropertyStore;

final class ChatRoomLongClickListener implements AdapterView.OnItemLongClickListener {
    private ChatListFragment fragment;

    ChatRoomLongClickListener(ChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            final ContactDetail contactDetail = (ContactDetail) this.fragment.chatRooms.get(position);
            String message;
            // When the room record is missing, the owner check is skipped and the plain message is
            // used.
            if (contactDetail.getChatRoom() != null && contactDetail.getChatRoom().getOwnerId().equals(PropertyStore.getUserId(this.fragment.getActivity()))) {
                message = "대화방 개설자가 나가면 대화방이 삭제 됩니다. 대화방에서 나가시겠습니까?";
            } else {
                message = "대화방에서 나가시겠습니까?";
            }
            DialogInterface.OnClickListener dialogListener = new LeaveRoomDialogListener(this, contactDetail);
            ((MainActivityCallbacks) this.fragment.getActivity()).createAlertBuilder().setMessage(message).setPositiveButton("예", dialogListener).setNegativeButton("아니오", null).show();
        } catch (Exception ignored) {
        }
        // Returning true consumes the long press even after an error, so no item click follows it.
        return true;
    }
}
