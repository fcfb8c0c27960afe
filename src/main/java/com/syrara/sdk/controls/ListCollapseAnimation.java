package com.syrara.sdk.controls;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's layout height from its height at construction to targetHeight.
 */
public final class ListCollapseAnimation
    extends Animation
{
    private View     view;

    private int targetHeight;

    private int heightDelta;

    private int startHeight;

    /**
     * Initializes expand collapse animation.
     * 
     * @param view
     *            the view to animate.
     * @param targetHeight
     *            the height that is the target for the specified view.
     */
    protected ListCollapseAnimation(ParallaxScollListView listView, View view, int targetHeight)
    {
        this.view = view;
        this.targetHeight = targetHeight;
        // The start height is read here, so build the animation just before starting it.
        this.startHeight = view.getHeight();
        this.heightDelta = this.targetHeight - this.startHeight;
    }

    @Override
    protected final void applyTransformation(
        final float  interpolatedTime,
        final Transformation transformation)
    {
        // calculating the new height, and setting it
        int newHeight =
                (int) (targetHeight - heightDelta * (1 - interpolatedTime));

        // For example, start 600 and target 400 give a delta of -200; t = 0 gives 600, t = 0.5
        // gives 500 and t = 1 gives 400.
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
    }
}
