package com.syrara.frontier.fragment;

import android.content.DialogInterface;

final class CloseOnErrorCancelListener implements DialogInterface.OnCancelListener {
    private FriendRequestCallback owner;

    CloseOnErrorCancelListener(FriendRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        try {
            this.owner.owner.owner.getActivity().onBackPressed();
        } catch (Exception e) {
        }
    }

}
