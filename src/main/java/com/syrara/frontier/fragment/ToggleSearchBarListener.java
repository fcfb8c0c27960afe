package com.syrara.frontier.fragment;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.b.a.a.b_2;
import com.b.a.a.c_2;
import com.b.a.a.e_2;
import com.syrara.frontier.BaseFrontierActivity;

final class ToggleSearchBarListener implements View.OnClickListener {

    BuddyListFragment owner;
    private e_2 animator;

    ToggleSearchBarListener(BuddyListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (this.owner.searchLayout.getVisibility() == View.VISIBLE) {
                this.owner.searchLayout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.owner.listView
                                .getLayoutParams();
                params.topMargin = 0;
                this.owner.listView.setLayoutParams(params);
                this.animator.a(false);

                ((BaseFrontierActivity)this.owner.getActivity()).hideKeyboard(this.owner.searchInput);
            } else {
                this.animator = c_2
                        .a(b_2.SlideInDown).a(300L)
                        .a(new AccelerateDecelerateInterpolator())
                        .a(new HeaderSlideListener(this))
                        .a(this.owner.searchLayout);
            }
        } catch (Exception e) {
        }
    }
    
}
