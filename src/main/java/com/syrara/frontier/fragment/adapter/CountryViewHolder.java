/*
 * Caches the views of one country row: its name, nick and code texts and a check box. Each view is
 * looked up by id once and reused afterwards.
 */
package com.syrara.frontier.fragment.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import kr.co.lanridex.maskchat.R;

public final class CountryViewHolder {
	
	private View itemView;
	
	public CountryViewHolder( View itemView ) {
		this.itemView		= itemView;
	}
	
	private TextView countryNameText		= null;
	private TextView countryNickText	= null;
	private TextView countryCodeText				= null;
	private CheckBox checkBox		= null;
	
	public final TextView getCountryNameText() {
		if( countryNameText == null ) {
			countryNameText	= (TextView) itemView.findViewById( R.id.textViewContryName );
		}
		return countryNameText;
	}
	
	public final TextView getCountryNickText() {
		if( countryNickText == null ) {
			countryNickText	= (TextView) itemView.findViewById( R.id.textViewContryNick );
		}
		return countryNickText;
	}
	
	public final TextView getCountryCodeText() {
		if( countryCodeText == null ) {
			countryCodeText	= (TextView) itemView.findViewById( R.id.textViewContryCode );
		}
		return countryCodeText;
	}

	/**
	 * The cast throws ClassCastException if the view under this id is not a CheckBox; a missing id
	 * leaves the field null, and the search is retried on each call.
	 */
	public final CheckBox getCheckBox() {
		if( checkBox == null ) {
			checkBox	= (CheckBox) itemView.findViewById( R.id.checkBoxChecked );
		}
		return checkBox;
	}

}
