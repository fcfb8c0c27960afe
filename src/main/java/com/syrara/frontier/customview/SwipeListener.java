/*
 * Callback through which ViewTouchImage reports a horizontal swipe as direction 0 or 1.
 */
package com.syrara.frontier.customview;

public interface SwipeListener {
    public abstract void onSwipe(int direction);
}
