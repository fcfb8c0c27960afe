package com.syrara.frontier.fragment;

import android.content.DialogInterface;

final class ClearInputOnClickListener implements DialogInterface.OnClickListener {
	
	private PasswordChangeCallback owner;

	ClearInputOnClickListener(PasswordChangeCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		try {
			this.owner.owner.passwordInput.setText("");
			this.owner.owner.rePasswordInput.setText("");
		} catch (Exception e) {
		}
	}
}
