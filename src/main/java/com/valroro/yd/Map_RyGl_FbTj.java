/*
 * Opens a map screen that fills itself from a background Data_RyGl_RyFbTj load. onCreate reads
 * five int extras and starts that loader with the handler hd. When the loader posts what 1, hd
 * replaces every marker with one per returned item, puts the summed counts into the title and
 * centres the camera on the first item. The MapView must be sent each Activity lifecycle call:
 * onCreate, onResume, onPause and onDestroy.
 */
package com.valroro.yd;

import android.app.Activity;
import android.content.Intent;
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
import com.example.jyac.R;

import java.util.ArrayList;

/**
 * Where the members are: one marker a city with its online and offline counts, through
 * Data_RyGl_RyFbTj for the organisation ("qyid"), faculty ("yxid"), department ("bjid"), task
 * ("rwid") and map kind ("type") of the caller.
 */
public class Map_RyGl_FbTj extends Activity
{
	private MapView Mv;
	private AMap aMap;
	private ImageView imgFh;
	private TextView lblTitle;
	private int Irwid,Itype,Iyxid,Ibjid,Iqyid;
	private Data_RyGl_RyFbTj D_Fb;
	/**
	 * Starts as an empty list, and hd replaces it with the loader's list on each successful
	 * result.
	 */
	private ArrayList<Item_RyGl_RyFbTj> xInfo=new ArrayList<Item_RyGl_RyFbTj>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_rygl_fbtj);
		Mv=(MapView)findViewById(R.id.Map_RyGl_FbTj_Map);
		// The MapView must get onCreate before getMap is called, which is why this line comes
		// first.
		Mv.onCreate(savedInstanceState);
		aMap=Mv.getMap();
		imgFh=(ImageView)findViewById(R.id.Map_RyGl_FbTj_ImgFh);
		lblTitle=(TextView)findViewById(R.id.Map_RyGl_FbTj_lblTitle);
		Intent It=getIntent();
		// Any missing extra defaults to 0, and that 0 is passed straight to the loader.
		Irwid=It.getIntExtra("rwid", 0);
		Itype=It.getIntExtra("type", 0);
		Iyxid=It.getIntExtra("yxid", 0);
		Ibjid=It.getIntExtra("bjid", 0);
		Iqyid=It.getIntExtra("qyid", 0);
		lblTitle.setText("人员分布");
		imgFh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		// hd is a field initialiser, so it already exists here even though it appears later in the
		// file. The final 1 is the what value that hd treats as a successful result.
		D_Fb=new Data_RyGl_RyFbTj(Iqyid,Iyxid,Ibjid,Irwid,Itype,"",hd,1);
		D_Fb.start();
	}

	private Handler hd=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case 1:
				xInfo=D_Fb.getLc();
				// Clearing first means a second result replaces the markers instead of adding to
				// them.
				aMap.clear();
				int Izx=0,Irs=0;
				for(Item_RyGl_RyFbTj x:xInfo)
				{
					// getDx is used as latitude and getDy as longitude.
					LatLng Lg=new LatLng(x.getDx(),x.getDy());
					aMap.addMarker(new MarkerOptions().position(Lg).title(x.getstrCsMc()+x.getstrCqMc())
							.snippet("在线:"+x.getIzxrs()+"人/离线:"+x.getIxxrs()+"人"));
					// The online counts and the totals are summed separately for the title. For
					// example, items with 3 of 10 and 2 of 5 online show "在线:5/15".
					Izx=Izx+x.getIzxrs();
					Irs=Irs+x.getIzrs();
				}
				lblTitle.setText("人员分布 在线:"+Izx+"/"+Irs);
				// With an empty list there is nothing to centre on, so the camera stays where it
				// was. Otherwise it moves to the first item at zoom level 5.
				if(xInfo.size()>0)
				{
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(xInfo.get(0).getDx(),xInfo.get(0).getDy()),5));
				}
				break;
			case 99:
				// A message with what 99 only shows a short failure toast and leaves the map as it
				// was.
				Toast.makeText(Map_RyGl_FbTj.this, "数据加载失败!", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onResume()
	{
		super.onResume();
		Mv.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		Mv.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Mv.onDestroy();
	}
}
