/*
 * Sign-up screen. onCreate binds the form fields, the two agreement check images and the buttons,
 * and attaches a listener to each clickable view. submitJoin checks the id, password,
 * confirmation, both agreement flags and the name in a fixed order, and shows a Korean alert for
 * the first failed check only. When every check passes it sends the form, a hash of the password
 * and device details to "/m/join.go" through JsonRequestBuilder, with JoinResponseCallback
 * receiving the result.
 */
package com.syrara.frontier;

import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrara.sdk.http.JsonRequestBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import kr.co.lanridex.maskchat.R;

import org.apache.http.message.BasicNameValuePair;

public class ActivityJoin extends BaseFrontierActivity {
    private EditText userIdField = null;
    private EditText passwordField = null;
    private EditText rePasswordField = null;
    private EditText userNameField = null;
    private EditText phoneField = null;

    private TextView serviceTermsView = null;
    private TextView privacyTermsView = null;

    ImageView serviceAgreementCheck = null;
    ImageView privateAgreementCheck = null;
    private Button loginButton = null;
    private Button slideMenuButton = null;
    LinearLayout loadingLayout = null;

    /**
     * Both start false, so submitJoin sends nothing until each flag has been set to true.
     */
    boolean serviceAgreed = false;
    boolean privacyAgreed = false;

    /**
     * The checks run top to bottom and stop at the first failure. A request is built only in the
     * final branch, and any exception is swallowed without an alert.
     */
    final void submitJoin() {
        try {
            // The id and both passwords are trimmed before they are checked and sent. The name and
            // phone are sent as typed.
            String szID = this.userIdField.getText().toString().trim();
            String szPWD = this.passwordField.getText().toString().trim();
            String szPWD2 = this.rePasswordField.getText().toString().trim();

            if (szID.equals(""))
            {
                createAlertBuilder().setTitle(R.string.app_name)
                        .setMessage("아이디를 입력하여 주십시오.")
                        .setNegativeButton("확인", null).show();
            }
            else if (szID.length() < 5)
            {
                createAlertBuilder().setTitle(R.string.app_name)
                        .setMessage("아이디는 5자 이상 입력하여 주십시오")
                        .setNegativeButton("확인", null).show();
            }
            else if (!Pattern.compile("^[a-z0-9A-Z_-]*@[a-z0-9A-Z]*.[a-zA-Z.]*$").matcher(szID).matches())
            {
                createAlertBuilder().setTitle(R.string.app_name)
                        .setMessage("아이디는 이메일을 사용해주세요.")
                        .setNegativeButton("확인", null).show();
            }
            else if (!Pattern.compile("^[_a-zA-Z0-9-\\.]+@[\\.a-zA-Z0-9-]+\\.[a-zA-Z]+$").matcher(szID).matches())
            {
                createAlertBuilder().setTitle(R.string.app_name)
                        .setMessage("이메일 주소를 입력하여 주십시오.")
                        .setNegativeButton("확인", null).show();
            }
            else if (szPWD.equals(""))
            {
                createAlertBuilder().setTitle(R.string.app_name)
                        .setMessage("패스워드를 입력하여 주십시오.")
                        .setNegativeButton("확인", null).show();
            }
            else if (!android.support.v4.d.AppUtil.isValidPassword(szPWD))
            {
                createAlertBuilder().setTitle(R.string.app_name)
                        .setMessage("패스워드는 최소 6자리 이상이어야 하며, 영문과 숫자가 혼합된 비밀번호여야 한다.")
                        .setNegativeButton("확인", null).show();
            }
            else if (szPWD.length() < 5)
            {
                createAlertBuilder().setTitle(R.string.app_name)
                        .setMessage("패스워드는 5자 이상 입력하여 주십시오")
                        .setNegativeButton("확인", null).show();
            }
            else if (szPWD2.equals(""))
            {
                createAlertBuilder().setTitle(R.string.app_name)
                        .setMessage("패스워드 다시입력하기 입력하여 주십시오.")
                        .setNegativeButton("확인", null).show();
            }
            else if (!szPWD2.equals(szPWD))
            {
                createAlertBuilder().setTitle(R.string.app_name)
                        .setMessage("패스워드가 다릅니다.")
                        .setNegativeButton("확인", null).show();
            }
            else if (!this.serviceAgreed)
            {
                createAlertBuilder().setTitle(R.string.app_name)
                        .setMessage("서비스 약관에 동의하여 주십시오.")
                        .setNegativeButton("확인", null).show();
            }
            else if (!this.privacyAgreed)
            {
                createAlertBuilder().setTitle(R.string.app_name)
                        .setMessage("개인정보 취급 방침에 동의하여 주십시오.")
                        .setNegativeButton("확인", null).show();
            }
            else if (userNameField.getText().toString().equals(""))
            {
                createAlertBuilder().setTitle(R.string.app_name)
                        .setMessage("이름을 입력하여 주십시오.")
                        .setNegativeButton("확인", null).show();
            }
            else
            {
                // The value returned by AppUtil.sha256Base64, not the typed password, is sent. That same value is
                // passed to JoinResponseCallback together with the id.
                String szHashPWD = android.support.v4.d.AppUtil.sha256Base64(szPWD);

                List nameValuePairs = new ArrayList();
                nameValuePairs.add(new BasicNameValuePair("userId", szID));
                nameValuePairs.add(new BasicNameValuePair("password", szHashPWD));
                nameValuePairs.add(new BasicNameValuePair("userName", userNameField.getText().toString()));
                nameValuePairs.add(new BasicNameValuePair("phoneNumber", phoneField.getText().toString()));
                nameValuePairs.add(new BasicNameValuePair("osType", "ANDROID"));
                // osVersion is the numeric API level, e.g. "30", not the release name.
                nameValuePairs.add(new BasicNameValuePair("osVersion", String.valueOf(Build.VERSION.SDK_INT)));
                nameValuePairs.add(new BasicNameValuePair("appVersion", android.support.v4.d.AppUtil.getVersionName(getApplicationContext())));
                nameValuePairs.add(new BasicNameValuePair("deviceName", Build.MODEL));
                nameValuePairs.add(new BasicNameValuePair("deviceId", android.support.v4.d.AppUtil.getDeviceUuid(getApplicationContext())));
                // pushkey is always sent as an empty string from this screen.
                nameValuePairs.add(new BasicNameValuePair("pushkey", ""));

                new JsonRequestBuilder().setContext(getApplicationContext())
                        .setParams(nameValuePairs).setPath("/m/join.go")
                        .setListener(new JoinResponseCallback(this, szID, szHashPWD))
                        .build().start();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // This is assigned before super.onCreate runs, so the value is already false while the
        // base class's onCreate executes.
        this.keepAlive = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join);

        try
        {
            // If a lookup or cast here throws, the remaining fields stay null. The listener block
            // below then stops at the first null view, and its own exception is swallowed as well.
            this.userIdField     = ((EditText) findViewById(R.id.editTextUserID));
            this.passwordField   = ((EditText) findViewById(R.id.editTextPassword));
            this.rePasswordField = ((EditText) findViewById(R.id.editTextRePassword));
            this.serviceTermsView = ((TextView) findViewById(R.id.textView12));
            this.privacyTermsView = ((TextView) findViewById(R.id.textViewCntView));

            this.serviceAgreementCheck = ((ImageView) findViewById(R.id.imageViewAgreementService));
            this.privateAgreementCheck = ((ImageView) findViewById(R.id.imageViewAgreementPrivate));

            this.slideMenuButton       = ((Button) findViewById(R.id.buttonSlideMenu));
            this.loginButton           = ((Button) findViewById(R.id.buttonLogin));
            this.loadingLayout         = ((LinearLayout) findViewById(R.id.linearLayoutLoading));
            this.userNameField         = ((EditText) findViewById(R.id.editTextUserName));
            this.phoneField            = ((EditText) findViewById(R.id.EditTextPhone));
        }
        catch (Exception localException)
        {
        }

        try
        {
            this.loginButton.setOnClickListener(new JoinSubmitListener(this));
            this.serviceTermsView.setOnClickListener(new TermsServiceListener(this));
            this.privacyTermsView.setOnClickListener(new PrivacyTermsListener(this));

            this.slideMenuButton.setOnClickListener(new JoinCloseClickListener(this));
            this.serviceAgreementCheck.setOnClickListener(new JoinServiceToggleListener(this));
            this.privateAgreementCheck.setOnClickListener(new JoinPersonalToggleListener(this));
        }
        catch (Exception localException1)
        {
        }
    }
}
