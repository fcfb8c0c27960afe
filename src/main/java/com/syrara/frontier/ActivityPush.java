/*
 * Shows an incoming push as a popup that turns the screen on and appears over the lock screen.
 * onCreate reads the push type, key, message, sender id and sender name from extras, fills the
 * text views and loads the sender's photo from the server's profile path. The most recently
 * created popup is kept in a static field for getInstance, and onDestroy clears it only if it
 * still points to this activity. Window transitions are suppressed on create, pause and resume,
 * and the back key simply finishes.
 */
package com.syrara.frontier;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrara.frontier.fragment.adapter.ImageLoaderUtil;

import kr.co.lanridex.maskchat.R;

public class ActivityPush extends Activity {
	
	/**
	 * Always refers to the latest popup created, or null once that one is destroyed.
	 */
	private static ActivityPush instance = null;
	
	private ImageView userImage = null;
	private TextView userNameText = null;
	private TextView messageText = null;
	
	private Button showButton = null;
	private Button closeButton = null;
	
	int pushType = 0;
	String pushKey = "";
	private String pushMessage = "";
	
	private String userId = "";
	private String userName = "";
	
	public static ActivityPush getInstance() {
		return instance;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Show the window without a title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Zero for both animations removes the enter transition.
		overridePendingTransition(0, 0);

		// Turn the screen on and show the window over the keyguard.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.activity_push);
		// The intent must carry extras; unlike the text setup below, this part has no catch.
		Bundle extras = getIntent().getExtras();
		pushType = extras.getInt("pushType");
		// The extra key is matched case-sensitively as "pushKEY".
		pushKey = extras.getString("pushKEY");
		pushMessage = extras.getString("pushMsg");
		
		userId = extras.getString("userId");
		userName = extras.getString("userName");

		userNameText = (TextView) findViewById(R.id.textViewUserName);//제목
		messageText = (TextView) findViewById(R.id.textViewMsg);
		showButton = (Button) findViewById(R.id.buttonShow); 	//시작하기 버튼
		closeButton = (Button) findViewById(R.id.buttonClose); 	//닫기 버튼
		userImage = (ImageView)findViewById(R.id.imageViewUser);
		
		// Published after the views are found and before the listeners, which receive this
		// activity, are attached.
		instance = this;
		

		showButton.setOnClickListener(new PushStartClickListener(this));
		closeButton.setOnClickListener(new PushCloseListener(this));

		// Same URL pattern as the profile screens: host, port 8080, "/data/profile/",
		// AppUtil.identity of the user id, and ".jpg".
		String s = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/profile/" + android.support.v4.d.AppUtil.identity(userId) + ".jpg";
		ImageLoaderUtil.initLoader(this).displayImage(s, userImage, ImageLoaderUtil.getFullOptions());
		
		
		String udata = userName;
		String msdata = pushMessage;
		
		try {
			userNameText.setText(udata);
			messageText.setText(msdata);
		} catch (Exception e) {
		}
		
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			overridePendingTransition(0, 0);
		} catch (Exception e) {
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			overridePendingTransition(0, 0);
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A newer popup may already have replaced instance, so it is cleared only when it is still
		// this one.
		if (this.equals(instance))
			instance = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		// Back finishes the popup and is reported as handled. Every other key returns false
		// without reaching the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();

			break;

		default:
			result = false;

			break;
		}

		return result;
	}
}
