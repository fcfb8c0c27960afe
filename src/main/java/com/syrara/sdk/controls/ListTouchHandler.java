/*
 * On ACTION_UP, collapses the list's header from its current height to minHeight with a 300 ms
 * animation; the check minHeight - 1 < height holds for any height of at least minHeight.
 */
package com.syrara.sdk.controls;

import android.view.MotionEvent;

class ListTouchHandler
{
    final ParallaxScollListView list;

    ListTouchHandler(ParallaxScollListView list) {
        this.list = list;
    }

    public void handleTouchUp(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_UP
                && (list.minHeight) - 1 < list.headerImage.getHeight())
        {
            ListCollapseAnimation animation =
                    new ListCollapseAnimation(list,list.headerImage, list.minHeight);

            //affects animation speed
            animation.setDuration(300);
            list.headerImage.startAnimation(animation);
        }
    }
}
