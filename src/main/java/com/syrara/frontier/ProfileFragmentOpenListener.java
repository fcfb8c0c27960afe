/*
 * Click handler that builds a FriendRequestFragment from the profile view's orgSeq, title, login
 * id, user name and phone number, then shows it in the fragment frame through
 * replaceFragmentClearingBackStack. The title is the one last set by OrgMembersLoadCallback. Any
 * failure is printed and the screen stays as it is.
 */
package com.syrara.frontier;

import android.view.View;

import com.syrara.frontier.fragment.FriendRequestFragment;

import kr.co.lanridex.maskchat.R;

final class ProfileFragmentOpenListener implements View.OnClickListener                 {
    private ActivityProfileView profileView;

    ProfileFragmentOpenListener(ActivityProfileView parentView)
    {
        profileView = null;
        profileView = parentView;
    }

    @Override
    public void onClick(View v) {
        try
        {
            FriendRequestFragment fragment = new FriendRequestFragment();
            fragment.setRequestInfo(profileView.orgSeq, profileView.title, profileView.loginId, profileView.userName, profileView.phoneNumber);
            profileView.replaceFragmentClearingBackStack(R.id.frameLayoutFragment, fragment, FriendRequestFragment.class.getName());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
