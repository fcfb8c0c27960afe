/*
 * Opens the chat options screen by creating a ChatOptionFragment bound to the current room index
 * and placing it in the frameLayoutFragment container, tagged with the fragment's class name.
 */
package com.syrara.frontier;

import android.view.View;

import com.syrara.frontier.fragment.ChatOptionFragment;

import kr.co.lanridex.maskchat.R;

final class FragmentOpenClickListener implements View.OnClickListener {
    private ActivityChat chat;

    FragmentOpenClickListener(ActivityChat chat) {
        this.chat = chat;
    }

    public final void onClick(View view) {
        try {
            ChatOptionFragment fragment = new ChatOptionFragment();
            fragment.setChatId(this.chat.roomIdx);
            this.chat.replaceFragment(R.id.frameLayoutFragment, fragment, ChatOptionFragment.class.getName());
        } catch (Exception e) {
        }
    }
}
