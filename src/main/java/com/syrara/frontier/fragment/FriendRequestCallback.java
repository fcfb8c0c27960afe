package com.syrara.frontier.fragment;

import android.widget.Toast;

import com.syrara.sdk.http.RequestListener;

import kr.co.lanridex.maskchat.R;

import org.json.JSONObject;

final class FriendRequestCallback implements RequestListener {

    final SendFriendRequestListener owner;

    FriendRequestCallback(SendFriendRequestListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
        try {
            StringBuilder sb = new StringBuilder(String.valueOf(this.owner.owner.orgName));
            sb.append("에 친구 신청 요청중입니다.");
            this.owner.owner.progressHelper.show(this.owner.owner.getActivity(), sb
                    .toString());
        } catch (Exception e) {
        }
    }

    @Override
    public final void onResult(JSONObject response) {
        try {
            if (response != null) {
                boolean result = response.getBoolean("result");
                if (result) {
                    String message = response.getString("message");
                    Toast.makeText(this.owner.owner.getActivity(), message,
                            Toast.LENGTH_SHORT).show();
                    this.owner.owner.getActivity().onBackPressed();
                } else {
                    String message = response.getString("message");
                    this.owner.owner
                            .newAlertBuilder()
                            .setTitle(R.string.app_name)
                            .setMessage(message)
                            .setNegativeButton("확인",
                                    new CloseOnOkListener(this))
                            .setOnCancelListener(
                                    new CloseOnCancelListener(this)).show();
                }
            } else {
                this.owner.owner
                        .newAlertBuilder()
                        .setTitle(R.string.app_name)
                        .setMessage("친구 신청이 실패 하였습니다.")
                        .setNegativeButton("확인",
                                new CloseOnErrorOkListener(this))
                        .setOnCancelListener(
                                new CloseOnErrorCancelListener(this)).show();
            }
        } catch (Exception e) {
        } finally {
            this.owner.owner.progressHelper.dismiss();
        }
    }

    @Override
    public final void onFinish() {
    }
}
