/*
 * Caches a user row's image and its name and cap texts, finding each by id on first use and
 * returning the kept reference afterwards.
 */
package com.syrara.frontier.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kr.co.lanridex.maskchat.R;

public final class UserViewHolder {
	
	private View itemView;
	
	public UserViewHolder( View itemView ) {
		this.itemView		= itemView;
	}
	
	private ImageView userImage		= null;
	private TextView userNameText	= null;
	private TextView capText		= null;

	/**
	 * Uses R.id.imageViewUser, the same id that ChatRoomViewHolder reads; an absent id yields null
	 * on every call.
	 */
	public final ImageView getUserImage() {
		if( userImage == null ) {
			userImage	= (ImageView) itemView.findViewById( R.id.imageViewUser );
		}
		return userImage;
	}
	
	public final TextView getUserNameText() {
		if( userNameText == null ) {
			userNameText	= (TextView) itemView.findViewById( R.id.textViewUserName );
		}
		return userNameText;
	}
	
	public final TextView getCapText() {
		if( capText == null ) {
			capText	= (TextView) itemView.findViewById( R.id.textViewCap );
		}
		return capText;
	}

}
