/*
 * Handles a delete tap on a chat row. It reads the message stored as the tapped view's tag and
 * asks for confirmation in a dialog built by the adapter's chat activity. Only the positive button
 * acts, passing this listener and the message to ChatItemDeleteListener.
 */
package com.syrara.frontier;

import android.app.AlertDialog;
import android.view.View;

import com.syrara.frontier.chatdb.ContactDetail;

final class ConfirmDeleteListener
    implements android.view.View.OnClickListener
{

    ChatAdapter host;

    ConfirmDeleteListener(ChatAdapter chatadapter)
    {
        super();
        host = chatadapter;
    }

    public final void onClick(View view)
    {
        try
        {
            // The row view must carry its ContactDetail as its tag. Otherwise the cast throws and
            // no dialog appears.
            ContactDetail message = (ContactDetail)view.getTag();
            AlertDialog.Builder builder = host.chat.createAlertBuilder();
            builder.setTitle(kr.co.lanridex.maskchat.R.string.app_name);
            builder.setMessage("\uC0AD\uC81C \uD558\uC2DC\uACA0\uC2B5\uB2C8\uAE4C?");
            builder.setPositiveButton("\uC608", new ChatItemDeleteListener(this, message));
            builder.setNegativeButton("\uB2EB\uAE30", null);
            builder.show();
        }
        catch (Exception exception) { }
    }
}
