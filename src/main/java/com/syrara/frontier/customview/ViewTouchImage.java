/*
 * Image view that lets the user pan with one finger and pinch-zoom with two by editing an image
 * Matrix. The matrix keeps the picture inside the view and centred along any axis where it is
 * smaller. onTouch rebuilds imageMatrix from the copy saved when the gesture began.
 * fitMatrixToView then clamps it and stores the result in baseMatrix, which is the fallback when
 * zoom passes the limit. centerImage fits a new image once the view has a size, and runs on the
 * first layout and on every setImage call. A horizontal drag that leaves the image's horizontal
 * position unchanged is reported to the SwipeListener.
 */
package com.syrara.frontier.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ViewTouchImage extends ImageView implements View.OnTouchListener {

	/**
	 * imageMatrix is the matrix on screen, savedMatrix is its copy from the start of a drag or
	 * pinch, and baseMatrix is the last matrix accepted by fitMatrixToView.
	 */
	private Matrix imageMatrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private Matrix baseMatrix = new Matrix();

	/**
	 * DRAG starts when the first finger goes down. ZOOM starts when a second finger lands more
	 * than 10 px away. Lifting any finger returns to NONE.
	 */
	private int touchMode = 0;
	final int TOUCH_MODE_NONE = 0;
	final int TOUCH_MODE_DRAG = 1;
	final int TOUCH_MODE_ZOOM = 2;

	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	/**
	 * Finger spacing when the pinch began; each MOVE scales by the current spacing divided by
	 * this.
	 */
	private float oldDistance = 1f;

	/**
	 * Lets onLayout centre each image only once; the setImage overrides clear it so a new image is
	 * centred again.
	 */
	private boolean fitted = false;
	private SwipeListener swipeListener = null;

	public ViewTouchImage(Context context) {
		this(context, null);
	}

	public ViewTouchImage(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ViewTouchImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// setImageMatrix only takes effect with the MATRIX scale type.
		this.setOnTouchListener(this);
		this.setScaleType(ScaleType.MATRIX);
	}

	// Distance between the first two pointers
	private static float spacing(MotionEvent e) {
		float x = e.getX(0) - e.getX(1);
		float y = e.getY(0) - e.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Clamps imageMatrix first, then resets the translation. A view that is not wider than tall
	 * fits the image to its width; a wider view keeps the clamped scale unless that overflows the
	 * width. Each axis where the image ends up smaller than the view is then centred.
	 */
	private void centerImage() {

		this.fitMatrixToView(imageMatrix, this);
		this.setImageMatrix(imageMatrix);

		float[] matrixValues = new float[9];
		imageMatrix.getValues(matrixValues);

		int viewWidth = this.getWidth();
		int viewHeight = this.getHeight();

		//Getting drawable dimensions
		Drawable d = this.getDrawable();
		if (d != null) {
			int imageWidth = d.getIntrinsicWidth();
			int imageHeight = d.getIntrinsicHeight();

			// Translation is reset so that centring below starts from the top-left corner.
			matrixValues[2] = 0;
			matrixValues[5] = 0;

			//If view size is not 0 we adjust the scale according to aspect ratio 
			if (viewWidth != 0 || viewHeight != 0) {
				boolean widthIsGreater = viewWidth > viewHeight;
				if (!widthIsGreater) {
					matrixValues[0] = matrixValues[4] = (float) viewWidth/ imageWidth;
				}
				if ((int) (matrixValues[0] * imageWidth) > viewWidth) {
					matrixValues[0] = matrixValues[4] = (float) viewWidth/ imageWidth;
				}
			}

			int scaleImageWidth = (int) (imageWidth *matrixValues[0]);
			int scaleImageHeight = (int) (imageHeight *matrixValues[4]);

			// Example: a 480x800 view and a 960x640 image give scale 0.5 and a 480x320 image. The
			// x offset stays 0 and the y offset becomes 400 - 160 = 240.
			if (scaleImageWidth < viewWidth) 
				matrixValues[2] = viewWidth / 2f - scaleImageWidth / 2f;

			if (scaleImageHeight < viewHeight) 
				matrixValues[5] = viewHeight / 2f - scaleImageHeight / 2f;

			imageMatrix.setValues(matrixValues);
			this.setImageMatrix(imageMatrix);
		}
	}

	/**
	 * Edits m in place and copies the result into baseMatrix. Matrix values 0 and 4 are the x and
	 * y scale, and 2 and 5 are the x and y translation.
	 */
	private void fitMatrixToView(Matrix m, ImageView imageView) {

		float[] mValues = new float[9];
		m.getValues(mValues);

		float[] baseMatrixValues = new float[9];
		baseMatrix.getValues(baseMatrixValues);

		int viewWidth = imageView.getWidth();
		int viewHeight = imageView.getHeight();

		//Getting drawable dimensions
		Drawable d = imageView.getDrawable();
		if (d != null) {
			int imageWidth = d.getIntrinsicWidth();
			int imageHeight = d.getIntrinsicHeight();

			int scaleImageWidth = (int) (imageWidth *mValues[0]);
			int scaleImageHeight = (int) (imageHeight *mValues[4]);


			// Keeps the right and bottom edges from pulling inside the view, and the checks below
			// keep the left and top edges at or left/above 0. Example: a 480 px view and a 960 px
			// scaled image allow x offsets from -480 to 0.
			if (mValues[2] < viewWidth - scaleImageWidth ) 
				mValues[2] = viewWidth - scaleImageWidth ;

			if (mValues[5] < viewHeight - scaleImageHeight ) 
				mValues[5] = viewHeight - scaleImageHeight; 


			if (mValues[2] > 0) 
				mValues[2] = 0;

			if (mValues[5] > 0) 
				mValues[5] = 0; 

			//Limit max zoom in
			if (mValues[0] > 10 || mValues[4] > 10) {
				// Restores the previous accepted scale and position, so a pinch past 10x freezes
				// at the last frame instead of stopping at exactly 10.
				mValues[0] = baseMatrixValues[0];
				mValues[4] = baseMatrixValues[4];
				mValues[2] = baseMatrixValues[2];
				mValues[5] = baseMatrixValues[5];
			}

			//If the image fits into the view we do not allow zooming out below its original size
			if (imageWidth <= viewWidth && imageHeight <= viewHeight) {
				if (mValues[0] < 1) 
					mValues[0] = 1;
				if (mValues[4] < 1) 
					mValues[4] = 1;

				//If the scaled image is smaller than the view we fit it by width or by height
			} else if (scaleImageWidth < viewWidth && scaleImageHeight < viewHeight) {
				// Example: a 1000x500 image shrunk to 200x100 inside a 480x800 view is not taller
				// than wide, so the scale becomes 0.48. The image is 480x240, and the y offset
				// becomes 400 - 120 = 280.
				boolean heightIsGreater = imageWidth < imageHeight;
				if (!heightIsGreater) {
					mValues[0] = mValues[4] = (float) viewWidth/ imageWidth;
				}
				if (heightIsGreater) {
					mValues[0] = mValues[4] = (float) viewHeight/ imageHeight;
				}

				//The fitted image must not overflow the view in either dimension
				int newImageWidth = (int) (imageWidth *mValues[0]);
				int newImageHeight = (int) (imageHeight *mValues[4]);

				if (newImageWidth > viewWidth) {
					mValues[0] = mValues[4] = (float) viewWidth/ imageWidth;
				}
				if (newImageHeight > viewHeight) {
					mValues[0] = mValues[4] = (float) viewHeight/ imageHeight;
				}
			}


			// Sizes are recomputed because the scale may have changed above. Centring replaces the
			// clamped offset only on an axis where the image is smaller than the view.
			scaleImageWidth = (int) (imageWidth *mValues[0]);
			scaleImageHeight = (int) (imageHeight *mValues[4]);

			if (scaleImageWidth < viewWidth) 
				mValues[2] = viewWidth / 2f - scaleImageWidth / 2f;

			if (scaleImageHeight < viewHeight) 
				mValues[5] = viewHeight / 2f - scaleImageHeight / 2f;


			m.setValues(mValues);
			// Every call overwrites baseMatrix, so it always holds the most recent clamped matrix.
			baseMatrix.set(m);
		}
	}

	/**
	 * onTouch calls the listener without a null check, so it has to be set before a horizontal
	 * drag can end on ACTION_UP.
	 */
	public final void setSwipeListener(SwipeListener listener) {
		swipeListener = listener;
	}

	@Override
	protected void onLayout (boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Width and height are zero until layout, so centring is repeated once the real size is
		// known.
		if(!fitted) {
			centerImage();
			fitted = true;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView simpleImageView = (ImageView) v;

		// Masking drops the pointer index, so POINTER_DOWN and POINTER_UP match for any finger.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(imageMatrix);
			startPoint.set(event.getX(), event.getY());
			touchMode = TOUCH_MODE_DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDistance = spacing(event);
			// Fingers closer than 10 px would make the scale ratio jump, so the mode stays as it
			// was.
			if (oldDistance > 10f) {
				savedMatrix.set(imageMatrix);
				midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				touchMode = TOUCH_MODE_ZOOM;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			// Lifting one finger of a pinch stops all movement until a new ACTION_DOWN.
			touchMode = TOUCH_MODE_NONE; 
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == TOUCH_MODE_DRAG) {
				// Each move starts from savedMatrix plus the total offset since ACTION_DOWN, so
				// successive MOVE events do not compound.
				imageMatrix.set(savedMatrix);
				imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
				if (Math.abs(startPoint.x - event.getX()) > 20) {

				}
			} else if (touchMode == TOUCH_MODE_ZOOM) {
				float newDistance = spacing(event);
				if (newDistance > 10f) {
					imageMatrix.set(savedMatrix);
					// Example: fingers 100 px apart at the start and 150 px now give scale 1.5
					// around the starting midpoint.
					float scale = newDistance / oldDistance;
					imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		}

		// Clamping runs after every event, including DOWN and UP, so imageMatrix is never shown
		// out of bounds.
		fitMatrixToView(imageMatrix, simpleImageView);
		simpleImageView.setImageMatrix(imageMatrix);

		if (event.getAction() == MotionEvent.ACTION_UP) {

			float[] mValues = new float[9];
			float[] baseMatrixValues = new float[9];

			// Compares the x offset from the start of the gesture with the clamped offset just
			// stored in baseMatrix.
			savedMatrix.getValues(mValues);
			baseMatrix.getValues(baseMatrixValues);

			//If the image could not be moved horizontally, report the drag as a swipe
			if (mValues[2] == baseMatrixValues[2]) {
				// Example: a start at 300 and a release at 250 move more than 20 px leftward,
				// giving direction 0; a rightward move gives 1.
				if (Math.abs(startPoint.x - event.getX()) > 20 && startPoint.x - event.getX() > 0) {
					swipeListener.onSwipe(0);
				}else if (Math.abs(startPoint.x - event.getX()) > 20 && startPoint.x - event.getX() < 0) {
					swipeListener.onSwipe(1);
				}
			}
		}

		// Consuming every event keeps MOVE and UP events coming to this listener.
		return true; 
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitted = false;
		centerImage();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// super runs first so that centerImage reads the new drawable's intrinsic size.
		super.setImageDrawable(drawable);
		fitted = false;
		centerImage();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fitted = false;
		centerImage();
	}


}
