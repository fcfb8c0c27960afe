package com.syrara.sdk.controls;

/**
 * Turns over-scroll deltas into header height changes, using the list's headerImage, minHeight and
 * maxHeight.
 */
class ListOverScroller
{
    final ParallaxScollListView list;

    ListOverScroller(ParallaxScollListView list) {
        this.list = list;
    }

    public boolean stretchHeader(int deltaY, boolean isTouchEvent)
    {
        // Acts only on touch-driven over-scroll while the header is at most maxHeight.
        boolean deltaConsumed = false;

        // stretch the header if the view is over-scrolled from the top.
        if (list.headerImage.getHeight() <= list.maxHeight && isTouchEvent) {
            // A negative deltaY grows the header by half the drag, capped at maxHeight. For
            // example, 400 with deltaY -60 becomes 430.
            if (deltaY < 0)
            {
                // The list has reached the top (maybe it was there already) and has
                // kept on scrolling. Let's expand the header.
                if (list.headerImage.getHeight() - deltaY / 2 >= list.minHeight) {
                    list.headerImage.getLayoutParams().height =
                            list.headerImage.getHeight() - deltaY / 2 < list.maxHeight ? list.headerImage.getHeight() - deltaY / 2 : list.maxHeight;
                    list.headerImage.requestLayout();
                    deltaConsumed = false;
                }
            }
            else
            {
                // reset the header to its original height if it is not
                // already there.
                if (list.headerImage.getHeight() > list.minHeight)
                {
                    // Shrinks by the full delta, but not below minHeight. For example, 430 with
                    // deltaY 50 and minHeight 400 becomes 400.
                    list.headerImage.getLayoutParams().height =
                            list.headerImage.getHeight() - deltaY > list.minHeight ? list.headerImage.getHeight() - deltaY : list.minHeight;
                    list.headerImage.requestLayout();

                    deltaConsumed = true;
                }
            }
        }

        return deltaConsumed;
    }
}
