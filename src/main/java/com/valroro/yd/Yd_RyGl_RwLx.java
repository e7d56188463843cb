/*
 * Lists the routes of one task team, given by the "rwid" extra, and opens a tapped route on the
 * map. The loader thread replies with code 1. The handler keeps the loaded items in xInfo and
 * rebuilds strLx, the titles the ArrayAdapter displays, so index i of each list names the same
 * route. A tap maps its position back to an index, reads the route id from that item and starts
 * Yd_Map_View with Itype 1.
 */
package com.valroro.yd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.sys.Adp_Help_Item;

import java.util.ArrayList;

/**
 * Routes of one task team ("rwid"), through Data_RyGl_RwTdLxLst; a route opens on the map
 * (Yd_Map_View, Itype 1 with the route id).
 */
public class Yd_RyGl_RwLx extends Activity
{
	private TextView lblTitle,lblAdd;
	private RefreshListView Lv;
	private ImageView imgFh;
	private int Irwid;
	private Data_RyGl_RwTdLxLst D_Lx;
	private ArrayList<Adp_Help_Item> xInfo=new ArrayList<Adp_Help_Item>();
	private ArrayList<String> strLx=new ArrayList<String>();
	private ArrayAdapter<String> Adp;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fx_pl_lst);
		imgFh=(ImageView)findViewById(R.id.Fx_PlLst_ImgFh);
		lblAdd=(TextView)findViewById(R.id.Fx_PlLst_PlAdd);
		lblTitle=(TextView)findViewById(R.id.Fx_PlLst_txtTitle);
		Lv=(RefreshListView)findViewById(R.id.Fx_Pl_LstView);
		lblAdd.setVisibility(View.GONE);
		lblTitle.setText("任务路线");
		Irwid=getIntent().getIntExtra("rwid", 0);
		// The adapter is built once over strLx, so strLx is refilled in place on each load while
		// xInfo is simply replaced.
		Adp=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,strLx);
		Lv.setAdapter(Adp);
		imgFh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		Lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Subtracts the header views the list adds. Positions outside xInfo, such as the
				// header or footer, are ignored.
				int Ipos=position-Lv.getHeaderViewsCount();
				if(Ipos<0 || Ipos>=xInfo.size()) return;
				Intent It=new Intent();
				It.putExtra("Itype", 1);
				// getStrUrl() must hold the route id as a decimal integer; Integer.valueOf throws
				// NumberFormatException otherwise.
				It.putExtra("Iid", Integer.valueOf(xInfo.get(Ipos).getStrUrl()));
				It.setClass(Yd_RyGl_RwLx.this, Yd_Map_View.class);
				startActivityForResult(It, 0);
			}
		});
		Lv.setOnRefreshListener(new OnRefreshListener()
		{
			@Override
			public void onLoadingMore()
			{
				Lv.hideFooterView();
			}

			@Override
			public void onDownPullRefresh()
			{
				F_GetData();
			}
		});
		F_GetData();
	}

	private void F_GetData()
	{
		D_Lx=new Data_RyGl_RwTdLxLst(Irwid,hd,1);
		D_Lx.start();
	}

	private Handler hd=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(msg.what==1)
			{
				Lv.hideHeaderView();
				Lv.hideFooterView();
				xInfo=D_Lx.getxInfo();
				strLx.clear();
				for(Adp_Help_Item x:xInfo) strLx.add(x.getStrTitle());
				Adp.notifyDataSetChanged();
			}
		}
	};
}
