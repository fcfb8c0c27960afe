/*
 * Lists the user's chat rooms, loaded from ContactRepository into the chatRooms list that
 * ChatRoomAdapter reads directly. createView builds the list, attaches the click and long-click
 * listeners, and sets up ActivityMain's shared title bar. The whole list is reloaded by
 * refreshChatList, and on resume when pendingRefresh is set. updateChatRoom instead moves one room
 * to the top in place. An OK result for request 38 starts a chat with the users returned.
 */
package com.syrara.frontier.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syrara.frontier.ActivityMain;
import com.syrara.frontier.ChatLauncher;
import com.syrara.frontier.MainViewHolder;
import com.syrara.frontier.chatdb.ContactDetail;
import com.syrara.frontier.chatdb.ContactRepository;
import com.syrara.frontier.util.PropertyStore;

import java.util.LinkedList;

import kr.co.lanridex.maskchat.R;

public class ChatListFragment extends BaseFragment {
    private View rootView = null;
    private ListView listView = null;
    /**
     * Holds ContactDetail items and is shared with ChatRoomAdapter and both item listeners.
     */
    LinkedList chatRooms = new LinkedList<>();
    private ChatRoomAdapter chatAdapter = null;
    /**
     * A no-op listener, so the slide menu button does nothing on this screen.
     */
    private View.OnClickListener emptyClickListener = new EmptyClickListener(this);
    /**
     * Set by onPause and by ChatRoomClickListener, and cleared by onResume when it reloads.
     */
    boolean pendingRefresh = false;

    private void refreshList() {
        try {
            // The existing list object is passed in rather than replaced, so the adapter, which
            // holds the same list, sees what loadChatRooms puts in it.
            ContactRepository.getProfile(getActivity()).loadChatRooms(this.chatRooms);
            this.chatAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_chat_list, container, false);
        View view = rootView;
        try {
            listView = ((ListView) view.findViewById(R.id.listViewDialog));
            // The adapter must exist before refreshList runs, because refreshList calls
            // notifyDataSetChanged on it.
            chatAdapter = new ChatRoomAdapter(this, getActivity());
            listView.setAdapter(chatAdapter);
            refreshList();
            listView.setOnItemClickListener(new ChatRoomClickListener(this));
            listView.setOnItemLongClickListener(new ChatRoomLongClickListener(this));
        } catch (Exception ignored) {
        }
        // A separate try lets the title bar setup run even if the list setup failed.
        try {
            // The cast requires the host to be ActivityMain; any other host throws, and the title
            // bar is left untouched.
            ActivityMain activity = (ActivityMain) getActivity();
            MainViewHolder viewHolder = activity.getPresenter();
            // The title text is set but then hidden, and the top logo is shown in its place.
            viewHolder.getTitleView().setText("채팅");
            viewHolder.getTopLogo().setVisibility(View.VISIBLE);
            viewHolder.getTitleView().setVisibility(View.GONE);
            viewHolder.getFuncMenuButton().setBackgroundResource(R.drawable.selector_btn_edit);
            viewHolder.getFuncMenuButton().setVisibility(View.GONE);
            viewHolder.getSlideMenuButton().setOnClickListener(emptyClickListener);
            viewHolder.getSlideMenuButton().setVisibility(View.GONE);
            viewHolder.getBackButton().setVisibility(View.GONE);
            viewHolder.getBottomLayout().setVisibility(View.VISIBLE);
            activity.highlightMenu(1);
        } catch (Exception ignored) {
        }
        return rootView;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 38:
                    try {
                        // destUser is a comma-separated id list. Example: "u1" yields one id, so
                        // the fifth argument is 0 and the chat target is "u1,<own id>". "u1,u2"
                        // yields two ids, so -1 is passed instead.
                        String destUser = intent.getExtras().getString("destUser");
                        // An empty selection starts nothing.
                        if (!destUser.equals("")) {
                            String[] destUsers = destUser.split("[,]");
                            if (destUsers.length != 0) {
                                if (destUsers.length == 1) {
                                    ContactRepository.getProfile(getActivity());
                                    ChatLauncher.startChat(getActivity(), 1, -1L, destUser + "," + PropertyStore.getUserId(getActivity()), 0, 0, 0);
                                } else {
                                    ChatLauncher.startChat(getActivity(), 1, -1L, destUser + "," + PropertyStore.getUserId(getActivity()), -1, 0, 0);
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    break;
            }
        }
    }

    /**
     * If an entry with the same row id exists and the new detail's position is 3 or 4, the old
     * entry stays but is disabled. ChatRoomAdapter then reloads its unread count on the next draw.
     * Otherwise the old entry is removed. In every case the new detail is inserted at index 0.
     */
    public final void updateChatRoom(ContactDetail contactDetail) {
        try {
            ContactDetail detail = null;
            for (Object item : chatRooms) {
                ContactDetail room = (ContactDetail) item;
                if (room.getRowId() == contactDetail.getRowId()) {
                    detail = room;
                    break;
                }
            }
            if (detail != null && (contactDetail.getPosition() == 3 || contactDetail.getPosition() == 4)) {
                detail.setEnabled(false);
            } else if (detail != null) {
                chatRooms.remove(detail);
            }
            chatRooms.add(0, contactDetail);
            chatAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            Log.i("", "onResume");
            // The flag is cleared first, so each pause triggers at most one reload.
            if (this.pendingRefresh) {
                this.pendingRefresh = false;
                // The adapter is null when createView has not run or failed before creating it.
                if (this.chatAdapter != null) {
                    this.refreshList();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            Log.i("", "onPause");
            this.pendingRefresh = true;
        } catch (Exception ignored) {
        }
    }

    /**
     * This is the entry point for other classes. It reloads the whole list from the repository.
     */
    public final void refreshChatList() {
        try {
            this.refreshList();
        } catch (Exception ignored) {
        }
    }
}
