package com.syrara.frontier.fragment;

import android.content.DialogInterface;

final class PasswordFailDialogListener implements DialogInterface.OnClickListener {
	
	PasswordFailDialogListener(PasswordChangeCallback owner) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
	}

}
