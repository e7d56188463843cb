/*
 * Lists either the user's departments or the user's temporary groups, chosen once by the "itype"
 * extra, each with its statistics. F_GetData picks the loader thread for that type and gives it
 * the user and organisation ids. Both loaders reply with code 1, and the handler reads from the
 * one matching Itype. A row posts code 9 with its group id in arg2, which opens that group's
 * member ranking.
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
 * 我的部门 ("itype" 0, Data_Gx_WdXzBj) or 我的临时组 ("itype" 1, Data_Gx_WdLsBj) with their
 * statistics; a row opens that group's members' ranking.
 */
public class Yd_Gx_MyLst extends Activity
{
	private TextView lblTitle,lblAdd;
	private RefreshListView Lv;
	private ImageView imgFh;
	public MyApplication AppData;
	private int Itype;
	private Data_Gx_WdXzBj D_Xz;
	private Data_Gx_WdLsBj D_Ls;
	private ArrayList<Item_Gx_YxPm> xInfo=new ArrayList<Item_Gx_YxPm>();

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
		Itype=getIntent().getIntExtra("itype", 0);
		lblTitle.setText(Itype==0?"我的部门":"我的临时组");
		imgFh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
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
		// The user id is narrowed to int here. Java keeps only its low 32 bits, so an id above
		// Integer.MAX_VALUE would change.
		int Iuid=(int)AppData.getP_MyInfo().get(0).getIUserId();
		int Iqyid=AppData.getP_MyInfo().get(0).getIGxId();
		if(Itype==0)
		{
			D_Xz=new Data_Gx_WdXzBj(Iuid,Iqyid,hd,1);
			D_Xz.start();
		}
		else
		{
			D_Ls=new Data_Gx_WdLsBj(Iuid,Iqyid,hd,1);
			D_Ls.start();
		}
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
				// Only the loader chosen by Itype was started, so the other field is still null
				// here.
				xInfo=Itype==0?D_Xz.getInfo():D_Ls.getInfo();
				Lv.setAdapter(new Adp_YxPm_Ls(Itype,xInfo,Yd_Gx_MyLst.this,hd));
				break;
			case 9:
				Intent It=new Intent();
				It.putExtra("id", msg.arg2);
				// Itype doubles as the ranking's type, 0 for a class and 1 for a temporary group,
				// matching what Yd_Gx_BjXsPhLst reads.
				It.putExtra("type", Itype);
				It.putExtra("opt", 0);
				It.setClass(Yd_Gx_MyLst.this, Yd_Gx_BjXsPhLst.class);
				startActivityForResult(It, 0);
				break;
			}
		}
	};
}
