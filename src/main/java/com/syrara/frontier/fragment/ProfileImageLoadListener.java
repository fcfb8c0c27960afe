package com.syrara.frontier.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.syrara.frontier.model.UserProfile;

import java.io.FileNotFoundException;

final class ProfileImageLoadListener implements ImageLoadingListener {

    ProfileImageLoadListener(BuddyListFragment owner) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        try {
            if (view.getTag() != null) {
                StringBuilder sb = new StringBuilder("http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/profile/");
                UserProfile profile = (UserProfile) view.getTag();
                String id = profile.getUserId();
                sb.append(android.support.v4.d.AppUtil.identity(id)).append(".jpg");
                String fileName = sb.toString();

                fileName.equals(imageUri);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        try {
            if ((failReason.getCause().getClass().equals(FileNotFoundException.class)) &&
                    (view.getTag() != null)) {
                StringBuilder sb = new StringBuilder("http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/profile/");
                UserProfile profile = (UserProfile) view.getTag();
                String id = profile.getUserId();
                sb.append(android.support.v4.d.AppUtil.identity(id)).append(".jpg");
                String fileName = sb.toString();

                fileName.equals(imageUri);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }
    
}
