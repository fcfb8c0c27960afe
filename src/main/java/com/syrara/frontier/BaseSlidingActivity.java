/*
 * Sliding-menu base activity whose onResume repeats BaseFrontierActivity's steps: it registers
 * with ForegroundTracker, silently cancels notification 1505 and calls launchIfNeeded with
 * keepAlive, which stays true, but it leaves NotificationHelper's counter alone.
 */
package com.syrara.frontier;

import android.app.NotificationManager;
import android.content.Context;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

public abstract class BaseSlidingActivity extends SlidingFragmentActivity implements MainActivityCallbacks  {

	private  boolean keepAlive = true;



	@Override
	public void onResume() {
		super.onResume();
		ForegroundTracker.setEnabled(true);
		ForegroundTracker.setCurrentActivity(this);
		
		try {
			((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1505);
		} catch (Exception e) {
			
		}
		
		ForegroundTracker.launchIfNeeded(this, this.keepAlive);

		
	}
}
