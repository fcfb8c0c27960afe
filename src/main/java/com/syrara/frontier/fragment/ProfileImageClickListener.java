package com.syrara.frontier.fragment;

import android.view.View;

import com.syrara.frontier.ActivityImageviewer;
import com.syrara.frontier.DisplayOptions;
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
                UserProfile p = (UserProfile) view.getTag();
                ArrayList images = new ArrayList();
                DisplayOptions o = new DisplayOptions();
                o.title = "";
                StringBuilder sb = new StringBuilder("http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/profile/");
                sb.append(android.support.v4.d.AppUtil.identity(Integer.toString(p.getCount())))
                        .append(".jpg");
                o.url = sb.toString();
                o.visible = false;
                o.zoomLevel = 0;
                images.add(o);

                ActivityImageviewer.start(this.owner.getActivity(), 0, images);
            }
        } catch (Exception e) {
        }
    }

}
