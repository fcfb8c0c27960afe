/*
 * Turns a swipe into showing image i in the viewer, and ignores swipes while the static image list
 * holds one image or none.
 */
package com.syrara.frontier;

import com.syrara.frontier.customview.SwipeListener;

final class ImagePageListener
    implements SwipeListener {

    private ActivityImageviewer imageViewer;

    ImagePageListener(ActivityImageviewer imageviewer) {
        imageViewer = imageviewer;
    }

    public final void onSwipe(int i) {
        try {
            if (ActivityImageviewer.images.size() > 1) {
                imageViewer.showImage(i);
            }
        } catch (Exception ignore) {
        }
    }
}
