/*
 * Handles the organization list response for BuddyListFragment. It shows and hides the loading
 * indicator and turns each JSON entry into a UserProfile appended to the fragment's orgList. Page
 * 1 first clears the list and counters, so later pages append. After parsing, it either enables
 * pulling from both ends when public entries remain, or clears hasMorePages and calls
 * runBackgroundLoad. The finally block resets the request flag and ends the refresh animation
 * whatever the response.
 */
package com.syrara.frontier.fragment;

import org.json.JSONArray;
import org.json.JSONObject;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.syrara.frontier.model.UserProfile;
import com.syrara.sdk.http.RequestListener;

final class OrgListResponseHandler implements RequestListener {
    private BuddyListFragment fragment;

    /**
     * This becomes true once any response contains a public entry, and it is never reset
     * afterwards.
     */
    private boolean hasPublicOrgs;

    OrgListResponseHandler(BuddyListFragment fragment) {
        this.fragment = fragment;
        this.hasPublicOrgs = false;
    }

    @Override
    public final void onStart() {
        try {
            this.fragment.showLoading();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onResult(JSONObject object) {
        try {
            // A null or unsuccessful response skips parsing, but the adapter is still notified and
            // the finally block still runs.
            if (object != null && object.getBoolean("result")) {
                // page is the requested page, set by PullRefreshListener before loadOrgList.
                if (this.fragment.page == 1) {
                    this.fragment.orgList.clear();
                    this.fragment.totalCount = 0;
                    this.fragment.loadedPublicCount = 0;
                }
                // The server's currentPage is what the next pull from the end increments.
                this.fragment.currentPage = object.getInt("currentPage");
                this.fragment.totalCount = object.getInt("count");
                JSONArray myOrgListArray = object.getJSONArray("myOrgList");
                JSONArray publicOrgListArray = object.getJSONArray("publicOrgList");

                // Own entries get extra "My People" and public ones get "People". BuddyListAdapter
                // shows a caption wherever the extra changes between rows.
                for (int i = 0; i < myOrgListArray.length(); i++) {
                    UserProfile userProfile = new UserProfile();
                    JSONObject jsonObject = myOrgListArray.getJSONObject(i);
                    userProfile.setPhoneNumber(jsonObject.getString("orgPhone"));
                    userProfile.setMatchingNumber(android.support.v4.d.AppUtil.extractDigits(userProfile.getPhoneNumber()));
                    userProfile.setUserType(2);
                    // orgSeq is kept in the count field. BuddyListAdapter uses it for the photo
                    // name and ProfileOpenListener sends it as the orgSeq extra.
                    userProfile.setCount(jsonObject.getInt("orgSeq"));
                    userProfile.setUserName(jsonObject.getString("orgNm"));
                    userProfile.setIntro(jsonObject.getString("intro"));
                    // Every entry is marked verified, so BuddyListAdapter groups rows by extra.
                    userProfile.markVerified(1);
                    userProfile.setExtra("My People");
                    this.fragment.orgList.add(userProfile);
                }
                for (int i = 0; i < publicOrgListArray.length(); i++) {
                    this.hasPublicOrgs = true;
                    UserProfile userProfile = new UserProfile();
                    JSONObject jsonObject = publicOrgListArray.getJSONObject(i);
                    userProfile.setPhoneNumber(jsonObject.getString("orgPhone"));
                    userProfile.setMatchingNumber(android.support.v4.d.AppUtil.extractDigits(userProfile.getPhoneNumber()));
                    userProfile.setUserType(2);
                    userProfile.setCount(jsonObject.getInt("orgSeq"));
                    userProfile.setUserName(jsonObject.getString("orgNm"));
                    userProfile.setIntro(jsonObject.getString("intro"));
                    userProfile.markVerified(1);
                    userProfile.setExtra("People");
                    // Counts the public entries loaded so far. While this count is below the
                    // total, hasMorePages stays true. Example: count 45 with 20 loaded leaves hasMorePages
                    // true, and the next pull from the end fetches more.
                    this.fragment.loadedPublicCount++;
                    this.fragment.orgList.add(userProfile);
                }
                if (object != null) {
                    // Example: count 45 with 40 public entries loaded keeps paging on. Count 40
                    // with 40 loaded stops it.
                    if (this.fragment.totalCount > this.fragment.loadedPublicCount && this.hasPublicOrgs) {
                        this.fragment.hasMorePages = true;
                        this.fragment.listView.setMode(Mode.BOTH);
                    } else {
                        this.fragment.hasMorePages = false;
                        this.fragment.runBackgroundLoad();
                    }
                } else {
                    this.fragment.hasMorePages = false;
                    this.fragment.runBackgroundLoad();
                }
            }
            this.fragment.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            // Rows added before the error are drawn as well.
            this.fragment.adapter.notifyDataSetChanged();
        } finally {
            this.fragment.hideLoading();
            // Clearing this lets the fragment send another request.
            this.fragment.requested = false;
            this.fragment.listView.onRefreshComplete();
        }
    }

    @Override
    public final void onFinish() {
    }
}
