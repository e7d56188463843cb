// Stand-in for the AMap SDK (com.amap.api.navi.enums.NaviType): how AMapNavi.startNavi guides.
package com.amap.api.navi.enums;

public class NaviType {
	public static final int GPS = 1;
	public static final int EMULATOR = 2;
}
