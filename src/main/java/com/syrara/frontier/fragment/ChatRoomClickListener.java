/*
 * Opens the tapped chat room. It marks the chat list stale so it reloads on return, fetches the
 * room record if it is not cached, and passes the row id and room type to ChatLauncher.
 */
package com.syrara.frontier.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.syrara.frontier.ChatLauncher;
import com.syrara.frontier.chatdb.ContactDetail;
import com.syrara.frontier.chatdb.ContactRepository;

final class ChatRoomClickListener implements AdapterView.OnItemClickListener {
    private ChatListFragment fragment;

    ChatRoomClickListener(ChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // This is set before launching, so ChatListFragment.onResume reloads the list when the
            // user comes back.
            this.fragment.pendingRefresh = true;
            // The position is used as a list index with no header offset.
            ContactDetail contactDetail = (ContactDetail) this.fragment.chatRooms.get(position);
            if (contactDetail != null) {
                if (contactDetail.getChatRoom() == null) {
                    contactDetail.setChatRoom((ContactRepository.getProfile(this.fragment.getActivity())).getChatRoom(this.fragment.getActivity(), contactDetail.getRowId()));
                }
                // An empty user string is passed because the room already exists. If the room
                // record cannot be found, room type 0 is sent.
                ChatLauncher.startChat(this.fragment.getActivity(), 0, contactDetail.getRowId(), "", contactDetail.getChatRoom() == null ? 0 : contactDetail.getChatRoom().getRoomType(), 0, 0);
            }
        } catch (Exception ignored) {
        }
    }
}
