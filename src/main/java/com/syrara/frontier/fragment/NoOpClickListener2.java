package com.syrara.frontier.fragment;

import android.view.View;

final class NoOpClickListener2 implements View.OnClickListener {

    NoOpClickListener2(BuddyListFragment owner) {
    }

    @Override
    public final void onClick(View view) {
    }

}
