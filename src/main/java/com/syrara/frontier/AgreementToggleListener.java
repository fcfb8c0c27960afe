/*
 * On click, hides the agreement layout of the given ActivityAgreement and shows its link layout,
 * swallowing any exception from either step.
 */
package com.syrara.frontier;

import android.view.View;

// 동의 하기
final class AgreementToggleListener implements View.OnClickListener {
	private ActivityAgreement agreement = null;
	
	AgreementToggleListener(ActivityAgreement a) {
		this.agreement = a;
	}
	
	@Override
	public final void onClick(View v) {
		try { 
			this.agreement.agreementLayout.setVisibility(View.INVISIBLE);
			this.agreement.linkLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) { }
	}
}
