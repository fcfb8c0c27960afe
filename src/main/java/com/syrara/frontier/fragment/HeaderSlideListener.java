/*
 * Animation callbacks for the search bar toggle. The owner's search bar is made visible when the
 * animation starts, and when it ends the owner's list is pushed down by the bar's height through
 * its top margin. Cancel and repeat events do nothing.
 */
package com.syrara.frontier.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

final class HeaderSlideListener implements AnimatorListener {
    private ToggleSearchBarListener toggleListener;

    HeaderSlideListener(ToggleSearchBarListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        try {
            this.toggleListener.owner.searchLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        try {
            // The cast assumes the list sits in a RelativeLayout. Otherwise the exception is
            // swallowed and the margin is unchanged.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.toggleListener.owner.listView.getLayoutParams();
            // The height is read at the end of the animation, after the now visible bar has been
            // laid out.
            layoutParams.topMargin = this.toggleListener.owner.searchLayout.getHeight();
            this.toggleListener.owner.listView.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
    }
}
