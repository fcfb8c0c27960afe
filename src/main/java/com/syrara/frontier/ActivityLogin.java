/*
 * Login screen that reads a user ID and password, hashes the password with SHA-256 Base64 and
 * posts the login request, with LoginResponseCallback handling the reply. If an earlier login
 * completed and auto-login is on, the form is never shown and the loading screen starts at once.
 * The join, password request, login and auto-login buttons get listeners built around this
 * activity, and login(int) is the step that sends the request.
 */
package com.syrara.frontier;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import com.syrara.frontier.util.PropertyStore;
import com.syrara.sdk.http.JsonRequestBuilder;

import kr.co.lanridex.maskchat.R;

public class ActivityLogin extends BaseFrontierActivity
{
    EditText editUserId = null;
    EditText editPassword = null;
    private Button joinButton = null;
    private Button loginButton = null;
    private Button requestPasswordButton = null;
    Button autoLoginButton = null;


    /**
     * Both fields are trimmed before use, so "  user " is sent as "user". A password made only of
     * spaces counts as empty and gets the prompt instead of a request. The loginType argument is
     * sent unchanged as a decimal string.
     */
    final void login(int loginType) {
        String userId = this.editUserId.getText().toString().trim();
        String password = this.editPassword.getText().toString().trim();
        if (userId.equals("")) {
            this.createAlertBuilder().setTitle(R.string.app_name).setMessage("아이디를 입력하여 주십시오.").setNegativeButton("확인", null).show();
        } else if (password.equals("")) {
            this.createAlertBuilder().setTitle(R.string.app_name).setMessage("패스워드를 입력하여 주십시오.").setNegativeButton("확인", null).show();
        } else {
            // Only the hash is sent, and LoginResponseCallback receives the same hashed value
            // together with the trimmed user ID.
            password = android.support.v4.d.AppUtil.sha256Base64(password);
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("loginId", userId));
            params.add(new BasicNameValuePair("loginPw", password));
            params.add(new BasicNameValuePair("loginType", String.valueOf(loginType)));
            params.add(new BasicNameValuePair("osType", "ANDROID"));
            params.add(new BasicNameValuePair("osVersion", String.valueOf(Build.VERSION.SDK_INT)));
            params.add(new BasicNameValuePair("appVersion", android.support.v4.d.AppUtil.getVersionName(this.getApplicationContext())));
            params.add(new BasicNameValuePair("deviceName", Build.MODEL));
            params.add(new BasicNameValuePair("deviceId", PropertyStore.getDeviceId(this.getApplicationContext())));
            // The push key is always sent empty on this request.
            params.add(new BasicNameValuePair("pushkey", ""));
            JsonRequestBuilder builder = new JsonRequestBuilder();
            builder.setContext(this.getApplicationContext()).setParams(params).setPath("/m/init_login_do.go").setListener(new LoginResponseCallback(this, userId, password)).build().start();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When getBackStackCount() is zero or less, back closes the activity through closeActivity
     * instead of the default handling.
     */
    public void onBackPressed() {
        if (this.getBackStackCount() <= 0) {
            this.closeActivity();
        } else {
            super.onBackPressed();
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        this.keepAlive = false;
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(0, 0);
        boolean loginComplete = PropertyStore.isLoginComplete(this);
        boolean autoLogin = PropertyStore.isAutoLogin(this);
        // Both stored flags must be true to skip the form: the activity finishes and
        // ChatLauncher.startLoginLoading is called with true.
        if (loginComplete && autoLogin) {
            this.finish();
            ChatLauncher.startLoginLoading(this, true);
        } else {
            this.setContentView(R.layout.activity_login);

            try {
                this.editUserId = (EditText) this.findViewById(R.id.editTextUserID);
                this.editPassword = (EditText)this.findViewById(R.id.editTextPassword);
                this.joinButton = (Button)this.findViewById(R.id.buttonJoin);
                this.loginButton = (Button)this.findViewById(R.id.buttonLogin);
                this.requestPasswordButton = (Button)this.findViewById(R.id.buttonReqPassword);
                this.findViewById(R.id.linearLayoutLoading);
                this.autoLoginButton = (Button)this.findViewById(R.id.buttonAutoLogin);
                // Auto-login is switched on in PropertyStore every time the form is shown, and the
                // button gets its pressed background to match. AutoLoginToggleListener is attached
                // to the same button below.
                PropertyStore.setAutoLogin(this, true);
                this.autoLoginButton.setBackgroundResource(R.drawable.lgn_btn_auto_login_press);
            } catch (Exception e) {
                ;
            }

            try {
                // This runs after the lookups; if any button is null, the exception stops the
                // remaining wiring and is ignored.
                this.joinButton.setOnClickListener(new LoginJoinClickListener(this));
                this.requestPasswordButton.setOnClickListener(new LoginGuideClickListener(this));
                this.loginButton.setOnClickListener(new LoginModeClickListener(this));
                this.autoLoginButton.setOnClickListener(new AutoLoginToggleListener(this));
            } catch (Exception e) {
                ;
            }
        }
    }

    public void onResume() {
        super.onResume();
    }
}
