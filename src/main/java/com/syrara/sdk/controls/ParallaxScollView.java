/*
 * A ScrollView whose header ImageView grows when the content is pulled past its top and shrinks
 * back. ScrollOverScroller resizes the header during over-scroll, onScrollChanged shrinks it as
 * the content moves up, and ScrollTouchHandler animates it to minHeight on release. setHeaderImage
 * and initHeights must run first, since each of these paths reads headerImage and minHeight.
 */
package com.syrara.sdk.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ScrollView;

import kr.co.lanridex.maskchat.R;

public class ParallaxScollView
        extends ScrollView
        implements AbsListView.OnScrollListener
{
    ImageView headerImage;

    /**
     * Both stay -1 until initHeights runs; with maxHeight at -1 the over-scroll check height <=
     * maxHeight fails, so the header never stretches.
     */
    int maxHeight = -1;
    int minHeight = -1;

    private ScrollOverScroller mOverScroller = new ScrollOverScroller(this);
    private ScrollTouchHandler mTouchHandler = new ScrollTouchHandler(this);

    public ParallaxScollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadDefaultHeight(context);
    }

    public ParallaxScollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDefaultHeight(context);
    }

    public ParallaxScollView(Context context) {
        super(context);
        loadDefaultHeight(context);
    }

    /**
     * Field initializers run right after super() and before each constructor body, so this = 0
     * does not overwrite the size_default_height value loaded below.
     */
    private int defaultHeight = 0;



    private void loadDefaultHeight(Context context){
        defaultHeight = context.getResources().getDimensionPixelSize(R.dimen.size_default_height);
    }
    /**
     * Runs only while minHeight is -1, and needs a drawable on the header. minHeight falls back to
     * defaultHeight if the header has not been laid out yet. maxHeight is twice the drawable
     * height scaled to the view width (the screen width before layout). For example, a 400x300
     * drawable in a view 800 wide gives 300 / 0.5 * 2 = 1200.
     */
    public final void initHeights(double ratio) {
        if(minHeight == -1) {
            minHeight = headerImage.getHeight();
            if(minHeight <= 0)
                minHeight = defaultHeight;
            double drawableWidth =  headerImage.getDrawable().getIntrinsicWidth();
            double viewWidth = headerImage.getWidth();
            if(viewWidth <= 0)
                viewWidth = getResources().getDisplayMetrics().widthPixels;
            double widthRatio = drawableWidth / viewWidth;
            this.maxHeight = (int) ((headerImage.getDrawable().getIntrinsicHeight() / widthRatio) * 2);
        }
    }

    public final void setHeaderImage(ImageView image) {
        this.headerImage = image;
        this.headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(
            final AbsListView view,
            final int  firstVisibleItem,
            final int  visibleItemCount,
            final int  totalItemCount)
    {
    }

    @Override
    protected void onScrollChanged (
            final int l,
            final int t,
            final int oldl,
            final int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);

        final View parent = (View) headerImage.getParent();
        // Shrinks the header by how far its parent has moved above the top padding, never below
        // minHeight, then lays the parent out again at top 0. Example: padding 0, parent top -30,
        // header 500, minHeight 400 gives 470; a header already at minHeight is left alone.
        if (parent.getTop() < getPaddingTop() && headerImage.getHeight() > minHeight) {
            headerImage.getLayoutParams().height =
                    Math.max(headerImage.getHeight() - (getPaddingTop() - parent.getTop()), minHeight);
            parent.layout(parent.getLeft(), 0, parent.getRight(), parent.getHeight());

            headerImage.requestLayout();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mTouchHandler.handleTouchUp(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    protected boolean overScrollBy(
            final int deltaX,
            final int deltaY,
            final int scrollX,
            final int scrollY,
            final int scrollRangeX,
            final int scrollRangeY,
            final int maxOverScrollX,
            final int maxOverScrollY,
            final boolean isTouchEvent)
    {
        // stretchHeader returns true only when a positive delta shrank a stretched header, and
        // then the view does not scroll by it. A negative delta grows the header by half the
        // delta, capped at maxHeight, so 500 and -40 give 520, and returns false so the view still
        // over-scrolls.
        if (!mOverScroller.stretchHeader(deltaY, isTouchEvent))
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                    scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        else
            return true;
    }
}
