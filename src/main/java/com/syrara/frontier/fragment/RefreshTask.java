/*
 * An empty background task whose only effect runs on the main thread after it finishes. It
 * switches the buddy list back to pulling from the start only, which turns off pull-from-end
 * paging.
 */
package com.syrara.frontier.fragment;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

final class RefreshTask extends AsyncTask<Object, Object, Void> {
    private BuddyListFragment fragment;

    RefreshTask(BuddyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final Void doInBackground(Object... params) {
        return null;
    }

    @Override
    protected final void onPostExecute(Void v) {
        try {
            fragment.listView.setMode(Mode.PULL_FROM_START);
        } catch (Exception ignored) {
        }
        super.onPostExecute(v);
    }
}
