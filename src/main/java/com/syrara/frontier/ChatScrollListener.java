/*
 * Watches the message list: reaching the top while more history exists asks the chat for older
 * messages, and while the list is not being touched it records whether the last message is
 * visible.
 */
package com.syrara.frontier;

import android.widget.AbsListView;

final class ChatScrollListener implements AbsListView.OnScrollListener {
    private ActivityChat chat;

    ChatScrollListener(ActivityChat chat) {
        this.chat = chat;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                               int totalItemCount) {
        try {
            // All five conditions must hold; historyRequested blocks a second request until
            // LoadMessagesTask clears it in its finally block.
            if ((firstVisibleItem == 0) && (this.chat.hasMoreHistory) && (this.chat.scrolling)
                    && (this.chat.loadingHistory) && (!this.chat.historyRequested)) {
                this.chat.requestHistory();
            }
            // atBottom is frozen while listTouched is set, so ChatScrollCallback sees the value
            // from before the touch.
            if (!this.chat.listTouched) {
                if (this.chat.messageList.getLastVisiblePosition() == this.chat.messages.size() - 1) {
                    this.chat.atBottom = true;
                } else {
                    this.chat.atBottom = false;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Any state change, including a return to idle, sets scrolling to true, and nothing here ever
     * clears it.
     */
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        this.chat.scrolling = true;
    }
}
