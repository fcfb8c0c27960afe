/*
 * Opens ActivityImageviewer at index 0 on a one-item list holding the profile's full-size image
 * URL, built from SenderConfig.serverHost on port 8080 under /data/profile/. The single entry has
 * an empty title and visible set to false.
 */
package com.syrara.frontier;

import android.view.View;

import java.util.ArrayList;

// 이미지 클릭시
final class ProfileFullImageClickListener implements View.OnClickListener {
	private ActivityProfile profile = null;
	
	ProfileFullImageClickListener(ActivityProfile a) {
		this.profile = a;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			ArrayList<ViewerImage> list = new ArrayList<ViewerImage>();
		         
			ViewerImage opts = new ViewerImage();
			opts.title = "";
			// The file name is AppUtil.identity applied to userId, followed by ".full.jpg".
			opts.url = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/profile/" + android.support.v4.d.AppUtil.identity(this.profile.userId) + ".full.jpg";
			opts.visible = false;
			opts.index = 0;
			
			list.add(opts);
			
			ActivityImageviewer.start(this.profile.getActivity(), 0, list);
		} catch (Exception e) {
		}
	}
}
