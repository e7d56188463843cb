/*
 * Base screen for turn-by-turn driving. On create it takes the navigation engine's shared instance
 * and registers itself as listener. When the engine reports that it is ready, a drive route is
 * planned from sList to eList through mWayPointList, and a successful plan starts GPS guidance. A
 * subclass must fill the lists in its own onCreate, because the route is planned once from
 * whatever they hold when the engine becomes ready. A failed plan only shows its error code.
 */
package com.example.jyac;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航基类: the screen subclass sets mAMapNaviView and puts the start into sList and the end into
 * eList in its onCreate; once the engine is ready the drive route between them is planned and
 * navigation starts on it.
 */
public class BaseActivity extends Activity implements AMapNaviListener, AMapNaviViewListener {
	protected AMapNaviView mAMapNaviView;
	protected AMapNavi mAMapNavi;
	protected NaviLatLng mStartLatlng;
	protected NaviLatLng mEndLatlng;
	protected final List<NaviLatLng> sList = new ArrayList<NaviLatLng>();
	protected final List<NaviLatLng> eList = new ArrayList<NaviLatLng>();
	protected List<NaviLatLng> mWayPointList = new ArrayList<NaviLatLng>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAMapNavi = AMapNavi.getInstance(getApplicationContext());
		mAMapNavi.addAMapNaviListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops guidance and unregisters before destroying, so the shared engine no longer calls
		// back into a finished screen.
		mAMapNavi.stopNavi();
		mAMapNavi.removeAMapNaviListener(this);
		mAMapNavi.destroy();
	}

	@Override
	public void onInitNaviSuccess() {
		// 0: the default driving strategy
		mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, 0);
	}

	@Override
	public void onCalculateRouteSuccess(int[] routeIds) {
		// Starts real GPS guidance on the route just planned; the route ids are not read.
		mAMapNavi.startNavi(NaviType.GPS);
	}

	@Override
	public void onCalculateRouteFailure(int errorCode) {
		Toast.makeText(this, "路线计算失败:" + errorCode, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onStartNavi(int naviType) {
	}

	@Override
	public void onNaviViewLoaded() {
	}
}
