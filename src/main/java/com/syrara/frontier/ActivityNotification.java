/*
 * Shows the server's notice page in a WebView with JavaScript and built-in zoom enabled, loaded
 * over HTTP from SenderConfig.serverHost on port 8080. The back key first steps back through the
 * page history and leaves the screen only when there is none. The slide menu button gets
 * NotificationCloseListener.
 */
package com.syrara.frontier;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import kr.co.lanridex.maskchat.R;

/**
 * 알림 페이지를 보여준다.
 */
public class ActivityNotification extends BaseFrontierActivity
{
    private WebView webView;
    private Button slideMenuButton = null;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, otherwise Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_notification);
        this.slideMenuButton = (Button)this.findViewById(R.id.buttonSlideMenu);

        this.webView = (WebView)this.findViewById(R.id.webView_notify);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        this.webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        this.webView.loadUrl("http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/m/notice/notice.go");

        this.slideMenuButton.setOnClickListener(new NotificationCloseListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            this.webView.loadUrl("");
        } catch (Exception e) {
            ;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true when the back key was used for page history, so the key goes no further;
        // other keys get the default result.
        boolean resultCode = true;

        if((keyCode == KeyEvent.KEYCODE_BACK) && this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            resultCode = super.onKeyDown(keyCode, event);
        }

        return resultCode;
    }
}
