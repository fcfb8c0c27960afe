/*
 * Click handler that closes ActivityImageviewer when its home button is pressed.
 */
package com.syrara.frontier;

import android.view.View;

/**
 * Home button of the image viewer; closes the viewer.
 */
final class GoHomeClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; the listener acts only on this viewer.
     */
    private ActivityImageviewer imageViewer;

    GoHomeClickListener(ActivityImageviewer imageviewer) {
        imageViewer = imageviewer;
    }

    @Override
    public final void onClick(View view) {
        try {
            imageViewer.finish();
        } catch (Exception e) {
        }
    }
}
