/*
 * A GridView that measures every row instead of scrolling, so a parent ScrollView or list row
 * sizes it to its full content.
 */
package com.valroro.fxgl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView as tall as all its rows, for use inside a ScrollView or a list item.
 */
public class Fx_GridView extends GridView {

	public Fx_GridView(Context context) {
		super(context);
	}

	public Fx_GridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Fx_GridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec, whose top two bits
		// hold the mode. AT_MOST with it lets the grid lay out every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
