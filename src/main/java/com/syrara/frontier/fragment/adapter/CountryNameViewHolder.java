/*
 * Holds one country-name row and finds its text view by id on the first request, keeping it for
 * later calls.
 */
package com.syrara.frontier.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import kr.co.lanridex.maskchat.R;

public final class CountryNameViewHolder {
	
	private View itemView;
	
	public CountryNameViewHolder( View itemView ) {
		this.itemView		= itemView;
	}
	
	private TextView countryNameText		= null;
	
	public final TextView getCountryNameText() {
		if( countryNameText == null ) {
			countryNameText	= (TextView) itemView.findViewById( R.id.textViewContryName );
		}
		return countryNameText;
	}

}
