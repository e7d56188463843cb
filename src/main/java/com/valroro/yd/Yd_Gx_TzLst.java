/*
 * Shows the organisation's notices as title and date lines, loading another page when the list end
 * is reached. Two lists run side by side: xInfo holds the notices and strTz the lines the
 * ArrayAdapter displays, so index i of one matches index i of the other. Pulling down restarts at
 * page 1. The handler clears both lists for page 1 and appends for later pages. A tapped line
 * opens its notice in a dialog.
 */
package com.valroro.yd;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.valroro.pub.MyApplication;
import com.valroro.sys.Adp_SysMsg_Item;

import java.util.ArrayList;

/**
 * 通知公告: the organisation's notices, a page at a time through Data_GxTzLst; a notice opens
 * its text.
 */
public class Yd_Gx_TzLst extends Activity
{
	private TextView lblTitle,lblAdd;
	private RefreshListView Lv;
	private ImageView imgFh;
	public MyApplication AppData;
	private int Ipage=1;
	private Data_GxTzLst D_Tz;
	private ArrayList<Adp_SysMsg_Item> xInfo=new ArrayList<Adp_SysMsg_Item>();
	private ArrayList<String> strTz=new ArrayList<String>();
	private ArrayAdapter<String> Adp;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fx_pl_lst);
		AppData=(MyApplication)getApplication();
		imgFh=(ImageView)findViewById(R.id.Fx_PlLst_ImgFh);
		lblAdd=(TextView)findViewById(R.id.Fx_PlLst_PlAdd);
		lblTitle=(TextView)findViewById(R.id.Fx_PlLst_txtTitle);
		Lv=(RefreshListView)findViewById(R.id.Fx_Pl_LstView);
		lblAdd.setVisibility(View.GONE);
		lblTitle.setText("通知公告");
		// The adapter is built once over strTz, so later loads change that list in place and call
		// notifyDataSetChanged rather than replacing it.
		Adp=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,strTz);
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
				// Positions count the list's header views, so with one header, position 1 is
				// notice 0. Taps on the header or footer give an index outside xInfo and are
				// ignored.
				int Ipos=position-Lv.getHeaderViewsCount();
				if(Ipos<0 || Ipos>=xInfo.size()) return;
				new AlertDialog.Builder(Yd_Gx_TzLst.this).setTitle(xInfo.get(Ipos).getstrTitle())
					.setMessage(xInfo.get(Ipos).getstrNr()).setPositiveButton("确定", null).show();
			}
		});
		Lv.setOnRefreshListener(new OnRefreshListener()
		{
			@Override
			public void onLoadingMore()
			{
				Ipage=Ipage+1;
				F_GetData();
			}

			@Override
			public void onDownPullRefresh()
			{
				Ipage=1;
				F_GetData();
			}
		});
		F_GetData();
	}

	private void F_GetData()
	{
		D_Tz=new Data_GxTzLst(AppData.getP_MyInfo().get(0).getIGxId(),this,hd,1,Ipage);
		D_Tz.start();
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
				// Page 1 replaces the content, so a pull-down after paging starts again from an
				// empty list.
				if(Ipage==1)
				{
					xInfo.clear();
					strTz.clear();
				}
				for(Adp_SysMsg_Item x:D_Tz.getxInfo())
				{
					xInfo.add(x);
					// Each line is the title, two spaces, then getstrRq().
					strTz.add(x.getstrTitle()+"  "+x.getstrRq());
				}
				Adp.notifyDataSetChanged();
			}
		}
	};
}
