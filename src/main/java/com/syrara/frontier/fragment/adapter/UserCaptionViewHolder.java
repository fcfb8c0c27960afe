/*
 * Caches the views of a user row with a caption: the user image, a favorite icon, the user name,
 * the contents text, and a caption layout with its text. Each getter finds its view by id once and
 * reuses the stored reference.
 */
package com.syrara.frontier.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.lanridex.maskchat.R;

public final class UserCaptionViewHolder
{
	
	private View itemView;
	
	public UserCaptionViewHolder( View itemView )
	{
		this.itemView					= itemView;
	}
	
	private ImageView userImage		= null;
	private ImageView favoriteImage	= null;
	private TextView userName		= null;
	private LinearLayout captionLayout	= null;
	private TextView contentsText	= null;
	private TextView captionText	= null;
	
	/**
	 * Reads R.id.imageViewUserImg, unlike the imageViewUser id used by the other user holders, so
	 * this row's layout must use that id.
	 */
	public final ImageView getUserImage()
	{
		if( userImage == null )
		{
			userImage	= (ImageView) itemView.findViewById( R.id.imageViewUserImg );
		}
		return userImage;
	}

	public final TextView getUserName()
	{
		if( userName == null )
		{
			userName	= (TextView) itemView.findViewById( R.id.textViewUserName );
		}
		return userName;
	}
	
	public final TextView getContentsText() {
		if( contentsText == null )
		{
			contentsText	= (TextView) itemView.findViewById( R.id.textViewContents );
		}
		return contentsText;
	}
	
	public final ImageView getFavoriteImage() {
		if( favoriteImage == null )
		{
			favoriteImage	= (ImageView) itemView.findViewById( R.id.imageViewFavorite );
		}
		return favoriteImage;
	}
	
	public final LinearLayout getCaptionLayout() {
		if( captionLayout == null )
		{
			captionLayout	= (LinearLayout) itemView.findViewById( R.id.linearLayoutCaption );
		}
		return captionLayout;
	}
	
	/**
	 * Returns null, and searches again next time, if the layout lacks textViewCaption.
	 */
	public final TextView getCaptionText() {
		if( captionText == null )
		{
			captionText	= (TextView) itemView.findViewById( R.id.textViewCaption );
		}
		return captionText;
	}
	
}
