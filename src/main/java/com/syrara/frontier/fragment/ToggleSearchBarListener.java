package com.syrara.frontier.fragment;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.YoYo.YoYoString;
import com.syrara.frontier.BaseFrontierActivity;

final class ToggleSearchBarListener implements View.OnClickListener {

    BuddyListFragment owner;
    private YoYoString animator;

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
                this.animator.stop(false);

                ((BaseFrontierActivity)this.owner.getActivity()).hideKeyboard(this.owner.searchInput);
            } else {
                this.animator = YoYo
                        .with(Techniques.SlideInDown).duration(300L)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .withListener(new HeaderSlideListener(this))
                        .playOn(this.owner.searchLayout);
            }
        } catch (Exception e) {
        }
    }
    
}
