/*
 * Shows one of three views on a map, chosen by Itype: a single marker, a drive route planned
 * between two points, or a stored route with its track and stops. Intent extras are read through
 * F_Num, so a number and numeric text both work. Route planning answers on onDriveRouteSearched. A
 * stored route loads in two steps chained through mHandler: the track arrives as message 1 and
 * only then starts the stop loader, whose answer is message 2. Message 99 reports a failed load.
 */
package com.example.jyac;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.valroro.getdata.Adp_Item_XlWz;
import com.valroro.getdata.Data_GetXlGis;
import com.valroro.getdata.Data_GetXlWzGis;

import java.util.ArrayList;

/*
 地图查看:
 Itype 1 显示标记(X纬度,Y经度,Name名称)
 Itype 2 两点之间的路线(X,Y 与 Xm,Ym; 有的调用写作 Xy)
 Itype 3 路线查看(Iid 路线ID: 路线轨迹与途经位置)
 X,Y,Xm,Ym,Itype 有的调用传入文字,这里都接受.
 */
public class Map_View extends Activity implements RouteSearch.OnRouteSearchListener {
	private MapView Mp;
	private AMap aMap;
	private ImageView imgFh;
	private TextView lblTitle;
	private TextView lblInfo;
	private Data_GetXlGis D_XlGis;//路线轨迹
	private Data_GetXlWzGis D_XlWz;//路线途经位置
	private RouteSearch Rs;
	private int Itype;
	private int Iid;
	/**
	 * Latitudes are X and Xm, longitudes Y and Ym; 0 means the extra was missing or unreadable.
	 */
	private double X, Y, Xm, Ym;
	private String strName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_view);
		Mp = (MapView) findViewById(R.id.Map_View_Map);
		Mp.onCreate(savedInstanceState);
		aMap = Mp.getMap();
		imgFh = (ImageView) findViewById(R.id.Map_View_ImgFh);
		lblTitle = (TextView) findViewById(R.id.Map_View_lblTitle);
		lblInfo = (TextView) findViewById(R.id.Map_View_lblInfo);
		imgFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Intent It = getIntent();
		// A missing or non-numeric Itype becomes 0 and falls to the default marker view.
		Itype = (int) F_Num(It, "Itype");
		Iid = (int) F_Num(It, "Iid");
		X = F_Num(It, "X");
		Y = F_Num(It, "Y");
		Xm = F_Num(It, "Xm");
		// Ym is used when present; otherwise the Xy spelling is read, and 0 if neither exists.
		Ym = It.hasExtra("Ym") ? F_Num(It, "Ym") : F_Num(It, "Xy");
		strName = It.getStringExtra("Name") == null ? "" : It.getStringExtra("Name");

		switch (Itype) {
		case 2:
			lblTitle.setText("路线规划");
			// Only the latitudes are checked; a zero X or Xm counts as no position, and the map is
			// left empty.
			if (X == 0 || Xm == 0) {
				lblInfo.setText("");
				Toast.makeText(this, "无法取得起点或终点的位置!", Toast.LENGTH_LONG).show();
				break;
			}
			// Xm,Ym is the start and X,Y the end, and the camera centres on the end at zoom 13.
			LatLng LgQd = new LatLng(Xm, Ym);
			LatLng LgZd = new LatLng(X, Y);
			aMap.addMarker(new MarkerOptions().position(LgQd).title("起点"));
			aMap.addMarker(new MarkerOptions().position(LgZd).title("终点"));
			F_Dw(LgZd, 13);
			lblInfo.setText("正在规划路线...");
			Rs = new RouteSearch(this);
			Rs.setRouteSearchListener(this);
			RouteSearch.FromAndTo Ft = new RouteSearch.FromAndTo(new LatLonPoint(Xm, Ym), new LatLonPoint(X, Y));
			// Drive mode 0, with no waypoints, avoid areas or avoided road.
			Rs.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(Ft, 0, null, null, ""));
			break;
		case 3:
			lblTitle.setText("路线查看");
			lblInfo.setText("正在读取路线...");
			// The loader answers on mHandler with what = 1, and the stops are asked for only after
			// that.
			D_XlGis = new Data_GetXlGis(this, Iid, mHandler, 1);
			D_XlGis.start();
			break;
		default:
			lblTitle.setText("位置查看");
			lblInfo.setText(strName);
			LatLng Lg = new LatLng(X, Y);
			aMap.addMarker(new MarkerOptions().position(Lg).title(strName));
			F_Dw(Lg, 15);
			break;
		}
	}

	/** 取得数值参数: 调用方有的传 double/int,有的传文字. */
	private static double F_Num(Intent It, String strKey) {
		// Reads the raw extra, so a boxed Integer, Double or Long as well as a String can be
		// converted; no extras at all gives 0.
		Object O = It.getExtras() == null ? null : It.getExtras().get(strKey);
		if (O instanceof Number)
			return ((Number) O).doubleValue();
		// Text is trimmed and parsed, so " 39.9 " gives 39.9. Blank or unparsable text, and any
		// other type, give 0.
		if (O instanceof String && !((String) O).trim().equals("")) {
			try {
				return Double.parseDouble(((String) O).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}

	private void F_Dw(LatLng Lg, int Izoom) {
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Lg, Izoom));
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 路线轨迹
				// Track points come in drawing order; the first is labelled start and the last
				// end, and the camera goes to the first.
				ArrayList<LatLng> Pts = D_XlGis.getPGis();
				if (Pts.size() == 0) {
					lblInfo.setText("此路线没有轨迹!");
				} else {
					aMap.addPolyline(new PolylineOptions().addAll(Pts).color(Color.BLUE).width(8));
					aMap.addMarker(new MarkerOptions().position(Pts.get(0)).title("起点"));
					aMap.addMarker(new MarkerOptions().position(Pts.get(Pts.size() - 1)).title("终点"));
					F_Dw(Pts.get(0), 13);
					lblInfo.setText("共" + Pts.size() + "个轨迹点");
				}
				// Stops are loaded after the track whether or not it had points, and they arrive
				// as message 2.
				D_XlWz = new Data_GetXlWzGis(Map_View.this, Iid, mHandler, 2);
				D_XlWz.start();
				break;
			case 2:// 途经位置
				// Each stop's marker title is its type and name joined by a colon.
				for (Adp_Item_XlWz W : D_XlWz.getPGis()) {
					aMap.addMarker(new MarkerOptions().position(W.getLg()).title(W.getstrType() + ":" + W.getstrName()));
				}
				break;
			case 99:
				lblInfo.setText("");
				Toast.makeText(Map_View.this, "数据读取失败!", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
		// Only code 1000 with at least one path goes on; otherwise the status line is cleared and
		// a toast is shown.
		if (errorCode != 1000 || result == null || result.getPaths() == null || result.getPaths().size() == 0) {
			lblInfo.setText("");
			Toast.makeText(this, "路线规划失败!", Toast.LENGTH_LONG).show();
			return;
		}
		DrivePath Path = result.getPaths().get(0);
		ArrayList<LatLng> Pts = new ArrayList<LatLng>();
		// Flattens every step's polyline of the first path into one list, converting each
		// LatLonPoint to the map's LatLng.
		for (DriveStep Step : Path.getSteps())
			for (LatLonPoint P : Step.getPolyline())
				Pts.add(new LatLng(P.getLatitude(), P.getLongitude()));
		aMap.addPolyline(new PolylineOptions().addAll(Pts).color(Color.BLUE).width(8));
		// The distance is in metres, so 12345 m prints as 12.3.
		lblInfo.setText("全程约" + String.format("%.1f", Path.getDistance() / 1000) + "公里");
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int errorCode) {
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
	}

	@Override
	public void onRideRouteSearched(RideRouteResult result, int errorCode) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		Mp.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mp.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Mp.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mp.onDestroy();
	}
}
