/*
 * Shows a turn-by-turn navigation screen on an AMapNaviView, set up with traffic, lane, junction
 * and camera display and a screen that stays on. The start and end points come from Intent extras
 * and are added to sList and eList. The view's lifecycle calls follow the activity's.
 */
package com.example.jyac;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.route.RouteSearch;

/**
 * 导航界面
 */
public class Dh_Main extends BaseActivity {
	private RouteSearch mRouteSearch;
	private AMapNavi mAMapNavi;
	private String[] strPoint;
	private String strName;
	private AMapNaviView Dh;
	private AlertDialog ad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dh_main);
		mAMapNaviView = (AMapNaviView) findViewById(R.id.DhMain_View);
		// The navigation view must receive onCreate with the saved state, and later onResume,
		// onPause and onDestroy, to track the activity's lifecycle.
		mAMapNaviView.onCreate(savedInstanceState);
		mAMapNaviView.setAMapNaviViewListener(this);
		AMapNaviViewOptions options = mAMapNaviView.getViewOptions();
        options.setCrossDisplayShow(true);
        options.setScreenAlwaysBright(true);
        options.setTrafficInfoUpdateEnabled(true);
        options.setTrafficLayerEnabled(true);
        options.setCameraInfoUpdateEnabled(true);
        options.setLayoutVisible(true);
        options.setLaneInfoShow(true); 
        mAMapNaviView.setViewOptions(options);
		Intent It=getIntent();
		// NaviLatLng takes latitude then longitude, so x and xm are latitudes and y and ym are
		// longitudes; a missing extra gives 0.
		mEndLatlng = new NaviLatLng(It.getDoubleExtra("x", 0), It.getDoubleExtra("y", 0));
		mStartLatlng = new NaviLatLng(It.getDoubleExtra("xm", 0), It.getDoubleExtra("ym", 0));
		sList.add(mStartLatlng);
		eList.add(mEndLatlng);
	}

	@Override
	public void onBackPressed() {
		// Back does not close the screen directly; only the 退出 button finishes the activity, and
		// 取消 just closes the dialog.
		ad = new AlertDialog.Builder(this)
				.setTitle("退出导航")
				.setMessage("确定退出导航吗?")
				.setPositiveButton("退出",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Dh_Main.this.finish();
							}
						})
				.setNegativeButton("取消", null).create();
		ad.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAMapNaviView.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		mAMapNaviView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAMapNaviView.onDestroy();
	}
}
