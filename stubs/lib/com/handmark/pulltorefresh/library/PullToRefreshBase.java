// Stand-in for PullToRefresh's PullToRefreshBase with its Mode and OnRefreshListener: a LinearLayout holding a ListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public abstract class PullToRefreshBase extends LinearLayout {
    private final ListView listView;
    private final TextView label;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private OnRefreshListener listener;
    private boolean refreshing;

    PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        listView = new ListView(context, attrs) {
            @Override
            protected boolean overScrollBy(int dx, int dy, int sx, int sy, int rx, int ry, int mx, int my, boolean touch) {
                // A drag past the top pulls from the start, past the bottom from the end.
                if (touch && dy != 0) {
                    // PullToRefresh refreshes only after a drag past a threshold is released; here
                    // any touch over-scroll starts a refresh at once.
                    pull(dy < 0 ? Mode.PULL_FROM_START : Mode.PULL_FROM_END);
                }
                return super.overScrollBy(dx, dy, sx, sy, rx, ry, mx, my, touch);
            }
        };
        listView.setId(android.R.id.list);
        // The header row showing the last-updated label while a refresh from the start runs.
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        LinearLayout header = new LinearLayout(context);
        header.addView(label, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        label.setVisibility(View.GONE);
        listView.addHeaderView(header, null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int state = SCROLL_STATE_IDLE;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                state = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // A user scroll that reaches the last row pulls from the end.
                if (state != SCROLL_STATE_IDLE && total > 0 && first + visible >= total) {
                    // PullToRefresh needs an over-pull at the end; this stub also refreshes when a
                    // scroll merely reaches the last row.
                    pull(Mode.PULL_FROM_END);
                }
            }
        });
        addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Starts a refresh from the given end, as a pull there would, when the mode allows it and none runs. */
    private void pull(Mode from) {
        if (refreshing || listener == null || !mode.allows(from)) {
            return;
        }
        refreshing = true;
        currentMode = from;
        label.setVisibility(from == Mode.PULL_FROM_START ? View.VISIBLE : View.GONE);
        listener.onRefresh(this);
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    /** Its setLastUpdatedLabel sets the header's last-updated label. */
    public final ILoadingLayout getLoadingLayoutProxy() {
        // This proxy sets only the start header's label, while PullToRefresh's proxy also reaches
        // the loading layout at the end.
        return label::setText;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        label.setVisibility(View.GONE);
    }

    public final void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        final boolean allows(Mode pull) {
            return this == pull || this == BOTH;
        }
    }

    public interface OnRefreshListener {

        void onRefresh(PullToRefreshBase refreshView);
    }
}
