// Stand-in for the AMap SDK (com.amap.api.navi.AMapNaviViewListener): what AMapNaviView tells its listener.
package com.amap.api.navi;

public interface AMapNaviViewListener {
	void onNaviViewLoaded();
}
