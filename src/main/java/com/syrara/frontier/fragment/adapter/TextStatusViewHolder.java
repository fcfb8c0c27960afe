/*
 * Caches the views of a text row with status. These are the loading and caption layouts, the date,
 * regDate, contents and unread count texts, a status icon and a delete icon. Each getter finds its
 * view by id the first time it is asked, then returns the stored reference, so rebinding a
 * recycled row costs no further searches.
 */
package com.syrara.frontier.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.lanridex.maskchat.R;

public final class TextStatusViewHolder {
	
	private View itemView;
	
	public TextStatusViewHolder( View itemView ) {
		this.itemView		= itemView;
	}
	
	private LinearLayout loadingLayout	= null;
	private LinearLayout captionLayout	= null;

	private TextView dateText	= null;
	private TextView regDateText	= null;
	private TextView contentsText	= null;
	private TextView unreadCountText	= null;
	private ImageView statusImage	= null;
	private ImageView deleteImage	= null;
	
	/**
	 * Each holder is bound to the row passed to its constructor; reusing it with another row would
	 * return views from the first row.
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
	
	public final TextView getRegDateText() {
		if( regDateText == null ) {
			regDateText	= (TextView) itemView.findViewById( R.id.textViewRegDate );
		}
		return regDateText;
	}
	
	public final TextView getContentsText() {
		if( contentsText == null ) {
			contentsText	= (TextView) itemView.findViewById( R.id.textViewContents );
		}
		return contentsText;
	}
	
	public final ImageView getStatusImage() {
		if( statusImage == null ) {
			statusImage	= (ImageView) itemView.findViewById( R.id.imageViewStatus );
		}
		return statusImage;
	}
	
	/**
	 * Shares R.id.textViewUnreadCnt with ImageStatusViewHolder. A null result is not cached, so
	 * the search repeats.
	 */
	public final TextView getUnreadCountText() {
		if( unreadCountText == null ) {
			unreadCountText	= (TextView) itemView.findViewById( R.id.textViewUnreadCnt );
		}
		return unreadCountText;
	}
	
	public final ImageView getDeleteImage() {
		if( deleteImage == null ) {
			deleteImage	= (ImageView) itemView.findViewById( R.id.imageViewDelete );
		}
		return deleteImage;
	}
}
