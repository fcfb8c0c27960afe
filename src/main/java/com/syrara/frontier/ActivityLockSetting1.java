/*
 * The first step of choosing a new lock code: a keypad screen that collects four digits and passes
 * them on for confirmation. Each key press updates enteredPassword and lights as many of the four
 * indicator images as there are digits, and backspace turns them off again. At the fourth digit
 * the screen finishes itself and starts ActivityLockSetting2 with the digits as a plain string
 * under "lockPassword". Unlike ActivityLockCheck, it keeps no static state and compares against no
 * stored code.
 */
package com.syrara.frontier;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kr.co.lanridex.maskchat.R;

public class ActivityLockSetting1 extends BaseFrontierActivity
{
	private ImageView lockImage1 = null;
	private ImageView lockImage2 = null;
	private ImageView lockImage3 = null;
	private ImageView lockImage4 = null;
	
	private Button slideMenuButton = null;
	
	private LinearLayout numPad0 = null;
	private LinearLayout numPad1 = null;
	private LinearLayout numPad2 = null;
	private LinearLayout numPad3 = null;
	private LinearLayout numPad4 = null;
	private LinearLayout numPad5 = null;
	private LinearLayout numPad6 = null;
	private LinearLayout numPad7 = null;
	private LinearLayout numPad8 = null;
	private LinearLayout numPad9 = null;
	private LinearLayout numPadBack = null;
	
	/**
	 * Digits typed so far, never more than four; its length decides which indicator images are
	 * lit.
	 */
	private String enteredPassword = "";
	
	/**
	 * Example: with "12" entered, pressing 3 gives length 3 and lights images 1 to 3; pressing 4
	 * next lights all four and hands off.
	 */
	final void onDigitEntered(String digit)
	{
		// The check at four digits finishes this screen; a tap that comes before it has closed
		// is not taken, so the entry does not grow past four here.
		if(enteredPassword.length() < 4)
		{
			enteredPassword += digit;
			
			int chkLen = enteredPassword.length();
			
			if(chkLen==1) 
			{
				lockImage1.setImageResource(R.drawable.bg_input_border_ac);
			}
			else if(chkLen==2) 
			{
				lockImage1.setImageResource(R.drawable.bg_input_border_ac);
				lockImage2.setImageResource(R.drawable.bg_input_border_ac);
			}
			else if(chkLen==3) 
			{
				lockImage1.setImageResource(R.drawable.bg_input_border_ac);
				lockImage2.setImageResource(R.drawable.bg_input_border_ac);
				lockImage3.setImageResource(R.drawable.bg_input_border_ac);
			}
			else if(chkLen==4) 
			{
				lockImage1.setImageResource(R.drawable.bg_input_border_ac);
				lockImage2.setImageResource(R.drawable.bg_input_border_ac);
				lockImage3.setImageResource(R.drawable.bg_input_border_ac);
				lockImage4.setImageResource(R.drawable.bg_input_border_ac);
			}
			
			// four digits entered: hand the new password to the confirmation step
			if(chkLen > 3)
			{
				finish();
				// The digits are passed unencoded; this screen does no encoding of its own.
				String lPassword = enteredPassword;
				Intent intent = new Intent( ActivityLockSetting1.this, ActivityLockSetting2.class);
				intent.putExtra("lockPassword", lPassword);
				startActivity(intent);
				
			}
		}
	}
	
	/**
	 * Removes the last digit and redraws all four images to the new length; example: from 3 digits
	 * to 2, images 1 and 2 stay lit while 3 and 4 go back to the plain border. An empty entry is
	 * left unchanged.
	 */
	final void onBackspace()
	{
		if(enteredPassword.length() > 0)
		{
			enteredPassword = enteredPassword.substring(0, enteredPassword.length() - 1);	
			
			int chkLen = enteredPassword.length();
			
			if(chkLen==0) 
			{
				lockImage1.setImageResource(R.drawable.bg_input_border);
				lockImage2.setImageResource(R.drawable.bg_input_border);
				lockImage3.setImageResource(R.drawable.bg_input_border);
				lockImage4.setImageResource(R.drawable.bg_input_border);
			}
			else if(chkLen==1) 
			{
				lockImage1.setImageResource(R.drawable.bg_input_border_ac);
				lockImage2.setImageResource(R.drawable.bg_input_border);
				lockImage3.setImageResource(R.drawable.bg_input_border);
				lockImage4.setImageResource(R.drawable.bg_input_border);
			}
			else if(chkLen==2) 
			{
				lockImage1.setImageResource(R.drawable.bg_input_border_ac);
				lockImage2.setImageResource(R.drawable.bg_input_border_ac);
				lockImage3.setImageResource(R.drawable.bg_input_border);
				lockImage4.setImageResource(R.drawable.bg_input_border);
			}
			else if(chkLen==3) 
			{
				lockImage1.setImageResource(R.drawable.bg_input_border_ac);
				lockImage2.setImageResource(R.drawable.bg_input_border_ac);
				lockImage3.setImageResource(R.drawable.bg_input_border_ac);
				lockImage4.setImageResource(R.drawable.bg_input_border);
			}
			else if(chkLen==4) 
			{
				lockImage1.setImageResource(R.drawable.bg_input_border_ac);
				lockImage2.setImageResource(R.drawable.bg_input_border_ac);
				lockImage3.setImageResource(R.drawable.bg_input_border_ac);
				lockImage4.setImageResource(R.drawable.bg_input_border_ac);
			}
		}	
	}
	
	/**
	 * Zero animation resources suppress the closing transition, so finishing before starting
	 * ActivityLockSetting2 shows no exit animation.
	 */
	@Override
	public void finish()
	{
		super.finish();
		
		overridePendingTransition(0, 0); 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate runs, unlike ActivityLockCheck, which sets it after.
		this.keepAlive = false;
		
		super.onCreate(savedInstanceState);
		
		overridePendingTransition(0, 0); 
		setContentView(R.layout.activity_lock_setting_1);
		
		try
		{
			slideMenuButton = (Button)findViewById(R.id.buttonSlideMenu);
			
			lockImage1 = (ImageView)findViewById(R.id.ImageViewLock1);
			lockImage2 = (ImageView)findViewById(R.id.ImageViewLock2);
			lockImage3 = (ImageView)findViewById(R.id.ImageViewLock3);
			lockImage4 = (ImageView)findViewById(R.id.ImageViewLock4);
			
			numPad0 = (LinearLayout)findViewById(R.id.linearLayoutNum0);
			numPad1 = (LinearLayout)findViewById(R.id.linearLayoutNum1);
			numPad2 = (LinearLayout)findViewById(R.id.linearLayoutNum2);
			numPad3 = (LinearLayout)findViewById(R.id.linearLayoutNum3);
			numPad4 = (LinearLayout)findViewById(R.id.linearLayoutNum4);
			numPad5 = (LinearLayout)findViewById(R.id.linearLayoutNum5);
			numPad6 = (LinearLayout)findViewById(R.id.linearLayoutNum6);
			numPad7 = (LinearLayout)findViewById(R.id.linearLayoutNum7);
			numPad8 = (LinearLayout)findViewById(R.id.linearLayoutNum8);
			numPad9 = (LinearLayout)findViewById(R.id.linearLayoutNum9);
			numPadBack = (LinearLayout)findViewById(R.id.linearLayoutNumBack);
		}
		catch(Exception ex)
		{
			
		}
		
		// Listeners are attached in a separate try from view lookup, and each is built with this
		// screen; the slide menu button gets a close listener rather than a finish listener.
		try
		{
			slideMenuButton.setOnClickListener(new LockSetting1CloseListener(this));
			
			numPad0.setOnClickListener(new LockSetting1Key0Listener(this));
			numPad1.setOnClickListener(new LockSetting1Key1Listener(this));
			numPad2.setOnClickListener(new LockSetting1Key2Listener(this));
			numPad3.setOnClickListener(new LockSetting1Key3Listener(this));
			numPad4.setOnClickListener(new LockSetting1Key4Listener(this));
			numPad5.setOnClickListener(new LockSetting1Key5Listener(this));
			numPad6.setOnClickListener(new LockSetting1Key6Listener(this));
			numPad7.setOnClickListener(new LockSetting1Key7Listener(this));
			numPad8.setOnClickListener(new LockSetting1Key8Listener(this));
			numPad9.setOnClickListener(new LockSetting1Key9Listener(this));
			numPadBack.setOnClickListener(new LockSetting1ClearListener(this));
		}
		catch(Exception ex)
		{
		}
	}
}
