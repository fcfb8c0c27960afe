/*
 * On ACTION_UP, animates the header from its current height to minHeight over 300 ms whenever it
 * is at least minHeight tall. Example: from 600 to 400, halfway through the animation sets 500.
 */
package com.syrara.sdk.controls;

import android.view.MotionEvent;

class ScrollTouchHandler
{
    final ParallaxScollView scrollView;

    ScrollTouchHandler(ParallaxScollView scrollView) {
        this.scrollView = scrollView;
    }

    public void handleTouchUp(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_UP
                && (scrollView.minHeight) - 1 < scrollView.headerImage.getHeight())
        {
            ScrollCollapseAnimation animation =
                    new ScrollCollapseAnimation(scrollView,scrollView.headerImage, scrollView.minHeight);

            //affects animation speed
            animation.setDuration(300);
            scrollView.headerImage.startAnimation(animation);
        }
    }
}
