/*
 * Runs when a chat image is tapped: takes the message from the view's tag, puts one viewer entry
 * per message item ahead of the attachment list fetched from the repository for that message, and
 * starts the image viewer at the first entry. Any failure is swallowed, so the tap does nothing.
 */
package com.syrara.frontier;

import android.view.View;

import com.syrara.frontier.chatdb.ContactDetail;
import com.syrara.frontier.chatdb.ContactRepository;
import com.syrara.frontier.util.UserSession;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Opens the image viewer on the tapped message's items, followed by the images getAttachmentFiles
 * returns.
 */
final class AttachmentClickListener implements View.OnClickListener {
    private ChatAdapter adapter;

    AttachmentClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        try {
            // The tag is the ContactDetail that ChatAdapter.getView puts on the contents image; an
            // untagged view is ignored.
            if (v.getTag() != null) {
                ContactDetail msg = (ContactDetail) v.getTag();
                
                ArrayList<ViewerImage> clist = ContactRepository.getProfile(adapter.chat.getActivity()).getAttachmentFiles(String.valueOf(msg.getRowId()), msg.getTitle());
                ArrayList<UserSession> ulist = msg.getItems();
                
                // Walking backwards while inserting at 0 keeps item order: items [a, b] insert b,
                // then a in front of it, giving a, b, then the fetched files.
                for (int i = ulist.size() - 1; i >= 0; i--) {
                    UserSession user = ulist.get(i);
                    
                    ViewerImage d = new ViewerImage();
                    d.title = "";
                    d.url = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/chat_files/" + user.getEmail();
                    d.index = i;
                    clist.add(0, d);
                }
                
                // Renumbers index from 0 to n-1 across the whole list, overwriting the item
                // indexes set above.
                int n = 0;
                Iterator<ViewerImage> iter = clist.iterator();
                while (iter.hasNext()) {
                    ViewerImage d = iter.next();
                    d.index = n++;
                }
                
                ActivityImageviewer.start(adapter.chat, 0, clist);
            }
        } catch (Exception ex) {
        }
    }
}
