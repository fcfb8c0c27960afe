/*
 * Looks up ActivityMain's title-bar and bottom-bar views once, in the constructor, and exposes
 * them through getters. Lookups use the second argument, target; the first is ignored. A missing
 * id yields null for that field only. A failed cast is swallowed, which stops the remaining
 * lookups and leaves their fields null, so any getter may return null.
 */
package com.syrara.frontier;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.lanridex.maskchat.R;

public final class MainViewHolder {
	private Button slideMenuButton = null;
	private Button backButton = null;
	private Button funcMenuButton = null;
	private ImageView topLogo = null;
	private LinearLayout bottomLayout = null;
	private TextView titleView = null;
	
	public MainViewHolder(ActivityMain a, ActivityMain target) {
		try {
			this.slideMenuButton = (Button)target.findViewById(R.id.buttonSlideMenu);
			this.backButton = (Button)target.findViewById(R.id.buttonBack);
			this.funcMenuButton = (Button)target.findViewById(R.id.buttonFuncMenu);
			// A cast failure here leaves titleView, topLogo and bottomLayout null, while the three
			// buttons above keep their values.
			this.titleView = (TextView)target.findViewById(R.id.textVIewTitle);
			this.topLogo = (ImageView)target.findViewById(R.id.imageViewTopLogo);
			this.bottomLayout = (LinearLayout)target.findViewById(R.id.linearLayoutBottom);
			
		} catch (Exception e) { }
	}
	
	
	
	public final Button getSlideMenuButton()  {return this.slideMenuButton;}
	public final Button getBackButton() { return this.backButton; }
	public final Button getFuncMenuButton() {return this.funcMenuButton;}
	public final TextView getTitleView() {return this.titleView;}
	public final ImageView getTopLogo() { return this.topLogo; }
	public final LinearLayout getBottomLayout() { return this.bottomLayout; }
	
	
	
}
