/*
 * Caches the views of a text item row. These are the loading and caption layouts, the date,
 * username, regDate and contents texts, and the user picture. Each getter finds its view by id
 * once and returns the cached reference on later calls, so recycled rows do not repeat tree
 * searches.
 */
package com.syrara.frontier.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.lanridex.maskchat.R;

public final class TextItemViewHolder {
	
	private View itemView;
	
	public TextItemViewHolder( View itemView ) {
		this.itemView		= itemView;
	}
	
	private LinearLayout loadingLayout	= null;
	private LinearLayout captionLayout	= null;

	private TextView dateText	= null;
	private TextView usernameText	= null;
	private TextView regDateText	= null;
	private TextView contentsText	= null;
	private ImageView userPicture	= null;
	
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
	
	public final TextView getUsernameText() {
		if( usernameText == null ) {
			usernameText	= (TextView) itemView.findViewById( R.id.textViewUsername );
		}
		return usernameText;
	}
	
	public final TextView getRegDateText() {
		if( regDateText == null ) {
			regDateText	= (TextView) itemView.findViewById( R.id.textViewRegDate );
		}
		return regDateText;
	}
	
	/**
	 * A field becomes non-null only once its view is found, so a missing id returns null on each
	 * call and repeats the search.
	 */
	public final TextView getContentsText() {
		if( contentsText == null ) {
			contentsText	= (TextView) itemView.findViewById( R.id.textViewContents );
		}
		return contentsText;
	}
	
	/**
	 * Uses the same R.id.imageUserPicture constant as PictureItemViewHolder. If the view under
	 * this id has the wrong type, the first call throws ClassCastException.
	 */
	public final ImageView getUserPicture() {
		if( userPicture == null ) {
			userPicture	= (ImageView) itemView.findViewById( R.id.imageUserPicture );
		}
		return userPicture;
	}
}
