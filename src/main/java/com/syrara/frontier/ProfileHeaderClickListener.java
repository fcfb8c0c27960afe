/*
 * Click handler that reads the number shown in phoneText of ActivityProfileView and opens the
 * dialer with it as a tel: URI.
 */
package com.syrara.frontier;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

// 전화번호 클릭시 전화 걸기 화면으로 이동
final class ProfileHeaderClickListener implements View.OnClickListener {
	private ActivityProfileView profileView;
	
	ProfileHeaderClickListener(ActivityProfileView parentView) {
		this.profileView = parentView;
	}

	@Override
	public void onClick(View v) {
		try {
			String phone = profileView.phoneText.getText().toString();
			// An empty number opens nothing.
			if(!phone.equals("")) {
				// ACTION_DIAL only fills in the dialer; no call is placed.
				profileView.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
			}
		} catch(Exception e) {
		}
	}
}
