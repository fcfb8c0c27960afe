/*
 * Click listener for BuddyListFragment that ignores both its owner and every click.
 */
package com.syrara.frontier.fragment;

import android.view.View;

final class BuddyNoOpClickListener implements View.OnClickListener {

    BuddyNoOpClickListener(BuddyListFragment owner) {
    }

    @Override
    public final void onClick(View view) {
    }

}
