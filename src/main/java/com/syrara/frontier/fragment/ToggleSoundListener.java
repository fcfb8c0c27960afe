/*
 * Flips the stored push-sound flag between 0 and 1 on each click and sets the sound checkbox icon
 * to active or blank to match.
 */
package com.syrara.frontier.fragment;

import android.view.View;

import com.syrara.frontier.util.PropertyStore;

import kr.co.lanridex.maskchat.R;

final class ToggleSoundListener implements View.OnClickListener {
    private AlarmSettingsFragment owner;
    
    ToggleSoundListener(AlarmSettingsFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        try {
            int sound = PropertyStore.getPushSound(this.owner.getActivity());
            // A stored 0 becomes 1; anything else, including values other than 1, becomes 0.
            if(sound == 0) {
                PropertyStore.setPushSound(this.owner.getActivity(), 1);
                this.owner.soundIcon.setImageResource(R.drawable.checkbox_active);
            } else {
                PropertyStore.setPushSound(this.owner.getActivity(), 0);
                this.owner.soundIcon.setImageResource(R.drawable.checkbox_blank);
            }
        } catch (Exception e) {
        }
    }
}
