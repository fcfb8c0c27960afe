/*
 * Loading step between login and the main screen. onCreate stores this activity as the static
 * instance, reads the auto-login flag from the intent, and then either starts GCM registration or,
 * if that does not start, asks the server for update information at once. The other steps are a
 * delayed update check, a login with stored credentials and a push key upload. Each sends one JSON
 * request whose reply goes to a callback built around this activity, and onDestroy clears the
 * static reference only if it still points here.
 */
package com.syrara.frontier;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import com.syrara.frontier.util.PropertyStore;
import com.syrara.frontier.util.SenderConfig;
import com.syrara.sdk.http.JsonRequestBuilder;

import kr.co.lanridex.maskchat.R;

public class ActivityLoginLoading extends BaseFrontierActivity
{
	/**
	 * Most recently created loading activity, or null after it is destroyed. A newer instance is
	 * not cleared by an older one's onDestroy.
	 */
	private static ActivityLoginLoading instance = null;

	public static ActivityLoginLoading getInstance() {
		return instance;
	}

    boolean autoLogin = false;
    int retryCount = 0;
    /**
     * Created during construction of the activity, so it posts to the looper of the constructing
     * thread.
     */
    private Handler handler = new Handler();

    /**
     * Starts GCM registration only when no push key is stored yet, and returns true only if
     * register() was reached. It needs API level 8 or higher and the com.google.android.gsf
     * package. A failure of either check, or any exception from GCMRegistrar, is printed and
     * yields false, so onCreate goes on to the update check.
     */
    private boolean registerGcm() {
        boolean registered = false;

        try {
            String pushKey = PropertyStore.getPushKey(this.getApplicationContext());
            if (pushKey.equals("")) {
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt < Build.VERSION_CODES.FROYO) {
                    throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of " + sdkInt + ")");
                }

                PackageManager packageManager = this.getPackageManager();

                try {
                    packageManager.getPackageInfo("com.google.android.gsf", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    throw new UnsupportedOperationException("Device does not have package com.google.android.gsf");
                }

                GCMRegistrar.checkManifest(this);
                GCMRegistrar.register(this, new String[]{SenderConfig.senderId});
                registered = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return registered;
    }

    /**
     * Returns at once; LoginLoadingRunnable runs 100 ms later on the handler's thread, and a
     * failure to post is only printed.
     */
    public final void scheduleUpdateCheck() {
        try {
            this.handler.postDelayed(new LoginLoadingRunnable(this), 100L);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final void checkUpdateInfo() {
        ArrayList params = new ArrayList();
        // The update query sends osType "0", while sendPushKey sends PropertyStore.getPlatform()
        // as osType.
        params.add(new BasicNameValuePair("osType", "0"));
        JsonRequestBuilder builder = new JsonRequestBuilder();
        builder.setContext(this.getApplicationContext()).setParams(params).setPath("update_info.go").setListener(new UpdateCheckCallback(this)).build().start();
    }


    /**
     * Logs in with the user ID and password already held in PropertyStore, without the form. Of
     * the requests in this file, only this one sets a timeout, 10000 ms. Any exception while
     * building the request is swallowed, so no request is sent and no callback follows.
     */
    final void requestLogin() {
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("loginId", PropertyStore.getUserId(this)));
            params.add(new BasicNameValuePair("loginPw", PropertyStore.getUserPassword(this)));
            params.add(new BasicNameValuePair("appVersion", android.support.v4.d.AppUtil.getVersionName(this.getApplicationContext())));
            params.add(new BasicNameValuePair("deviceId", PropertyStore.getDeviceId(this.getApplicationContext())));
            JsonRequestBuilder builder = new JsonRequestBuilder();
            builder.setContext(this.getApplicationContext()).setParams(params).setTimeout(10000).setPath("/m/login_do.go").setListener(new LoginCallback(this)).build().start();
        } catch (Exception e) {
            ;
        }
    }

    final void sendPushKey() {
        try {
            // The flag is cleared before the request is built, so the key is sent at most once
            // each time the flag is set, whatever the reply.
            if (PropertyStore.getUpdatePushKey(this)) {
                PropertyStore.setUpdatePushKey(this, false);
                ArrayList params = new ArrayList();
                params.add(new BasicNameValuePair("userId", PropertyStore.getUserId(this)));
                params.add(new BasicNameValuePair("password", PropertyStore.getUserPassword(this)));
                params.add(new BasicNameValuePair("pushKey", PropertyStore.getPushKey(this)));
                params.add(new BasicNameValuePair("osType", PropertyStore.getPlatform()));
                JsonRequestBuilder builder = new JsonRequestBuilder();
                builder.setContext(this.getApplicationContext()).setParams(params).setPath("user_push_key.go").setListener(new NoOpLoginCallback(this)).build().start();
            }
        } catch (Exception e) {
            ;
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        this.keepAlive = false;
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(0, 0);
        instance = this;
        this.setContentView(R.layout.activity_login_loding);

        try {
            // The key name is used exactly as written; if the extra or the extras bundle is
            // missing, autoLogin stays false.
            this.autoLogin = this.getIntent().getExtras().getBoolean("isAutoLoagin");
        } catch (Exception e) {
            ;
        }

        if (!this.registerGcm()) {
            this.checkUpdateInfo();
        }

    }

    public void onDestroy() {
        try {
            if (this == instance) {
                instance = null;
            }
        } catch (Exception e) {
            ;
        }

        super.onDestroy();
    }
}
