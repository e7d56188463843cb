/*
 * Shows the signed-in user's own exercise record, either this month day by day or this year month
 * by month. Ilx picks the view. 0 starts the month loader, which replies with code 1, and 1 starts
 * the year loader, which replies with code 2, so the handler knows which loader to read. The
 * adapter reports a chosen day as code 11 with the date in msg.obj, which opens that day's
 * details.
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
import java.util.Calendar;

/**
 * The signed-in user's own running record: this month day by day (Data_Yd_Month) or this year
 * month by month (Data_Yd_Year); the top-right label switches. A day's details open Yd_Lst_MyMx,
 * as Yd_Stu_View does for a student.
 */
public class Yd_My extends Activity
{
	private TextView lblTitle,lblSel;
	private RefreshListView Lv;
	private ImageView imgFh;
	public MyApplication AppData;
	private int Iyear,Imonth,Ilx=0;
	private long IuserId;
	private Data_Yd_Month D_Month;
	private Data_Yd_Year D_Year;
	private ArrayList<Item_YdMy> xInfo=new ArrayList<Item_YdMy>();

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
		IuserId=AppData.getP_MyInfo().get(0).getIUserId();
		Calendar c=Calendar.getInstance();
		Iyear=c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; in March it returns 2 and
		// Imonth becomes 3. Year and month are read once here, so refreshing keeps the month the
		// screen was opened in.
		Imonth=c.get(Calendar.MONTH)+1;
		lblTitle.setText("运动明细");
		lblSel.setText("年");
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
				Ilx=1-Ilx;
				// The label names the view a tap switches to. With Ilx 0 the month is shown and
				// the label offers the year.
				lblSel.setText(Ilx==0?"年":"月");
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
		if(Ilx==0)
		{
			D_Month=new Data_Yd_Month(Iyear,Imonth,IuserId,hd,1);
			D_Month.start();
		}
		else
		{
			D_Year=new Data_Yd_Year(Iyear,IuserId,hd,2);
			D_Year.start();
		}
	}

	private Handler hd=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Made before the switch but used only by the code 11 branch.
			Intent It=new Intent();
			switch(msg.what)
			{
			case 1:
				Lv.hideHeaderView();
				Lv.hideFooterView();
				xInfo=D_Month.getLc();
				Lv.setAdapter(new Adp_Yd_Month(xInfo,Yd_My.this,hd));
				break;
			case 2:
				Lv.hideHeaderView();
				Lv.hideFooterView();
				xInfo=D_Year.getLc();
				Lv.setAdapter(new Adp_Yd_Year(xInfo,Yd_My.this,hd));
				break;
			case 11:
				It.setClass(Yd_My.this,Yd_Lst_MyMx.class);
				It.putExtra("rq", msg.obj.toString());
				// The user id is narrowed to int for the extra, keeping only its low 32 bits.
				It.putExtra("uid", (int)IuserId);
				It.putExtra("type", 0);
				startActivityForResult(It,0);
				break;
			}
		}
	};
}
