package com.syrara.frontier.fragment;

import android.view.View;

import com.syrara.sdk.http.JsonRequestBuilder;

import org.apache.http.message.BasicNameValuePair;

final class SendFriendRequestListener implements View.OnClickListener {

    FriendRequestFragment owner;

    SendFriendRequestListener(FriendRequestFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        try {
            String message = this.owner.messageInput.getText().toString();
            android.support.v4.d.AppUtil.getDeviceUuid(this.owner.getActivity());

            java.util.List nameValuePairs = new java.util.ArrayList();
            nameValuePairs.add(new BasicNameValuePair("orgSeq", Integer
                    .toString(this.owner.orgSeq)));
            nameValuePairs
                    .add(new BasicNameValuePair("orgNm", this.owner.orgName));
            nameValuePairs
                    .add(new BasicNameValuePair("userId", this.owner.userId));
            nameValuePairs.add(new BasicNameValuePair("userName",
                    this.owner.userName));
            nameValuePairs.add(new BasicNameValuePair("phoneNumber",
                    this.owner.phoneNumber));
            nameValuePairs.add(new BasicNameValuePair("message", message));
            JsonRequestBuilder builder = new JsonRequestBuilder()
                    .setContext(this.owner.getActivity()).setParams(nameValuePairs)
                    .setPath("/m/org_friend_add.go")
                    .setListener(new FriendRequestCallback(this));

            builder.build().start();
        } catch (Exception e) {
        }
    }
    
}
