/*
 * Loads the current user's profile into ActivityProfileEditor. onStart shows the loading layout.
 * onResult fills the name, phone, intro and address fields, keeps the country code in lcid, and
 * loads the profile and background images from the server. The finally block hides the loading
 * layout, so it goes away whether the answer succeeded, failed or threw.
 */
package com.syrara.frontier;

import android.view.View;

import com.syrara.frontier.fragment.adapter.ImageLoaderUtil;
import com.syrara.sdk.cache.ImageDisplayHelper;
import com.syrara.sdk.http.RequestListener;
import com.syrara.sdk.userprofile.UserProfile;

import org.json.JSONObject;

final class ProfileEditorLoadCallback implements RequestListener                 {
    private ActivityProfileEditor editor;

    ProfileEditorLoadCallback(ActivityProfileEditor parent)
    {
        this.editor = parent;
    }

    @Override
    public void onStart() {
        try
        {
            editor.loadingLayout.setVisibility(View.VISIBLE);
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
                // A missing "result" key throws into the catch, which prints the stack trace.
                if(result.getBoolean("result")) {
                    UserProfile profile = UserProfile.parse(result.getJSONObject("user"));
                    editor.nameEdit.setText(profile.getUserName());
                    editor.phoneEdit.setText(profile.getPhoneNumber());
                    editor.introEdit.setText(profile.getIntro());
                    editor.addressEdit.setText(profile.getAddress());
                    editor.lcid = profile.getCountryCode();

                    // The host comes from SenderConfig.serverHost on port 8080, and the file name
                    // is the profile's own image file name, unlike ProfileLoadCallback, which
                    // builds the name from the user id.
                    String profileUrl = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/profile/" + profile.getImgFilename();
                    ImageDisplayHelper.display(editor.userImage, 0, 0, profileUrl);

                    String backgroundUrl = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/background/" + profile.getBgFilename();
                    ImageLoaderUtil.initLoader(editor.getActivity()).displayImage(backgroundUrl, editor.headerImage, ActivityProfile.getImageOptions());
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            editor.loadingLayout.setVisibility(View.GONE);
        }
    }
}
