/*
 * Shows a list of eight on/off choices and returns them to the calling activity as one string. The
 * int array Inr holds the choices and is passed to the list adapter. The adapter reports a change
 * by posting a message to mHandler, which stores it and refreshes the list. A header image toggles
 * all entries at once, and the OK button encodes the array and finishes with result code 151.
 */
package com.example.jyac;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.valroro.pub.Config;

public class Map_Cls extends Activity{
	
	private ImageView imgFh;
	private ImageView imgQx;
	private Adp_MapCls Adp;
	
	private Button BtnCls;
	private ListView Lst;
	
	/**
	 * Each slot is 1 for selected; any other value counts as not selected when the result is
	 * built. The same array object is passed to the adapter, so in-place writes here are what a
	 * refresh reads.
	 */
	private int[] Inr = new int[8];
	/**
	 * Records which way the select-all image last switched the entries. It does not follow changes
	 * made to single entries through the handler.
	 */
	private boolean B_Ok=false;
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the activity.
	 */
	public Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				  // arg1 must be an index from 0 to 7, otherwise this throws
				  // ArrayIndexOutOfBoundsException. Adp must already be assigned in onCreate
				  // before such a message arrives.
				  Inr[msg.arg1]=msg.arg2;
				  Adp.notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.map_cls);
	
	setStatusBarFullTransparent();
	
	imgFh=(ImageView)findViewById(R.id.Map_Cls_ImgFh);
	imgQx=(ImageView)findViewById(R.id.Map_Cls_ImgSel);
	BtnCls=(Button)findViewById(R.id.Map_Cls_btnOk);
	Lst=(ListView)findViewById(R.id.Map_Cls_Lv);

	// The adapter receives the handler so that it can post the what=1 messages handled above.
	Adp=new Adp_MapCls(Config.P_Map_Cls,Inr,this,mHandler);
	Lst.setAdapter(Adp);
	Adp.notifyDataSetChanged();
	
	imgFh.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	});
	
	imgQx.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
		
			// The first tap sets all eight entries to 1 and shows the selected image. The next tap
			// sets them all to 0 and restores the other image.
			if (!B_Ok) {
				for (int i = 0; i < Inr.length; i++) {
					Inr[i] = 1;
				}
		
				B_Ok= true;
			
				imgQx.setImageResource(R.drawable.t_gg_xz6);
			} else {
				for (int i = 0; i < Inr.length; i++) {
					Inr[i] = 0;
				}
				
				B_Ok= false;
			
				imgQx.setImageResource(R.drawable.t_gg_xz4);
			}

			Adp.notifyDataSetChanged();

		
		}
	});
	
	BtnCls.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
		
			String strNr="";
			
			// Each entry adds "1," or "0,". For example, {1,0,0,0,0,0,0,1} gives
			// "1,0,0,0,0,0,0,1," before trimming.
			for(int i=0;i<Inr.length;i++)
			{
				if(Inr[i]==1)
				{
					strNr+="1,";
				}else
				{
					strNr+="0,";
				}
			}
			
			// With eight entries the first comma is at index 1, so the trailing comma is always
			// removed here. The result is "1,0,0,0,0,0,0,1".
			if(strNr.indexOf(",")>0)
			{
				strNr=strNr.substring(0,strNr.length()-1);
			}
			Intent It=new Intent();
			It.putExtra("qlnr", strNr);
            // The string travels under the extra key "qlnr" with result code 151, so the caller
            // must check both.
            setResult(151, It);
            finish();
		}
	});
}
/**
 * On API 21 and above, content is laid out under a fully transparent status bar. On API 19 and 20
 * only the translucent-status flag is set, and below 19 nothing changes.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
  protected void setStatusBarFullTransparent() {
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
        Window window = getWindow();
        // The translucent flag is cleared first because setStatusBarColor only takes effect when
        // that flag is off.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    
}
}
