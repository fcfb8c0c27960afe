/*
 * Keeps at most one indeterminate, cancelable progress dialog: show dismisses any dialog it still
 * holds, then shows a new one with the message, using the light Holo theme from Honeycomb on;
 * dismiss closes it and clears the reference, so repeat calls do nothing.
 */
package com.syrara.sdk.progress;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;

public final class ProgressDialogHelper
{
	private ProgressDialog mDialog;

	public final void dismiss()
	{
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	@SuppressWarnings("deprecation")
	public final void show(Context ctx, String msg)
	{
		int apiLevel = Build.VERSION.SDK_INT;

		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}

		mDialog = new ProgressDialog(ctx);

        if (apiLevel >= Build.VERSION_CODES.HONEYCOMB) {
			mDialog = new ProgressDialog(ctx, ProgressDialog.THEME_HOLO_LIGHT);
		}

        mDialog.setMessage(msg);
        mDialog.setIndeterminate(true);
		mDialog.setCancelable(true);

        mDialog.show();
	}
}
