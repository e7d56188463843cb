/*
 * Shows a team-related web page in a WebView, titled with the title passed in the intent. The page
 * address carries the current user's id and the intent's team number as query parameters. The back
 * key walks the WebView's history first and closes the screen only when there is no earlier page.
 */
package com.valroro.cltdgl;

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
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

public class Cl_TdTs extends Activity {
	private String strTdMc,strTdNo,strTitle;
	private TextView lblTitle;
	private WebView Wb;
	private String strUrl;
	private ImageView imgFh;
	public MyApplication AppData;				//全局变量


	//初始化
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.gg_web);
		
		//初始化全局参数
		AppData=(MyApplication)this.getApplication();

		
		//沉浸式状态栏
		this.setStatusBarFullTransparent();

		
		//控件绑定
		imgFh=(ImageView)this.findViewById(R.id.Gg_WEb_ImgFh);
		lblTitle=(TextView)this.findViewById(R.id.Gg_WEb_lblTitle);
		Wb=(WebView)this.findViewById(R.id.Gg_WEb_webView);
		
		Wb.getSettings().setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every load go to the network, while DOM storage and the app cache
		// stay enabled for the page's scripts.
		Wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		Wb.getSettings().setRenderPriority(RenderPriority.HIGH);
		Wb.getSettings().setSupportMultipleWindows(true);
		Wb.getSettings().setDomStorageEnabled(true); // 开启DOM storage API功能
		Wb.getSettings().setAppCacheEnabled(true);//开启application
		
		Intent It=this.getIntent();
		// tdno is read as a string and appended to the address as is, so a missing value puts the
		// text null into the query.
		strTdNo=It.getStringExtra("tdno");
		strTitle=It.getStringExtra("title");
		lblTitle.setText(strTitle);
	 
		// The user id comes from the first entry of the app's user info, which must exist before
		// this screen opens.
		strUrl="http://portal.example:8801/ary_bzsc/tsgl.aspx?yhid="
				+String.valueOf(AppData.getP_MyInfo().get(0).getIUserId())+"&tdbh="+strTdNo;
		if (strUrl.equals("")) {finish();	}
		
		//返回
		imgFh.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				finish();
			}
		});
		
	    
		Wb.loadUrl(strUrl);
		
		
	}
	
	public void onBackPressed(){
		if (Wb.canGoBack()){
			Wb.goBack();
		}
		else {finish();	}
	}

	
	/** 修改状态栏为全透明 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void setStatusBarFullTransparent() {
		// Same status bar handling as the notice list screens: transparent on 5.0 and later,
		// translucent on 4.4.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(  
			              View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);  
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			    // 设置状态栏颜色为透明色
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 19表示4.4
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
	
	
	}
