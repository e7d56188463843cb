/*
 * Ranks the classes of one faculty, given by the "id" extra, within the user's organisation. The
 * loader thread is given the faculty and organisation ids and replies with code 1, on which the
 * handler builds a fresh adapter. A tapped class comes back as code 9 with its id in arg2 and
 * opens that class's member ranking.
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
 * Class ranking of one faculty ("id" extra), the distance counterpart of Yd_Gx_YxBjPhLst_Jb; a
 * tapped class opens its students' ranking.
 */
public class Yd_Gx_YxBjPhLst extends Activity
{
	private TextView lblTitle,imgSel;
	private RefreshListView Lv;
	private ImageView imgFh;
	private Adp_YxPm_A Adp;
	public MyApplication AppData;
	private int Lid;
	private Data_Gx_YxBjPm D_Pm;
	private ArrayList<Item_Gx_YxPm> xInfo=new ArrayList<Item_Gx_YxPm>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fx_pl_lst);
		AppData=(MyApplication)getApplication();
		imgFh=(ImageView)findViewById(R.id.Fx_PlLst_ImgFh);
		imgSel=(TextView)findViewById(R.id.Fx_PlLst_PlAdd);
		lblTitle=(TextView)findViewById(R.id.Fx_PlLst_txtTitle);
		Lv=(RefreshListView)findViewById(R.id.Fx_Pl_LstView);
		imgSel.setVisibility(View.GONE);
		Lid=getIntent().getIntExtra("id", 0);
		// The title text depends on the application's getP_Bgxms() flag.
		lblTitle.setText(AppData.getP_Bgxms()?"班级排行":"部门排行");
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
				// All classes arrive in one load, so the end of the list only hides the footer.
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
		D_Pm=new Data_Gx_YxBjPm(Lid,AppData.getP_MyInfo().get(0).getIGxId(),hd,1);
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
				// Replacing xInfo and the adapter together keeps the shown rows and the stored
				// list in step after every reload.
				xInfo=D_Pm.getInfo();
				Adp=new Adp_YxPm_A(1,xInfo,0,Yd_Gx_YxBjPhLst.this,hd);
				Lv.setAdapter(Adp);
				Adp.notifyDataSetChanged();
				break;
			case 9:
				Intent It=new Intent();
				It.putExtra("id", msg.arg2);
				// The type is always 0 here, so the ranking treats the id as a class, not a
				// temporary group.
				It.putExtra("type", 0);
				It.putExtra("opt", 0);
				It.setClass(Yd_Gx_YxBjPhLst.this, Yd_Gx_BjXsPhLst.class);
				startActivityForResult(It, 0);
				break;
			}
		}
	};
}
