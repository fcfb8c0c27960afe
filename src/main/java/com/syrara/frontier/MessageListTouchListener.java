/*
 * On each touch-down on the message list, sets the chat's loadingHistory flag and hides the
 * keyboard of the chat's message input.
 */
package com.syrara.frontier;

import android.view.MotionEvent;
import android.view.View;

final class MessageListTouchListener implements View.OnTouchListener {
    private ActivityChat chat;

    MessageListTouchListener(ActivityChat chat) {
        this.chat = chat;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.chat.loadingHistory = true;
            this.chat.hideKeyboard(this.chat.messageInput);
        }
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
