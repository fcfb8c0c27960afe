/*
 * Returns the tapped country to the caller of ActivityChooseContry: the row's "GCode" goes back as
 * the "lcid" extra with RESULT_OK, and the chooser finishes.
 */
package com.syrara.frontier;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class CountryItemClickListener
    implements AdapterView.OnItemClickListener {

    private ActivityChooseContry activity;

    CountryItemClickListener(ActivityChooseContry contry) {
        activity = contry;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        ContentValues contentvalues = (ContentValues) activity.countries
            .get(i);
        // A null row leaves the chooser open with no result set.
        if (contentvalues != null) {
            Intent intent = new Intent();
            intent.putExtra("lcid", contentvalues.getAsString("GCode"));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
