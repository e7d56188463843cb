/*
 * Adds nothing to VideoView beyond its two constructors, so it can be built in code or inflated
 * from a layout.
 */
package com.valroro.vedio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 视频播放控件 (PlayActivity holds one beside its VideoView).
 */
public class VideoPlayer extends VideoView {

	public VideoPlayer(Context context) {
		super(context);
	}

	public VideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
