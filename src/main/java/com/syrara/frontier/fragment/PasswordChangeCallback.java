package com.syrara.frontier.fragment;

import com.syrara.frontier.util.PropertyStore;
import com.syrara.sdk.http.RequestListener;

import kr.co.lanridex.maskchat.R;

import org.json.JSONObject;

final class PasswordChangeCallback implements RequestListener {

    final PasswordSettingsFragment owner;
    private final String password;
    private long startTime;

    PasswordChangeCallback(PasswordSettingsFragment owner, String password) {
        this.owner = owner;
        this.password = password;
        this.startTime = 0;
    }

    @Override
    public final void onStart() {
        try {
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onResult(JSONObject response) {
        try {
            if (response != null) {
                if (response.getBoolean("result")) {
                    PropertyStore.setUserPassword(this.owner.getActivity(), this.password);
                    this.owner.newAlertBuilder().setTitle(R.string.app_name).setMessage("패스워드가 변경되었습니다.").setNegativeButton("확인", new ClearInputOnClickListener(this)).show();
                } else {
                    this.owner.newAlertBuilder().setTitle(R.string.app_name).setMessage("패스워드 변경에 실패 하였습니다.").setNegativeButton("확인", new PasswordFailDialogListener(this)).show();
                }
            } else {
                this.owner.newAlertBuilder().setTitle(R.string.app_name).setMessage("회원가입에 실패 하였습니다.").setNegativeButton("확인", new SignupFailDialogListener(this)).show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onFinish() {
        try {
            long endTime = System.currentTimeMillis();
            // keeps the request visible for at least 500 ms
            if (endTime - this.startTime < 500) {
                Thread.sleep(500 - (endTime - this.startTime));
            }
        } catch (Exception e) {
        }
    }
}
