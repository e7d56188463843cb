/*
 * Shows the check details for one exercise record, whose id arrives as the "id" extra. onCreate
 * starts Data_YdMyMx_Cd with that id, hd and the code 1. When case 1 arrives, the handler puts the
 * result into xInfo and hands both the list and hd to the adapter. The adapter can then post 12 or
 * 13 with a row position in arg1. Both cases open Yd_Map_View for that row with dashed start and
 * end times. Case 12 keys the page by the row's getLid and asks for points (Itype 2). Case 13 keys
 * it by getIcdid and asks for the track (Itype 1).
 */
package com.valroro.yd;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.example.jyac.R;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

public class Yd_Lst_MyMx_Cd extends Activity {
	// 程序数据
	public MyApplication AppData;

	// 定义控件
	private ImageView imgFh;
	private ImageView imgSel;
	private TextView lblTitle;
	private ListView Lv;
	private ProgressBar Pb;
	private Adp_YdMyMx_Cd Adp;
	private int Ipos = 0;
	private ArrayList<Item_YdMyMx_Cd> xInfo = new ArrayList<Item_YdMyMx_Cd>();
	private Data_YdMyMx_Cd D_Yd_Cd;
	private int Lid;
	private int Ilx;
	private String strRq;
	DatePickerDialog datePickerDialog;

	// 地图变量
	private AMapUtils aMapU;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the record list layout, which is why the view ids below carry the same
		// Yd_Lc_MxLst names.
		setContentView(R.layout.yd_lc_mxlst);
		// 公用数据初始化
		AppData = (MyApplication) getApplication();

		// 4.4版本以上透状态栏效果
		setStatusBarFullTransparent();

		// 定义控件
		imgFh = (ImageView) findViewById(R.id.Yd_Lc_MxLst_ImgFh);
		lblTitle = (TextView) findViewById(R.id.Yd_Lc_MxLst_txtName);

		Lv = (ListView) findViewById(R.id.Yd_Lc_MxLst_Lv);
		Pb = (ProgressBar) findViewById(R.id.Yd_Lc_MxLst_PbRef);

		// 从其他页面带参数过来
		Intent It = getIntent();
		// A missing "id" extra falls back to 0, and that value is still handed to the loader.
		Lid = It.getIntExtra("id", 0);
		strRq = It.getStringExtra("rq");
		Ilx = It.getIntExtra("lx", 0);

		// 标题设置成所选日期
		lblTitle.setText(strRq + "考核明细");

		// 返回上个界面
		imgFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The final 1 is the code that case 1 of hd handles, after which getLc() holds the loaded
		// rows.
		D_Yd_Cd = new Data_YdMyMx_Cd(Lid, hd, 1);
		D_Yd_Cd.start();
	}

	// Handler内部类
	private Handler hd = new Handler() {
		public void handleMessage(Message msg) {
			Intent It = new Intent();
			switch (msg.what) {
			case 1: // 数据加载完成
				// Until this runs, xInfo is the empty initial list, so positions in 12 and 13 only
				// resolve after loading.
				xInfo = D_Yd_Cd.getLc();
				Adp = new Adp_YdMyMx_Cd(xInfo, Yd_Lst_MyMx_Cd.this, hd);
				Lv.setAdapter(Adp);
				Adp.notifyDataSetChanged();
				Pb.setVisibility(View.GONE);
				break;
			case 12://查看点位
				It.setClass(Yd_Lst_MyMx_Cd.this, Yd_Map_View.class);
				// This map request is keyed by the row's own id, and unlike the list page it sends
				// no uid extra.
				It.putExtra("Iid", xInfo.get(msg.arg1).getLid()); 
				It.putExtra("qssj", xInfo.get(msg.arg1).getstrQsSj().replace("/", "-"));
				It.putExtra("jssj", xInfo.get(msg.arg1).getstrJsSj().replace("/", "-"));
				It.putExtra("Itype", 2);//显示轨迹点
				startActivityForResult(It, 0);
				break;
			case 13://显示轨迹
				It.setClass(Yd_Lst_MyMx_Cd.this, Yd_Map_View.class);
				// Here the map is keyed by getIcdid rather than getLid, so the same row can open
				// two different map views.
				It.putExtra("Iid", xInfo.get(msg.arg1).getIcdid()); 
				It.putExtra("qssj", xInfo.get(msg.arg1).getstrQsSj().replace("/", "-"));
				It.putExtra("jssj", xInfo.get(msg.arg1).getstrJsSj().replace("/", "-"));
				It.putExtra("Itype", 1);//显示轨迹
				startActivityForResult(It, 0);
				break;
					
			}
		}
	};

	/**
	 * Same status bar handling as the record list: full transparency from Lollipop, the
	 * translucent flag only on KitKat.
	 */
	protected void setStatusBarFullTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			// //清除透明状态栏
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// //设置状态栏颜色
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
