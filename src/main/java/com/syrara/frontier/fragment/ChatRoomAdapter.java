/*
 * Draws each ContactDetail in ChatListFragment.chatRooms as a row with the room title, a message
 * preview, a photo or icon by room type, a relative time and an unread badge. Rows are reused
 * through a ChatRoomViewHolder in the view tag, and one shared image click listener is attached
 * when a row is first built. Missing room records and unread counts are loaded from
 * ContactRepository on demand and cached on the ContactDetail, so later draws of the same row skip
 * the lookup. Errors during inflation or binding are swallowed.
 */
package com.syrara.frontier.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.syrara.frontier.chatdb.ContactDetail;
import com.syrara.frontier.chatdb.ContactRepository;
import com.syrara.frontier.fragment.adapter.ChatRoomViewHolder;
import com.syrara.frontier.fragment.adapter.ImageLoaderUtil;
import com.syrara.frontier.service.TranService;
import com.syrara.frontier.util.DateFormats;
import com.syrara.frontier.util.PropertyStore;

import kr.co.lanridex.maskchat.R;

final class ChatRoomAdapter extends ArrayAdapter<ContactDetail> {
    ChatListFragment fragment;
    /**
     * One instance is shared by all rows. It identifies the row through the image tag set at the
     * end of binding.
     */
    private View.OnClickListener imageClickListener = new ChatRoomImageClickListener(this);

    public ChatRoomAdapter(ChatListFragment chatListFragment, Context context) {
        // The fragment's list backs the adapter, so its size is the row count.
        super(context, R.layout.cell_chat_list, chatListFragment.chatRooms);
        fragment = chatListFragment;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The row is fetched before the error handling, so a bad position is not caught here.
        ContactDetail contactDetail = (ContactDetail) fragment.chatRooms.get(position);

        View newView;
        try {
            String userId = PropertyStore.getUserId(this.fragment.getActivity());
            // A missing activity throws at this point and makes getView return convertView.
            LayoutInflater inflater = this.fragment.getActivity().getLayoutInflater();

            if (convertView != null) {
                newView = convertView;
            } else {
                switch (this.getItemViewType(position)) {
                    default:
                    case 0:
                        newView = inflater.inflate(R.layout.cell_chat_list, null);
                        break;
                }
                try {
                    ChatRoomViewHolder viewHolder = new ChatRoomViewHolder(newView);
                    newView.setTag(viewHolder);
                    viewHolder.getUserNameText();
                    viewHolder.getContentsText();
                    viewHolder.getDateText();
                    viewHolder.getMsgCountText();
                    // The listener is attached only when a row is first built, and recycled rows
                    // keep it.
                    viewHolder.getUserImage().setOnClickListener(this.imageClickListener);
                } catch (Exception ignored) {
                    // If holder setup fails, the inflated view is returned without a tag or data.
                    return newView;
                }
            }
        } catch (Exception e) {
            return convertView;
        }

        try {
            switch (this.getItemViewType(position)) {
                default:
                case 0:
                    ChatRoomViewHolder cViewHolder = (ChatRoomViewHolder) newView.getTag();
                    // The looked-up record is cached on the detail, so later draws and
                    // ChatRoomClickListener reuse it.
                    if (contactDetail.getChatRoom() == null) {
                        contactDetail.setChatRoom(ContactRepository.getProfile(getContext()).getChatRoom(getContext(), contactDetail.getRowId()));
                    }

                    // Without a room record, the texts, photo and badge keep whatever the recycled
                    // view last showed. Only the image tag is updated.
                    if (contactDetail.getChatRoom() != null) {
                        String contents = contactDetail.getContent();
                        String roomTitle = contactDetail.getChatRoom().getTitle();
                        cViewHolder.getUserNameText().setText(roomTitle);
                        // The position field selects the preview. A value of 0 shows place, 1
                        // shows a fixed label, and any other value builds a message with
                        // AppUtil.buildSystemMessage.
                        if (contactDetail.getPosition() == 0) {
                            cViewHolder.getContentsText().setText(contactDetail.getPlace());
                        } else if (contactDetail.getPosition() == 1) {
                            cViewHolder.getContentsText().setText("이미지");
                        } else {
                            String place = contactDetail.getPlace();
                            int position1 = contactDetail.getPosition();
                            contactDetail.getContent();
                            String sender = contactDetail.getSummary();
                            PropertyStore.getUserId(TranService.getInstance());
                            // The summary is passed both as the sender and as the last argument.
                            String chatMessage = android.support.v4.d.AppUtil.buildSystemMessage(place, position1, sender, contactDetail.getSummary());
                            cViewHolder.getContentsText().setText(chatMessage);
                        }

                        // Type 0 shows the profile photo, or a default photo when profileId is
                        // empty. Types 10 and 11 show a lock icon, and every other type shows the
                        // group placeholder.
                        int chatType = contactDetail.getChatRoom().getRoomType();
                        if (chatType == 0) {
                            String profileId = contactDetail.getChatRoom().getProfileId();
                            if (!"".equals(profileId)) {
                                String photoName = android.support.v4.d.AppUtil.identity(contactDetail.getChatRoom().getProfileId());
                                String photoUrl = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/profile/" + photoName + ".jpg";
                                // The pending load is cancelled and the bitmap cleared so that a
                                // photo requested for this view's previous row does not appear on
                                // the new one.
                                ImageLoaderUtil.initLoader(this.fragment.getActivity()).cancelDisplayTask(cViewHolder.getUserImage());
                                cViewHolder.getUserImage().setImageBitmap(null);
                                ImageLoaderUtil.initLoader(this.fragment.getActivity()).displayImage(photoUrl, cViewHolder.getUserImage(), ImageLoaderUtil.getPhotoOptions());
                            } else {
                                cViewHolder.getUserImage().setImageResource(R.drawable.photo_default);
                            }
                        } else if (chatType == 10) {
                            cViewHolder.getUserImage().setImageResource(R.drawable.icon_lock);
                        } else if (chatType == 11) {
                            cViewHolder.getUserImage().setImageResource(R.drawable.icon_lock);
                        } else {
                            cViewHolder.getUserImage().setImageResource(R.drawable.photo_group_blank);
                        }

                        String dateText = DateFormats.formatTimeAgo(contactDetail.getModifiedTime());
                        cViewHolder.getDateText().setText(dateText);
                        // The unread count is looked up once per room and cached in the header.
                        if (!contactDetail.isEnabled()) {
                            contactDetail.setEnabled(true);
                            int unreadMessages = ContactRepository.getProfile(getContext()).countUnreadIncoming(String.valueOf(contactDetail.getRowId()));
                            if (unreadMessages == 0) {
                                contactDetail.setHeader("");
                            } else {
                                contactDetail.setHeader(String.valueOf(unreadMessages));
                            }
                        }
                        if (contactDetail.getHeader().equals("")) {
                            cViewHolder.getMsgCountText().setVisibility(View.GONE);
                        } else {
                            cViewHolder.getMsgCountText().setText(contactDetail.getHeader());
                            cViewHolder.getMsgCountText().setVisibility(View.VISIBLE);
                        }
                    }
                    // The row's detail is stored on the image so that ChatRoomImageClickListener
                    // can read it on a tap.
                    cViewHolder.getUserImage().setTag(contactDetail);
                    break;
            }
        } catch (Exception ignored) {
        }

        return newView;
    }
}
