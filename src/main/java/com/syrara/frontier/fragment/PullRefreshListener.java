package com.syrara.frontier.fragment;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * A pull from the start reloads from page 1. A pull from the end fetches the next page, but only
 * while the fragment's hasMorePages flag is set.
 */
final class PullRefreshListener implements OnRefreshListener {
    private BuddyListAdapter adapter;

    PullRefreshListener(BuddyListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onRefresh(PullToRefreshBase refreshView) {
        try {
            String label = DateUtils.formatDateTime(adapter.fragment.getActivity(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
                this.adapter.fragment.page = 1;
                this.adapter.fragment.loadOrgList();
            } else if (refreshView.getCurrentMode() == Mode.PULL_FROM_END) {
                if (this.adapter.fragment.hasMorePages) {
                    // Example: after page 2 has loaded, currentPage is 2, so page 3 is requested.
                    this.adapter.fragment.page = this.adapter.fragment.currentPage + 1;
                    this.adapter.fragment.loadOrgList();
                }
            }
        } catch (Exception ignored) {
        }
    }
}
