/*
 * Forwards each tap on the image to ActivityImageviewer.toggleControls; the listener keeps no
 * state of its own.
 */
package com.syrara.frontier;

import android.view.View;

final class ImageClickListener
    implements View.OnClickListener {

    private ActivityImageviewer imageViewer;

    ImageClickListener(ActivityImageviewer imageviewer) {
        imageViewer = imageviewer;
    }

    public final void onClick(View view) {
        imageViewer.toggleControls();
    }
}
