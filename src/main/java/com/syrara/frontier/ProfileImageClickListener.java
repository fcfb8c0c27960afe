/*
 * Opens the image viewer on a member's full-size picture. The clicked view's tag must hold the
 * UserProfile that MemberListAdapter set, and a single ViewerImage entry is built whose path uses
 * the ".full.jpg" file for the user's key. A view without a tag does nothing.
 */
package com.syrara.frontier;

import android.view.View;

import com.syrara.frontier.model.UserProfile;

import java.util.ArrayList;

final class ProfileImageClickListener implements View.OnClickListener                 {
    private ActivityProfileView profileView;

    ProfileImageClickListener(ActivityProfileView parentView)
    {
        profileView = null;
        profileView = parentView;
    }

    @Override
    public void onClick(View v) {
        try
        {
            UserProfile userProfile = null;
            if(v.getTag() != null) {
                userProfile = (UserProfile)v.getTag();
                ArrayList<ViewerImage> items = new ArrayList<ViewerImage>();
                String key = android.support.v4.d.AppUtil.identity(userProfile.getUserId());
                ViewerImage option = new ViewerImage();
                // An empty title, visible false and index 0 describe the only entry, and the
                // viewer is started at position 0 to match it.
                option.title = "";
                option.url = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/profile/" + key + ".full.jpg";
                option.visible = false;
                option.index = 0;
                items.add(option);
                ActivityImageviewer.start(profileView.getActivity(), 0, items);
            }
        }
        catch(Exception e)
        {
        }
    }
}
