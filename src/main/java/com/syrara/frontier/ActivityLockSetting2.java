/*
 * Second step of setting a four-digit lock PIN: the user must re-enter the PIN passed in the
 * "lockPassword" intent extra. In onCreate the digit and backspace pads get listeners built around
 * this activity. Input reaches enteredPin through appendDigit and deleteDigit, which keep the four
 * indicator images in step with the PIN length. On the fourth digit the entry is compared with the
 * extra: a mismatch clears it for another try, and a match stores its SHA-256 Base64 form through
 * PropertyStore and closes the screen.
 */
package com.syrara.frontier;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syrara.frontier.util.PropertyStore;

import kr.co.lanridex.maskchat.R;

public class ActivityLockSetting2 extends BaseFrontierActivity
{
    /**
     * The four indicators show how many digits are held: indicator n gets the active border once n
     * digits are entered, and the plain border again when deletion drops the count below n.
     */
    private ImageView pinIndicator1 = null;
    private ImageView pinIndicator2 = null;
    private ImageView pinIndicator3 = null;
    private ImageView pinIndicator4 = null;
    private Button slideMenuButton = null;
    private LinearLayout numberPad0 = null;
    private LinearLayout numberPad1 = null;
    private LinearLayout numberPad2 = null;
    private LinearLayout numberPad3 = null;
    private LinearLayout numberPad4 = null;
    private LinearLayout numberPad5 = null;
    private LinearLayout numberPad6 = null;
    private LinearLayout numberPad7 = null;
    private LinearLayout numberPad8 = null;
    private LinearLayout numberPad9 = null;
    private LinearLayout backspacePad = null;

    /**
     * Digits typed so far, zero to four characters. It never stays at four, because the fourth
     * digit either clears it or finishes the activity.
     */
    private String enteredPin = "";
	/**
	 * Plain PIN from the previous step, compared character for character with enteredPin; only the
	 * hash of the match is stored.
	 */
	private String lockPassword = "";



    /**
     * Adds one digit and checks the result once four are held. For example, with lockPassword
     * "1234", pressing 1, 2, 3, 4 lights the indicators one by one and the fourth press saves the
     * hash. Pressing 1, 2, 3, 5 instead resets the text to empty and all four indicators to the
     * plain border.
     */
    final void appendDigit(String digit) {
        if (this.enteredPin.length() < 4) {
            this.enteredPin += digit;
            int length = this.enteredPin.length();
            // Each branch also re-sets every lower indicator, so what is shown depends only on the
            // current length.
            if (length == 1) {
                this.pinIndicator1.setImageResource(R.drawable.bg_input_border_ac);
            } else if (length == 2) {
                this.pinIndicator1.setImageResource(R.drawable.bg_input_border_ac);
                this.pinIndicator2.setImageResource(R.drawable.bg_input_border_ac);
            } else if (length == 3) {
                this.pinIndicator1.setImageResource(R.drawable.bg_input_border_ac);
                this.pinIndicator2.setImageResource(R.drawable.bg_input_border_ac);
                this.pinIndicator3.setImageResource(R.drawable.bg_input_border_ac);
            } else if (length == 4) {
                this.pinIndicator1.setImageResource(R.drawable.bg_input_border_ac);
                this.pinIndicator2.setImageResource(R.drawable.bg_input_border_ac);
                this.pinIndicator3.setImageResource(R.drawable.bg_input_border_ac);
                this.pinIndicator4.setImageResource(R.drawable.bg_input_border_ac);
            }

            // Given the length guard above, this is true only when the fourth digit has just been
            // added.
            if (length > 3) {
                // On a mismatch the entry and all indicators are cleared so confirmation restarts
                // from the first digit, and the toast says the passwords do not match.
                if (!this.lockPassword.equals(this.enteredPin)) {
                    this.enteredPin = "";
                    this.pinIndicator1.setImageResource(R.drawable.bg_input_border);
                    this.pinIndicator2.setImageResource(R.drawable.bg_input_border);
                    this.pinIndicator3.setImageResource(R.drawable.bg_input_border);
                    this.pinIndicator4.setImageResource(R.drawable.bg_input_border);
                    Toast.makeText(this, "암호가 일치하지 않습니다.", Toast.LENGTH_SHORT).show();
                } else {
                    // On a match the toast says the password has been set, and the hash of the
                    // entered PIN, not the PIN itself, is saved. ForegroundTracker.setPaused(true)
                    // is called before finish() here, while ActivityMain.closeActivity sets it to
                    // false.
                    Toast.makeText(this, "암호가 설정 되었습니다.", Toast.LENGTH_SHORT).show();
                    PropertyStore.setLockPassword(this, android.support.v4.d.AppUtil.sha256Base64(this.enteredPin));
                    ForegroundTracker.setPaused(true);
                    this.finish();
                }
            }

        }
    }

    /**
     * Removes the last digit and does nothing when the entry is empty. It then redraws all four
     * indicators so exactly as many are active as digits remain. For example, deleting from "123"
     * leaves "12", with indicators 1 and 2 active and 3 and 4 plain.
     */
    final void deleteDigit() {
        if (this.enteredPin.length() > 0) {
            this.enteredPin = this.enteredPin.substring(0, this.enteredPin.length() - 1);
            int length = this.enteredPin.length();
            if (length == 0) {
                this.pinIndicator1.setImageResource(R.drawable.bg_input_border);
                this.pinIndicator2.setImageResource(R.drawable.bg_input_border);
                this.pinIndicator3.setImageResource(R.drawable.bg_input_border);
                this.pinIndicator4.setImageResource(R.drawable.bg_input_border);
            } else if (length == 1) {
                this.pinIndicator1.setImageResource(R.drawable.bg_input_border_ac);
                this.pinIndicator2.setImageResource(R.drawable.bg_input_border);
                this.pinIndicator3.setImageResource(R.drawable.bg_input_border);
                this.pinIndicator4.setImageResource(R.drawable.bg_input_border);
            } else if (length == 2) {
                this.pinIndicator1.setImageResource(R.drawable.bg_input_border_ac);
                this.pinIndicator2.setImageResource(R.drawable.bg_input_border_ac);
                this.pinIndicator3.setImageResource(R.drawable.bg_input_border);
                this.pinIndicator4.setImageResource(R.drawable.bg_input_border);
            } else if (length == 3) {
                this.pinIndicator1.setImageResource(R.drawable.bg_input_border_ac);
                this.pinIndicator2.setImageResource(R.drawable.bg_input_border_ac);
                this.pinIndicator3.setImageResource(R.drawable.bg_input_border_ac);
                this.pinIndicator4.setImageResource(R.drawable.bg_input_border);
            } else if (length == 4) {
                this.pinIndicator1.setImageResource(R.drawable.bg_input_border_ac);
                this.pinIndicator2.setImageResource(R.drawable.bg_input_border_ac);
                this.pinIndicator3.setImageResource(R.drawable.bg_input_border_ac);
                this.pinIndicator4.setImageResource(R.drawable.bg_input_border_ac);
            }

        }
    }

    /**
     * Closes with no transition animation, matching the zero animation used when onCreate opens
     * the screen.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // keepAlive is assigned before super.onCreate, so the base class already sees false while
        // its own onCreate runs.
        this.keepAlive = false;
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(0, 0);
        this.setContentView(R.layout.activity_lock_setting_2);

        try {
            // The extra and the view lookups share one try block. If the intent has no extras, the
            // exception skips every lookup below and all views stay null. The next block's first
            // setOnClickListener then throws and is swallowed, leaving no pad wired.
            this.lockPassword = this.getIntent().getExtras().getString("lockPassword");
            this.slideMenuButton = (Button)this.findViewById(R.id.buttonSlideMenu);
            this.pinIndicator1 = (ImageView)this.findViewById(R.id.ImageViewLock1);
            this.pinIndicator2 = (ImageView)this.findViewById(R.id.ImageViewLock2);
            this.pinIndicator3 = (ImageView)this.findViewById(R.id.ImageViewLock3);
            this.pinIndicator4 = (ImageView)this.findViewById(R.id.ImageViewLock4);
            this.numberPad0 = (LinearLayout)this.findViewById(R.id.linearLayoutNum0);
            this.numberPad1 = (LinearLayout)this.findViewById(R.id.linearLayoutNum1);
            this.numberPad2 = (LinearLayout)this.findViewById(R.id.linearLayoutNum2);
            this.numberPad3 = (LinearLayout)this.findViewById(R.id.linearLayoutNum3);
            this.numberPad4 = (LinearLayout)this.findViewById(R.id.linearLayoutNum4);
            this.numberPad5 = (LinearLayout)this.findViewById(R.id.linearLayoutNum5);
            this.numberPad6 = (LinearLayout)this.findViewById(R.id.linearLayoutNum6);
            this.numberPad7 = (LinearLayout)this.findViewById(R.id.linearLayoutNum7);
            this.numberPad8 = (LinearLayout)this.findViewById(R.id.linearLayoutNum8);
            this.numberPad9 = (LinearLayout)this.findViewById(R.id.linearLayoutNum9);
            this.backspacePad = (LinearLayout)this.findViewById(R.id.linearLayoutNumBack);
        } catch (Exception e) {
            ;
        }

        try {
            // Digits 0 to 9 each get their own listener class, and the backspace pad gets
            // LockSetting2ClearListener; all of them receive this activity. The block stops at the
            // first null view, so every pad after it stays without a listener.
            this.slideMenuButton.setOnClickListener(new LockSetting2CloseListener(this));
            this.numberPad0.setOnClickListener(new LockSetting2Digit0Listener(this));
            this.numberPad1.setOnClickListener(new LockSetting2Digit1Listener(this));
            this.numberPad2.setOnClickListener(new LockSetting2Digit2Listener(this));
            this.numberPad3.setOnClickListener(new LockSetting2Digit3Listener(this));
            this.numberPad4.setOnClickListener(new LockSetting2Digit4Listener(this));
            this.numberPad5.setOnClickListener(new LockSetting2Digit5Listener(this));
            this.numberPad6.setOnClickListener(new LockSetting2Digit6Listener(this));
            this.numberPad7.setOnClickListener(new LockSetting2Digit7Listener(this));
            this.numberPad8.setOnClickListener(new LockSetting2Digit8Listener(this));
            this.numberPad9.setOnClickListener(new LockSetting2Digit9Listener(this));
            this.backspacePad.setOnClickListener(new LockSetting2ClearListener(this));
        } catch (Exception e) {
            ;
        }

    }
}
