/*
 * Base activity that swaps BaseFragment screens into R.id.frameLayoutFragment, remembers the last
 * fragment it committed, and hands subclasses an AlertDialog.Builder titled with app_name. Both
 * replace methods commit a back-stack transaction and record the fragment that getCurrentFragment
 * returns. onResume registers the activity with ForegroundTracker, clears notification 1505 and
 * NotificationHelper's counter, then calls ForegroundTracker.launchIfNeeded with keepAlive. The
 * static needsLogin flag is shared by every instance, and LoginCallback clears it after a
 * successful login.
 */
package com.syrara.frontier;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.syrara.frontier.fragment.BaseFragment;
import com.syrara.frontier.service.NotificationHelper;

import kr.co.lanridex.maskchat.R;

public abstract class BaseFrontierActivity extends FragmentActivity implements MainActivityCallbacks  {

	Object viewHolder = null;

	/**
	 * Updated only by the two replace methods; popping the back stack leaves it unchanged.
	 */
	private BaseFragment currentFragment = null;

	boolean keepAlive = true;

	static boolean sessionChecked;
	static boolean needsLogin;
	
	@Override
	public final void replaceFragment(int id, BaseFragment fragment, String name) {
		// The id argument is not used: the container is R.id.frameLayoutFragment, and name serves
		// as both the fragment tag and the back-stack entry name.
		FragmentTransaction ft = this.getFragmentManager().beginTransaction();
		ft.replace(R.id.frameLayoutFragment, fragment, name);
		ft.addToBackStack(name);
		// commit() only schedules the transaction, so currentFragment is set before the fragment
		// is actually attached.
		ft.commit();
		this.currentFragment = fragment;
		
	}	

	public final void hideKeyboard(View target) {
		try {
			((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(target.getWindowToken(), 0);
		} catch (Exception e) { }
	}
	
	public final void replaceFragmentClearingBackStack(int id, BaseFragment fragment, String name) {
		// A failure here is only printed, and the new fragment is still committed on top of
		// whatever stack remains.
		try {
			// 백스택 전체 제거 (POP_BACK_STACK_INCLUSIVE)
			this.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		} catch (Exception e) { 
			e.printStackTrace();
		}
		FragmentTransaction ft = this.getFragmentManager().beginTransaction();
		ft.replace(R.id.frameLayoutFragment, fragment, name);
		ft.addToBackStack(name);
		ft.commit();
		this.currentFragment = fragment;
	}
	
	
	public void closeActivity() {
		try {
			this.finish();
		} catch (Exception e) { }
		
	}
	
	
	public final BaseFragment getCurrentFragment() {
		return this.currentFragment;
	}
	
	/**
	 *  현재 백스택 개수 리턴 
	 */
	public final int getBackStackCount()  {
		return  this.getFragmentManager().getBackStackEntryCount();
	}

	public final Activity getActivity() {
		return this;
	}
	
	@Override
public final android.app.AlertDialog.Builder createAlertBuilder() { 
		
		
		android.app.AlertDialog.Builder b = null;
		
		// The major number of the release string is read; e.g. "5.1" gives 5 and "15" gives 15,
		// both the holo light theme.
		if (Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]) >= 3) {
			b = new android.app.AlertDialog.Builder(this, android.app.AlertDialog.THEME_HOLO_LIGHT);
		} else {
			b = new android.app.AlertDialog.Builder(this);
		}
		
		b.setTitle(R.string.app_name);
		
		return b;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		
		ForegroundTracker.setEnabled(true);
		ForegroundTracker.setCurrentActivity(this);
		
		
		// Resuming cancels notification 1505 and resets the notification counter to 0; a failure
		// is printed and the launch check below still runs.
		try {
			((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1505);
			NotificationHelper.notificationCount = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		ForegroundTracker.launchIfNeeded(this, this.keepAlive);


	}
}
