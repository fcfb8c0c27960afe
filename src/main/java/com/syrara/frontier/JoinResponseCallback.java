/*
 * Request callback that wraps the sign-up request in ActivityJoin's loading view, shown in onStart
 * and hidden in onResult. It turns the JSON reply into either a saved account or a dialog. The id
 * and password it carries are written to PropertyStore only when the reply's result is true, so a
 * rejected sign-up leaves earlier stored values in place.
 */
package com.syrara.frontier;

import android.view.View;
import android.widget.Toast;

import com.syrara.frontier.util.PropertyStore;
import com.syrara.sdk.http.RequestListener;

import kr.co.lanridex.maskchat.R;

import org.json.JSONObject;

/**
 * Handles the join response. On success it shows the server message, stores the new id and the
 * hashed password and signs in through ActivityLoginLoading; otherwise it shows an error dialog.
 */
final class JoinResponseCallback implements RequestListener {
    final ActivityJoin activity;
    
    private String userId = "";
    private String userPassword = "";
    
    JoinResponseCallback(ActivityJoin a, String userId, String userPassword) {
        this.activity = a;
        this.userId = userId;
        this.userPassword = userPassword;
    }
    
    @Override
    public final void onStart() {
        try {
            this.activity.loadingLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }
    
    @Override
    public final void onResult(JSONObject result) {
        // onFinish runs on the request thread, so the loading view is hidden here.
        try {
            this.activity.loadingLayout.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        
        try {
            if(result != null) {
            	// message is read before result, so a reply without a message throws and is
            	// dropped without any toast or dialog, even when result is true.
            	final String message = result.getString("message");
            	
            	if(result.getBoolean("result")) {
            		Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
            		
            		// Both values are saved before the screen changes, so they are stored before
            		// the login loading screen is launched.
            		PropertyStore.setUserId(this.activity.getApplicationContext(), this.userId);
            		PropertyStore.setUserPassword(this.activity.getApplicationContext(), this.userPassword);
            		
            		// finish takes effect only after this callback returns, so this activity can
            		// still serve as the context for launching the login loading screen.
            		this.activity.finish();
            		ChatLauncher.startLoginLoading(this.activity, false);
            	} else {
            		// When result is false, the server's own message is shown in a dialog titled
            		// with the app name, with a single dismiss button.
            		this.activity.createAlertBuilder()
            		.setTitle(R.string.app_name)
            		.setMessage(message)
            		.setNegativeButton("확인", null)
            		.show();
            	}
            } else {
                // A null reply has no server message, so a fixed Korean failure text is shown
                // instead.
                this.activity.createAlertBuilder()
        		.setTitle(R.string.app_name)
        		.setMessage("회원가입에 실패 하였습니다.")
        		.setNegativeButton("확인", null)
        		.show();
            }
        } catch (Exception e) {
        }
    }
    
    @Override
    public final void onFinish() { }
}
