/*
 * Lists one day's exercise records for a user and lets each row open either its check details or
 * its track on a map. onCreate reads the date, type, kh and uid extras and normalises the date. It
 * then starts Data_YdMyMx, passing hd and the code 1. When case 1 arrives, the handler takes the
 * loaded list into xInfo and builds the adapter. Later messages 11 and 12 index into that same
 * xInfo by list position. Both cases start their target page with startActivityForResult and
 * request code 0.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.example.jyac.R;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

/**
 * Shows one day's exercise records for a user, loaded by Data_YdMyMx on a worker and delivered to
 * hd as message 1; a tap on a row posts 11 and on its track label 12 back to the same handler.
 */
public class Yd_Lst_MyMx extends Activity {
	// 程序数据
	public MyApplication AppData;

	// 定义控件
	private ImageView imgFh;
	private ImageView imgSel;
	private TextView lblTitle;
	private ListView Lv;
	private ProgressBar Pb;
	private Adp_YdMyMx Adp;
	private int Ipos = 0;
	private ArrayList<Item_YdMyMx> xInfo = new ArrayList<Item_YdMyMx>();
	private Data_YdMyMx D_Yd;
	private int Lid;
	private int Ilx;
	private String strRq;
	DatePickerDialog datePickerDialog;

	// 地图变量
	private AMapUtils aMapU;

	private int Itype = 0;
	private int Ikh = 1;
	private int Iuid=0;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yd_lc_mxlst);
		// 公用数据初始化
		AppData = (MyApplication) getApplication();
		// 定义控件
		imgFh = (ImageView) findViewById(R.id.Yd_Lc_MxLst_ImgFh);
		lblTitle = (TextView) findViewById(R.id.Yd_Lc_MxLst_txtName);

		Lv = (ListView) findViewById(R.id.Yd_Lc_MxLst_Lv);
		Pb = (ProgressBar) findViewById(R.id.Yd_Lc_MxLst_PbRef);

		// 从其他页面带参数过来
		Intent It = getIntent();
		// getStringExtra gives null when the caller omits "rq", and the split below needs a
		// non-null string, so callers must always pass it.
		strRq = It.getStringExtra("rq");
		Itype = It.getIntExtra("type", 0);
		Ikh = It.getIntExtra("kh", 1);
		Iuid = It.getIntExtra("uid", 0);
		
		// Keeps only the text before the first space and swaps slashes for dashes, so a value
		// shaped like "yyyy/MM/dd HH:mm" becomes "yyyy-MM-dd".
		String[] strV=strRq.split(" ");
		strRq=strV[0].replace("/", "-");
		// 标题设置成所选日期
		lblTitle.setText(strRq + "运动记录");

		// 4.4版本以上透状态栏效果
		setStatusBarFullTransparent();

		// 返回上个界面
		imgFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 点击记录查看明细
		Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// arg1 carries the row position and arg2 the record id, narrowed to int; case 11
				// reads only arg2.
				hd.obtainMessage(11, position, (int) xInfo.get(position).getLid()).sendToTarget();
			}
		});

		// A positive uid from the caller selects that user's records; otherwise the first entry of
		// the app's own user info is used, so that list must not be empty.
		if (Iuid>0){
			D_Yd = new Data_YdMyMx(Ikh, Itype, Iuid, strRq, hd, 1);
			D_Yd.start();
		}else{
			D_Yd = new Data_YdMyMx(Ikh, Itype, AppData.getP_MyInfo().get(0)
					.getIUserId(), strRq, hd, 1);
			D_Yd.start();
		}
	}

	// Handler内部类
	private Handler hd = new Handler() {
		public void handleMessage(Message msg) {
			Intent It = new Intent();
			switch (msg.what) {
			case 1: // 数据加载完成
				// Replacing xInfo here is what lets later 11 and 12 messages look up rows by
				// position in the loaded data.
				xInfo = D_Yd.getLc();
				// The adapter also receives hd, so it can post message 12 with the row position in
				// arg1.
				Adp = new Adp_YdMyMx(xInfo, Ikh, Yd_Lst_MyMx.this, hd);
				Lv.setAdapter(Adp);
				Adp.notifyDataSetChanged();
				Pb.setVisibility(View.GONE);
				break;
			case 11:// 查看明细
				It.setClass(Yd_Lst_MyMx.this, Yd_Lst_MyMx_Cd.class);
				It.putExtra("id", msg.arg2);
				It.putExtra("rq", strRq);
				// Passes lx 0 together with the record id and the normalised date to the details
				// page.
				It.putExtra("lx", 0);
				startActivityForResult(It, 0);
				break;
			case 12:// 地图点击
				It.setClass(Yd_Lst_MyMx.this, Yd_Map_View.class);
				It.putExtra("Iid", (int) xInfo.get(msg.arg1).getLid());
				It.putExtra("qssj", xInfo.get(msg.arg1).getstrQsSj()
						.replace("/", "-"));
				It.putExtra("jssj", xInfo.get(msg.arg1).getstrJsSj()
						.replace("/", "-"));
				It.putExtra("gls", xInfo.get(msg.arg1).getD_Gls());
				// Iuid is still 0 when the activity was opened without a uid, so the map page then
				// receives 0.
				It.putExtra("uid", Iuid);
				It.putExtra("Itype", 2);// 显示轨迹点
				startActivityForResult(It, 0);
				break;
			}
		}
	};

	/**
	 * From Lollipop on, it clears the translucent flag, lays content out behind the status bar and
	 * paints that bar transparent. KitKat only gets the translucent flag, and older versions are
	 * left unchanged.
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
