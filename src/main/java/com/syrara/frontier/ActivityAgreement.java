/*
 * Shows a titled web page whose title and URL come from the launching intent's extras, with
 * buttons wired to listener classes that each receive this activity. The page loads in an embedded
 * WebView with JavaScript and built-in zoom enabled. The back key steps through the WebView's
 * history before the activity handles it. Setup and teardown run inside try blocks that discard
 * exceptions, so a missing extra or view ends setup at that step without any message.
 */
package com.syrara.frontier;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivityAgreement extends BaseFrontierActivity
{

    private WebView webView;
    private TextView titleView;
    private Button sendSmsButton;
    private Button sendEmailButton;
    Button menuButton;
    private Button slideMenuButton;
    String url;
    String title;
    LinearLayout linkLayout;
    View agreementLayout;

    public ActivityAgreement()
    {
        titleView = null;
        sendSmsButton = null;
        sendEmailButton = null;
        menuButton = null;
        slideMenuButton = null;
        url = "";
        title = "";
        linkLayout = null;
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Must come before setContentView, because Android refuses window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(kr.co.lanridex.maskchat.R.layout.activity_agreement);
        try
        {
            // The bundle parameter is reused for the intent extras. If there are no extras, the
            // getString call throws and the catch skips all remaining setup, including the page
            // load.
            bundle = getIntent().getExtras();
            title = bundle.getString("title");
            url = bundle.getString("url");
            titleView = (TextView)findViewById(kr.co.lanridex.maskchat.R.id.textVIewTitle);
            webView = (WebView)findViewById(kr.co.lanridex.maskchat.R.id.webView_notify);
            sendSmsButton = (Button)findViewById(kr.co.lanridex.maskchat.R.id.buttonSendSms);
            sendEmailButton = (Button)findViewById(kr.co.lanridex.maskchat.R.id.buttonSendEmail);
            menuButton = (Button)findViewById(kr.co.lanridex.maskchat.R.id.buttonMenu);
            linkLayout = (LinearLayout)findViewById(kr.co.lanridex.maskchat.R.id.linearLayoutLink);
            agreementLayout = findViewById(kr.co.lanridex.maskchat.R.id.linearLayoutBottomMenu);
            slideMenuButton = (Button)findViewById(kr.co.lanridex.maskchat.R.id.buttonSlideMenu);
            titleView.setText(title);
            sendSmsButton.setOnClickListener(new AgreementSmsClickListener(this));
            // INVISIBLE hides the link row but keeps its space in the layout, unlike GONE.
            linkLayout.setVisibility(View.INVISIBLE);
            sendEmailButton.setOnClickListener(new AgreementEmailClickListener(this));
            menuButton.setOnClickListener(new AgreementToggleListener(this));
            slideMenuButton.setOnClickListener(new AgreementCloseListener(this));
            // A plain WebViewClient keeps link navigation inside this WebView rather than handing
            // URLs to another app.
            webView.setWebViewClient(new WebViewClient());
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setBuiltInZoomControls(true);
            webView.loadUrl(url);
        }
        catch (Exception exception) { }
    }

    protected void onDestroy()
    {
        super.onDestroy();
        try
        {
            webView.loadUrl("");
        }
        catch (Exception exception) { }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean flag;
        // With no WebView history, for example on the first page loaded, back falls through to the
        // activity's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())
        {
            webView.goBack();
            flag = true;
        } else
        {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
