package com.syrara.frontier.fragment;

import android.view.View;

final class ClosePasswordFragmentOnClickListener implements View.OnClickListener {

    private PasswordResetFragment owner;

    ClosePasswordFragmentOnClickListener(PasswordResetFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        try {
            this.owner.getActivity().onBackPressed();
        } catch (Exception e) {
        }
    }

}
