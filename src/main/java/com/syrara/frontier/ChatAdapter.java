/*
 * Binds the chat message list to rows of five kinds, using chat.messages as its data.
 * getItemViewType sorts each message by getPosition and getPageNumber. getView inflates a layout
 * only when no recycled view is given and keeps a view holder in the view's tag. It then binds the
 * date caption, status icons, unread count, text or image, profile picture and loading indicator.
 * Clickable child views get the message as their tag, which the shared listeners read back on a
 * tap. Exceptions while binding are swallowed.
 */
package com.syrara.frontier;

import android.app.Activity;
import android.support.v4.d.AppUtil;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrara.frontier.chatdb.ContactDetail;
import com.syrara.frontier.fragment.adapter.DateCaptionViewHolder;
import com.syrara.frontier.fragment.adapter.ImageLoaderUtil;
import com.syrara.frontier.fragment.adapter.ImageStatusViewHolder;
import com.syrara.frontier.fragment.adapter.PictureItemViewHolder;
import com.syrara.frontier.fragment.adapter.TextItemViewHolder;
import com.syrara.frontier.fragment.adapter.TextStatusViewHolder;
import com.syrara.frontier.util.DateFormats;
import com.syrara.frontier.util.PropertyStore;
import com.syrara.frontier.util.UserSession;

import kr.co.lanridex.maskchat.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Built over chat.messages itself, so the count and items the list view sees follow that list.
 */
final class ChatAdapter extends ArrayAdapter {
    /**
     * Owning screen; it supplies the message list, inflater, text size and history flag, and the
     * listeners reach it through adapter.chat.
     */
    ActivityChat chat;
    /**
     * One instance of each listener serves every row; each reads its message from the tapped
     * view's tag, so that tag must be set during binding.
     */
    private View.OnClickListener attachmentClickListener = new AttachmentClickListener(this);
    private View.OnClickListener profileClickListener = new ProfileClickListener(this);
    private View.OnClickListener resendClickListener = new ResendClickListener(this);
    private View.OnClickListener deleteClickListener = new ConfirmDeleteListener(this);
    private View.OnClickListener itemClickListener = new PanelActionListener(this);
    private View.OnLongClickListener itemLongClickListener = new MessageLongClickListener(this);

    /**
     * ArrayAdapter keeps chat.messages by reference, so adding to that list and calling
     * notifyDataSetChanged updates the rows.
     */
    public ChatAdapter(ActivityChat chat, Activity activity) {
        super(activity, R.layout.cell_temp, chat.messages);
        this.chat = chat;
    }

    /**
     * True for the first row; otherwise compares the lastSync of this message and the previous
     * one, formatted with DateFormats.dateFormat, so the caption granularity follows that format.
     * Any exception, such as a position past the list end, gives false.
     */
    private boolean shouldShowDateHeader(final int position) {
        boolean showDate = false;
        // The second test also catches negative positions.
        if (position == 0 || position - 1 < 0) {
            showDate = true;
        } else {
            try {
                ContactDetail m1 = ((ContactDetail) chat.messages.get(position));
                ContactDetail m2 = ((ContactDetail) chat.messages.get(position - 1));
                
                // Missing lastSync values are filled from getModifiedTime as epoch milliseconds
                // and kept on the message, so later formatting never sees null.
                if (m1.getLastSync() == null) {
                    m1.setLastSync(new Date(m1.getModifiedTime()));
                }
                if (m2.getLastSync() == null) {
                    m2.setLastSync(new Date(m2.getModifiedTime()));
                }
                
                String curDate = DateFormats.dateFormat.format(m1.getLastSync());
                String befDate = DateFormats.dateFormat.format(m2.getLastSync());
                // Equal strings mean the same day under that format, so no caption is shown.
                showDate = !curDate.equals(befDate);
            } catch (Exception ex) {
            }
        }
        return showDate;
    }
    
    /**
     * Types: 0 sent text, 1 sent picture, 2 received text, 3 received picture, 4 notification.
     * getPosition 3 or 4 gives 4 regardless of direction; otherwise getPageNumber 0 means sent and
     * getPosition 1 means picture, so page 5 with position 1 gives 3. An exception leaves 0.
     */
    @Override
    public final int getItemViewType(int position) {
        int type = 0;
        
        try {
            ContactDetail msg = ((ContactDetail) chat.messages.get(position));
            
            if (msg.getPosition() == 3 || msg.getPosition() == 4) {
                type = 4;
            } else {
                if (msg.getPageNumber() == 0) { //SENDED
                    type = msg.getPosition() == 1? 1: 0;
                } else { //RECEIVED
                    type = msg.getPosition() == 1? 3: 2;
                }
            }
        } catch (Exception ex) {
        }
        
        return type;
    }

    /**
     * Must cover every value getItemViewType returns, 0 to 4; the list view recycles a row only
     * into the same type, which is what lets getView cast the tag of a reused view.
     */
    @Override
    public final int getViewTypeCount() {
        return 5;
    }

    @Override
    public final View getView(int position, View v, ViewGroup parent) {
        // Read outside the try, so a bad position throws to the caller instead of being swallowed.
        ContactDetail msg = ((ContactDetail) chat.messages.get(position));
        LayoutInflater layoutInf = chat.getLayoutInflater();
        
        try {
            // Every caption and time text below formats lastSync, so it is filled from
            // getModifiedTime first.
            if (msg.getLastSync() == null) {
                msg.setLastSync(new Date(msg.getModifiedTime()));
            }
            
            // Inflation happens only for a fresh row; the text switch handles 0, 2 and 4 and the
            // image switch handles 1 and 3, so each type is matched exactly once.
            if (v == null) {
                //TEXT
                switch (getItemViewType(position)) {
                case 0:
                    v = layoutInf.inflate(R.layout.cell_chat_dialog_s_t, null);
                    TextStatusViewHolder textSendedItemHolder = new TextStatusViewHolder(v);
                    v.setTag(textSendedItemHolder);
                    // Status icon taps go to ResendClickListener.
                    textSendedItemHolder.getStatusImage().setOnClickListener(resendClickListener);
                    textSendedItemHolder.getDeleteImage().setOnClickListener(deleteClickListener);
                    // Long press is on the whole row, for every type.
                    v.setOnLongClickListener(itemLongClickListener);
                    break;
                case 2:
                    v = layoutInf.inflate(R.layout.cell_chat_dialog_r_t, null);
                    TextItemViewHolder textRecvItemHolder = new TextItemViewHolder(v);
                    v.setTag(textRecvItemHolder);
                    // Received rows get the profile listener on the sender picture instead of
                    // status and delete icons.
                    textRecvItemHolder.getUserPicture().setOnClickListener(profileClickListener);
                    v.setOnLongClickListener(itemLongClickListener);
                    break;
                case 4:
                    v = layoutInf.inflate(R.layout.cell_chat_dialog_noti, null);
                    DateCaptionViewHolder notiHolder = new DateCaptionViewHolder(v);
                    v.setTag(notiHolder);
                    // Last case of this switch, so no break is needed.
                    v.setOnLongClickListener(itemLongClickListener);
                }
                
                //IMAGE
                switch (getItemViewType(position)) {
                case 1:
                    v = layoutInf.inflate(R.layout.cell_chat_dialog_s_p, null);
                    ImageStatusViewHolder imageSendedItemHolder = new ImageStatusViewHolder(v);
                    v.setTag(imageSendedItemHolder);
                    imageSendedItemHolder.getStatusImage().setOnClickListener(resendClickListener);
                    // Only picture rows get the attachment listener on their contents image.
                    imageSendedItemHolder.getContentsImage().setOnClickListener(attachmentClickListener);
                    imageSendedItemHolder.getDeleteImage().setOnClickListener(deleteClickListener);
                    v.setOnLongClickListener(itemLongClickListener);
                    break;
                case 3:
                    v = layoutInf.inflate(R.layout.cell_chat_dialog_r_p, null);
                    PictureItemViewHolder imageRecvItemHolder = new PictureItemViewHolder(v);
                    v.setTag(imageRecvItemHolder);
                    imageRecvItemHolder.getUserPicture().setOnClickListener(profileClickListener);
                    imageRecvItemHolder.getContentsImage().setOnClickListener(attachmentClickListener);
                    v.setOnLongClickListener(itemLongClickListener);
                    break;
                }
                
                // Whole-row taps go to the panel listener; child views keep their own listeners
                // set above.
                v.setClickable(true);
                v.setOnClickListener(itemClickListener);
            }
            
            // Runs for fresh and recycled views alike, so every visibility and text is set in both
            // branches to overwrite what the previous message left.
            switch (getItemViewType(position)) {
            case 0: { //sended text
                TextStatusViewHolder holder = (TextStatusViewHolder) v.getTag();
                
                // Status and delete icons appear together, and only when both getLevel and
                // pageSize are 0.
                if (msg.getLevel() == 0 && msg.pageSize == 0) {
                    holder.getStatusImage().setVisibility(View.VISIBLE);
                    holder.getDeleteImage().setVisibility(View.VISIBLE);
                } else {
                    holder.getStatusImage().setVisibility(View.GONE);
                    holder.getDeleteImage().setVisibility(View.GONE);
                }
                
                if (shouldShowDateHeader(position)) {
                    // 오늘 날짜와 비교해서 같으면 TODAY 를 표시한다.
                    holder.getCaptionLayout().setVisibility(View.VISIBLE);
                    // Both dates go through the same format, so TODAY shows when the strings
                    // match. Only this row type substitutes TODAY; the others print the date.
                    String today = DateFormats.koreanWeekdayDateFormat.format(Calendar.getInstance().getTime());
                    String msgDate = DateFormats.koreanWeekdayDateFormat.format(msg.getLastSync());
                    
                    if (today.equals(msgDate)) {
                        holder.getDateText().setText("TODAY");
                    } else {
                        holder.getDateText().setText(msgDate);
                    }
                } else {
                    holder.getCaptionLayout().setVisibility(View.GONE);
                }
                
                // Unread count shows only when above 0; zero or negative hides it.
                if (msg.getTotal() > 0) {
                    holder.getUnreadCountText().setText(String.valueOf(msg.getTotal()));
                    holder.getUnreadCountText().setVisibility(View.VISIBLE);
                } else {
                    holder.getUnreadCountText().setVisibility(View.GONE);
                }
                
                // Text size is read from chat.textSize in sp on each bind, so a change there shows
                // as rows rebind.
                holder.getContentsText().setTextSize(TypedValue.COMPLEX_UNIT_SP, chat.textSize);
                msg.getContent();
                PropertyStore.getUserId(chat.getApplicationContext());
                holder.getContentsText().setText(AppUtil.buildSystemMessage(msg.getPlace(), msg.getPosition(), msg.getSummary(), msg.getLink()));
                // Time of day from ampmTimeFormat, shown on every sent and received row.
                holder.getRegDateText().setText(DateFormats.ampmTimeFormat.format(msg.getLastSync()));
                
                // The loading indicator appears on the first row only, and only while
                // chat.historyRequested is set.
                if (position == 0 && chat.historyRequested) {
                    holder.getLoadingLayout().setVisibility(View.VISIBLE);
                } else {
                    holder.getLoadingLayout().setVisibility(View.GONE);
                }
                // Tags are refreshed on each bind, so on a recycled row the resend and delete
                // listeners get the current message.
                holder.getStatusImage().setTag(msg);
                holder.getDeleteImage().setTag(msg);
                break;
            }
            case 1: { //sended picture
                ImageStatusViewHolder holder = (ImageStatusViewHolder) v.getTag();
                
                if (msg.getLevel() == 0 && msg.pageSize == 0) {
                    holder.getStatusImage().setVisibility(View.VISIBLE);
                    holder.getDeleteImage().setVisibility(View.VISIBLE);
                } else {
                    holder.getStatusImage().setVisibility(View.GONE);
                    holder.getDeleteImage().setVisibility(View.GONE);
                }
                
                if (shouldShowDateHeader(position)) {
                    holder.getCaptionLayout().setVisibility(View.VISIBLE);
                    holder.getDateText().setText(DateFormats.koreanWeekdayDateFormat.format(msg.getLastSync()));
                } else {
                    holder.getCaptionLayout().setVisibility(View.GONE);
                }
                
                if (msg.getTotal() > 0) {
                    holder.getUnreadCountText().setText(String.valueOf(msg.getTotal()));
                    holder.getUnreadCountText().setVisibility(View.VISIBLE);
                } else {
                    holder.getUnreadCountText().setVisibility(View.GONE);
                }
                
                // The thumbnail comes from the first item's nickname. With no items, any pending
                // load for this recycled view is cancelled so it cannot later overwrite the
                // placeholder.
                if (msg.getItems() != null && msg.getItems().size() > 0) {
                    String url = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/chat_files/" + ((UserSession) msg.getItems().get(0)).getNickname();
                    ImageLoader.getInstance().displayImage(url, holder.getContentsImage());
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(holder.getContentsImage());
                    holder.getContentsImage().setImageResource(R.drawable.photo_default);
                }
                
                holder.getRegDateText().setText(DateFormats.ampmTimeFormat.format(msg.getLastSync()));
                // Lets AttachmentClickListener find the message when the picture is tapped.
                holder.getContentsImage().setTag(msg);
                if (position == 0 && chat.historyRequested) {
                    holder.getLoadingLayout().setVisibility(View.VISIBLE);
                } else {
                    holder.getLoadingLayout().setVisibility(View.GONE);
                }
                holder.getStatusImage().setTag(msg);
                holder.getDeleteImage().setTag(msg);
                break;
            }
            case 2: { //recv text
                TextItemViewHolder holder = (TextItemViewHolder) v.getTag();
                
                if (shouldShowDateHeader(position)) {
                    holder.getCaptionLayout().setVisibility(View.VISIBLE);
                    holder.getDateText().setText(DateFormats.koreanWeekdayDateFormat.format(msg.getLastSync()));
                } else {
                    holder.getCaptionLayout().setVisibility(View.GONE);
                }
                
                msg.getContent();
                PropertyStore.getUserId(chat.getApplicationContext());
                holder.getContentsText().setText(AppUtil.buildSystemMessage(msg.getPlace(), msg.getPosition(), msg.getSummary(), msg.getLink()));
                holder.getContentsText().setTextSize(TypedValue.COMPLEX_UNIT_SP, chat.textSize);
                holder.getRegDateText().setText(DateFormats.ampmTimeFormat.format(msg.getLastSync()));
                // Received rows also show a sender name built from summary and link.
                holder.getUsernameText().setText(AppUtil.formatPhoneNumber(msg.getSummary(), msg.getLink()));
                
                // The earlier load is cancelled and the bitmap cleared first, so a recycled row
                // does not keep or later receive the previous sender's picture.
                ImageLoaderUtil.initLoader(chat.getActivity()).cancelDisplayTask(holder.getUserPicture());
                holder.getUserPicture().setImageBitmap(null);
                
                // Small profile picture keyed by AppUtil.identity of the content;
                // ProfileClickListener opens the .full.jpg of the same key.
                String url = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/profile/" + AppUtil.identity(msg.getContent()) + ".jpg";
                ImageLoaderUtil.initLoader(chat.getApplicationContext()).displayImage(url, holder.getUserPicture(), ImageLoaderUtil.getFullOptions());
                // Tag read by ProfileClickListener.
                holder.getUserPicture().setTag(msg);
                
                if (position == 0 && chat.historyRequested) {
                    holder.getLoadingLayout().setVisibility(View.VISIBLE);
                } else {
                    holder.getLoadingLayout().setVisibility(View.GONE);
                }
                break;
            }
            case 3: { //recv picture
                PictureItemViewHolder holder = (PictureItemViewHolder) v.getTag();
                
                if (shouldShowDateHeader(position)) {
                    holder.getCaptionLayout().setVisibility(View.VISIBLE);
                    holder.getDateText().setText(DateFormats.koreanWeekdayDateFormat.format(msg.getLastSync()));
                } else {
                    holder.getCaptionLayout().setVisibility(View.GONE);
                }
                
                // Received pictures carry no unread count or status icons.
                holder.getRegDateText().setText(DateFormats.ampmTimeFormat.format(msg.getLastSync()));
                holder.getUsernameText().setText(AppUtil.formatPhoneNumber(msg.getSummary(), msg.getLink()));
                
                // Same thumbnail rule as sent pictures: the first item's nickname, or the
                // placeholder with the pending load cancelled.
                if (msg.getItems() != null && msg.getItems().size() > 0) {
                    String url = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/chat_files/" + ((UserSession) msg.getItems().get(0)).getNickname();
                    ImageLoader.getInstance().displayImage(url, holder.getContentsImage());
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(holder.getContentsImage());
                    holder.getContentsImage().setImageResource(R.drawable.photo_default);
                }
                
                holder.getContentsImage().setTag(msg);
                // Profile picture handled as for received text: cancel, clear, then load.
                ImageLoaderUtil.initLoader(chat.getActivity()).cancelDisplayTask(holder.getUserPicture());
                holder.getUserPicture().setImageBitmap(null);
                
                String url = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/profile/" + AppUtil.identity(msg.getContent()) + ".jpg";
                ImageLoaderUtil.initLoader(chat.getApplicationContext()).displayImage(url, holder.getUserPicture(), ImageLoaderUtil.getFullOptions());
                holder.getUserPicture().setTag(msg);
                if (position == 0 && chat.historyRequested) {
                    holder.getLoadingLayout().setVisibility(View.VISIBLE);
                } else {
                    holder.getLoadingLayout().setVisibility(View.GONE);
                }
                break;
            }
            // Notification rows have no time, unread count, status icons or picture, and no child
            // listeners; only the caption, text and loading indicator are bound.
            case 4: { // notification
                DateCaptionViewHolder holder = (DateCaptionViewHolder) v.getTag();
                
                if (shouldShowDateHeader(position)) {
                    holder.getCaptionLayout().setVisibility(View.VISIBLE);
                    holder.getDateText().setText(DateFormats.koreanWeekdayDateFormat.format(msg.getLastSync()));
                } else {
                    holder.getCaptionLayout().setVisibility(View.GONE);
                }
                
                msg.getContent();
                PropertyStore.getUserId(chat.getApplicationContext());
                holder.getContentsText().setText(AppUtil.buildSystemMessage(msg.getPlace(), msg.getPosition(), msg.getSummary(), msg.getLink()));
                if (position == 0 && chat.historyRequested) {
                    holder.getLoadingLayout().setVisibility(View.VISIBLE);
                } else {
                    holder.getLoadingLayout().setVisibility(View.GONE);
                }
                break;
            }
            default:
                break;
            }
        } catch (Exception ex) {
        }
        
        // Returned even when binding threw part way, in which case fields not yet reached keep the
        // previous message's values.
        return v;
    }
}
