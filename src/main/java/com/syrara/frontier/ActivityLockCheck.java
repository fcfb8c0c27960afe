/*
 * A lock screen that takes a four-digit code on an on-screen keypad and either rejects it or
 * unlocks the app. The package-private onDigitEntered and onBackspace hold the entry logic; the
 * keypad views get listener objects built with this activity in onCreate. Each change to
 * enteredPassword redraws the four indicator images to match its length. At four characters the
 * entry is encoded and compared with PropertyStore.getLockPassword. A match marks
 * ForegroundTracker as paused, closes the screen and routes to nextActivity. The static
 * nextActivity, instance and activeInstances are shared by every ActivityLockCheck, and onDestroy
 * ends the process unless an unlock set the paused flag.
 */
package com.syrara.frontier;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import android.support.v4.d.AppUtil;
import com.syrara.frontier.fragment.LockSettingsFragment;
import com.syrara.frontier.util.PropertyStore;

import java.util.LinkedList;

import kr.co.lanridex.maskchat.R;

public class ActivityLockCheck extends BaseFrontierActivity
{
	/**
	 * Read only when the right code is entered, so it can be set any time before that; it is
	 * static, so it stays set for later lock screens, and null means an unlock just closes this
	 * screen.
	 */
	private static Class nextActivity = null;
	/**
	 * Raw list of every lock screen created since the last drain; onCreate appends and onDestroy
	 * removes and finishes all of them.
	 */
	private static LinkedList activeInstances = new LinkedList();
	
	/**
	 * The most recently created lock screen.
	 */
	private static ActivityLockCheck instance = null;
	/**
	 * Compares by identity, so destroying an older screen does not clear the reference to a newer
	 * one.
	 */
	private static synchronized void clearInstance(ActivityLockCheck s) 
	{
		if(s == instance) instance = null;
	}
	public static void setNextActivity(Class c)
	{
		nextActivity = c;
	}
	
	private Button slideMenuButton = null;
	
	private ImageView lockImage1 = null;
	private ImageView lockImage2 = null;
	private ImageView lockImage3 = null;
	private ImageView lockImage4 = null;
	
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
	 * Digits typed so far; its length alone decides which indicator images are lit.
	 */
	private String enteredPassword = "";
	
	/**
	 * Taken from the launching intent's "param" extra and forwarded unchanged under the same key
	 * to nextActivity, so it may be null.
	 */
	private Bundle intentBundle = null;
	
	/**
	 * Takes one digit string per key press. Example: with "123" entered, pressing 4 gives length
	 * 4, lights all four images and runs the code check. The whole body sits in a try that
	 * swallows any exception, so a failure leaves whatever state was reached.
	 */
	final void onDigitEntered(String digit)
	{		
		try
		{
			if(enteredPassword.length() <= 4)
			{
				enteredPassword += digit;

				int chkLen = enteredPassword.length();
				
				// Each branch only turns images on up to chkLen; turning them off is left to
				// onBackspace and the mismatch reset.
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
				
				// Example: "1234" is encoded and compared; if it differs, the entry is emptied so
				// the next press starts a fresh attempt.
				if(chkLen > 3)
				{
					// the stored password is kept in encoded form, so the entry is encoded before comparing
					if(!PropertyStore.getLockPassword(this).equals(AppUtil.sha256Base64(enteredPassword)))
					{
						enteredPassword = "";
						// All four indicators go back to the plain border so the display matches
						// the now empty entry.
						lockImage1.setImageResource(R.drawable.bg_input_border);
						lockImage2.setImageResource(R.drawable.bg_input_border);
						lockImage3.setImageResource(R.drawable.bg_input_border);
						lockImage4.setImageResource(R.drawable.bg_input_border);					
						Toast.makeText(this, "암호가 일치하지 않습니다.", Toast.LENGTH_SHORT).show();
					}
					else
					{
						// Set before closing, so the isPaused checks in onDestroy and
						// onBackPressed take the path that does not call System.exit.
						ForegroundTracker.setPaused(true);
						closeActivity();		
						
						if (nextActivity != null) 
						{
							 if(nextActivity == ActivityMain.class)
							 {
								 // ActivityMain is not started again; if a LockSettingsFragment
								 // instance exists, clearPassword is called on it instead.
								 final LockSettingsFragment lsFragment = LockSettingsFragment.getInstance();
								 if(lsFragment != null)
								 {
									 lsFragment.clearPassword();
								 }								 
							 }
							 else
							 {
								 Intent intent = new Intent(ActivityLockCheck.this, nextActivity);
								 intent.putExtra("param", intentBundle);
								 startActivity(intent);
							 }
						} 						
					}				
				}
			}
		}
		catch(Exception ex)
		{
		}
	}

	
	/**
	 * Removes the last digit and does nothing on an empty entry. All four images are redrawn
	 * because shrinking must turn off the one past the new length; example: going from 3 digits to
	 * 2 leaves images 1 and 2 lit, 3 and 4 plain.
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
	 * Zero animation resources suppress the closing transition, matching the call in onCreate for
	 * opening.
	 */
	@Override
	public void finish()
	{
		super.finish();
		
		overridePendingTransition(0, 0); 
	}
	
	@Override
	public void onBackPressed()
	{		
		try
		{
			// leaving the lock screen without unlocking closes the whole app
			if (!ForegroundTracker.isPaused())
			{
				// The main screen is closed and the paused flag set before this screen finishes
				// and the process ends.
				ActivityMain main = ActivityMain.getInstance();
				main.closeActivity();
				ForegroundTracker.setPaused(true);	
				ActivityLockCheck.this.finish();	
				System.exit(0);
				return;
			}
			// Once the paused flag is set, back only closes this screen.
			ActivityLockCheck.this.finish();
		}
		catch (Exception e)
		{
		}
	}
			
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		
		overridePendingTransition(0, 0); 
		setContentView(R.layout.activity_lock_check);
		
		try
		{
			keepAlive = false;
			// Registered before the views are bound; if registration throws, the return skips all
			// view and listener setup.
			instance = this;
			activeInstances.add(this);		
		}
		catch(Exception ex)
		{
			return;
		}
		
		try
		{
			// With no extras, the bundle is null.
			intentBundle = getIntent().getBundleExtra("param");
			slideMenuButton = (Button) findViewById(R.id.buttonSlideMenu);
			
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
			
			// The slide menu button gets a listener built with this screen, like the keypad keys
			// below.
			slideMenuButton.setOnClickListener(new LockCheckFinishListener(this));
		}
		catch(Exception ex)
		{
			
		}
		
		try
		{
			numPad0.setOnClickListener(new LockCheckKey0Listener(this));
			numPad1.setOnClickListener(new LockCheckKey1Listener(this));
			numPad2.setOnClickListener(new LockCheckKey2Listener(this));
			numPad3.setOnClickListener(new LockCheckKey3Listener(this));
			numPad4.setOnClickListener(new LockCheckKey4Listener(this));
			numPad5.setOnClickListener(new LockCheckKey5Listener(this));
			numPad6.setOnClickListener(new LockCheckKey6Listener(this));
			numPad7.setOnClickListener(new LockCheckKey7Listener(this));
			numPad8.setOnClickListener(new LockCheckKey8Listener(this));
			numPad9.setOnClickListener(new LockCheckKey9Listener(this));
			numPadBack.setOnClickListener(new LockCheckClearListener(this));		
		}
		catch(Exception ex)
		{
		}
	}
	
	/**
	 * Drains activeInstances from the end so each remove(k) leaves the lower indexes valid,
	 * finishing every tracked screen, this one included. Each finish has its own try so one
	 * failure does not stop the rest.
	 */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		try
		{
			clearInstance(ActivityLockCheck.this);
			try
			{
				int size = activeInstances.size();
				for(int k = size - 1; k >= 0; k--)
				{
					try
					{
						ActivityLockCheck alc = (ActivityLockCheck)activeInstances.remove(k);
						alc.finish();
					}
					catch(Exception ex)
					{
					}
				}
			}
			catch(Exception ex)
			{
			}
			
			// Reaching here while ForegroundTracker is not paused, with no unlock, ends the whole
			// process.
			if (!ForegroundTracker.isPaused())
			{
				System.exit(0);
			}
		}
		catch (Exception e)
		{
		}
	}
}
