/*
 * Activity that shows the outcome of a payment, built entirely from Intent string extras: service
 * name, target, method, amount and time. The "izflx" extra chooses how the amount is labelled. A
 * value of 1 gives a count heading with unit "个", and any other value gives a payment-amount
 * heading with unit "元". The back image closes the screen.
 */
package com.valroro.user;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.pub.MyApplication;

public class My_Zf_Jg  extends Activity{

	public MyApplication AppData;
	private Data_AryWdb D_GetAryWdb; 
	private ImageView btnFh; //返回按钮
	private TextView lblFwMc, lblGmDx, lblGmFs, lblJeT, lblJe, lblJeDw, lblZfSj;
	private int Izflx;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_jg_view);
		btnFh = (ImageView) findViewById(R.id.Zf_Jg_View_ImgFh);
		lblFwMc = (TextView) findViewById(R.id.Zf_Jg_View_lblFwMc);
		lblGmDx = (TextView) findViewById(R.id.Zf_Jg_View_lblGmDx);
		lblGmFs = (TextView) findViewById(R.id.Zf_Jg_View_lblGmFs);
		lblJeT = (TextView) findViewById(R.id.Zf_Jg_View_lblZfJeT);
		lblJe  = (TextView) findViewById(R.id.Zf_Jg_View_lblZfJe);
		setStatusBarFullTransparent();
		lblJeDw = (TextView) findViewById(R.id.Zf_Jg_View_lblZfJeDw);
		lblZfSj = (TextView) findViewById(R.id.Zf_Jg_View_lblZfSj);
		AppData = (MyApplication) getApplication();
		Intent It = getIntent();
		// A missing "izflx" defaults to 0, so the screen falls into the payment-amount branch.
		Izflx = It.getIntExtra("izflx", 0);
		if(Izflx == 1) {
			lblJeT.setText("位动币数");
			lblJeDw.setText("个");
			// "zfje" is shown as the same raw string in both branches; only the heading and unit
			// next to it change.
			lblJe.setText(It.getStringExtra("zfje"));
		}
	    else {
	    	lblJeT.setText("支付金额");
	    	lblJe.setText(It.getStringExtra("zfje"));
			lblJeDw.setText("元");
	    }
		// These extras go straight into the labels with no formatting, so the sender must supply
		// display-ready text.
		lblFwMc.setText(It.getStringExtra("fwmc"));
		lblGmDx.setText(It.getStringExtra("gmdx"));
		lblGmFs.setText(It.getStringExtra("gmfs"));
		lblZfSj.setText(It.getStringExtra("zfsj"));
		
		btnFh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}
	/**
	 * Same status-bar handling as the option screen: transparent bar drawn under the layout on API
	 * 21+, translucent flag on API 19–20, no change below that.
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
}
