package com.syrara.frontier.fragment;

import android.view.View;
import android.widget.EditText;

final class SearchInputClickListener implements View.OnClickListener {

    SearchInputClickListener(BuddyListFragment owner) {
    }

    @Override
    public final void onClick(View view) {
        try {
            ((EditText) view).setCursorVisible(true);
            ((EditText) view).setHint("");
        } catch (Exception e) {
        }
    }

}
