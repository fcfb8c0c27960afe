/*
 * Dialog button listener with an empty onClick; the constructor ignores its callback argument.
 */
package com.syrara.frontier;

import android.content.DialogInterface;

// 다이얼로그 닫기 
final class DialogNoOpListener implements DialogInterface.OnClickListener {
	DialogNoOpListener(LoginResponseCallback callback) {}	
	@Override
	public final void onClick(DialogInterface dialog, int which) { }
}
