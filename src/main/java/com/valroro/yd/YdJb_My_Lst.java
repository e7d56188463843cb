/*
 * Lists one user's step counts either for the current month (mode 0) or for the current year (mode
 * 1), loaded off the main thread. F_GetData starts a month or year worker that reports back
 * through hd with what 1 or 2. hd ignores reports from the mode no longer shown, closes the
 * refresh header and footer, and rebuilds the adapter from that worker's list. Pulling down
 * reloads the same mode, and tapping the label flips the mode before reloading.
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

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.mycar.Item_ClLc;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Step counts of one user ("id", "username" extras, as Yd_Stu_View takes them): this month day by
 * day, or this year month by month; the top-right label switches between the two.
 */
public class YdJb_My_Lst extends Activity
{
	private TextView lblTitle,lblSel;
	private RefreshListView Lv;
	private ImageView imgFh;
	private Adp_YdJb Adp;
	public MyApplication AppData;
	/**
	 * Ilx is the mode: 0 for the month day by day, 1 for the year month by month. Iyear and Imonth
	 * are fixed when the screen opens.
	 */
	private int IuserId,Iyear,Imonth,Ilx=0;
	private String strUserName;
	private Data_YdJb_Month D_Month;
	private Data_YdJb_Year D_Year;
	private ArrayList<Item_ClLc> xInfo=new ArrayList<Item_ClLc>();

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
		IuserId=It.getIntExtra("id", 0);
		strUserName=It.getStringExtra("username");
		Calendar c=Calendar.getInstance();
		Iyear=c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so the +1 gives 1 to 12; March reads 2 and is stored as 3.
		Imonth=c.get(Calendar.MONTH)+1;
		lblTitle.setText(strUserName+"的计步");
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
				// 1-Ilx toggles between 0 and 1. The label then names the other mode, the one the
				// next tap switches to.
				Ilx=1-Ilx;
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
			D_Month=new Data_YdJb_Month(Iyear,Imonth,IuserId,hd,1);
			D_Month.start();
		}
		else
		{
			D_Year=new Data_YdJb_Year(Iyear,IuserId,hd,2);
			D_Year.start();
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
			case 2:
				// Drops a report whose kind (1 month, 2 year) differs from the mode now shown. For
				// example, a month load that finishes after a tap switched to the year cannot
				// overwrite the year's rows.
				if((msg.what==1)!=(Ilx==0)) break;
				// A non-null obj marks a failed read. After the toast the list is still rebuilt
				// from the worker's getLc().
				if(msg.obj!=null) Toast.makeText(YdJb_My_Lst.this, "数据读取失败!", Toast.LENGTH_LONG).show();
				Lv.hideHeaderView();
				Lv.hideFooterView();
				xInfo=msg.what==1?D_Month.getLc():D_Year.getLc();
				Adp=new Adp_YdJb(xInfo,YdJb_My_Lst.this,hd);
				Lv.setAdapter(Adp);
				Adp.notifyDataSetChanged();
				break;
			}
		}
	};
}
