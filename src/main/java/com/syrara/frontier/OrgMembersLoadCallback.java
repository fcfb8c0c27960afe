/*
 * Request callback for the organisation profile load. It shows the info layout while the request
 * runs. On a successful result it fills the title, name, phone and intro, appends one UserProfile
 * per member to buddyList and refreshes the adapter. The finally block hides the info layout
 * whatever the outcome.
 */
package com.syrara.frontier;

import android.view.View;
import android.widget.LinearLayout;

import com.syrara.frontier.model.UserProfile;
import com.syrara.sdk.http.RequestListener;

import org.json.JSONArray;
import org.json.JSONObject;

final class OrgMembersLoadCallback implements RequestListener {
    private ActivityProfileView profileView;

    OrgMembersLoadCallback(ActivityProfileView parentView)
    {
        profileView = null;
        profileView = parentView;
    }

	@Override
	public void onStart() {
		try {
			profileView.infoLayout.setVisibility(View.VISIBLE);
		} catch(Exception e) {				
		}
	}

	@Override
	public void onResult(JSONObject result) {
		try {
			if(result != null) {
				// A null result or a false result flag changes nothing apart from hiding the
				// layout.
				if(result.getBoolean("result")) {
					JSONObject org = result.getJSONObject("org");
					profileView.title = org.getString("orgNm");
					profileView.nameText.setText(profileView.title);
					profileView.phoneText.setText(org.getString("orgPhone"));
					profileView.introText.setText(org.getString("intro"));

					JSONArray members = result.getJSONArray("list");

					for(int i = 0; i < members.length(); i++){
						// Each member is built in the shared userInfo field, which is left holding
						// the last member parsed.
						profileView.userInfo = new UserProfile();

						JSONObject member = members.getJSONObject(i);
						profileView.userInfo.setUserName(member.getString("userName"));
						profileView.userInfo.setUserId(member.getString("userId"));
						profileView.userInfo.setUserType(member.getInt("userType"));
						profileView.userInfo.setIntro(member.getString("intro"));
						// absence becomes the status and orgSeq becomes the count;
						// MemberListAdapter and the chat launch read these.
						profileView.userInfo.setStatus(member.getInt("absence"));
						profileView.userInfo.setCount(member.getInt("orgSeq"));

						profileView.buddyList.add(profileView.userInfo);
					}
					// If any member lacks a key, the loop stops at that member: the members
					// already added stay in the list, but notifyDataSetChanged is skipped.
					profileView.buddyAdapter.notifyDataSetChanged();
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		} finally {
			profileView.infoLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFinish() {

	}

}
