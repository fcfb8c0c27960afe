/*
 * Click handler that shares the agreement page by e-mail. It reads the title and url from the held
 * ActivityAgreement at click time, so it always sends their current values.
 */
package com.syrara.frontier;

import android.content.Intent;
import android.view.View;

// 이메일로 보내기
final class AgreementEmailClickListener implements View.OnClickListener {
	private ActivityAgreement agreement = null;
	
	AgreementEmailClickListener(ActivityAgreement a) {
		this.agreement = a;
	}
	
	/**
	 * Offers the e-mail apps with the page title as subject and its address as text; any error is
	 * ignored.
	 */
	@Override
	public final void onClick(View v) {
		try { 
			Intent intent = new Intent("android.intent.action.SEND");
			intent.putExtra("android.intent.extra.SUBJECT", this.agreement.title);
			intent.putExtra("android.intent.extra.TEXT", this.agreement.url);
			// message/rfc822 limits the chooser to apps that handle e-mail messages.
			intent.setType("message/rfc822");
			this.agreement.startActivity(Intent.createChooser(intent, "Choose an Email client :"));
		} catch (Exception e) { }
	}
}
