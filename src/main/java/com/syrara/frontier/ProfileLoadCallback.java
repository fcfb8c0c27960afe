/*
 * Request listener for ActivityProfile. onStart shows the loading layout. onResult builds a
 * UserProfile from the answer, stores it in profile.userInfo, shows the name and intro, and loads
 * the profile and background images. The finally block always hides the loading layout again.
 */
package com.syrara.frontier;

import android.view.View;

import com.syrara.frontier.fragment.adapter.ImageLoaderUtil;
import com.syrara.frontier.model.UserProfile;
import com.syrara.sdk.http.RequestListener;

import org.json.JSONObject;

/**
 * Fills ActivityProfile from the m_get_user_info.go answer: result, and a user object with
 * userId, userName, userType, phoneNumber and intro.
 */
final class ProfileLoadCallback implements RequestListener {
    private ActivityProfile profile;

    ProfileLoadCallback(ActivityProfile parent)
    {
        this.profile = parent;
    }

    @Override
    public void onStart() {
        try
        {
            profile.loadingLayout.setVisibility(View.VISIBLE);
        }
        catch(Exception e)
        {
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onResult(JSONObject result) {
        try
        {
            if (result != null) {
                // A missing key in user throws before userInfo is assigned, so profile.userInfo
                // keeps its earlier value, and the exception is swallowed.
                if(result.getBoolean("result")) {
                    JSONObject user = result.getJSONObject("user");
                    UserProfile userInfo = new UserProfile();
                    userInfo.setUserId(user.getString("userId"));
                    userInfo.setUserName(user.getString("userName"));
                    userInfo.setUserType(user.getInt("userType"));
                    userInfo.setPhoneNumber(user.getString("phoneNumber"));
                    // The matching number is derived from the phone number just set, so
                    // setPhoneNumber must run first.
                    userInfo.setMatchingNumber(android.support.v4.d.AppUtil.extractDigits(userInfo.getPhoneNumber()));
                    userInfo.setIntro(user.getString("intro"));
                    // This is stored before the views are filled; ProfileUnfollowListener acts
                    // only when userInfo is not null.
                    profile.userInfo = userInfo;

                    profile.nameText.setText(userInfo.getUserName());
                    profile.introText.setText(userInfo.getIntro());

                    // Both image file names come from the user id through AppUtil.identity, so the
                    // two images share one key with a ".jpg" suffix.
                    String key = android.support.v4.d.AppUtil.identity(userInfo.getUserId());

                    String profileUrl = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/profile/" + key + ".jpg";
                    ImageLoaderUtil.initLoader(profile.getActivity()).displayImage(profileUrl, profile.userImage, ImageLoaderUtil.getPhotoOptions());

                    String backgroundUrl = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/background/" + key + ".jpg";
                    ImageLoaderUtil.initLoader(profile.getActivity()).displayImage(backgroundUrl, profile.headerImage, ActivityProfile.getImageOptions());
                }
            }
        }
        catch(Exception e)
        {
        }
        finally
        {
            profile.loadingLayout.setVisibility(View.GONE);
        }
    }
}
