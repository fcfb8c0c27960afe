package com.syrara.frontier.fragment;

import android.widget.Toast;

import com.syrara.sdk.http.RequestListener;

import kr.co.lanridex.maskchat.R;

import org.json.JSONObject;

final class PasswordResetCallback implements RequestListener {

    final RequestPasswordResetListener owner;

    PasswordResetCallback(RequestPasswordResetListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
        try {
            this.owner.owner.progressHelper.show(
                    this.owner.owner.getActivity(), "비밀번호 초기화 요청중입니다.");
        } catch (Exception e) {
        }
    }

    @Override
    public final void onResult(JSONObject response) {
        try {
            if (response == null) {
                this.owner.owner.newAlertBuilder().setTitle(R.string.app_name)
                        .setMessage("비밀번호 초기화 요청이 실패 하였습니다.")
                        .setNegativeButton("확인", new BackPressedErrorOkListener(this))
                        .setOnCancelListener(new BackPressedErrorCancelListener(this)).show();
                return;
            }
            boolean result = response.getBoolean("result");
            if (result) {
                String message = response.getString("message");
                Toast.makeText(this.owner.owner.getActivity(), message, Toast.LENGTH_SHORT).show();
                this.owner.owner.getActivity().onBackPressed();
            } else {
                String message = response.getString("message");
                this.owner.owner.newAlertBuilder().setTitle(R.string.app_name)
                        .setMessage(message)
                        .setNegativeButton("확인",
                                new BackPressedDialogOkListener(this))
                        .setOnCancelListener(
                                new BackPressedDialogCancelListener(this)).show();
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
