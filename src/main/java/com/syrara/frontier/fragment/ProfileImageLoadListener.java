package com.syrara.frontier.fragment;

import android.view.View;

import com.syrara.frontier.model.UserProfile;

import java.io.FileNotFoundException;

final class ProfileImageLoadListener implements com.f.a.b.a.d {

    ProfileImageLoadListener(BuddyListFragment owner) {
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(String imageUri, View view) {
        try {
            if (view.getTag() != null) {
                StringBuilder sb = new StringBuilder("http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/profile/");
                UserProfile p = (UserProfile) view.getTag();
                String id = p.getUserId();
                sb.append(android.support.v4.d.a_2.f(id)).append(".jpg");
                String fileName = sb.toString();

                fileName.equals(imageUri);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void a(String imageUri, View view, com.f.a.b.a.a_2 failReason) {
        try {
            if ((failReason.a().getClass().equals(FileNotFoundException.class)) &&
                    (view.getTag() != null)) {
                StringBuilder sb = new StringBuilder("http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/profile/");
                UserProfile p = (UserProfile) view.getTag();
                String id = p.getUserId();
                sb.append(android.support.v4.d.a_2.f(id)).append(".jpg");
                String fileName = sb.toString();

                fileName.equals(imageUri);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void b(String imageUri, View view) {
    }
    
}
