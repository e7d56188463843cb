/*
 * Draws a grey full ring and a blue arc over it in one onDraw pass. The arc and the centred "NN%"
 * text are both sized from the smaller side of the view. setProgress clamps the value and asks for
 * a redraw, which may be called from any thread. Sizes are recomputed on every draw, so the ring
 * follows layout changes.
 */
package com.valroro.dll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0 to 100), the percentage written
 * in its middle.
 */
public class RoundProgress extends View {
	/**
	 * One Paint and one RectF are reused across draws, so onDraw allocates nothing but the label
	 * string; each step resets the style it needs.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int max = 100;
	private int progress = 0;

	public RoundProgress(Context context) {
		super(context);
	}

	public RoundProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public synchronized void setProgress(int progress) {
		// Values outside 0..max are clamped, so 150 shows as 100% and -5 as 0%. postInvalidate,
		// unlike invalidate, is allowed off the UI thread.
		this.progress = Math.max(0, Math.min(max, progress));
		postInvalidate();
	}

	public synchronized int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The ring sits in the top-left square of the smaller side; a 200x160 view gives center
		// 80, ring width 10 and radius 70.
		float center = Math.min(getWidth(), getHeight()) / 2f;
		float ringWidth = center / 8f;
		// The radius is pulled in by the full stroke width, which leaves half a stroke of margin,
		// so the stroke stays inside the view.
		float radius = center - ringWidth;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		paint.setColor(Color.rgb(220, 220, 220));
		canvas.drawCircle(center, center, radius, paint);
		paint.setColor(Color.rgb(0, 198, 251));
		oval.set(center - radius, center - radius, center + radius, center + radius);
		// Starts at -90 degrees (12 o'clock) and sweeps clockwise; progress 25 of 100 gives a 90
		// degree arc.
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
		paint.setStyle(Paint.Style.FILL);
		// The stroke is reset and the style set to FILL before the text, or the digits would be
		// drawn as outlines.
		paint.setStrokeWidth(0);
		paint.setTextSize(center / 2.5f);
		String text = progress + "%";
		// Centred horizontally by half the measured width; the baseline is lowered by a third of
		// the text size so the digits look vertically centred.
		canvas.drawText(text, center - paint.measureText(text) / 2, center + paint.getTextSize() / 3, paint);
	}
}
