/*
 * Ranks the members of one class or temporary group by whichever key the top-right label shows.
 * The id and type come from the starting intent. F_GetData passes them, with the organisation id
 * and the current key, to a loader thread, and the handler turns its result into a new adapter.
 * Rows report taps back through the same handler, which opens the tapped member's record.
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
 * Students' ranking of one class ("id"; "type" 0 a class, 1 a temporary group), through
 * Data_Gx_BjRyPm. The top-right label cycles the order the loader knows; a row opens the
 * student's record.
 */
public class Yd_Gx_BjXsPhLst extends Activity
{
	private TextView lblTitle,lblPx;
	private RefreshListView Lv;
	private ImageView imgFh;
	private Adp_YdPm_A Adp;
	public MyApplication AppData;
	private int Lid,Itype,Ipx=0;
	/**
	 * Sort keys sent to the loader as text. Ipx indexes this array, and the label shows the key in
	 * use.
	 */
	private String[] strPx=new String[]{"公里数","学号","姓名","性别"};
	private Data_Gx_BjRyPm D_Pm;
	private ArrayList<Item_YdPx> xInfo=new ArrayList<Item_YdPx>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fx_pl_lst);
		AppData=(MyApplication)getApplication();
		imgFh=(ImageView)findViewById(R.id.Fx_PlLst_ImgFh);
		lblPx=(TextView)findViewById(R.id.Fx_PlLst_PlAdd);
		lblTitle=(TextView)findViewById(R.id.Fx_PlLst_txtTitle);
		Lv=(RefreshListView)findViewById(R.id.Fx_Pl_LstView);
		Intent It=getIntent();
		Lid=It.getIntExtra("id", 0);
		Itype=It.getIntExtra("type", 0);
		lblTitle.setText("成员排行");
		lblPx.setText(strPx[Ipx]);
		imgFh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		lblPx.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Steps to the next key and wraps around: from the last key, index 3, (3+1)%4
				// gives 0. The list is then loaded again with the new key.
				Ipx=(Ipx+1)%strPx.length;
				lblPx.setText(strPx[Ipx]);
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
		D_Pm=new Data_Gx_BjRyPm(Lid,Itype,AppData.getP_MyInfo().get(0).getIGxId(),strPx[Ipx],hd,1);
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
				// xInfo is replaced by the loader's list, so the row indexes sent with codes 33
				// and 50 refer to the list now shown.
				xInfo=D_Pm.getInfo();
				Adp=new Adp_YdPm_A(0,xInfo,0,Yd_Gx_BjXsPhLst.this,hd);
				Lv.setAdapter(Adp);
				Adp.notifyDataSetChanged();
				break;
			// Both codes open the same member. msg.arg1 is the row's index in xInfo, and the
			// extras carry that member's details to Yd_Stu_View.
			case 33:
			case 50:
				Item_YdPx x=xInfo.get(msg.arg1);
				Intent It=new Intent();
				It.putExtra("id", x.getIuserId());
				It.putExtra("username", x.getstrUserName());
				It.putExtra("userxb", x.getStrUserSex());
				It.putExtra("usertx", x.getstrUserTx());
				It.putExtra("userbj", x.getstrBj());
				It.putExtra("useryx", x.getstrYx());
				It.setClass(Yd_Gx_BjXsPhLst.this, Yd_Stu_View.class);
				startActivityForResult(It, 0);
				break;
			}
		}
	};
}
