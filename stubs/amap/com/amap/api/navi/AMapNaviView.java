// Stand-in for the AMap SDK (com.amap.api.navi.AMapNaviView): the navigation view. The renderer is
// native in the real SDK; this one is a plain view that keeps its options (screen kept on when
// asked) and tells its listener, on the main looper after onCreate, that it has loaded.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AMapNaviView extends FrameLayout {
	private AMapNaviViewOptions options = new AMapNaviViewOptions();
	private AMapNaviViewListener listener;

	public AMapNaviView(Context context) {
		super(context);
	}

	public AMapNaviView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onCreate(Bundle savedInstanceState) {
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) listener.onNaviViewLoaded();
			}
		});
	}

	public void onResume() {
		setKeepScreenOn(options.screenAlwaysBright);
	}

	public void onPause() {
		setKeepScreenOn(false);
	}

	public void onDestroy() {
		listener = null;
	}

	public void setAMapNaviViewListener(AMapNaviViewListener listener) {
		this.listener = listener;
	}

	public AMapNaviViewOptions getViewOptions() {
		return options;
	}

	public void setViewOptions(AMapNaviViewOptions options) {
		this.options = options;
		setKeepScreenOn(options.screenAlwaysBright);
	}
}
