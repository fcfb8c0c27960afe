/*
 * Caches the views of a date caption row: a loading layout, a caption layout, and date and
 * contents texts. Each getter finds its view by id once and returns the stored reference
 * afterwards.
 */
package com.syrara.frontier.fragment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.lanridex.maskchat.R;

public final class DateCaptionViewHolder
{
	private View itemView;

	public DateCaptionViewHolder( View itemView )
	{
		this.itemView					= itemView;
	}

	private LinearLayout loadingLayout	= null;
	private LinearLayout captionLayout	= null;

	private TextView dateText	= null;
	private TextView contentsText	= null;
	
	/**
	 * Views are looked up in the row passed to the constructor, so the holder must stay paired
	 * with that same row view.
	 */
	public final LinearLayout getLoadingLayout() {
		if( loadingLayout == null ) {
			loadingLayout	= (LinearLayout) itemView.findViewById( R.id.linearLayoutLoading );
		}
		return loadingLayout;
	}
	
	public final LinearLayout getCaptionLayout() {
		if( captionLayout == null ) {
			captionLayout	= (LinearLayout) itemView.findViewById( R.id.linearLayoutCaption );
		}
		return captionLayout;
	}
	
	public final TextView getDateText() {
		if( dateText == null ) {
			dateText	= (TextView) itemView.findViewById( R.id.textViewDate );
		}
		return dateText;
	}
	
	public final TextView getContentsText() {
		if( contentsText == null ) {
			contentsText	= (TextView) itemView.findViewById( R.id.textViewContents );
		}
		return contentsText;
	}
}
