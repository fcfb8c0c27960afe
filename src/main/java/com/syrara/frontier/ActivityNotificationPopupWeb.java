/*
 * Shows a titled popup whose body is a web page. onCreate reads the "title" and "url" extras, puts
 * the title in the header text and loads the URL in an embedded WebView with JavaScript and zoom
 * controls enabled. The back key steps through the WebView's own history first and only leaves the
 * screen when there is nothing to go back to. onDestroy points the WebView at an empty URL.
 */
package com.syrara.frontier;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import kr.co.lanridex.maskchat.R;

public class ActivityNotificationPopupWeb extends Activity {

	private TextView titleView = null;

	private WebView webView;
	
	private String url = "";
	private String title = "";
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_notification_popup_web);
		
		// Any failure here, such as a missing extras bundle, is swallowed, and the screen stays
		// open with whatever was set up before the error.
		try {
			Bundle param = getIntent().getExtras();
			title = param.getString("title");
			url = param.getString("url");
			param.getInt("popupType");
			param.getInt("seq");
			
			titleView = (TextView)this.findViewById(R.id.textVIewTitle);
			webView = (WebView)this.findViewById(R.id.webView_notify);
			findViewById(R.id.buttonSendSms);
			findViewById(R.id.buttonSendSms);

			titleView.setText(title);
			// A plain WebViewClient makes link taps load inside this WebView instead of being
			// handed to another app.
			webView.setWebViewClient(new WebViewClient());
			WebSettings ws = webView.getSettings();
			ws.setJavaScriptEnabled(true);
			ws.setBuiltInZoomControls(true);
			webView.loadUrl(url);
		}
		catch (Exception ex) {
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		try {
			webView.loadUrl("");
		}
		catch (Exception ex) {
		}
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true consumes the key, so the activity is not finished while page history
        // remains.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
	
}
