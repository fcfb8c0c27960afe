package com.syrara.frontier;

public final class DisplayOptions {
    /**
     * Defaults are zoom level 1, an empty title and url, and visible.
     */
    public DisplayOptions() {
        zoomLevel = 1;
        title = "";
        url = "";
        visible = true;
    }

    public int zoomLevel;
    public String title;
    public String url;
    public boolean visible;
}
