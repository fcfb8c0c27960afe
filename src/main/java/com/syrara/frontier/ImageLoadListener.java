/*
 * Connects image loader callbacks to ActivityImageviewer's loading indicator, so the indicator
 * follows each load from its start to its end.
 */
package com.syrara.frontier;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * Ties the viewer's loading indicator to the image loader callbacks. Complete, cancelled and failed
 * hide it, and only started shows it.
 */
final class ImageLoadListener
    implements ImageLoadingListener {

    private ActivityImageviewer imageViewer;

    ImageLoadListener(ActivityImageviewer imageviewer) {
        imageViewer = imageviewer;
    }

    /**
     * Each callback swallows exceptions thrown by the viewer, so none propagates back into the
     * image loader.
     */
    public final void onLoadingComplete(String s, View view, Bitmap bitmap) {
        try {
            imageViewer.hideLoading();
        } catch (Exception ignore) {
        }
    }

    public final void onLoadingCancelled(String s, View view) {
        try {
            imageViewer.hideLoading();
        } catch (Exception exception) {
        }
    }

    public final void onLoadingFailed(String s, View view, FailReason a1) {
        try {
            imageViewer.hideLoading();
        } catch (Exception exception) {
        }
    }

    /**
     * The URI string and target view are ignored, so one listener serves every image the viewer
     * loads.
     */
    public final void onLoadingStarted(String s, View view) {
        try {
            imageViewer.showLoading();
        } catch (Exception exception) {
        }
    }
}
