/*
 * Click handler that finishes the given ActivityAgreement when the bound view is clicked, ignoring
 * any exception that finish throws.
 */
package com.syrara.frontier;

import android.view.View;

// 동의하지 않음
final class AgreementCloseListener implements View.OnClickListener {
	private ActivityAgreement agreement = null;
	
	AgreementCloseListener(ActivityAgreement a) {
		this.agreement = a;
	}
	
	@Override
	public final void onClick(View v) {
		try { this.agreement.finish(); } catch (Exception e) { }
	}
}
