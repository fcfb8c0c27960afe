/*
 * Shows another user's profile under a parallax header. onCreate inflates the header, wires the
 * close, block, report, photo, follow and unfollow controls to listener objects built with this
 * activity, and reads the "userId" extra. It then posts that id, together with the stored
 * credentials, to "m_get_user_info.go", and the reply goes to ProfileLoadCallback. Several fields
 * are package-private, so the listener and callback classes in this package that hold this
 * activity can reach them. The header heights are set only once the window has focus, and
 * getImageOptions shares one lazily built option set with other screens.
 */
package com.syrara.frontier;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.syrara.frontier.model.UserProfile;
import com.syrara.frontier.util.PropertyStore;
import com.syrara.frontier.utility.RoundedImageView;
import com.syrara.sdk.controls.ParallaxScollView;
import com.syrara.sdk.http.JsonRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import kr.co.lanridex.maskchat.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ActivityProfile extends BaseFrontierActivity {

    private ParallaxScollView parallaxScrollView;

    /**
     * Static, so it outlives any one activity and is shared by every caller of getImageOptions; it
     * stays null until the first call.
     */
    private static DisplayImageOptions imageOptions = null;

    private ImageButton closeButton = null;

    ImageView headerImage;
	
	RoundedImageView userImage = null;
	
	TextView nameText = null;
	TextView introText = null;
	
	private ImageButton blockButton = null;
	private ImageButton reportButton = null;
	
	LinearLayout loadingLayout = null;
	
	UserProfile userInfo = null;

	String userId = "";

    Button addContactButton = null;
    Button removeContactButton = null;

    private View headerView = null;

	/**
	 * Builds the options on the first call and returns the same object afterwards. Images are
	 * cached on disc but not in memory, and each view is cleared before loading. Scaling is exact,
	 * bitmaps are 16-bit RGB_565, and bg_profile is shown for an empty URI, on failure and while
	 * loading.
	 */
	public static DisplayImageOptions getImageOptions()
	{
		if(imageOptions == null) {
            imageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .resetViewBeforeLoading(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .showImageForEmptyUri(R.drawable.bg_profile)
                    .showImageOnFail(R.drawable.bg_profile)
                    .showStubImage(R.drawable.bg_profile)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
		}

		return imageOptions;
	}
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_profile);

        try {
			closeButton = (ImageButton)findViewById(R.id.imageButtonClose);

			loadingLayout = (LinearLayout)findViewById(R.id.linearLayoutLoading);

            blockButton = (ImageButton)findViewById(R.id.ImageButtonDialog1);
            reportButton = (ImageButton)findViewById(R.id.ImageButtonDialogS);

            this.parallaxScrollView = (ParallaxScollView)findViewById(R.id.parallaxScollViewProfile);

            // The header is inflated with no parent and then added to the scroll view by hand. The
            // lookups below therefore search headerView, not the activity's content.
            this.headerView = (View)LayoutInflater.from(this).inflate(R.layout.layout_parallax_header, null);

            headerImage = (ImageView)this.headerView.findViewById(R.id.layout_header_image);

            // The header image is registered with the parallax view before the header is added,
            // matching the order used by the other profile screens.
            parallaxScrollView.setHeaderImage(headerImage);
            parallaxScrollView.addView(this.headerView);

            userImage = (RoundedImageView)this.headerView.findViewById(R.id.imageViewUserImg);

            nameText = (TextView)this.headerView.findViewById(R.id.textViewName);
            introText = (TextView)this.headerView.findViewById(R.id.textViewIntro);

            addContactButton = (Button)this.headerView.findViewById(R.id.buttonAddMyContact);
            removeContactButton = (Button)this.headerView.findViewById(R.id.buttonRemoveMyContact);

            // The screen opens with only the add button visible and the remove button hidden.
            addContactButton.setVisibility(View.VISIBLE);
            removeContactButton.setVisibility(View.GONE);

			// 닫기 버튼 클릭
			closeButton.setOnClickListener(new ProfileCloseListener(this));

			blockButton.setOnClickListener(new ProfileBlockListener(this));

			reportButton.setOnClickListener(new ProfileReportListener(this));

			// 프로필 사진 클릭
			userImage.setOnClickListener(new ProfileFullImageClickListener(this));

			addContactButton.setOnClickListener(new ProfileFollowListener(this));
			removeContactButton.setOnClickListener(new ProfileUnfollowListener(this));
		}
		catch (Exception ex) {
		}
		
		// If the intent has no extras, the exception is swallowed and userId keeps its empty
		// default. If the key is absent, getString returns null and that value is sent.
		try {
			Bundle param = this.getIntent().getExtras();
			
			userId = param.getString("userId");
		}
		catch (Exception ex) {
		}
		
		// The stored login id and password are sent with every request as plain name-value pairs,
		// followed by the profile's user id.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("loginId", PropertyStore.getUserId(this)));
		params.add(new BasicNameValuePair("loginPw", PropertyStore.getUserPassword(this)));
		params.add(new BasicNameValuePair("userId", userId));

        // The reply is delivered to ProfileLoadCallback, which is given this activity so it can
        // fill the header views and toggle the contact buttons.
        new JsonRequestBuilder()
                .setContext(this)
                .setParams(params)
                .setPath("m_get_user_info.go")
                .setListener(new ProfileLoadCallback(this))
                .build().start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // initHeights runs each time the window regains focus, when the header has been measured.
        // The 2.0 argument is passed through as given.
        if(hasFocus) {
            parallaxScrollView.initHeights(2.0);
        }
    }
}
