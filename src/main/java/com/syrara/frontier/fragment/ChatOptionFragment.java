/*
 * Builds the chat options screen. It inflates the layout, wires the close, invite and leave rows
 * to their listeners, sets up a member list that cannot be pulled to refresh, and starts loading
 * members in the background. The listeners and the load task are given this fragment, so they can
 * reach its package-visible adapter, list items, total text and chat fields. chatId stays -1 until
 * setChatId is called.
 */
package com.syrara.frontier.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrara.frontier.chatdb.ChatRoom;

import java.util.ArrayList;

import kr.co.lanridex.maskchat.R;

public class ChatOptionFragment extends BaseFragment {

	private View rootView = null;
	private ImageButton closeButton = null;
	private LinearLayout inviteLayout = null;
	private LinearLayout leaveLayout = null;
	MemberListAdapter listAdapter = null;
	private PullToRefreshListView boardList = null;
	
	ArrayList boardItems = new ArrayList();
	
	TextView totalText = null;
	
	long chatId = -1;
	String chatTitle = "";

	ChatRoom chatRoom = null;

	@Override
	public final View createView( LayoutInflater inflater, ViewGroup container ) {
		rootView = inflater.inflate( R.layout.fragment_chat_option, container, false );
		// Any failure while finding or wiring views is caught, so the inflated layout is still
		// returned, possibly without listeners or a started load.
		try {
			totalText = (TextView)rootView.findViewById( R.id.textViewTotal );
			closeButton = (ImageButton)rootView.findViewById( R.id.imageButtonClose );
			rootView.findViewById( R.id.linearLayoutLoading );
			inviteLayout = (LinearLayout)rootView.findViewById( R.id.linearLayoutInviteChat );
			leaveLayout = (LinearLayout)rootView.findViewById( R.id.linearLayoutLeaveChat );
			
			closeButton.setOnClickListener( new BackClickListener( this ) );
			inviteLayout.setOnClickListener( new InviteRowClickListener( this ) );
			leaveLayout.setOnClickListener( new ChatExitClickListener( this ) );
			
			boardList = (PullToRefreshListView)rootView.findViewById( R.id.listViewBoard );
			// Pull-to-refresh gestures are turned off, so the list behaves as a plain scrolling
			// list.
			boardList.setMode( com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED );
			listAdapter = new MemberListAdapter( this, getActivity(), boardList );
			boardList.setAdapter( listAdapter );
			
			// Started last, after the adapter exists; every call to createView starts a new load.
			new MemberLoadTask( this ).execute();
		}
		catch( Exception e ) {}
		
		return rootView;
	}
	
	public final void setChatId( long id ) {
		chatId = id;
	}
	
	
	@Override
	public final void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
	}
	
	
	@Override
	public final void onResume() {
		super.onResume();
	}
	
	
	/**
	 * Built once per fragment instance with the fragment itself, so the same listener object
	 * serves every place that uses it.
	 */
	final View.OnClickListener profileClickListener = new MemberImageClickListener( this );
	
	
}
