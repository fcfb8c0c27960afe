/*
 * Flips the stored push-allow flag between 0 and 1 on each click and sets the checkbox icon to
 * match.
 */
package com.syrara.frontier.fragment;

import android.view.View;

import com.syrara.frontier.util.PropertyStore;

import kr.co.lanridex.maskchat.R;

final class ToggleAllowPushListener implements View.OnClickListener {
    private AlarmSettingsFragment owner;
    
    ToggleAllowPushListener(AlarmSettingsFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        try {
            int pushAllow = PropertyStore.getPushAllow(this.owner.getActivity());
            // Only 0 counts as off: any other stored value, say 2, is treated as on and written
            // back as 0.
            if(pushAllow == 0) {
                PropertyStore.setPushAllow(this.owner.getActivity(), 1);
                // The icon changes after the write, so the drawable shows the value just stored.
                this.owner.allowPushIcon.setImageResource(R.drawable.checkbox_active);
            } else {
                PropertyStore.setPushAllow(this.owner.getActivity(), 0);
                this.owner.allowPushIcon.setImageResource(R.drawable.checkbox_blank);
            }
        } catch (Exception e) {
        }
    }
}
