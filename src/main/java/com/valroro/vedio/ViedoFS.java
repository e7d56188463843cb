/*
 * A VideoView that measures to whatever size the parent offers rather than to the clip's own size.
 */
package com.valroro.vedio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 全屏视频控件 (PlayActivityFS): a VideoView that takes the whole space it is given instead of
 * keeping the clip's own size.
 */
public class ViedoFS extends VideoView {

	public ViedoFS(Context context) {
		super(context);
	}

	public ViedoFS(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure is not called, so VideoView's sizing from the clip never runs. Under an
		// unspecified measure spec, getDefaultSize returns 0.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}
}
