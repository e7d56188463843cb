/*
 * Lists the organisation's leaders, one of two kinds at a time. Itype starts at 0. Tapping the
 * top-right label flips it and reloads, and pulling down reloads the current kind. Each load
 * starts a loader thread for the organisation id and Itype, and its code 1 reply makes the handler
 * build a new adapter over the result.
 */
package com.valroro.yd;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

/**
 * 领导管理: the organisation's leaders, through Data_Gx_TeacherView; the top-right label switches
 * between the two kinds the loader knows (Itype 0 and 1).
 */
public class Yd_Gx_TeacherViewLst extends Activity
{
	private TextView lblTitle,lblSel;
	private RefreshListView Lv;
	private ImageView imgFh;
	public MyApplication AppData;
	private int Itype=0;
	private Data_Gx_TeacherView D_Ls;
	private ArrayList<Item_TeacherView> xInfo=new ArrayList<Item_TeacherView>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fx_pl_lst);
		AppData=(MyApplication)getApplication();
		imgFh=(ImageView)findViewById(R.id.Fx_PlLst_ImgFh);
		lblSel=(TextView)findViewById(R.id.Fx_PlLst_PlAdd);
		lblTitle=(TextView)findViewById(R.id.Fx_PlLst_txtTitle);
		Lv=(RefreshListView)findViewById(R.id.Fx_Pl_LstView);
		lblTitle.setText("领导管理");
		// The label keeps the same text in both states, so the screen itself does not show which
		// kind is listed.
		lblSel.setText("切换");
		imgFh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		lblSel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Flips between the two kinds: 1-0 is 1 and 1-1 is 0.
				Itype=1-Itype;
				F_GetData();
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
		// Only the organisation id and Itype vary between loads; the other arguments are fixed.
		D_Ls=new Data_Gx_TeacherView(AppData.getP_MyInfo().get(0).getIGxId(),Itype,0,"","",hd,1);
		D_Ls.start();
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
				xInfo=D_Ls.getxInfo();
				Lv.setAdapter(new Adp_GxTeacherView(0,xInfo,Yd_Gx_TeacherViewLst.this,hd));
			}
		}
	};
}
