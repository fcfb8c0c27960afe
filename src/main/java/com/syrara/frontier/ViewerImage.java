/*
 * Mutable description of one image for ActivityImageviewer, with public fields that callers set
 * directly after construction.
 */
package com.syrara.frontier;

public final class ViewerImage {
    /**
     * Defaults are index 1, an empty title and url, and visible.
     */
    public ViewerImage() {
        index = 1;
        title = "";
        url = "";
        visible = true;
    }

    public int index;
    public String title;
    public String url;
    public boolean visible;
}
