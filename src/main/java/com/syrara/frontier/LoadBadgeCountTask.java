/*
 * Background task that counts unread messages through ContactRepository. Afterwards, on the UI
 * thread, it shows or hides ActivityMain's messageCountView and passes the same count to
 * BadgeHelper. The count travels from doInBackground to onPostExecute in the badgeCount field, not
 * in the result, which is null.
 */
package com.syrara.frontier;

import android.os.AsyncTask;
import android.view.View;

import com.syrara.frontier.chatdb.ContactRepository;
import com.syrara.frontier.service.BadgeHelper;


final class LoadBadgeCountTask extends AsyncTask {
	
	private ActivityMain activity = null;
	
	/**
	 * Stays 0 if the query throws, which hides the counter view.
	 */
	private int badgeCount = 0;

	LoadBadgeCountTask(ActivityMain a) {
		super();
		this.activity = a;
	}
	
	private final Void loadBadgeCount() {
		try {
			        
			 // 뱃지 카운트 조회
			this.badgeCount = ContactRepository.getProfile(this.activity.getActivity()).countUnreadMessages();
		
		} catch (Exception e) { }
		
		return null;
	}
	
	@Override
	protected final Object doInBackground(Object... arg0) {
		return loadBadgeCount();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		final Void v = (Void)result;
		
		try {
			// 값이 없으면 배지카운트 표시하지 않음
			if(this.badgeCount == 0) {
				this.activity.messageCountView.setVisibility(View.GONE);
			} else {
				this.activity.messageCountView.setVisibility(View.VISIBLE);
				this.activity.messageCountView.setText(String.valueOf(this.badgeCount));
			}
			
			BadgeHelper.setBadgeCount(this.activity.getActivity(), this.badgeCount);
		} catch (Exception e) { }
		
		super.onPostExecute(v);
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
