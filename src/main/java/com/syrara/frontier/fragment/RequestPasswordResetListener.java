package com.syrara.frontier.fragment;

import android.view.View;

import com.syrara.sdk.http.JsonRequestBuilder;

import org.apache.http.message.BasicNameValuePair;

final class RequestPasswordResetListener implements View.OnClickListener {

    PasswordResetFragment owner;

    RequestPasswordResetListener(PasswordResetFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        try {
            String userId = owner.userIdInput.getText().toString();
            String deviceUdid = android.support.v4.d.AppUtil.getDeviceUuid(owner.getActivity());
            java.util.List nameValuePairs = new java.util.ArrayList();
            nameValuePairs.add(new BasicNameValuePair("userId", userId));
            nameValuePairs.add(new BasicNameValuePair("deviceId", deviceUdid));
            JsonRequestBuilder builder = new JsonRequestBuilder()
                    .setContext(owner.getActivity())
                    .setParams(nameValuePairs)
                    .setPath("/m/password_init.go")
                    .setListener(new PasswordResetCallback(this));
            
            builder.build().start();
        } catch (Exception e) {
        }
    }
    
}
