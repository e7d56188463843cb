/*
 * Lets the user pick a spot on an AMap map and hands it back to the caller as coordinates plus a
 * reverse-geocoded address. The camera starts at the passed-in point. A keyword search can jump it
 * to the first matching POI and remember that POI's name. The OK button reverse-geocodes the
 * current camera centre. Search and geocode answers arrive asynchronously in the listener methods
 * this activity implements, and only the geocode callback sets the result and finishes, so the
 * screen stays open until the address lookup succeeds.
 */
package com.example.jyac;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

/*
 地图选择位置: 传入 x(纬度) y(经度) itype(返回码,默认201);
 地图中心即所选位置,可按名称查找; 确定后以 itype 为返回码返回 x(经度) y(纬度) name(地址) title(名称).
 */
public class Map_Select_Wz extends Activity implements GeocodeSearch.OnGeocodeSearchListener,
		PoiSearch.OnPoiSearchListener {
	private MapView Mp;
	private AMap aMap;
	private ImageView imgFh;
	private TextView lblTitle;
	private EditText txtNr;//查找内容
	private TextView lblSearch;//查找
	private TextView lblDz;//地址
	private TextView lblOk;//确定
	private Marker Mk;
	private GeocodeSearch Gs;
	/**
	 * Result code later given to setResult, taken from the itype extra and 201 when the extra is
	 * absent.
	 */
	private int Itype;
	/**
	 * Name of the last POI found; sent as the title extra, or replaced there by the address while
	 * it is empty.
	 */
	private String strTitle = "";
	/**
	 * Camera target right after a successful POI search; null until one happens.
	 */
	private LatLng LgSearch;//查找到的位置(地图中心)

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_select_wz);
		Mp = (MapView) findViewById(R.id.Map_Select_Wz_Map);
		Mp.onCreate(savedInstanceState);
		aMap = Mp.getMap();
		imgFh = (ImageView) findViewById(R.id.Map_Select_Wz_ImgFh);
		lblTitle = (TextView) findViewById(R.id.Map_Select_Wz_lblTitle);
		txtNr = (EditText) findViewById(R.id.Map_Select_Wz_txtNr);
		lblSearch = (TextView) findViewById(R.id.Map_Select_Wz_lblSearch);
		lblDz = (TextView) findViewById(R.id.Map_Select_Wz_lblDz);
		lblOk = (TextView) findViewById(R.id.Map_Select_Wz_lblOk);
		lblTitle.setText("位置选择");
		lblSearch.setText("查找");
		lblOk.setText("确定");
		txtNr.setHint("输入位置名称");

		Intent It = getIntent();
		Itype = It.getIntExtra("itype", 201);
		double x = It.getDoubleExtra("x", 0);
		double y = It.getDoubleExtra("y", 0);
		// LatLng takes latitude first, so x is read as latitude here; with no extras the camera
		// opens at (0, 0) at zoom 15.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(x, y), 15));
		// The marker goes to the camera target just set.
		F_Mark();

		Gs = new GeocodeSearch(this);
		Gs.setOnGeocodeSearchListener(this);

		imgFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lblSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strNr = txtNr.getText().toString().trim();
				if (strNr.equals("")) {
					Toast.makeText(Map_Select_Wz.this, "请输入位置名称!", Toast.LENGTH_LONG).show();
					return;
				}
				// Empty type and city strings are passed; with a page size of 1, onPoiSearched
				// gets at most one POI.
				PoiSearch.Query Qy = new PoiSearch.Query(strNr, "", "");
				Qy.setPageSize(1);
				Qy.setPageNum(1);
				PoiSearch Ps = new PoiSearch(Map_Select_Wz.this, Qy);
				Ps.setOnPoiSearchListener(Map_Select_Wz.this);
				// The answer is delivered to onPoiSearched on this activity.
				Ps.searchPOIAsyn();
			}
		});
		lblOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 取地图中心点的地址,在 onRegeocodeSearched 中返回
				LatLng Lg = aMap.getCameraPosition().target;
				if (!Lg.equals(LgSearch)) strTitle = "";//地图已移离查找到的位置,名称不再适用
				// Radius 200 with AMAP coordinates. The queried point travels back inside the
				// result, so the coordinates returned are the camera centre at press time, not the
				// address's own position.
				Gs.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(Lg.latitude, Lg.longitude), 200, GeocodeSearch.AMAP));
			}
		});
	}

	/** 标记地图中心 */
	private void F_Mark() {
		// Only one marker exists at a time: the old one is removed before a new one is added at
		// the current camera target, and panning alone leaves it where it was.
		if (Mk != null)
			Mk.remove();
		Mk = aMap.addMarker(new MarkerOptions().position(aMap.getCameraPosition().target));
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Any code other than 1000, a null result or an empty list counts as not found, leaving
		// the camera, strTitle and LgSearch unchanged.
		if (rCode != 1000 || result == null || result.getPois() == null || result.getPois().size() == 0) {
			Toast.makeText(this, "没有找到相关位置!", Toast.LENGTH_LONG).show();
			return;
		}
		PoiItem P = result.getPois().get(0);
		strTitle = P.getTitle();
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(P.getLatLonPoint().getLatitude(),
				P.getLatLonPoint().getLongitude()), 15));
		// Read back from the camera rather than built from the POI, so the equality check in the
		// OK handler compares against the value the camera itself reports.
		LgSearch = aMap.getCameraPosition().target;
		F_Mark();
		lblDz.setText(P.getTitle() + " " + P.getSnippet());
	}

	@Override
	public void onPoiItemSearched(PoiItem item, int rCode) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// On failure nothing is returned and the activity stays open, so OK can be pressed again.
		if (rCode != 1000 || result == null || result.getRegeocodeAddress() == null) {
			Toast.makeText(this, "位置地址读取失败!", Toast.LENGTH_LONG).show();
			return;
		}
		// Coordinates come from the query, which holds the camera centre sent by the OK handler.
		LatLonPoint P = result.getRegeocodeQuery().getPoint();
		String strDz = result.getRegeocodeAddress().getFormatAddress();
		lblDz.setText(strDz);
		Intent It = new Intent();
		It.putExtra("x", P.getLongitude());
		It.putExtra("y", P.getLatitude());
		It.putExtra("name", strDz);
		// Example: after a search and OK without panning, title is the POI name; after panning
		// away strTitle was cleared, so the formatted address is used for both name and title.
		It.putExtra("title", strTitle.equals("") ? strDz : strTitle);
		// The caller receives Itype, not RESULT_OK, as the result code.
		setResult(Itype, It);
		finish();
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle override forwards to the MapView after the superclass call.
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
