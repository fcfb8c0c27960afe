/*
 * Swaps the password settings page into the main content frame through the host activity's
 * MainActivityCallbacks.replaceFragment, tagged with the fragment's class name.
 */
package com.syrara.frontier.fragment;

import android.view.View;

import com.syrara.frontier.MainActivityCallbacks;

import kr.co.lanridex.maskchat.R;

final class OpenPasswordFragmentListener implements View.OnClickListener {
    private SettingsFragment owner;
    
    OpenPasswordFragmentListener(SettingsFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        try {
            // The cast fails if the host activity does not implement MainActivityCallbacks; that
            // exception is swallowed and nothing opens.
            PasswordSettingsFragment fragment = new PasswordSettingsFragment();
            ((MainActivityCallbacks) this.owner.getActivity()).replaceFragment(R.id.frameLayoutFragment, fragment, PasswordSettingsFragment.class.getName());
        } catch (Exception e) {
        }
    }
}
