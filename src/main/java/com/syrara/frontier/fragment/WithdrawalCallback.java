/*
 * Request listener for a SettingsFragment call. onStart records the time, and onResult shows the
 * server message in a dialog whose button runs ExitToLoginListener. onFinish pads the request to
 * at least 300 ms.
 */
package com.syrara.frontier.fragment;

import android.app.AlertDialog;

import com.syrara.sdk.http.RequestListener;

import org.json.JSONObject;

import kr.co.lanridex.maskchat.R;

final class WithdrawalCallback implements RequestListener
{
    final SettingsFragment fragment;

    private long startTime;

	WithdrawalCallback(final SettingsFragment settingsFragment) {
		fragment = settingsFragment;
		startTime = 0L;
	}

	@Override
	public final void onStart() {
		try {
			startTime = System.currentTimeMillis();
		} catch(Exception ignored) {}
	}

	@Override
	public final void onResult(final JSONObject jsonObject) {
		try {
			if(jsonObject != null) {
				// A missing "result" or "message" key throws, and the catch then shows the fixed
				// failure dialog instead.
				jsonObject.getBoolean("result");
				String resultMessage = jsonObject.getString("message");
				fragment.newAlertBuilder().setTitle(fragment.getString(R.string.app_name)).setMessage(resultMessage).setPositiveButton("확인", new ExitToLoginListener(this)).show();
			} else {
				(new AlertDialog.Builder(fragment.getActivity())).setTitle(R.string.app_name).setMessage("로그인에 실패 하였습니다.").setNegativeButton("확인", new NoOpDialogListener(this)).show();
			}
		} catch(Exception e) {
			e.getMessage();
			(new AlertDialog.Builder(fragment.getActivity())).setTitle(R.string.app_name).setMessage("로그인에 실패 하였습니다.").setNegativeButton("확인", new NoOpDialogListener(this)).show();
		}

	}

	// Keeps the request visible for at least 300 ms
	@Override
	public final void onFinish() {
		try {
			long currentTime = System.currentTimeMillis();
			// For example, a start at 1000 ms and a finish at 1120 ms sleeps 180 ms; at 300 ms or
			// more it does not sleep.
			if(currentTime - startTime < 300L) Thread.sleep(300L - (currentTime - startTime));
		} catch(Exception ignored) {}

	}

}
