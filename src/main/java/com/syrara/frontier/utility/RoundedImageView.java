/*
 * Clips the image to an oval that is rebuilt on every size change and applied around the normal
 * ImageView drawing.
 */
package com.syrara.frontier.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Profile photo view. The image is drawn clipped to the oval that fills the view, so a square
 * view shows a round photo.
 */
public class RoundedImageView extends ImageView {

	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The oval covers the whole view from 0,0, padding included. For example, a 100x60 view
		// gets a 100x60 ellipse.
		bounds.set(0, 0, w, h);
		clipPath.reset();
		clipPath.addOval(bounds, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Before the first layout the path is empty, and the image is drawn as it is.
		if (clipPath.isEmpty()) {
			super.onDraw(canvas);
			return;
		}
		// Saving and then restoring to that count keeps the clip from reaching anything drawn on
		// this canvas afterwards.
		int saved = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(saved);
	}
}
