/*
 * Caches the views of a list row that shows an image with its status. These are the loading and
 * caption layouts, the date and regDate texts, the contents image, an unread count, a status icon
 * and a delete icon. Each getter finds its view by id in the row given to the constructor once,
 * then returns the stored reference.
 */
package com.syrara.frontier.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.lanridex.maskchat.R;

public final class ImageStatusViewHolder {
	
	private View itemView;
	
	public ImageStatusViewHolder( View itemView ) {
		this.itemView		= itemView;
	}
	
	private LinearLayout loadingLayout	= null;
	private LinearLayout captionLayout	= null;

	private TextView dateText	= null;
	private TextView regDateText	= null;
	private ImageView contentsImage	= null;
	private TextView unreadCountText	= null;
	private ImageView statusImage	= null;
	private ImageView deleteImage	= null;
	
	/**
	 * Lookups are lazy, so a getter that is never called never searches the view tree. An id
	 * absent from the layout returns null and is searched again on the next call.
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
	
	/**
	 * The cast fails with ClassCastException if the view found under this id is not an ImageView.
	 */
	public final ImageView getContentsImage() {
		if( contentsImage == null ) {
			contentsImage	= (ImageView) itemView.findViewById( R.id.imageViewContents );
		}
		return contentsImage;
	}
	
	public final ImageView getStatusImage() {
		if( statusImage == null ) {
			statusImage	= (ImageView) itemView.findViewById( R.id.imageViewStatus );
		}
		return statusImage;
	}
	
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
