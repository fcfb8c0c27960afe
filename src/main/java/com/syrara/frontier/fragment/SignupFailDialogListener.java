package com.syrara.frontier.fragment;

import android.content.DialogInterface;

final class SignupFailDialogListener implements DialogInterface.OnClickListener {
	
	SignupFailDialogListener(PasswordChangeCallback owner) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
	}

}
