package com.syrara.frontier.fragment;

import android.view.View;

import com.syrara.frontier.ActivityImageviewer;
import com.syrara.frontier.ViewerImage;
import com.syrara.frontier.model.UserProfile;

import java.util.ArrayList;

final class ProfileImageClickListener implements View.OnClickListener {

    private BuddyListFragment owner;

    ProfileImageClickListener(BuddyListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (view.getTag() != null) {
                UserProfile profile = (UserProfile) view.getTag();
                ArrayList images = new ArrayList();
                ViewerImage options = new ViewerImage();
                options.title = "";
                StringBuilder sb = new StringBuilder("http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/profile/");
                sb.append(android.support.v4.d.AppUtil.identity(Integer.toString(profile.getCount())))
                        .append(".jpg");
                options.url = sb.toString();
                options.visible = false;
                options.index = 0;
                images.add(options);

                ActivityImageviewer.start(this.owner.getActivity(), 0, images);
            }
        } catch (Exception e) {
        }
    }

}
