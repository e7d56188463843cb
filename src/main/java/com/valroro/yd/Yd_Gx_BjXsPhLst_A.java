/*
 * Lists the join requests of one class or temporary group that wait for review, and lets the
 * reviewer approve them. The loader thread posts code 1 when the list is ready. The adapter posts
 * code 2 with the tapped row's index, which starts an update of that record. The update answers
 * with code 3, which reloads the list. The top-right label opens the ranking of the same group.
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
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

/**
 * 成员加入审核: those who asked to join one class or temporary group ("id", "type") and wait for
 * review, through Data_Gx_BjRySh; the top-right label opens the group's ranking.
 */
public class Yd_Gx_BjXsPhLst_A extends Activity
{
	private TextView lblTitle,lblPh;
	private RefreshListView Lv;
	private ImageView imgFh;
	private Adp_MyBjXsSh Adp;
	public MyApplication AppData;
	private int Lid,Itype;
	private Data_Gx_BjRySh D_Lst;
	private ArrayList<Item_Gx_XsSh> xInfo=new ArrayList<Item_Gx_XsSh>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fx_pl_lst);
		AppData=(MyApplication)getApplication();
		imgFh=(ImageView)findViewById(R.id.Fx_PlLst_ImgFh);
		lblPh=(TextView)findViewById(R.id.Fx_PlLst_PlAdd);
		lblTitle=(TextView)findViewById(R.id.Fx_PlLst_txtTitle);
		Lv=(RefreshListView)findViewById(R.id.Fx_Pl_LstView);
		Intent It=getIntent();
		Lid=It.getIntExtra("id", 0);
		Itype=It.getIntExtra("type", 0);
		lblTitle.setText("成员加入审核");
		lblPh.setText("排行");
		imgFh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		lblPh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Passes on the same id and type, so the ranking shows the group these requests
				// belong to.
				Intent It=new Intent();
				It.putExtra("id", Lid);
				It.putExtra("type", Itype);
				It.putExtra("opt", 0);
				It.setClass(Yd_Gx_BjXsPhLst_A.this, Yd_Gx_BjXsPhLst.class);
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
		// Each load builds a new loader over the current id, type and organisation id and replaces
		// D_Lst, which the what==1 branch reads.
		D_Lst=new Data_Gx_BjRySh(Lid,Itype,AppData.getP_MyInfo().get(0).getIGxId(),hd,1);
		D_Lst.start();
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
				// msg.arg1 in the code 2 branch indexes this list, so it must stay the same list
				// the adapter shows.
				xInfo=D_Lst.getInfo();
				Adp=new Adp_MyBjXsSh(xInfo,Yd_Gx_BjXsPhLst_A.this,hd);
				Lv.setAdapter(Adp);
				Adp.notifyDataSetChanged();
			}
			else if(msg.what==2)
			{
				// the tapped request is approved (State=1 in a class, UnState=1 in a temporary group), then those still waiting are read again
				new Data_GgEdit("T_Member_Ordinary","id="+String.valueOf(xInfo.get(msg.arg1).getIid()),Itype==0?"State=1":"UnState=1",hd,Yd_Gx_BjXsPhLst_A.this,3,msg.arg1).start();
			}
			else if(msg.what==3)
			{
				// Reached only through the update started in the code 2 branch, which is handed 3
				// as its reply code.
				F_GetData();
			}
		}
	};
}
