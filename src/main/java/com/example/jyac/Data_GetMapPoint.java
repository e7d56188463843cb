/*
 * Runs a one-page POI search for the keyword 政府 inside the area strCs and collects each hit's
 * longitude, latitude, title and snippet as AddressBean entries. run only starts the asynchronous
 * search and returns; onPoiSearched fills the list and then sends a Message whose what is xIndex,
 * after which the caller can read the list through getWzZb.
 */
package com.example.jyac;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;

public class Data_GetMapPoint extends Thread implements PoiSearch.OnPoiSearchListener{

	private Handler Hd = new Handler();
	private String strCs;
	private Context Con;
	private int xIndex;
	private ArrayList<AddressBean> data=new ArrayList<AddressBean>();

	private PoiSearch mSearch;
	private PoiSearch.Query query;
	public Data_GetMapPoint(String strCs,Context Con,Handler Hd,int xIndex) {

		this.strCs = strCs;
		this.Hd = Hd;
		this.Con = Con;
		this.xIndex = xIndex;
}
	/**
	 * Returns the live list, not a copy; it stays empty until onPoiSearched has run.
	 */
	public ArrayList<AddressBean> getWzZb()
	{
		return this.data;
	}

	@Override
	public void run() {
		super.run();

		query = new PoiSearch.Query("政府", "", strCs);// 第一个参数表示查询字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
		query.setPageSize(1);// 设置每页最多返回多少条poiitem
		query.setPageNum(1);// 设置查第一页
		mSearch = new PoiSearch(Con, query);
		mSearch.setOnPoiSearchListener(this);
		mSearch.searchPOIAsyn();

	}
	@Override
	public void onPoiItemSearched(PoiItem arg0, int arg1) {

	}

	@Override
	public void onPoiSearched(PoiResult arg0, int arg1) {
		// 1000 is the success code checked here; on any other code or a null result the list stays
		// empty, and the caller is told all the same.
		if (arg1 == 1000 && arg0 != null) {

			ArrayList<PoiItem> items = arg0.getPois();

			for(PoiItem item:items)
			{
				LatLonPoint llp = item.getLatLonPoint();
				double lon = llp.getLongitude();
				double lat = llp.getLatitude();
				String title = item.getTitle();
				String text = item.getSnippet();
				// AddressBean is given longitude first and latitude second.
				data.add(new AddressBean(lon, lat,title,text));
			}
		}
		Message msg = new Message();
		msg.what = xIndex;
		Hd.sendMessage(msg);
	}

}
