/*
 * Request listener for the manual login call, built by ActivityLogin with the id and password it
 * sent. All of the work happens in onResult once the server answers; onStart and onFinish do
 * nothing.
 */
package com.syrara.frontier;

import com.syrara.frontier.util.PropertyStore;
import com.syrara.sdk.http.RequestListener;

import kr.co.lanridex.maskchat.R;

import org.json.JSONObject;

/**
 * Handles the manual login response. On success it stores the id and the hashed password and
 * hands over to ActivityLoginLoading; otherwise it shows an error dialog.
 */
final class LoginResponseCallback implements RequestListener {
    final ActivityLogin activity;
    
    /**
     * Kept from the request, so that only a confirmed login writes these values to PropertyStore.
     */
    private String userId = "";
    private String userPassword = "";
    
    LoginResponseCallback(ActivityLogin a, String userId, String userPassword) {
        this.activity = a;
        this.userId = userId;
        this.userPassword = userPassword;
    }
    
    @Override
    public final void onStart() { }
    
    @Override
    public final void onResult(JSONObject result) {
        try {
            if(result != null) {
            	// A missing "result" throws and ends in the catch with no dialog.
            	if(result.getBoolean("result")) {
            		// Both values are written before finish and startLoginLoading, so they are
            		// already in place when the loading screen starts.
            		PropertyStore.setUserId(this.activity.getApplicationContext(), this.userId);
            		PropertyStore.setUserPassword(this.activity.getApplicationContext(), this.userPassword);
            		
            		// The loading screen repeats the login with the stored values and opens the
            		// main screen.
            		this.activity.finish();
            		ChatLauncher.startLoginLoading(this.activity, false);
            	} else {
            		// A false result shows the server's own message; if "message" is missing,
            		// getString throws and no dialog appears.
            		final String message = result.getString("message");
            		
            		this.activity.createAlertBuilder()
            		.setTitle(R.string.app_name)
            		.setMessage(message)
            		.setNegativeButton("확인", new DialogNoOpListener(this))
            		.show();
            	}
            } else {
                // A null answer gets a fixed failure text instead of a server message.
                this.activity.createAlertBuilder()
        		.setTitle(R.string.app_name)
        		.setMessage("로그인에 실패 하였습니다.")
        		.setNegativeButton("확인", new DialogNoOpListener(this))
        		.show();
            }
        } catch (Exception e) {
        }
    }
    
    @Override
    public final void onFinish() { }
}
