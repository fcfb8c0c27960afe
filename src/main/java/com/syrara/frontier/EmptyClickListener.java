/*
 * Click listener that ignores every click; the activity passed in is not kept.
 */
package com.syrara.frontier;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    EmptyClickListener(ActivityChat chat) {
    }

    public final void onClick(View view) {
    }
}
