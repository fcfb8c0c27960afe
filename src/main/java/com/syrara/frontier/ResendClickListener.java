/*
 * Asks for confirmation before resending: a tap on a status icon opens a dialog asking whether to
 * resend, and its yes button hands the message from the icon's tag to ResendConfirmListener.
 */
package com.syrara.frontier;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.syrara.frontier.chatdb.ContactDetail;

import kr.co.lanridex.maskchat.R;

final class ResendClickListener implements View.OnClickListener {
    ChatAdapter adapter;

    ResendClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        try {
            ContactDetail message = (ContactDetail) v.getTag();
            AlertDialog.Builder builder = adapter.chat.createAlertBuilder();
            builder.setTitle(R.string.app_name);
            builder.setMessage("다시전송 하시겠습니까?");
            builder.setPositiveButton("예", new ResendConfirmListener(this, message));
            
            // A null listener leaves the close button just dismissing the dialog.
            DialogInterface.OnClickListener listener = null;
            builder.setNegativeButton("닫기", listener);
            builder.show();
        } catch (Exception ex) {
        }
    }
}
