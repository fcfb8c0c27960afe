/*
 * Lets the signed-in user edit their own profile under a parallax header. onCreate finds the name,
 * phone, intro and address fields, fetches the current data through loadUserInfo, and attaches
 * listener objects for closing, saving, picking a profile photo, choosing a country code and
 * changing the background. Results come back through onActivityResult: request code 0 is a camera
 * capture, 200 a picked file path and 250 a chosen lcid. setPhotoPath files each picked path under
 * mainPhoto or subPhoto according to photoTarget and previews it, so photoTarget must be set
 * before a picker starts. saveProfile checks the name and hands the field text to ProfileSaveTask.
 */
package com.syrara.frontier;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syrara.frontier.fragment.adapter.ImageLoaderUtil;
import com.syrara.frontier.util.PropertyStore;
import com.syrara.frontier.util.UserSession;
import com.syrara.frontier.utility.RoundedImageView;
import com.syrara.sdk.controls.ParallaxScollView;
import com.syrara.sdk.http.JsonRequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.lanridex.maskchat.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ActivityProfileEditor extends BaseFrontierActivity {

    private ParallaxScollView parallaxScrollView;

    LinearLayout loadingLayout = null;

    ImageView headerImage;

    private Button slideMenuButton = null;
	private Button saveButton = null;
	
	RoundedImageView userImage = null;
	
	EditText nameEdit = null;
	EditText phoneEdit = null;
	EditText introEdit = null;
	EditText addressEdit = null;
	
	private Button lcidButton = null;

    private ImageButton backButton = null;

    /**
     * Country code last returned by request 250 and also shown as the button text; it stays empty
     * until one is chosen.
     */
    String lcid = "";
	
	boolean enabled = true;
	
	/**
	 * Decides where the next picked photo goes. 0 means the round profile image; any other value
	 * means the header background. setPhotoPath reads it when a result arrives.
	 */
	int photoTarget = 0;

    private View headerView = null;

	// 카메라로 사진을 찍어 MediaStore 에 저장하도록 요청
	static void startCameraCapture(ActivityProfileEditor editor) {
		// Inserts an empty image row first so the camera has a content URI to write into. The
		// "output" key is the value of MediaStore.EXTRA_OUTPUT. The request code 0 routes the
		// result to the first case of onActivityResult, which finds the newest image by query
		// instead of reading this URI back.
		Uri uri = editor.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra("output", uri);
		editor.startActivityForResult(intent, 0);
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_editor);

		// A failed lookup, or a failure inside loadUserInfo, silently ends this block. The
		// listener wiring below is in its own try, so it still runs for whichever views were
		// found.
		try {
            this.slideMenuButton = (Button)this.findViewById(R.id.buttonSlideMenu);
            this.saveButton = (Button)this.findViewById(R.id.buttonSave);

			this.loadingLayout = (LinearLayout)this.findViewById(R.id.linearLayoutLoading);
		
			this.parallaxScrollView = (ParallaxScollView)findViewById(R.id.parallaxScollViewProfile);


            this.headerView = (View) LayoutInflater.from(this).inflate(R.layout.layout_profile_editor_header, null);

            this.headerImage = (ImageView)this.headerView.findViewById(R.id.layout_header_image);

            // The header image is registered before the header is added to the scroll view, the
            // same order as in ActivityProfile.
            parallaxScrollView.setHeaderImage(headerImage);
            parallaxScrollView.addView(this.headerView);

			userImage = (RoundedImageView)this.headerView.findViewById(R.id.imageViewUserImg);
			
			nameEdit = (EditText)this.headerView.findViewById(R.id.editTextName);
			phoneEdit = (EditText)this.headerView.findViewById(R.id.editTextPhone);
			introEdit = (EditText)this.headerView.findViewById(R.id.editTextIntro);
			addressEdit = (EditText)this.headerView.findViewById(R.id.editTextAddress);
			
			lcidButton = (Button)this.headerView.findViewById(R.id.buttonChooseLcid);

            backButton = (ImageButton)this.headerView.findViewById(R.id.imageButtonPback);
			
			this.headerView.findViewById(R.id.linearLayoutB);
			this.headerView.findViewById(R.id.datePicker1);
			this.headerView.findViewById(R.id.buttonBOk);
			this.headerView.findViewById(R.id.buttonBirth);
			
			// Called only after every header field has been found, so the load callback has views
			// to fill.
			loadUserInfo();
		}
		catch (Exception ex) {
		}
		
		try {
			// Each listener gets this activity so it can call package-visible members such as
			// saveProfile, startCameraCapture or the photoTarget field.
			slideMenuButton.setOnClickListener(new FinishEditorClickListener(this));
			
			saveButton.setOnClickListener(new SaveProfileClickListener(this));
			
			userImage.setOnClickListener(new ProfilePhotoMenuClickListener(this));			

			lcidButton.setOnClickListener(new CountryChooserClickListener(this));

            backButton.setOnClickListener(new BackgroundMenuClickListener(this));
		}
		catch (Exception ex) {
		}
		
	}
	
	private void setPhotoPath(String path) {
		try {
			UserSession s = new UserSession();
			s.setPhone(path);
			s.setUserName((new File(path).getName()));
			s.setVerified(true);

			// Records the holder in mainPhoto when the target is 0, otherwise in subPhoto, and
			// clears the matching changed flag.
			if(photoTarget == 0) {
				mainPhoto = s;
				mainPhotoChanged = false;
			}
			else {
				subPhoto = s;
				subPhotoChanged = false;
			}
			
			// Only a non-empty path is previewed, but an empty one has still replaced the stored
			// holder above.
			if(s.getPhone() != null && !s.getPhone().equals("")) {
				if(photoTarget == 0) {
					userImage.setVisibility(View.VISIBLE);

					if(userImage != null)
						ImageLoaderUtil.initLoader(this).displayImage("file://" + path, userImage, new ProfileImageLoadListener(this, userImage));
				}
				else {
                    headerImage.setVisibility(View.VISIBLE);

					if(headerImage != null)
						ImageLoaderUtil.initLoader(this).displayImage("file://" + path, headerImage, new BackgroundImageLoadListener(this, headerImage));
				}
			}
		}
		catch (Exception ex) {
		}
	}
	
	/**
	 * Sends only the stored login id and password, with no profile id. The reply goes to
	 * ProfileEditorLoadCallback along with this activity.
	 */
	final void loadUserInfo() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("loginId", PropertyStore.getUserId(this)));
		params.add(new BasicNameValuePair("loginPw", PropertyStore.getUserPassword(this)));

        new JsonRequestBuilder()
                .setContext(this)
                .setParams(params)
                .setPath("m/user_view.go")
                .setListener(new ProfileEditorLoadCallback(this))
                .build().start();
	}
	
	/**
	 * The name must contain at least one non-whitespace character. A name of only spaces shows a
	 * short toast and nothing is saved. Phone, intro and address may be empty and are passed
	 * exactly as typed, untrimmed. ProfileSaveTask also receives this activity.
	 */
	final void saveProfile() {
		try {
			String userName = nameEdit.getText().toString();
			if(userName.trim().length() == 0 ) {
				Toast.makeText(this, "\uc774\ub984\uc744 \uc785\ub825\ud558\uc5ec \uc8fc\uc2ed\uc2dc\uc624", Toast.LENGTH_SHORT).show();

				return;
			}

			String phoneNumber = phoneEdit.getText().toString();

			String intro = introEdit.getText().toString();
			String addr = addressEdit.getText().toString();
			
			new ProfileSaveTask(this, userName, phoneNumber, intro, addr).execute();
		}
		catch (Exception ex) {
		}
	}
	
	/**
	 * Paired with mainPhoto and subPhoto. setPhotoPath sets the matching flag to false whenever it
	 * records a new photo.
	 */
	boolean mainPhotoChanged = false;
	boolean subPhotoChanged = false;
	
    /**
     * Holders for the picked profile and background photos; each is null until a photo of that
     * kind is chosen.
     */
    UserSession mainPhoto = null;

    UserSession subPhoto = null;
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {      
            // Cancelled or failed results are ignored for every request code, so nothing changes
            // on screen.
            if (resultCode != RESULT_OK) {    // 결과가 성공적이지 않을 경우
                return;
            }
            
            // 0 comes from startCameraCapture. 200 and 250 come from other screens and carry the
            // "single_path" and "lcid" extras respectively.
            switch (requestCode) {    
                case 0:
                    try {
                        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        // Reads the raw "_data" path column and "_id". Sorting by date_added
                        // descending with "limit 1" appended to the sort text asks for only the
                        // newest image, so moveToLast lands on that single row.
                        String[] projection = { "_data", "_id" };
                        String sort = String.format("%s limit 1 ", "date_added DESC");
                        File file = null;

                        // try-with-resources closes the cursor even when reading it throws.
                        try (Cursor cursor = getContentResolver().query(baseUri, projection, null, null, sort)) {
                            if(cursor != null) {
                                if(cursor.moveToLast()) {
                                    file = new File(cursor.getString(0));
                                    cursor.getInt(1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        
                        setPhotoPath(file.getPath());
                    }
                    catch (Exception ix) {
                        Log.e("", ix.getMessage());
                    }
                    
                    break;
    
                case 200:
                    try {
                        // The picker's result holds a file path under the "single_path" extra,
                        // which setPhotoPath files according to photoTarget.
                        String imagePath = data.getStringExtra("single_path");
                        
                        setPhotoPath(imagePath);
                    }
                    catch (Exception ix) {
                        Log.e("", ix.getMessage());
                    }
                    
                    break;
        
                case 250:
                    try {
                        Bundle e = data.getExtras();
                        // Despite the variable name, this holds the chosen lcid string, which is
                        // stored and also shown on the button.
                        String imagePath = e.getString("lcid");
                        Log.i("", imagePath);
                        
                        lcid = imagePath;
                        lcidButton.setText(lcid);
                    }
                    catch (Exception ix) {
                        Log.e("", ix.getMessage());
                    }
                    
                    break;
            }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);


        // As in ActivityProfile, the header heights are initialised whenever the window regains
        // focus, with 2.0 passed as given.
        if(hasFocus) {
        	this.parallaxScrollView.initHeights(2.0);
        }
    }
}
