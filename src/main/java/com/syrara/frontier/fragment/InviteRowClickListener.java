/*
 * Stateless empty listener; setting it on a view only makes the row clickable.
 */
package com.syrara.frontier.fragment;

import android.view.View;

/**
 * Set on the invite row; the owner is not kept and clicks do nothing.
 */
final class InviteRowClickListener implements View.OnClickListener
{
	InviteRowClickListener( ChatOptionFragment owner )
	{
	}
	
	@Override
	public final void onClick( View v )
	{
	}

}
