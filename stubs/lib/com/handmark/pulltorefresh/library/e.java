// Stand-in for PullToRefresh's PullToRefreshBase (obfuscated name e): a LinearLayout holding a ListView.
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

public abstract class e extends LinearLayout {
    private final ListView listView;
    private final TextView label;
    private h mode = h.PULL_FROM_START;
    private h currentMode = h.PULL_FROM_START;
    private i listener;
    private boolean refreshing;

    e(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        listView = new ListView(context, attrs) {
            @Override
            protected boolean overScrollBy(int dx, int dy, int sx, int sy, int rx, int ry, int mx, int my, boolean touch) {
                // A drag past the top pulls from the start, past the bottom from the end.
                if (touch && dy != 0) {
                    pull(dy < 0 ? h.PULL_FROM_START : h.PULL_FROM_END);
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
                    pull(h.PULL_FROM_END);
                }
            }
        });
        addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Starts a refresh from the given end, as a pull there would, when the mode allows it and none runs. */
    private void pull(h from) {
        if (refreshing || listener == null || !mode.allows(from)) {
            return;
        }
        refreshing = true;
        currentMode = from;
        label.setVisibility(from == h.PULL_FROM_START ? View.VISIBLE : View.GONE);
        listener.a(this);
    }

    /** getCurrentMode */
    public final h g() {
        return currentMode;
    }

    /** getLoadingLayoutProxy: its a(CharSequence) sets the header's last-updated label. */
    public final ILoadingLayout h() {
        return label::setText;
    }

    /** setMode */
    public final void a(h mode) {
        this.mode = mode;
    }

    /** setOnRefreshListener */
    public final void a(i listener) {
        this.listener = listener;
    }

    /** onRefreshComplete */
    public final void o() {
        refreshing = false;
        label.setVisibility(View.GONE);
    }

    /** setAdapter */
    public final void a(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /** setOnItemClickListener */
    public final void a(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
