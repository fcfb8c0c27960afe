/*
 * Swaps the alarm settings page into the main content frame through the host activity's
 * MainActivityCallbacks.replaceFragment, tagging it with the fragment's class name.
 */
package com.syrara.frontier.fragment;

import android.view.View;

import com.syrara.frontier.MainActivityCallbacks;

import kr.co.lanridex.maskchat.R;

final class OpenAlarmFragmentListener implements View.OnClickListener {
    private SettingsFragment owner;
    
    OpenAlarmFragmentListener(SettingsFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        try {
            // A new fragment on each click, so every visit rebuilds the view and reloads the
            // stored flags.
            AlarmSettingsFragment fragment = new AlarmSettingsFragment();
            ((MainActivityCallbacks) this.owner.getActivity()).replaceFragment(R.id.frameLayoutFragment, fragment, AlarmSettingsFragment.class.getName());
        } catch (Exception e) {
        }
    }
}
