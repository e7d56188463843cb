/*
 * Ranks the members of one team, given by the "tdno" and "tdname" extras, for the period the
 * top-right label shows, a page at a time. One adapter is made in onCreate over xInfo and kept.
 * Loads change xInfo in place, clearing it for page 1 and appending later pages. Changing the
 * period or pulling down goes back to page 1, and reaching the end asks for the next page. Rows
 * post codes 33 or 50 with their index, which open the member's record.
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

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

/**
 * Members' ranking of one team ("tdno", "tdname"; "type" 0 distance, else steps), through
 * Data_Yd_Pm_TdCy; the top-right label cycles the period (day, week, month, term), loading more
 * pages at the end of the list. A row opens the member's record.
 */
public class Yd_Lst_Ph_TdCy extends Activity
{
	private TextView lblTitle,lblSel;
	private RefreshListView Lv;
	private ImageView imgFh;
	private Adp_YdPm_TdCy Adp;
	public MyApplication AppData;
	private int Itype,Ilx=0,Ipage=1;
	private String strTdNo,strTdName;
	/**
	 * Period names. Ilx indexes them and is sent to the loader as a number, not as the text.
	 */
	private String[] strLx=new String[]{"日","周","月","学期"};
	private Data_Yd_Pm_TdCy D_Pm;
	private ArrayList<Item_YdPx> xInfo=new ArrayList<Item_YdPx>();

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
		Intent It=getIntent();
		strTdNo=It.getStringExtra("tdno");
		strTdName=It.getStringExtra("tdname");
		Itype=It.getIntExtra("type", 0);
		lblTitle.setText(strTdName);
		lblSel.setText(strLx[Ilx]);
		Adp=new Adp_YdPm_TdCy(xInfo,this,hd,Itype);
		Lv.setAdapter(Adp);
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
				// Steps to the next period and wraps, with 3 going to 0. Ipage is reset so the new
				// period's ranking replaces the old one instead of being appended to it.
				Ilx=(Ilx+1)%strLx.length;
				lblSel.setText(strLx[Ilx]);
				Ipage=1;
				F_GetData();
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
		D_Pm=new Data_Yd_Pm_TdCy(AppData.getP_MyInfo().get(0).getIUserId(),Ilx,strTdNo,hd,1,Ipage,Itype);
		D_Pm.start();
	}

	private Handler hd=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case 1:
				Lv.hideHeaderView();
				Lv.hideFooterView();
				// Clearing and adding in place, rather than assigning a new list, keeps the
				// adapter built in onCreate pointing at the data shown.
				if(Ipage==1) xInfo.clear();
				xInfo.addAll(D_Pm.getLc());
				Adp.notifyDataSetChanged();
				break;
			case 33:
			case 50:
				// msg.arg1 indexes the whole accumulated list, matching row positions across all
				// loaded pages.
				Item_YdPx x=xInfo.get(msg.arg1);
				Intent It=new Intent();
				It.putExtra("id", x.getIuserId());
				It.putExtra("username", x.getstrUserName());
				It.putExtra("userxb", x.getStrUserSex());
				It.putExtra("usertx", x.getstrUserTx());
				It.putExtra("userbj", x.getstrBj());
				It.putExtra("useryx", x.getstrYx());
				It.setClass(Yd_Lst_Ph_TdCy.this, Yd_Stu_View.class);
				startActivityForResult(It, 0);
				break;
			}
		}
	};
}
