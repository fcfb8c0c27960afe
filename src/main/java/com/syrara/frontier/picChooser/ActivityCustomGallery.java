/*
 * Shows the device's external image store as a thumbnail grid and returns the picked file paths to
 * the caller as the activity result. onCreate reads the isMulti extra to choose between
 * pick-on-first-tap and multi-select with an OK button, and wires the matching listeners into a
 * GalleryAdapter. It then starts a GalleryLoadThread, which queries the images off the UI thread
 * and posts the list back through handler. queryImages, handler, adapter and noMediaView are
 * package-visible because that thread and its callback reach into them.
 */
package com.syrara.frontier.picChooser;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.syrara.frontier.fragment.adapter.ImageLoaderUtil;

import kr.co.lanridex.maskchat.R;

public class ActivityCustomGallery extends Activity {
	/**
	 * Created in onCreate on the main thread, so runnables the loader thread posts here run on the
	 * UI thread.
	 */
	Handler handler;
	GalleryAdapter adapter;
	private GridView gridView;
	ImageView noMediaView;
	private ImageLoader imageLoader;
	private boolean multiSelect = false;
	private Button okButton;

	private View.OnClickListener okClickListener;
	private AdapterView.OnItemClickListener multiItemClickListener;
	private AdapterView.OnItemClickListener singleItemClickListener;
	
	/**
	 * Listeners are built once here, and each keeps this activity so it can reach the adapter and
	 * call setResult and finish.
	 */
	public ActivityCustomGallery(){
		this.okClickListener = new OkClickListener(this);
		this.multiItemClickListener = new MultiSelectClickListener(this);
		this.singleItemClickListener = new SingleSelectClickListener(this);
	}
	
	/**
	 * Runs on the loader thread and reads only the _data path of each row, fetched in ascending
	 * _id order. Any exception is caught, so the result is never null: it holds whatever was
	 * gathered before the failure, or is empty.
	 */
	final ArrayList queryImages() {
		ArrayList images=new ArrayList();
		try{
			String[] projection = {"_data", "_id" };
			Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "_id");
			if ((cursor != null) && ( cursor.getCount() > 0)) {
				while (cursor.moveToNext()) {
					GalleryItem item = new GalleryItem();
					item.path = cursor.getString(cursor.getColumnIndex("_data"));
					images.add(item);
				}
			}
		}catch(Exception ex){ex.printStackTrace();}
		// Puts the highest _id first; for example, rows with ids 3, 7 and 9 come out as 9, 7, 3.
		Collections.reverse(images);
		return images;
	}
	
	/** On Create Event */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_custom_gallery);
		// The launching intent must carry extras; isMulti true selects multi-select, and a missing
		// key reads as false.
		multiSelect = getIntent().getExtras().getBoolean("isMulti");
		
		try{
			ImageLoaderUtil.initLoader(getApplicationContext());
			this.imageLoader=ImageLoader.getInstance();
		}catch(Exception ex){}
		
		this.handler = new Handler();
		
		this.gridView = (GridView) findViewById(R.id.gridGallery);
		this.gridView.setFastScrollEnabled(true);
		this.adapter = new GalleryAdapter(getApplicationContext(), this.imageLoader);
		
		PauseOnScrollListener scrollListener=new PauseOnScrollListener(imageLoader, true, true);
		
		this.gridView.setOnScrollListener(scrollListener);
		
		// Multi mode shows the bottom bar with the OK button and lets taps toggle selection;
		// single mode hides the bar, and the first tap ends the activity.
		if (multiSelect) {
			findViewById(R.id.llBottomContainer).setVisibility(View.VISIBLE);
			this.gridView.setOnItemClickListener(this.multiItemClickListener);
			this.adapter.setMultiSelect(true);
		}
		else {
			findViewById(R.id.llBottomContainer).setVisibility(View.GONE);
			this.gridView.setOnItemClickListener(this.singleItemClickListener);
			this.adapter.setMultiSelect(false);
		}
		
		// Multi-select mode is set on the adapter before it is attached, so the first cells it
		// inflates already show or hide the selection mark.
		this.gridView.setAdapter(this.adapter);
		this.noMediaView = ((ImageView)findViewById(R.id.imgNoMedia));
		
		this.okButton = ((Button)findViewById(R.id.btnGalleryOk));
		this.okButton.setOnClickListener(this.okClickListener);
		
		// Loading starts last, after adapter and noMediaView are assigned, because
		// LoadFinishedRunnable uses both.
		GalleryLoadThread loadThread = new GalleryLoadThread(this);
		loadThread.start();
	}
}
