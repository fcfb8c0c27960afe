/*
 * Opens the image viewer on a single entry, the full-size profile picture for the tapped message,
 * keyed by AppUtil.identity of its content. The message comes from the view's tag set in
 * ChatAdapter.getView; an untagged view or any exception does nothing.
 */
package com.syrara.frontier;

import android.support.v4.d.AppUtil;
import android.view.View;

import com.syrara.frontier.chatdb.ContactDetail;

import java.util.ArrayList;

final class ProfileClickListener implements View.OnClickListener {
    private ChatAdapter adapter;

    ProfileClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (v.getTag() != null) {
                ContactDetail msg = (ContactDetail) v.getTag();
                
                ArrayList<ViewerImage> clist = new ArrayList<ViewerImage>();
                ViewerImage d = new ViewerImage();
                d.title = "";
                d.url = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/profile/" + AppUtil.identity(msg.getContent()) + ".full.jpg";
                d.visible = false;
                d.index = 0;
                clist.add(d);
                
                // Starts at index 0, the only entry.
                ActivityImageviewer.start(adapter.chat, 0, clist);
            }
        } catch (Exception ex) {
        }
    }
}
