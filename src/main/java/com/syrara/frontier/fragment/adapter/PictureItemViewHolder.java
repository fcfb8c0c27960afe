/*
 * Caches the views of a list row showing a picture item. These are the loading and caption
 * layouts, the date, username and regDate texts, the contents image and the user picture. Each
 * getter runs findViewById only until it gets a non-null result, then returns the kept reference.
 */
package com.syrara.frontier.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.lanridex.maskchat.R;

public final class PictureItemViewHolder {
	
	private View itemView;
	
	public PictureItemViewHolder( View itemView ) {
		this.itemView		= itemView;
	}
	
	private LinearLayout loadingLayout	= null;
	private LinearLayout captionLayout	= null;

	private TextView dateText	= null;
	private TextView usernameText	= null;
	private TextView regDateText	= null;
	private ImageView contentsImage	= null;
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
	 * A layout lacking this id leaves the field null, and every call repeats the search.
	 */
	public final ImageView getContentsImage() {
		if( contentsImage == null ) {
			contentsImage	= (ImageView) itemView.findViewById( R.id.imageViewContents );
		}
		return contentsImage;
	}
	
	/**
	 * Uses the id imageUserPicture, not the imageView prefix used for the contents image, so the
	 * layout must define the view under that name.
	 */
	public final ImageView getUserPicture() {
		if( userPicture == null ) {
			userPicture	= (ImageView) itemView.findViewById( R.id.imageUserPicture );
		}
		return userPicture;
	}

}
