/*
 * Caches the child views of one chat room list row. Each getter looks up its view by id on the
 * first call and then returns the stored reference, so rebinding a recycled row skips repeated
 * findViewById searches.
 */
package com.syrara.frontier.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kr.co.lanridex.maskchat.R;

public final class ChatRoomViewHolder {
	
	private View itemView;
	
	public ChatRoomViewHolder( View itemView ) {
		this.itemView		= itemView;
	}
	
	private ImageView userImage		= null;
	private TextView msgCountText	= null;
	private TextView userNameText	= null;
	private TextView dateText		= null;
	private TextView contentsText	= null;
	
	/**
	 * If the layout has no view with this id, the field stays null, so the lookup repeats on every
	 * call and null is returned.
	 */
	public final ImageView getUserImage() {
		if( userImage == null ) {
			userImage	= (ImageView) itemView.findViewById( R.id.imageViewUser );
		}
		return userImage;
	}
	
	public final TextView getMsgCountText() {
		if( msgCountText == null ) {
			msgCountText	= (TextView) itemView.findViewById( R.id.textViewMsgCnt );
		}
		return msgCountText;
	}
	
	public final TextView getUserNameText() {
		if( userNameText == null ) {
			userNameText	= (TextView) itemView.findViewById( R.id.textViewUserName );
		}
		return userNameText;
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
