/*
 * Main tab fragment that inflates its layout and sets up the title bar shared through
 * ActivityMain's MainViewHolder for this tab. The logo and bottom bar are shown, the title and
 * side buttons are hidden, and menu item 1 is highlighted. It also attaches click listeners to two
 * menu rows. The header setup and the row wiring sit in separate try blocks, so a host that is not
 * an ActivityMain still gets working rows.
 */
package com.syrara.frontier.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syrara.frontier.ActivityMain;
import com.syrara.frontier.MainViewHolder;

import kr.co.lanridex.maskchat.R;

public final class MainFragment extends BaseFragment {

	private LinearLayout menuLayoutOne = null;
	private LinearLayout menuLayoutTwo = null;
	private View rootView = null;

	@Override
	public final View createView(final LayoutInflater inflater, final ViewGroup group) {
		rootView = inflater.inflate(R.layout.fragment_layout_main, group, false);

		try {
			ActivityMain activity = (ActivityMain)getActivity();
			MainViewHolder viewHolder = activity.getPresenter();
			// These toggles run in sequence and the last call wins: the logo ends visible and the
			// title ends gone.
			viewHolder.getTitleView().setText("");
			viewHolder.getTopLogo().setVisibility(View.GONE);
			viewHolder.getTitleView().setVisibility(View.VISIBLE);
			viewHolder.getTopLogo().setVisibility(View.VISIBLE);
			viewHolder.getTitleView().setVisibility(View.GONE);
			// The slide menu button gets its listener and icon even though it is hidden just
			// after.
			viewHolder.getSlideMenuButton().setOnClickListener(activity.getSlideMenuListener());
			viewHolder.getSlideMenuButton().setBackgroundResource(R.drawable.btn_menu);
			viewHolder.getSlideMenuButton().setVisibility(View.GONE);
			viewHolder.getBackButton().setVisibility(View.GONE);
			viewHolder.getFuncMenuButton().setBackgroundResource(R.drawable.img_write);
			viewHolder.getFuncMenuButton().setOnClickListener(null);
			viewHolder.getFuncMenuButton().setVisibility(View.GONE);
			viewHolder.getBottomLayout().setVisibility(View.VISIBLE);
			activity.highlightMenu(1);
		} catch(Exception ignored) {}

		View view = rootView;
		try {
			menuLayoutOne = ((LinearLayout)view.findViewById(R.id.linearLayoutListMenu1));
			menuLayoutTwo = ((LinearLayout)view.findViewById(R.id.linearLayoutListMenu2));
			menuLayoutOne.setOnClickListener(new DrawerMenuClickListener(this));
			// Both listeners keep this fragment and reach the host activity through it when
			// clicked.
			menuLayoutTwo.setOnClickListener(new CountryChooserClickListener(this));
		} catch(Exception ignored) {}

		return rootView;
	}

	@Override
	public final void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
	} 
	
}
