/*
 * Full-screen viewer that pages through a static list of ViewerImage entries using a ViewFlipper
 * holding two ViewTouchImage views. Callers go through start(), which replaces the shared static
 * images list and the starting index before launching the activity. onCreate then sorts that list
 * by index, gives one swipe listener to both image views and calls showImage(-1) to load the
 * starting entry. showImage takes 0 to go to the next entry and any value other than -1 or 0 to go
 * back one. Each of those calls loads the target into whichever view is not on screen and flips to
 * it, wrapping at both ends.
 */
package com.syrara.frontier;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.syrara.frontier.customview.ViewTouchImage;
import com.syrara.frontier.fragment.adapter.ImageLoaderUtil;

import java.util.ArrayList;

import kr.co.lanridex.maskchat.R;

public class ActivityImageviewer extends BaseFrontierActivity {
    private ViewFlipper flipper = null;
    private ViewTouchImage primaryImage = null;
    private ViewTouchImage secondaryImage = null;
    /**
     * The view currently on screen. showImage compares it with the flipper's first child to choose
     * which view receives the next image.
     */
    ViewTouchImage displayedImage = null;
    private LinearLayout loadingLayout = null;
    private Button saveButton = null;
    /**
     * Static, so it carries the list from start() into the new activity instance; onCreate may
     * replace it with a sorted copy, and position indexes into it.
     */
    public static ArrayList images = new ArrayList();
    /**
     * showImage(-1) opens on the entry whose index equals this value. start() sets it to currentItem.
     */
    private static int currentImageId = 0;
    /**
     * List position of the entry on screen. showImage(-1) sets it from currentImageId, and the
     * paging calls move it with wrap-around.
     */
    private int position = 0;
    private ImageLoadingListener imageLoadListener = new ImageLoadListener(this);

    public static void start(Context context, int currentItem, ArrayList imageList) {
        try {
            // The list is cleared and refilled before startActivity, so onCreate of the new
            // instance reads the new entries. Any failure is only logged.
            images.clear();
            currentImageId = currentItem;
            images.addAll(imageList);

            Intent intent = new Intent(context, ActivityImageviewer.class);

            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("", e.getMessage());
        }
    }

    /**
     * -1 loads the entry whose index equals currentImageId into primaryImage without flipping, 0
     * advances one entry and any other value goes back one. Every exception is swallowed, so a
     * failed load leaves the screen unchanged.
     */
    final void showImage(int motionType) {
        try {
            int idx = -1;
            ViewerImage imgInfo;
            if (motionType == -1)
            {
                // Matching is on the entry's index field, not its list position. If no entry
                // matches, nothing is loaded and position keeps its old value.
                int cntImgs = images.size();
                for (int ii = 0; ii < cntImgs; ++ii) {
                    if (((ViewerImage) images.get(ii)).index == currentImageId) {
                        position = ii;

                        imgInfo = (ViewerImage)images.get(ii);

                        if (imgInfo != null)
                        {
                            // A non-empty title is used as the image source in preference to url;
                            // url is used only when title is empty.
                            if (!imgInfo.title.equals(""))
                            {
                                if (primaryImage != null)
                                {
                                    ImageLoaderUtil.initLoader(getApplicationContext()).displayImage(imgInfo.title, primaryImage, imageLoadListener);
                                }
                            } else if ((imgInfo.url != null) && (!imgInfo.url.equals("")))
                            {
                                // When visible is false the load passes
                                // ImageLoaderUtil.getDisplayOptions(); otherwise the loader's
                                // defaults apply.
                                if (!imgInfo.visible)
                                {
                                    ImageLoaderUtil.initLoader(getApplicationContext()).displayImage(imgInfo.url, primaryImage, ImageLoaderUtil.getDisplayOptions(), imageLoadListener);
                                }
                                else
                                {
                                    ImageLoaderUtil.initLoader(getApplicationContext()).displayImage(imgInfo.url, primaryImage, imageLoadListener);
                                }
                            }

                            displayedImage = primaryImage;
                        }

                        // Returns at the first match, so later entries with the same index are
                        // never shown by this call.
                        return;
                    }
                }
            }
            else if (motionType == 0)
            {
                flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));

                position += 1;

                // Wraps forward, e.g. with 3 images position 2 becomes 3 and is reset to 0.
                if (position >= images.size()) {
                    position = 0;
                }

                imgInfo = (ViewerImage) images.get(position);
                if (imgInfo != null)
                {
                    // If the view on screen is the flipper's child 0, the entry is loaded into
                    // secondaryImage and child 1 is shown; otherwise it goes into primaryImage and
                    // child 0 is shown. This way the outgoing view keeps its picture while the
                    // animation runs.
                    if (flipper.getChildAt(0) == this.displayedImage) {
                        displayedImage = this.secondaryImage;
                        idx = 1;
                    } else {
                        displayedImage = this.primaryImage;
                        idx = 0;
                    }

                    if (!imgInfo.title.equals(""))
                    {
                        if (displayedImage != null)
                        {
                            if (!imgInfo.visible)
                            {
                                ImageLoaderUtil.initLoader(getApplicationContext()).displayImage(imgInfo.title, displayedImage, ImageLoaderUtil.getDisplayOptions(), imageLoadListener);
                            }
                            else
                            {
                                ImageLoaderUtil.initLoader(getApplicationContext()).displayImage(imgInfo.title, displayedImage, imageLoadListener);
                            }

                        }

                    }
                    else if ((imgInfo.url != null) && (!imgInfo.url.equals("")))
                    {
                        if (!imgInfo.visible)
                        {
                            ImageLoaderUtil.initLoader(getApplicationContext()).displayImage(imgInfo.url, displayedImage, ImageLoaderUtil.getDisplayOptions(), imageLoadListener);
                        }
                        else
                        {
                            ImageLoaderUtil.initLoader(getApplicationContext()).displayImage(imgInfo.url, displayedImage, imageLoadListener);
                        }

                    }

                    // Switching the child plays the in and out animations set at the top of this
                    // branch.
                    flipper.setDisplayedChild(idx);
                }


            } else {
                flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));

                position -= 1;

                // Wraps backward, e.g. position 0 becomes images.size() - 1.
                if (position < 0) {
                    position = (images.size() - 1);
                }

                imgInfo = (ViewerImage) images.get(position);

                if (imgInfo != null)
                {
                    if (flipper.getChildAt(0) == displayedImage) {
                        displayedImage = this.secondaryImage;
                        idx = 1;
                    } else {
                        displayedImage = this.primaryImage;
                        idx = 0;
                    }

                    if (!imgInfo.title.equals(""))
                    {
                        if (displayedImage != null)
                        {
                            if (!imgInfo.visible)
                            {
                                ImageLoaderUtil.initLoader(getApplicationContext()).displayImage(imgInfo.title, displayedImage, ImageLoaderUtil.getDisplayOptions(), imageLoadListener);
                            }
                            else
                            {
                                ImageLoaderUtil.initLoader(getApplicationContext()).displayImage(imgInfo.title, displayedImage, imageLoadListener);
                            }

                        }

                    }
                    else if ((imgInfo.url != null) && (!imgInfo.url.equals("")))
                    {
                        if (!imgInfo.visible)
                        {
                            ImageLoaderUtil.initLoader(getApplicationContext()).displayImage(imgInfo.url, displayedImage, ImageLoaderUtil.getDisplayOptions(), imageLoadListener);
                        }
                        else
                        {
                            ImageLoaderUtil.initLoader(getApplicationContext()).displayImage(imgInfo.url, displayedImage, imageLoadListener);
                        }

                    }

                    flipper.setDisplayedChild(idx);
                }
            }
        } catch (Exception e) {
        }
    }

    public final void showLoading() {
        try {
            // Called before onCreate has run, loadingLayout is still null; the resulting exception
            // is ignored.
            this.loadingLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    public final void hideLoading() {
        try {
            this.loadingLayout.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Shows or hides the save and home buttons together.
     */
    final void toggleControls() {
        try {
            // The save button's current state decides both buttons, e.g. VISIBLE makes both GONE,
            // and any other state makes both VISIBLE.
            int visibility = (this.saveButton.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE;
            this.saveButton.setVisibility(visibility);
            findViewById(R.id.buttonGoHome).setVisibility(visibility);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default opening animation with the short fade pair.
        overridePendingTransition(R.anim.fade_in_s, R.anim.fade_out_s);
        setContentView(R.layout.activity_imageviewer);

        this.saveButton = ((Button) findViewById(R.id.buttonSaveImage));
        this.loadingLayout = ((LinearLayout) findViewById(R.id.linearLayoutLoading));
        this.primaryImage = ((ViewTouchImage) findViewById(R.id.imgvw_detailPhoto1));
        this.secondaryImage = ((ViewTouchImage) findViewById(R.id.imgvw_detailPhoto2));
        this.flipper = ((ViewFlipper) findViewById(R.id.viewFlipper1));

        ImagePageListener pageListener = new ImagePageListener(this);

        // Both views share one listener, so a swipe on either view is handled the same way.
        this.primaryImage.setSwipeListener(pageListener);
        this.secondaryImage.setSwipeListener(pageListener);

        try
        {
            ArrayList imgInfos = new ArrayList();

            for (int ii = 0; ii < images.size() - 1; ++ii)
            {
                images.get(ii);
            }

            // order the images by ascending index
            if (images.size() > 1)
            {
                // This is a selection sort by ascending index. Each pass moves the entry with
                // the smallest index into imgInfos, e.g. [2, 0, 1] becomes [0, 1, 2]. On equal
                // values the earliest entry wins because the test is strict.
                while (images.size() > 0)
                {
                    // Each pass scans the entries still left in images for the one with the
                    // smallest index.
                    ViewerImage minimum = null;

                    try
                    {
                        for (int jj = 0; jj < images.size(); jj++)
                        {
                            ViewerImage it = (ViewerImage)images.get(jj);
                            if ((minimum == null) || (minimum.index > it.index))
                            {
                                minimum = it;
                            }

                        }
                    }
                    catch (Throwable t)
                    {
                        // When the scan fails, any minimum already found is still moved to
                        // imgInfos. The Throwable is rethrown if that entry was removed from
                        // images; otherwise the loop simply stops.
                        if (minimum != null)
                        {
                            imgInfos.add(minimum);

                            if (images.remove(minimum))
                            {
                                throw t;
                            }
                        }
                        break;
                    }

                    if (minimum == null) {
                        break;
                    }
                    imgInfos.add(minimum);
                    // remove drops the first element equal to minimum, so images shrinks by one
                    // each pass and the loop ends when it is empty.
                    if (!images.remove(minimum))
                    {
                        break;
                    }
                }


                // The sorted list replaces the one start() filled. With zero or one entry the sort
                // is skipped and the original list stays.
                images = imgInfos;
            }

        }
        catch (Exception exception)
        {
        }

        // Runs after the sort, so position is set from the entry's place in the sorted list.
        showImage(-1);

        ((Button) findViewById(R.id.buttonGoHome)).setOnClickListener(new GoHomeClickListener(this));

        this.saveButton.setOnClickListener(new SaveImageListener(this));
    }

    @Override
    public void onDestroy()
    {
        try
        {
            // Asks the runtime for a collection as the viewer closes; the call is only a hint.
            System.gc();
        }
        catch (Exception exception)
        {
        }

        super.onDestroy();
    }
}
