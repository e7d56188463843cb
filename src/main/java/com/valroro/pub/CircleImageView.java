/*
 * Clips only the image drawing to a centred circle; background and everything else draw as usual.
 */
package com.valroro.pub;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside a circle (user head pictures).
 */
public class CircleImageView extends ImageView {
	private final Path clip = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		clip.reset();
		// The radius is half the smaller side: a 100x60 view gives a circle of radius 30 centred
		// at (50, 30). The path is rebuilt each draw, so it follows size changes.
		clip.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
		// Saved and restored around the parent draw so the clip does not carry over to later
		// drawing on the same canvas.
		canvas.save();
		canvas.clipPath(clip);
		// The background is drawn before onDraw, outside this clip, so a background stays
		// rectangular.
		super.onDraw(canvas);
		canvas.restore();
	}
}
