/*
 * Lists leaders' join requests for the user's organisation and lets the user approve them. The
 * loader thread posts code 1 with the waiting list. The adapter posts code 2 with a row index,
 * which starts an update of that record in T_Institution_Permission. The update answers with code
 * 3, and the list is read again.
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
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

/**
 * 领导加入审核: leaders who asked to join and wait for review, through Data_Gx_LsSh.
 */
public class Yd_Gx_MyLst_LsSh extends Activity
{
	private TextView lblTitle,lblAdd;
	private RefreshListView Lv;
	private ImageView imgFh;
	public MyApplication AppData;
	private Data_Gx_LsSh D_Sh;
	private ArrayList<Item_Gx_XsSh> xInfo=new ArrayList<Item_Gx_XsSh>();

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
		lblTitle.setText("领导加入审核");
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
		// The user id, narrowed to int, and the organisation id both come from the first entry of
		// the application's user info.
		D_Sh=new Data_Gx_LsSh((int)AppData.getP_MyInfo().get(0).getIUserId(),AppData.getP_MyInfo().get(0).getIGxId(),hd,1);
		D_Sh.start();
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
				// Kept so that msg.arg1 in the code 2 branch can be turned back into the tapped
				// request's id.
				xInfo=D_Sh.getInfo();
				Lv.setAdapter(new Adp_LsSh(xInfo,Yd_Gx_MyLst_LsSh.this,hd));
			}
			else if(msg.what==2)
			{
				// the tapped request is approved, then the list of those still waiting is read again
				new Data_GgEdit("T_Institution_Permission","id="+String.valueOf(xInfo.get(msg.arg1).getIid()),"State=1",hd,Yd_Gx_MyLst_LsSh.this,3,msg.arg1).start();
			}
			else if(msg.what==3)
			{
				// Reached only as the reply to the update started in the code 2 branch.
				F_GetData();
			}
		}
	};
}
