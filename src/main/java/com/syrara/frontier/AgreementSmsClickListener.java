/*
 * Click handler that opens an SMS compose screen, reading the agreement's title and url from the
 * held ActivityAgreement when clicked.
 */
package com.syrara.frontier;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

// 문자로 보내기
final class AgreementSmsClickListener implements View.OnClickListener {
	private ActivityAgreement agreement = null;
	
	AgreementSmsClickListener(ActivityAgreement a) {
		this.agreement = a;
	}
	
	/**
	 * Opens the messaging app with the page title and address as the message text; any error,
	 * such as no messaging app, is ignored.
	 */
	@Override
	public final void onClick(View v) {
		try { 
			// The smsto: URI has no number, so the user picks the recipient; sms_body carries the
			// text, with the title and url on separate lines.
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			intent.putExtra("sms_body", this.agreement.title + "\n" + this.agreement.url);
			this.agreement.startActivity(intent);
		} catch (Exception e) { }
	}
}
