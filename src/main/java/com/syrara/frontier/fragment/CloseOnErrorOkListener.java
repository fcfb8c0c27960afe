package com.syrara.frontier.fragment;

import android.content.DialogInterface;

final class CloseOnErrorOkListener implements DialogInterface.OnClickListener {
    private FriendRequestCallback owner;

    CloseOnErrorOkListener(FriendRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        try {
            this.owner.owner.owner.getActivity().onBackPressed();
        } catch (Exception e) {
        }
    }
}
