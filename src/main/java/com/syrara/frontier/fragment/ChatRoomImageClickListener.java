/*
 * Built by ChatRoomAdapter. On a click it reads the ContactDetail tag, builds a one-item
 * ViewerImage list for the peer's profile photo, and starts ActivityImageviewer on the adapter
 * fragment's activity.
 */
package com.syrara.frontier.fragment;

import android.view.View;

import com.syrara.frontier.ActivityImageviewer;
import com.syrara.frontier.ViewerImage;
import com.syrara.frontier.chatdb.ContactDetail;

import java.util.ArrayList;

/**
 * Opens the tapped room's profile photo in the image viewer, using the ContactDetail stored in the
 * image view's tag.
 */
final class ChatRoomImageClickListener implements View.OnClickListener {
    private ChatRoomAdapter adapter;

    ChatRoomImageClickListener(ChatRoomAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        try {
            // A view with no tag does nothing.
            if (v.getTag() != null) {
                // A tag of another type throws ClassCastException, which is swallowed.
                ContactDetail contactDetail = (ContactDetail) v.getTag();
                // Only rooms with a loaded session and a non-empty profile id open the viewer;
                // taps on other rooms are ignored.
                if (contactDetail.getChatRoom() != null && !"".equals(contactDetail.getChatRoom().getProfileId())) {
                    // A raw ArrayList holding exactly one ViewerImage.
                    ArrayList images = new ArrayList();
                    ViewerImage displayOptions = new ViewerImage();
                    displayOptions.title = "";
                    // The viewer loads the ".full.jpg" file, while list rows load ".jpg".
                    displayOptions.url = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/profile/" + android.support.v4.d.AppUtil.identity(contactDetail.getChatRoom().getProfileId()) + ".full.jpg";
                    // visible false and index 0 override the ViewerImage defaults of true and 1.
                    displayOptions.visible = false;
                    displayOptions.index = 0;
                    images.add(displayOptions);

                    ActivityImageviewer.start(adapter.fragment.getActivity(), 0, images);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
