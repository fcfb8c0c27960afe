// Stand-in for PullToRefresh's PullToRefreshListView, a pull-to-refresh ListView inflated from XML.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshListView extends PullToRefreshBase {

    public PullToRefreshListView(Context context) {
        super(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
