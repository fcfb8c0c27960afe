package com.syrara.frontier.fragment;

import android.content.DialogInterface;

final class CloseOnCancelListener implements DialogInterface.OnCancelListener {
    private FriendRequestCallback owner;

    CloseOnCancelListener(FriendRequestCallback owner) {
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
