// Stand-in for PullToRefresh's ILoadingLayout.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /**
     * PullToRefresh's interface also sets pull, release and refreshing labels and drawables; only
     * this method exists here.
     */
    void setLastUpdatedLabel(CharSequence label);
}
