/*
 * Opens the profile screen for a tapped organization. The profile's count field, which holds the
 * organization's orgSeq, is passed as the "orgSeq" intent extra.
 */
package com.syrara.frontier.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syrara.frontier.ActivityProfileView;
import com.syrara.frontier.model.UserProfile;

final class ProfileOpenListener implements AdapterView.OnItemClickListener {
    private BuddyListFragment fragment;

    ProfileOpenListener(BuddyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is taken by the list header.
        int realPosition = position - 1;
        // Tapping the header gives -1 and is ignored. Example: list position 3 maps to orgList
        // index 2.
        if (realPosition >= 0) {
            try {
                UserProfile userProfile = (UserProfile) this.fragment.orgList.get(realPosition);
                Context activity = this.fragment.getActivity();
                int orgSeq = userProfile.getCount();
                Intent intent = new Intent(activity, ActivityProfileView.class);
                intent.putExtra("orgSeq", orgSeq);
                activity.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }
}
