package com.syrara.frontier.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.effect.animation.Animation;
import com.effect.animation.AnimationListener;

/**
 * Animation callbacks that reveal the owner's search bar and push the list down so it starts below
 * the bar.
 */
final class HeaderSlideListener implements AnimationListener {
    private ToggleSearchBarListener toggleListener;

    HeaderSlideListener(ToggleSearchBarListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onShow(Animation view) {
        try {
            this.toggleListener.owner.searchLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onLayout(Animation view) {
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.toggleListener.owner.listView.getLayoutParams();
            // The bar's height is read at layout time, because before layout Android reports it as
            // 0.
            layoutParams.topMargin = this.toggleListener.owner.searchLayout.getHeight();
            this.toggleListener.owner.listView.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
    }
}
