package com.syrara.sdk.controls;

/**
 * Turns over-scroll deltas into header height changes, using the scroll view's headerImage,
 * minHeight and maxHeight.
 */
class ScrollOverScroller
{
    final ParallaxScollView scrollView;

    ScrollOverScroller(ParallaxScollView scrollView) {
        this.scrollView = scrollView;
    }

    public boolean stretchHeader(int deltaY, boolean isTouchEvent)
    {
        // Acts only on touch-driven over-scroll while the header is at most maxHeight.
        boolean deltaConsumed = false;

        // stretch the header if the view is over-scrolled from the top.
        if (scrollView.headerImage.getHeight() <= scrollView.maxHeight && isTouchEvent) {
            // A negative deltaY grows the header by half the drag, capped at maxHeight. For
            // example, 400 with deltaY -60 becomes 430.
            if (deltaY < 0)
            {
                // The view has reached the top (maybe it was there already) and has
                // kept on scrolling. Let's expand the header.
                if (scrollView.headerImage.getHeight() - deltaY / 2 >= scrollView.minHeight) {
                    scrollView.headerImage.getLayoutParams().height =
                            scrollView.headerImage.getHeight() - deltaY / 2 < scrollView.maxHeight ? scrollView.headerImage.getHeight() - deltaY / 2 : scrollView.maxHeight;
                    scrollView.headerImage.requestLayout();
                    deltaConsumed = false;
                }
            }
            else
            {
                // reset the header to its original height if it is not
                // already there.
                if (scrollView.headerImage.getHeight() > scrollView.minHeight)
                {
                    // Shrinks by the full delta, but not below minHeight. For example, 430 with
                    // deltaY 50 and minHeight 400 becomes 400.
                    scrollView.headerImage.getLayoutParams().height =
                            scrollView.headerImage.getHeight() - deltaY > scrollView.minHeight ? scrollView.headerImage.getHeight() - deltaY : scrollView.minHeight;
                    scrollView.headerImage.requestLayout();

                    // Returning true stops the scroll view from also scrolling by this delta.
                    deltaConsumed = true;
                }
            }
        }

        return deltaConsumed;
    }
}
