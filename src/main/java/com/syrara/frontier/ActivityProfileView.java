/*
 * Shows the profile and member list for the entry identified by orgSeq. onCreate reads "orgSeq"
 * and builds a ParallaxScollListView whose header holds the photo, name, phone and intro, with
 * rows supplied by MemberListAdapter. The profile and background images load directly from fixed
 * server paths built from orgSeq. The details and members are requested from "/m/org_view.go" and
 * delivered to OrgMembersLoadCallback. Back closes the activity when the back stack is empty and
 * otherwise pops it.
 */
package com.syrara.frontier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrara.frontier.model.UserProfile;
import com.syrara.frontier.fragment.adapter.ImageLoaderUtil;
import com.syrara.frontier.util.PropertyStore;
import com.syrara.sdk.controls.ParallaxScollListView;
import com.syrara.sdk.http.JsonRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import kr.co.lanridex.maskchat.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ActivityProfileView extends BaseFrontierActivity {

	private ParallaxScollListView listView = null;
	
	private ImageView headerImage = null;
	private View headerView = null;
	
	private Button menuButton = null;
	
	UserProfile userInfo = null;
	
	LinearLayout infoLayout = null;
	
	private ImageView userImage = null;
	
	TextView nameText = null;
	TextView phoneText = null;
	TextView introText = null;

	private Button friendButton = null;
	
	/**
	 * Raw, untyped list, filled only by code outside this class.
	 */
	ArrayList buddyList = new ArrayList();
	
	MemberListAdapter buddyAdapter = null;
	
	/**
	 * Stays 0 when the extra is missing, because getInt defaults to 0, or when there are no extras
	 * at all. That 0 is then used in both image URLs and in the request.
	 */
	int orgSeq = 0;
	
	// 타이틀
	String title = "";
		
	// 로그인 정보
	String loginId = "";
	
	// 이름
	String userName = "";

	// 전화번호
	String phoneNumber = "";
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_profile_view);
		
		try {
			Bundle param = getIntent().getExtras();

			orgSeq = param.getInt("orgSeq");
		}
		catch (Exception ex) {
		}
		
		try {
			// The login id, name and phone are copied from PropertyStore once at open, so later
			// changes are not reflected here.
			loginId = PropertyStore.getUserId(this);
			userName = PropertyStore.getUserName(this);
			phoneNumber = PropertyStore.getPhoneNumber(this);

			
			this.menuButton = (Button)findViewById(R.id.buttonSlideMenu);
			this.infoLayout = (LinearLayout)findViewById(R.id.linearLayoutLoading);
			
			this.listView = (ParallaxScollListView)findViewById(R.id.listViewBuddy);
			
			this.headerView = LayoutInflater.from(this).inflate(R.layout.layout_profile_view_header, null);
			headerImage = (ImageView)this.headerView.findViewById(R.id.layout_header_image);
			listView.setHeaderImage(headerImage);

			// The header is added before setAdapter because older platform versions allow
			// addHeaderView only before an adapter is set.
			listView.addHeaderView(this.headerView);

            this.buddyAdapter = new MemberListAdapter(this, this);
			listView.setAdapter(buddyAdapter);
			
			this.userImage = (ImageView)this.headerView.findViewById(R.id.imageViewUserImg);
			
			this.nameText = (TextView)this.headerView.findViewById(R.id.TextView20);
			this.phoneText = (TextView)this.headerView.findViewById(R.id.TextView21);
			this.introText = (TextView)this.headerView.findViewById(R.id.textView4);
			
			this.friendButton = (Button)this.headerView.findViewById(R.id.buttonFriend);

            phoneText.setOnClickListener(new ProfileHeaderClickListener(this));

            friendButton.setOnClickListener(new ProfileFragmentOpenListener(this));
			
			this.listView.setOnItemClickListener(new MemberItemClickListener(this));

            userImage.setOnClickListener(new ProfileImageViewListener(this));

			// Clears any earlier bitmap so a stale picture is not shown while the new one loads.
			userImage.setImageBitmap(null);
			
			// The URL is http, the configured serverHost, port 8080, "/data/profile/",
			// AppUtil.identity applied to orgSeq as text, and ".jpg". For orgSeq 12, the name part
			// is AppUtil.identity("12").
			String s = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/profile/" + android.support.v4.d.AppUtil.identity(String.valueOf(orgSeq)) + ".jpg";
			ImageLoaderUtil.initLoader(this).displayImage(s, userImage, ImageLoaderUtil.getPhotoOptions());

            // Same pattern under "/data/background/", using ActivityProfile's shared options so
            // bg_profile shows on failure.
            s = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/background/" + android.support.v4.d.AppUtil.identity(String.valueOf(orgSeq)) + ".jpg";
            ImageLoaderUtil.initLoader(this).displayImage(s, headerImage, ActivityProfile.getImageOptions());
		}
		catch (Exception ex) {
			// Only prints the trace. The inner catch returns from onCreate only if printing itself
			// throws, so normally the code below still runs.
			try {
				ex.printStackTrace();
			} catch (Exception e) {
				return;
			}
		}
		
		try {
			menuButton.setOnClickListener(new CloseProfileViewClickListener(this));
		}
		catch (Exception ex) {
		}		
		
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("loginId", PropertyStore.getUserId(this)));
			params.add(new BasicNameValuePair("loginPw", PropertyStore.getUserPassword(this)));
			// orgSeq is sent as its decimal text, for example "12".
			params.add(new BasicNameValuePair("orgSeq", Integer.toString(orgSeq)));

            new JsonRequestBuilder()
                    .setContext(this)
                    .setParams(params)
                    .setPath("/m/org_view.go")
                    .setListener(new OrgMembersLoadCallback(this))
                    .build().start();
		}
		catch (Exception ex) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_profile_view, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed with no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if(hasFocus) {
            listView.initHeights(2.0);
		}
	}


    @Override
    public void onBackPressed() {
        // With no fragments on the back stack the whole activity closes; otherwise the default
        // handling pops one entry.
        if(getBackStackCount() <= 0) {
            closeActivity();
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Field initialiser, so the listener is built with this activity during construction, before
     * onCreate runs.
     */
    View.OnClickListener itemClickListener = new ProfileImageClickListener(this);
}
