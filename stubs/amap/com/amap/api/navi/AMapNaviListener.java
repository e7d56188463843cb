// Stand-in for the AMap SDK (com.amap.api.navi.AMapNaviListener): what AMapNavi tells its listeners.
package com.amap.api.navi;

public interface AMapNaviListener {
	void onInitNaviSuccess();

	void onCalculateRouteSuccess(int[] routeIds);

	void onCalculateRouteFailure(int errorCode);

	void onStartNavi(int naviType);
}
