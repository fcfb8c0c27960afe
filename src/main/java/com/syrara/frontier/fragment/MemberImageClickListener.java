/*
 * Built with a ChatOptionFragment. A click turns the tagged KeyValue into the full-size profile
 * URL, wraps it in a single ViewerImage, and starts ActivityImageviewer from the fragment's
 * activity.
 */
package com.syrara.frontier.fragment;

import android.view.View;

import com.syrara.frontier.ActivityImageviewer;
import com.syrara.frontier.ViewerImage;
import com.syrara.frontier.model.KeyValue;

import java.util.ArrayList;

/**
 * Opens the tapped member's full-size profile image in the image viewer.
 */
final class MemberImageClickListener implements View.OnClickListener
{
	private ChatOptionFragment owner;
	
	MemberImageClickListener( ChatOptionFragment owner )
	{
		this.owner	= owner;
	}
	
	@Override
	public final void onClick( View v )
	{
		try
		{
			// The view's tag holds the member's KeyValue (user id as key); a null tag does nothing.
			KeyValue chatMember = (KeyValue)v.getTag();
			if( chatMember == null ) return;
			// The URL is derived from the member's user id.
			final String imageUrl = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/profile/" + android.support.v4.d.AppUtil.identity( chatMember.getKey() ) + ".full.jpg";
			if( "".equals( imageUrl ) ) return;
			
			// A one-item list, so the viewer gets only this image.
			ArrayList images = new ArrayList();
			ViewerImage item			= new ViewerImage();
			item.title					= "";
			item.url						= imageUrl;
			// visible false and index 0 replace the constructor defaults of true and 1.
			item.visible				= false;
			item.index				= 0;
			images.add( item );
			
			// Any exception, including a wrong tag type from the cast above, is caught below, and
			// the click then does nothing.
			ActivityImageviewer.start( owner.getActivity(), 0, images );
		}
		catch( Exception e ) {}
	}

}
