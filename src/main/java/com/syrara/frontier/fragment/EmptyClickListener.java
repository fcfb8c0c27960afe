/*
 * A click listener that does nothing, used for the chat list's slide button.
 */
package com.syrara.frontier.fragment;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    EmptyClickListener(ChatListFragment fragment) {
    }

    @Override
    public final void onClick(View v) {
    }
}
