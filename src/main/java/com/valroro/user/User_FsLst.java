/*
 * Activity listing the current user's followers in a grid. onCreate sets the title and a zero
 * count, then starts a Data_GetUserFs thread with the user id, this screen's handler and code 1.
 * When that code arrives, the handler reads the name and avatar lists from the same Data_GetUserFs
 * object. If there are names, it updates the count and installs an AdpFs adapter; otherwise it
 * keeps the zero count and shows a toast. Code 99 reports a failed load.
 */
package com.valroro.user;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

public class User_FsLst extends Activity{
	public MyApplication AppData;
	private GridView Gv;
	private TextView lblPhotoSl, lblTitle;
	private ImageView imgFh; //返回按钮
	private AdpFs Adp;
	private Data_GetUserFs D_Fs;
	private ArrayList<String> Arr = new ArrayList<String>();
	private ArrayList<String> Arr_lst= new ArrayList<String>();
	private ArrayList<String> ArrMc = new ArrayList<String>();
	private ArrayList<String> ArrBz = new ArrayList<String>();
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gg_photo_lst);
		AppData = (MyApplication) getApplication();
		Gv = (GridView) findViewById(R.id.Gg_Photo_Lst_Gv);
		lblPhotoSl = (TextView) findViewById(R.id.Gg_Photo_Lst_lblSl);
		imgFh = (ImageView) findViewById(R.id.Gg_Photo_Lst_ImgFh);
		lblTitle = (TextView) findViewById(R.id.Gg_Photo_Lst_lblTitle);
		lblTitle.setText("我的粉丝");
		// Shows zero until the loader reports, so the count is never blank while loading.
		lblPhotoSl.setText("粉丝0人");
		setStatusBarFullTransparent();
		imgFh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// mHandler is a field initialiser and so already exists here. get(0) requires the info
		// list to hold at least one entry. The 1 passed here must match case 1 below for results
		// to be shown.
		D_Fs = new Data_GetUserFs(AppData.getP_MyInfo().get(0).getIUserId(), mHandler, 1);
		D_Fs.start();
	}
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
	
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//读取到数据
				if(D_Fs.getArrName().size() > 0) {
					lblPhotoSl.setText("粉丝" + String.valueOf(D_Fs.getArrName().size()) + "人");
					// A new adapter is built on each code-1 message from the avatar and name lists
					// as they are at that moment, replacing any earlier one.
					Adp = new AdpFs(D_Fs.getArrTx(), D_Fs.getArrName(), User_FsLst.this.getBaseContext());
					Gv.setAdapter(Adp);
					Adp.notifyDataSetChanged();
				}    
				else {
					lblPhotoSl.setText("粉丝0人");
					Toast.makeText(User_FsLst.this, "您还没有一个粉丝!", Toast.LENGTH_LONG).show();
				}
				break;	
			// 99 is the loader's failure code; the grid and count are left as they were.
			case 99:
				//数据读取错误信息
				Toast.makeText(User_FsLst.this, "数据读取失败!", Toast.LENGTH_LONG).show();
				break;					
			default:
				break;
		       }
		    super.handleMessage(msg);
		   }
               };
}
