/*
 * Click handler that starts ActivityProfileEditor; on a detached fragment getActivity returns null
 * and the resulting exception is silently ignored.
 */
package com.syrara.frontier.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syrara.frontier.ActivityProfileEditor;

final class ProfileEditClickListener implements View.OnClickListener {
	private SettingsFragment fragment;
	
	ProfileEditClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final View view) {
		try {
			Context context = fragment.getActivity();
			context.startActivity(new Intent(context, ActivityProfileEditor.class));
		} catch(Exception ignored) {}
	}
}
