/*
 * Pairs an AMap LatLng point with a drawing type and a name, as a plain value object for map
 * drawing.
 */
package com.valroro.getdata;

import com.amap.api.maps.model.LatLng;

public class Adp_Item_XlWz {
	public String strType;// 绘制类型

	public LatLng Lg;// 绘制点信息

	public String strName;//绘制名称

	public Adp_Item_XlWz(LatLng lg, String strType ,String strName) {
		this.Lg = lg;
		this.strType = strType;
		this.strName=strName;
	}

	public LatLng getLg() {
		return Lg;
	}

	public String getstrType() {
		return strType;
	}

	public String getstrName(){
		return strName;
	}
}
