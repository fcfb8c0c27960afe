/*
 * Search button on BuddyListFragment: it writes the input's text into keyword, resets page to 1
 * and calls loadOrgList.
 */
package com.syrara.frontier.fragment;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    private BuddyListFragment fragment;

    SearchClickListener(BuddyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The typed text is stored on the fragment first, so loadOrgList asks for the new keyword's first page.
        try {
            // An empty input is stored as an empty keyword and still triggers a load.
            this.fragment.keyword = this.fragment.searchInput.getText().toString();
            this.fragment.page = 1;
            this.fragment.loadOrgList();
        } catch (Exception e) {
        }
    }
}
