/*
 * Reacts to the soft keyboard: when it appears and the list was at the bottom, the list jumps to
 * the last message so the newest stays visible; when it hides, listTouched is cleared so
 * ChatScrollListener resumes tracking atBottom.
 */
package com.syrara.frontier;

import com.syrara.sdk.keyboard.KeyboardVisibilityListener;

final class ChatScrollCallback implements KeyboardVisibilityListener {
    private ActivityChat chat;

    ChatScrollCallback(ActivityChat chat) {
        this.chat = chat;
    }

    @Override
    public final void onShown() {
        try {
            if (this.chat.atBottom) {
                this.chat.messageList.setSelection(this.chat.messages.size() - 1);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onHidden() {
        try {
            this.chat.listTouched = false;
        } catch (Exception e) {
        }
    }
}
