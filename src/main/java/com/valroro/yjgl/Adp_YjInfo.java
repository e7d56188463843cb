/*
 * Builds list rows for a ListView from the parallel arrays strNr, strBz and IyjId, one row per
 * index. Each row shows a name, a remark and a MapView, and a Data_GetYjGIS_Mp thread draws that
 * index's boundary polygon on the map. The row's icons and remark text do no work themselves: they
 * post Messages to the Handler passed in, carrying the id or the text, and the owner of that
 * Handler acts on them. Vh caches a row's views and remembers which id its map shows, so a
 * recycled row reloads its map only when its id changes.
 */
package com.valroro.yjgl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.example.jyac.R;

import java.util.ArrayList;

public class Adp_YjInfo extends BaseAdapter {
	Context Con;
	private String[] strNr;
	private String[] strBz;
	private String[] strRq;
	private int[] IyjId;
	/**
	 * Reassigned on every getView call, so it only ever refers to the row bound most recently.
	 */
	private Vh vh;
	/**
	 * Saved-state Bundle handed to every row's MapView.onCreate.
	 */
	private Bundle Sis;
	private Data_GetYjGIS_Mp D_GetYjGis;
	private String strCont;
	private int Im;
	private ImageView m;
	TextView Et;
	public Handler mHandler = new Handler();
	ImageView imgNr;
	TextView txtNr;

	public Adp_YjInfo(Context con, String[] strNr, String[] strBz,
			String[] strRq, int[] Iyjid, Handler mhandler, Bundle sis) {
		this.Con = con;
		this.strNr = strNr;
		this.strBz = strBz;
		this.strRq = strRq;
		this.IyjId = Iyjid;
		this.mHandler = mhandler;
		this.Sis = sis;
	}

	@Override
	public int getCount() {
		// The count comes from strNr alone, so strBz and IyjId must be at least as long or getView
		// throws.
		return strNr.length;
	}

	@Override
	public Object getItem(int position) {
		return strNr[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 适配器主要完成这函数就可以了
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			
			vh = new Vh();
			convertView = LayoutInflater.from(Con).inflate(
					R.layout.yj_info_mg_item, null);
			
			vh.lblName = (TextView) convertView
					.findViewById(R.id.Yj_Info_Mg_Item_lblName);
			vh.lblBz = (TextView) convertView
					.findViewById(R.id.Yj_Info_Mg_Item_lblBz);
			vh.lblMody = (ImageView) convertView
					.findViewById(R.id.Yj_Info_Mg_Item_lblMody);
			vh.lblMapView = (ImageView) convertView
					.findViewById(R.id.Yj_Info_Mg_Item_Read_lblView);
			vh.lblDel = (ImageView) convertView
					.findViewById(R.id.Yj_Info_Mg_Item_lblDel);
			
			vh.Mp=(MapView) convertView
					.findViewById(R.id.Yj_Info_Mg_Item_Map);
			// The MapView gets its lifecycle calls once, when the row is inflated, before its AMap
			// is fetched and cached in the holder.
			vh.Mp.onCreate(Sis);
			vh.Mp.onPause();
			if (vh.aMap == null) {
				vh.aMap = vh.Mp.getMap();
			}
			vh.Mp.onResume();
			convertView.setTag(vh);
		} else {
			vh = (Vh) convertView.getTag();
		}
		// 每个列表项的地图只加载一次围栏数据
		if (!vh.B_Hx || vh.YjId != IyjId[position]) {
			// Removes the previous id's polygon so it doesn't stay under the new one.
			vh.aMap.clear();
			D_GetYjGis = new Data_GetYjGIS_Mp(Con, IyjId[position],vh.aMap);
			D_GetYjGis.start();
			// The flag is set when the thread starts, not when it finishes, so a fetch that fails
			// is not retried for the same id.
			vh.B_Hx=true;
			vh.YjId = IyjId[position];
		}
		
		
		vh.aMap.getUiSettings().setScaleControlsEnabled(true);
		vh.aMap.getUiSettings().setZoomControlsEnabled(false);
		vh.aMap.getUiSettings().setAllGesturesEnabled(true);
		vh.aMap.getUiSettings().setMyLocationButtonEnabled(false);
		vh.aMap.getUiSettings().setCompassEnabled(false);
		vh.aMap.showBuildings(false);

		vh.lblName.setText(strNr[position]);
		vh.lblBz.setText(strBz[position]);
		// The edit tag holds the id as a string, the name and the remark, and is sent whole as
		// msg.obj with what=2.
		vh.lblMody.setTag(new String[] { String.valueOf(IyjId[position]), strNr[position], strBz[position] });
		vh.lblMapView.setTag(IyjId[position]);
		vh.lblDel.setTag(IyjId[position]);
		vh.lblMody.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// v is the clicked icon itself, and a view's findViewById returns the view when
				// its own id matches, so Tv is v.
				ImageView Tv = (ImageView) v
						.findViewById(R.id.Yj_Info_Mg_Item_lblMody);
				Message msg = new Message();
				msg.obj = Tv.getTag();
				msg.what = 2;
				mHandler.sendMessage(msg);
			}
		});
		vh.lblBz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView Tv = (TextView) v
						.findViewById(R.id.Yj_Info_Mg_Item_lblBz);
				Message msg = new Message();
				// what=6 carries the remark text exactly as it is displayed.
				msg.obj = Tv.getText().toString();
				msg.what = 6;
				mHandler.sendMessage(msg);
			}
		});

		vh.lblMapView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageView Tv = (ImageView) v
						.findViewById(R.id.Yj_Info_Mg_Item_Read_lblView);
				Message msg = new Message();
				msg.what = 4;
				// The tag was stored as an Integer, and toString plus parseInt turn it back into
				// the id placed in arg1 with what=4.
				msg.arg1 = Integer.parseInt((Tv.getTag().toString()));
				mHandler.sendMessage(msg);
			}
		});
		vh.lblDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 删除
				ImageView Tv = (ImageView) v
						.findViewById(R.id.Yj_Info_Mg_Item_lblDel);
				Message msg = new Message();
				// what=3 with the id in arg1; this listener only reports the click and deletes
				// nothing.
				msg.what = 3;
				msg.arg1 = Integer.parseInt((Tv.getTag().toString()));

				mHandler.sendMessage(msg);
			}
		});

		return convertView;
	}

	/**
	 * Per-row holder kept in the convertView tag; B_Hx and YjId record which id's polygon the
	 * cached AMap currently holds.
	 */
	static class Vh {
		 private MapView Mp=null;
		 private AMap aMap;
		 private boolean B_Hx=false;
		 private int YjId;
		 private ArrayList<LatLng> Pts;
		   private TextView lblName;
			private TextView lblBz;
			private ImageView lblMody;
		private	ImageView lblMapView;
		private	ImageView lblDel;
	}
}
