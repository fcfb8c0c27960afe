package com.syrara.frontier.fragment;

import android.view.View;

final class CloseFriendFragmentListener implements View.OnClickListener {

    private FriendRequestFragment owner;

    CloseFriendFragmentListener(FriendRequestFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.owner.getActivity().onBackPressed();
        } catch (Exception e) {
        }
    }
    
}
