/*
 * Closes the chat screen on click; unlike LeaveRoomDialogListener, it sends nothing to the server.
 */
package com.syrara.frontier;

import android.view.View;

final class LeaveChatClickListener implements View.OnClickListener {
    private ActivityChat chat;

    LeaveChatClickListener(ActivityChat chat) {
        this.chat = chat;
    }

    public final void onClick(View view) {
        try {
            this.chat.closeActivity();
        } catch (Exception e) {
        }
    }
}
