/*
 * Shows a fast-scrolling list of countries. onCreate reads an optional "lcid" string extra into
 * countryCode, hands the countries list to CountryCodes.buildCountryList, then binds it to the
 * list view through CountryListAdapter, with CountryItemClickListener receiving item taps.
 */
package com.syrara.frontier;

import android.os.Bundle;
import android.widget.ListView;

import com.syrara.frontier.utility.CountryCodes;

import java.util.ArrayList;

import kr.co.lanridex.maskchat.R;

public class ActivityChooseContry extends BaseFrontierActivity {
    public ArrayList countries = new ArrayList();
    private CountryListAdapter adapter;
    String countryCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_contry);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.countryCode = extras.getString("lcid");

            // getString gives null when the bundle has no "lcid" key, so this keeps countryCode a
            // non-null string.
            if (this.countryCode == null) {
                this.countryCode = "";
            }
        }

        ListView listViewCountries = (ListView)findViewById(R.id.listViewContry);
        CountryCodes.buildCountryList(this.countries);
        adapter = new CountryListAdapter(ActivityChooseContry.this, this);

        listViewCountries.setAdapter(adapter);
        listViewCountries.setFastScrollEnabled(true);
        listViewCountries.setOnItemClickListener(new CountryItemClickListener(this));
    }
}
