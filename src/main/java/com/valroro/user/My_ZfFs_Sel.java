/*
 * Activity where the user picks one of two options for an item whose details arrive as Intent
 * extras. onCreate copies those extras into fields, shows a remaining count taken from the first
 * entry of the app-wide info list, and hides the first option's layout and the count when the "lx"
 * extra is nonzero. Each of the four clickable views, an image and a label per option, repackages
 * the same fields into a new Intent for My_Zf_GjCc and starts it for a result with request code 1.
 * The only difference between the options is the "izflx" extra: 1 for the Wdb pair and 0 for the
 * Zz pair.
 */
package com.valroro.user;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

public class My_ZfFs_Sel extends Activity{

	public MyApplication AppData;
	private ImageView btnFh;//返回
	private ImageView imgWdb, imgZz;
	private TextView lblWdb, lblZz, lblSySl;
	private RelativeLayout RlayWdb;
	/**
	 * These hold the launch extras read once in onCreate; the click handlers read them later and
	 * forward them without change.
	 */
	private int mIndex, xIndex, Lid, Ifwlx, Ifwno, Igmsl, Igmsc;
	private double Dzk, Ddj;
	private String strLy, strGmDx, strFwMc, strHj, strFwSm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_zffs_sel);
		btnFh = (ImageView) findViewById(R.id.Zf_ZfFs_Sel_ImgFh);
		imgWdb = (ImageView) findViewById(R.id.Zf_ZfFs_Sel_ImgWdb);
		imgZz = (ImageView) findViewById(R.id.Zf_ZfFs_Sel_ImgZz);
		lblWdb = (TextView) findViewById(R.id.Zf_ZfFs_Sel_lblWdb);
		lblZz = (TextView) findViewById(R.id.Zf_ZfFs_Sel_lblZz);
		lblSySl = (TextView) findViewById(R.id.Zf_ZfFs_Sel_lblSySl);
		RlayWdb = (RelativeLayout) findViewById(R.id.Zf_ZfFs_Sel_LayWdb);
		
		AppData = (MyApplication) getApplication();
		// Reads get(0), so the info list must already hold at least one entry when this screen
		// opens.
		lblSySl.setText("剩余:" + String.valueOf(AppData.getP_MyInfo().get(0).P_I_wdbSl) + "个");
		
		setStatusBarFullTransparent();
		Intent It = getIntent();
		// Missing int extras fall back to 0, except Igmsl and Igmsc, which fall back to 1. Dzk
		// falls back to 1 and Ddj to 0.0. A missing string extra leaves its field null, and that
		// null is passed on in the forwarded Intent.
		mIndex = It.getIntExtra("lx", 0);
		xIndex = It.getIntExtra("xindex", 0);
		Lid = It.getIntExtra("lid", 0);
		Ifwlx = It.getIntExtra("ifwlx", 0);
		Ifwno = It.getIntExtra("ifwno", 0);
		strLy = It.getStringExtra("strly");
		strGmDx = It.getStringExtra("strgmdx");
		strFwMc = It.getStringExtra("strfwmc");
		strHj = It.getStringExtra("strhj");
		strFwSm = It.getStringExtra("strfwsm");
		Igmsl = It.getIntExtra("igmsl", 1);
		Igmsc = It.getIntExtra("igmsc", 1);
		Dzk = It.getDoubleExtra("dzk", 1);
		Ddj = It.getDoubleExtra("ddj", 0.00);
		// Any nonzero "lx" value hides both RlayWdb and the remaining-count label, for example
		// lx=2. Only lx=0, or no "lx" extra at all, keeps them visible.
		if(mIndex != 0) {
			RlayWdb.setVisibility(View.GONE);
			lblSySl.setVisibility(View.GONE);
		}
		btnFh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// The image and label of the Wdb option share the same body, so a change to the forwarded
		// extras has to be made in both handlers.
		imgWdb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent Ita = new Intent();
				Ita.putExtra("lid", Lid);
				Ita.putExtra("strly", strLy);
				Ita.putExtra("ifwlx", Ifwlx);
				// The incoming "xindex" value is forwarded under the key "ifwnr", not under its
				// original key.
				Ita.putExtra("ifwnr", xIndex);
				// A value of 1 marks the Wdb choice for the next screen; the Zz handlers send 0 in
				// the same slot.
				Ita.putExtra("izflx", 1);
				Ita.putExtra("ifwno", Ifwno);
				Ita.putExtra("ifwlx", Ifwlx);
				Ita.putExtra("strgmdx", strGmDx);
				Ita.putExtra("strfwmc", strFwMc);
				Ita.putExtra("strfwsm", strFwSm);
				Ita.putExtra("strhj", strHj);
				Ita.putExtra("ddj", Ddj);
				Ita.putExtra("dzk", Dzk);
				Ita.putExtra("igmsc", Igmsc);
				Ita.putExtra("igmsl", Igmsl);
				Ita.setClass(My_ZfFs_Sel.this, My_Zf_GjCc.class);
				// Request code 1 is used by all four handlers, so a result cannot tell which view
				// was tapped. Only the izflx extra sent carries that difference.
				startActivityForResult(Ita, 1);
			}
		});
		lblWdb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent Ita = new Intent();
				Ita.putExtra("lid", Lid);
				Ita.putExtra("strly", strLy);
				Ita.putExtra("ifwlx", Ifwlx);
				Ita.putExtra("ifwnr", xIndex);
				Ita.putExtra("izflx", 1);
				Ita.putExtra("ifwno", Ifwno);
				Ita.putExtra("ifwlx", Ifwlx);
				Ita.putExtra("strgmdx", strGmDx);
				Ita.putExtra("strfwmc", strFwMc);
				Ita.putExtra("strfwsm", strFwSm);
				Ita.putExtra("strhj", strHj);
				Ita.putExtra("ddj", Ddj);
				Ita.putExtra("dzk", Dzk);
				Ita.putExtra("igmsc", Igmsc);
				Ita.putExtra("igmsl", Igmsl);
				Ita.setClass(My_ZfFs_Sel.this, My_Zf_GjCc.class);
				startActivityForResult(Ita, 1);
			}
		});
		// The Zz image and label build the same Intent as the Wdb pair except for izflx, which is
		// 0 here.
		imgZz.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent Ita = new Intent();
				Ita.putExtra("lid", Lid);
				Ita.putExtra("strly", strLy);
				Ita.putExtra("ifwlx", Ifwlx);
				Ita.putExtra("ifwnr", xIndex);
				Ita.putExtra("izflx", 0);
				Ita.putExtra("ifwno", Ifwno);
				Ita.putExtra("ifwlx", Ifwlx);
				Ita.putExtra("strgmdx", strGmDx);
				Ita.putExtra("strfwmc", strFwMc);
				Ita.putExtra("strfwsm", strFwSm);
				Ita.putExtra("strhj", strHj);
				Ita.putExtra("ddj", Ddj);
				Ita.putExtra("dzk", Dzk);
				Ita.putExtra("igmsc", Igmsc);
				Ita.putExtra("igmsl", Igmsl);
				
				Ita.setClass(My_ZfFs_Sel.this, My_Zf_GjCc.class);
				startActivityForResult(Ita, 1);
			}
		});
		// Duplicate of the imgZz handler; keep the two in step.
		lblZz.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent Ita = new Intent();
				Ita.putExtra("lid", Lid);
				Ita.putExtra("strly", strLy);
				Ita.putExtra("ifwlx", Ifwlx);
				Ita.putExtra("ifwnr", xIndex);
				Ita.putExtra("izflx", 0);
				Ita.putExtra("ifwno", Ifwno);
				Ita.putExtra("ifwlx", Ifwlx);
				Ita.putExtra("strgmdx", strGmDx);
				Ita.putExtra("strfwmc", strFwMc);
				Ita.putExtra("strfwsm", strFwSm);
				Ita.putExtra("strhj", strHj);
				Ita.putExtra("ddj", Ddj);
				Ita.putExtra("dzk", Dzk);
				Ita.putExtra("igmsc", Igmsc);
				Ita.putExtra("igmsl", Igmsl);
				
				Ita.setClass(My_ZfFs_Sel.this, My_Zf_GjCc.class);
				startActivityForResult(Ita, 1);
			}
		});

	}
	/**
	 * On API 21 and above, this removes the translucent flag, lets the layout extend under the
	 * status bar and paints the bar transparent. On API 19–20 it falls back to the
	 * translucent-status flag, and below 19 it leaves the window unchanged. TargetApi only
	 * silences lint for the API-21 calls, which the runtime check already guards.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected void setStatusBarFullTransparent() {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
				    Window window = getWindow();
				    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				    window.setStatusBarColor(Color.TRANSPARENT);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
		}
	
	/**
	 * Created during field initialisation on the UI thread, so messages are handled there.
	 * what=100 shows a long network-failure toast, and every other code is ignored.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				//数据读取错误信息
				Toast.makeText(My_ZfFs_Sel.this, "数据读取失败,请查看网络是否正常!", Toast.LENGTH_LONG).show();
				break;	
			default:
				break;
		       }
		    super.handleMessage(msg);
		   }
               };
}
