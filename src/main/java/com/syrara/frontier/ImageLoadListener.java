package com.syrara.frontier;

import android.view.View;

/**
 * Ties the viewer's loading indicator to the image loader callbacks. All three a overloads hide
 * it, and only b shows it.
 */
final class ImageLoadListener
    implements com.f.a.b.a.d {

    private ActivityImageviewer imageViewer;

    ImageLoadListener(ActivityImageviewer imageviewer) {
        imageViewer = imageviewer;
    }

    public final void a() {
        try {
            imageViewer.hideLoading();
        } catch (Exception ignore) {
        }
    }

    public final void a(String s, View view) {
        try {
            imageViewer.hideLoading();
        } catch (Exception exception) {
        }
    }

    public final void a(String s, View view, com.f.a.b.a.a_2 a1) {
        try {
            imageViewer.hideLoading();
        } catch (Exception exception) {
        }
    }

    public final void b(String s, View view) {
        try {
            imageViewer.showLoading();
        } catch (Exception exception) {
        }
    }
}
