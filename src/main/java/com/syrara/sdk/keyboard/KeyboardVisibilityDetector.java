/*
 * Watches a view's window for the soft keyboard by comparing the root view's height with the
 * visible display frame after every global layout. It registers itself on construction and calls
 * listeners only when the state flips, so repeated layouts with the keyboard open notify once.
 */
package com.syrara.sdk.keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public final class KeyboardVisibilityDetector
    implements ViewTreeObserver.OnGlobalLayoutListener
{
    private final View rootView;

    private boolean keyboardVisible;

    private final List<KeyboardVisibilityListener> listeners;

    public KeyboardVisibilityDetector(View rootView)
    {
        this(rootView, false);
    }

    private KeyboardVisibilityDetector(View view, boolean ignoreSuggestionBar)
    {
        listeners = new LinkedList<KeyboardVisibilityListener>();
        rootView = view;
        keyboardVisible = false;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void notifyHidden()
    {
        // Null entries, which addListener accepts, are skipped.
        for (KeyboardVisibilityListener listener : listeners) {
            if (listener != null) {
                listener.onHidden();
            }
        }
    }

    private void notifyShown(int heightDiff)
    {
        for (KeyboardVisibilityListener listener : listeners) {
            if (listener != null) {
                listener.onShown();
            }
        }
    }

    public final void addListener(KeyboardVisibilityListener listener)
    {
        // Duplicates are kept, and each entry is called once per change.
        listeners.add(listener);
    }

    @Override
    public final void onGlobalLayout()
    {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        // Example: a root 1920 px tall with a visible frame from 0 to 1100 gives 820, above 100,
        // so the keyboard counts as shown. A difference of exactly 100 changes nothing in either
        // state.
        int heightDiff = rootView.getRootView().getHeight() - (rect.bottom - rect.top);
        if (!keyboardVisible && heightDiff > 100)
        {
            keyboardVisible = true;
            notifyShown(heightDiff);
        } else
        if (keyboardVisible && heightDiff < 100)
        {
            keyboardVisible = false;
            notifyHidden();
        }
    }

}
