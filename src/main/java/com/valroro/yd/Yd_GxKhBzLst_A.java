/*
 * Shows the assessment standards of the signed-in user's organisation in a pull-to-refresh list.
 * onCreate wires the views and starts the first load. F_GetData starts a loader thread for the
 * user's organisation id. The handler's what==1 branch then takes the loaded list and builds a
 * fresh adapter over it.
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
 * 考核标准: the assessment standards of the user's organisation, through Data_Gx_KhBz.
 */
public class Yd_GxKhBzLst_A extends Activity
{
	private TextView lblTitle,lblAdd;
	private RefreshListView Lv;
	private ImageView imgFh;
	public MyApplication AppData;
	private Data_Gx_KhBz D_Bz;
	private ArrayList<Item_Gx_KhBz> xInfo=new ArrayList<Item_Gx_KhBz>();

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
		lblTitle.setText("考核标准");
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
				// The whole list arrives in one load, so reaching the end only hides the footer
				// and never asks for more.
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
		// The organisation id comes from the first entry of the user info held by the application
		// object. Each pull-down makes a new loader that replaces the previous one.
		D_Bz=new Data_Gx_KhBz(AppData.getP_MyInfo().get(0).getIGxId(),hd,1);
		D_Bz.start();
	}

	/**
	 * Created as a field initializer, so it exists before onCreate calls F_GetData and hands it to
	 * the loader.
	 */
	private Handler hd=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(msg.what==1)
			{
				Lv.hideHeaderView();
				Lv.hideFooterView();
				xInfo=D_Bz.getxInfo();
				Lv.setAdapter(new Adp_GxKhBz(xInfo,Yd_GxKhBzLst_A.this,hd));
			}
		}
	};
}
