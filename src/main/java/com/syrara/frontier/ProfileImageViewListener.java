/*
 * Click handler that opens the image viewer on the organisation's picture. The key is
 * AppUtil.identity applied to orgSeq as decimal text (orgSeq 12 gives "12"). The single entry uses
 * the plain ".jpg" file rather than the ".full.jpg" file used for members.
 */
package com.syrara.frontier;

import android.view.View;

import java.util.ArrayList;

final class ProfileImageViewListener implements View.OnClickListener                 {
    private ActivityProfileView profileView;

    ProfileImageViewListener(ActivityProfileView parentView)
    {
        profileView = null;
        profileView = parentView;
    }

	@Override
	public void onClick(View v) {
		try {
            ArrayList items = new ArrayList();
            ViewerImage option = new ViewerImage();
            String key = android.support.v4.d.AppUtil.identity(Integer.toString(profileView.orgSeq));
            option.title = "";
            option.url = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/profile/" + key + ".jpg";
            option.visible = false;
            option.index = 0;
            items.add(option);
            ActivityImageviewer.start(profileView.getActivity(), 0, items);
		} catch(Exception e){
		}
	}
}
