/*
 * Touch listener that records in ActivityChat.listTouched that the user pressed down on the view.
 */
package com.syrara.frontier;

import android.view.MotionEvent;
import android.view.View;

final class InputTouchListener implements View.OnTouchListener {
    private ActivityChat chat;

    InputTouchListener(ActivityChat chat) {
        this.chat = chat;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.chat.listTouched = true;
        }
        // Returning false leaves the event unconsumed, so the view still handles scrolls and
        // clicks as usual.
        return false;
    }
}
