/*
 * Shows a step-count ranking list for the signed-in user. onCreate reads the "id" and "yxmc"
 * extras, picks the title and starts the Data_Yd_Pm_Ls_Jb loader with the handler hd. The loader
 * posts message 1 when done, and that message puts the rows into a new Adp_YxPm_A. The adapter
 * posts message 9 with a row index, which opens Yd_Gx_BjXsPhLst for that row. Pull-to-refresh
 * gestures never reload the list.
 */
package com.valroro.yd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

public class Yd_Gx_YxBjPhLst_Jb extends Activity
{
	private TextView lblTitle;
	private TextView imgSel;
	private RefreshListView Lv;
	private ImageView imgFh;
	private Adp_YxPm_A Adp;
	public MyApplication AppData;
	private int Lid;
	private Button btnOk;
	private String strYxMc="";
	private int Ipos=0;
	private Data_Yd_Pm_Ls_Jb D_Xq;
	private ArrayList<Item_Gx_YxPm> xInfo = new ArrayList<Item_Gx_YxPm>();


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fx_pl_lst);
		AppData=(MyApplication)this.getApplication();
		this.imgFh=(ImageView) findViewById(R.id.Fx_PlLst_ImgFh);
		this.imgSel=(TextView) findViewById(R.id.Fx_PlLst_PlAdd);
		this.lblTitle=(TextView) findViewById(R.id.Fx_PlLst_txtTitle);
		this.imgSel.setText("");
		this.imgSel.setVisibility(View.GONE);
		this.Lv=(RefreshListView) findViewById(R.id.Fx_Pl_LstView);
		Intent It=this.getIntent();
		this.Lid=It.getIntExtra("id", 0);
		this.strYxMc=It.getStringExtra("yxmc");
		// When getP_Bgxms() is true the screen is titled as the class step ranking, otherwise as
		// the department step ranking.
		if(AppData.getP_Bgxms())
		{
			this.lblTitle.setText("班级计步排行");
		}else {
			this.lblTitle.setText("部门计步排行");
		}

		setStatusBarFullTransparent();
		this.imgFh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		// hd is set by a field initializer, so it already exists here although it is declared
		// further down; the loader uses the first entry of getP_MyInfo(), which must not be empty.
		this.D_Xq=new Data_Yd_Pm_Ls_Jb(this.AppData.getP_MyInfo().get(0).getIUserId(),this.AppData.getP_MyInfo().get(0).getIGxId(),3,2,0,0,0,this.strYxMc,0,hd,1,1);
		this.D_Xq.start();

		Lv.setOnRefreshListener(new OnRefreshListener()
		{
			@Override
			public void onLoadingMore() {
				Lv.hideFooterView();
				Lv.hideHeaderView();
			}

			@Override
			public void onDownPullRefresh() {
				Lv.hideFooterView();
				Lv.hideHeaderView();
			}
		});
	}
	/**
	 * Runs on the main thread, so list and adapter updates here are safe to make; message 1 comes
	 * from D_Xq when its list is ready, message 9 from the adapter with the tapped row in arg1.
	 */
	private Handler hd = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			Intent It=new Intent();
			switch (msg.what)
			{
				case 1:
					// Replaces xInfo with the loaded list; case 9 indexes this same list, so a tap
					// must only arrive after case 1 has installed it.
					xInfo = D_Xq.getLc();
					// The adapter is given hd so that taps on its rows come back to this handler
					// as message 9.
					Adp = new Adp_YxPm_A(0,xInfo, 1, Yd_Gx_YxBjPhLst_Jb.this, hd);
					Lv.setAdapter(Adp);
					Adp.notifyDataSetChanged();
					break;
				case 9:
					It = new Intent();
					// arg1 must be a valid position in xInfo; that row's getIyxid() becomes the
					// next screen's "id", and "type" and "opt" are both 0.
					It.putExtra("id",xInfo.get(msg.arg1).getIyxid());
					It.putExtra("type",0);
					It.putExtra("opt",0);
					It.setClass(Yd_Gx_YxBjPhLst_Jb.this,Yd_Gx_BjXsPhLst.class);
					startActivityForResult(It,0);
					break;
			}
		}
	};
	/**
	 * 设置状态栏全透明
	 */
	protected void setStatusBarFullTransparent() {
		// From Lollipop on, content is laid out under the status bar and the bar is drawn
		// transparent; KitKat can only make it translucent, and older versions stay unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
