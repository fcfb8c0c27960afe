/*
 * Click handler that asks the owning fragment's activity to go back; if the fragment is detached,
 * the click does nothing.
 */
package com.syrara.frontier.fragment;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
	private ChatOptionFragment owner;
	
	BackClickListener( ChatOptionFragment owner )
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick( View v )
	{
		try
		{
			owner.getActivity().onBackPressed();
		}
		catch( Exception e ) {}
	}

}
