/*
 * Flips the stored push-vibration flag between 0 and 1 on each click and sets the vibration
 * checkbox icon to match.
 */
package com.syrara.frontier.fragment;

import android.view.View;

import com.syrara.frontier.util.PropertyStore;

import kr.co.lanridex.maskchat.R;

final class ToggleVibrationListener implements View.OnClickListener {
    private AlarmSettingsFragment owner;
    
    ToggleVibrationListener(AlarmSettingsFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        try {
            int vib = PropertyStore.getPushVib(this.owner.getActivity());
            // A stored 0 becomes 1; any other value, such as 1 or 2, becomes 0.
            if(vib == 0) {
                PropertyStore.setPushVib(this.owner.getActivity(), 1);
                this.owner.vibIcon.setImageResource(R.drawable.checkbox_active);
            } else {
                PropertyStore.setPushVib(this.owner.getActivity(), 0);
                this.owner.vibIcon.setImageResource(R.drawable.checkbox_blank);
            }
        } catch (Exception e) {
        }
    }
}
