/*
 * Renders ActivityChooseContry's list of country rows, each a ContentValues whose integer "type"
 * picks the layout: 0 is a country cell with name, code and check box, 1 is a header cell with
 * only a name. The adapter works on the chooser's own countries list, and getView reads that list
 * and the chooser's countryCode on every bind. Views are inflated only when no recycled view is
 * passed in, and the holder stored as the view tag is reused on later binds.
 */
package com.syrara.frontier;

import android.app.Activity;
import android.content.ContentValues;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.syrara.frontier.fragment.adapter.CountryNameViewHolder;
import com.syrara.frontier.fragment.adapter.CountryViewHolder;

import kr.co.lanridex.maskchat.R;

final class CountryListAdapter
    extends ArrayAdapter {

    /**
     * Supplies the shared countries list and the countryCode that decides which row is checked.
     */
    private ActivityChooseContry chooser;
    private Activity activity;

    public CountryListAdapter(ActivityChooseContry contry, Activity activity1) {
        super(activity1, R.layout.cell_contry, contry.countries);
        chooser = contry;
        activity = activity1;
    }

    /**
     * Each row must carry a "type" value, and it must stay below getViewTypeCount() so the list
     * recycles views only between rows of the same kind.
     */
    public final int getItemViewType(int i) {
        ContentValues contentvalues = (ContentValues) chooser.countries
            .get(i);
        return contentvalues.getAsInteger("type");
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        ContentValues contentvalues = (ContentValues) chooser.countries
            .get(i);
        LayoutInflater layoutinflater = activity.getLayoutInflater();
        if (view == null) {
            switch (getItemViewType(i)) {
                case 0:
                    view = layoutinflater.inflate(R.layout.cell_contry, null);
                    CountryViewHolder countryviewholder2 = new CountryViewHolder(view);
                    view.setTag(countryviewholder2);
                    countryviewholder2.getCountryCodeText();
                    countryviewholder2.getCountryNameText();
                    countryviewholder2.getCountryNickText();
                    countryviewholder2.getCheckBox();
                    break;

                case 1:
                    view = layoutinflater.inflate(R.layout.cell_contry_header, null);
                    CountryNameViewHolder countrynameviewholder = new CountryNameViewHolder(view);
                    view.setTag(countrynameviewholder);
                    countrynameviewholder.getCountryNameText();
                    break;

                default: {
                    break;
                }
            }
        }
        // Binding runs for fresh and recycled views alike, so the tag must match this row's type,
        // e.g. a type-1 header row needs a CountryNameViewHolder.
        switch (getItemViewType(i)) {
            case 0:
                CountryViewHolder countryviewholder = (CountryViewHolder) view.getTag();
                countryviewholder.getCountryNameText().setText(
                    contentvalues.getAsString("Name"));
                // A type-0 row must carry a non-null "GCode", because equalsIgnoreCase is called
                // on it.
                String code = contentvalues.getAsString("GCode");
                countryviewholder.getCountryCodeText().setText(code);
                // The currently selected country is shown checked
                countryviewholder.getCheckBox().setChecked(
                    code.equalsIgnoreCase(chooser.countryCode));
                break;
            case 1:
                CountryNameViewHolder countrynameviewholder = (CountryNameViewHolder) view.getTag();
                countrynameviewholder.getCountryNameText().setText(
                    contentvalues.getAsString("Name"));
                break;
            default: {
                break;
            }
        }
        return view;
    }

    public final int getViewTypeCount() {
        return 2;
    }
}
