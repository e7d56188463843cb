/*
 * Shows a read-only summary of one trip's track analysis, built only from Intent extras the caller
 * passes in. onCreate binds the views, reads the extras, composes one summary sentence, fills six
 * speed labels from the "sd" list and gives the "jt" list to an Adp_MyCar_His adapter on the list
 * view. The adapter also receives mHandler, so a message with what == 1 from it opens Gg_NrView
 * showing the message object's text. The back icon only finishes the activity.
 */
package com.valroro.mycar;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.pub.Gg_NrView;

import java.util.ArrayList;

public class Cl_MyCar_HisView extends Activity {
	private TextView lblTitle;
	private ImageView imgFh;
	private MyListView Lv;
	private Adp_MyCar_His Adp;
	private TextView lblKk;
	private String strCh,strQsSj,strJsSj,strGls,strZxsSj,strZjtSj,strZtGk;
	/**
	 * Both lists are replaced by the "sd" and "jt" extras in onCreate, so the caller must supply
	 * them; a missing extra leaves the field null and the size()/get() calls below fail.
	 */
	private ArrayList<String> strSd=new ArrayList<String>();
	private ArrayList<String> strJt=new ArrayList<String>();
	private TextView lblSd_40;
	private TextView lblSd_60;
	private TextView lblSd_80;
	private TextView lblSd_100;
	private TextView lblSd_120;
	private TextView lblSd_150;
	/**
	 * These five ints default to 0 when the matching extra is absent, which matters for the
	 * altitude check on Izghb.
	 */
	private int Izgsd=0;
	private int Ipjsd=0;
	private int Izdhb=0;
	private int Izghb=0;
	private int Ipjhb=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cl_gjinfo_view);
		///////////////////////////////控件初始化///////////////////////////////////
		imgFh=(ImageView) findViewById(R.id.Cl_GjInfo_View_ImgIco);
		lblTitle=(TextView) findViewById(R.id.Cl_GjInfo_View_txtName);
		lblKk=(TextView) findViewById(R.id.Cl_GjInfo_View_lblZtGk);
		lblSd_40=(TextView) findViewById(R.id.Cl_GjInfo_View_lbl40);
		lblSd_60=(TextView) findViewById(R.id.Cl_GjInfo_View_lbl60);
		lblSd_80=(TextView) findViewById(R.id.Cl_GjInfo_View_lbl80);
		lblSd_100=(TextView) findViewById(R.id.Cl_GjInfo_View_lbl100);
		lblSd_120=(TextView) findViewById(R.id.Cl_GjInfo_View_lbl120);
		lblSd_150=(TextView) findViewById(R.id.Cl_GjInfo_View_lbl150);		
		Lv=(MyListView) findViewById(R.id.Cl_GjInfo_View_Lv);
		// Runs before any text is set; it only changes the window's status bar, not the layout
		// content.
		setStatusBarFullTransparent();
		///////////////////////////////获取数据/////////////////////////////////////
		Intent It=this.getIntent();
		strCh=It.getStringExtra("ch");
		strQsSj=It.getStringExtra("qssj");
		strJsSj=It.getStringExtra("jssj");
		strGls=It.getStringExtra("gls");
		strZxsSj=It.getStringExtra("zxssj");
		strZjtSj=It.getStringExtra("zjtsj");
		strSd=It.getStringArrayListExtra("sd");
		strJt=It.getStringArrayListExtra("jt");
		Izgsd=It.getIntExtra("zgsd",0);
		Ipjsd=It.getIntExtra("pjsd",0);
		Izdhb=It.getIntExtra("zdhb",0);
		Izghb=It.getIntExtra("zghb",0);
		Ipjhb=It.getIntExtra("pjhb",0);
		/////////////////////////////////赋值///////////////////////////////////////
		lblTitle.setText(strCh+" 轨迹分析");
		String strHb;
		// A highest altitude of 0 is taken to mean the device reported no altitude, so all three
		// altitude values are dropped even if Izdhb or Ipjhb are non-zero.
		if(Izghb==0)
			strHb="您的设备不支持海拔数据监测。";
		else
			strHb="最底海拔:"+String.valueOf(Izdhb)+"米,最高海拔:"+String.valueOf(Izghb)+"米,平均海拔:"+String.valueOf(Ipjhb)+"米。";
		// The number of stop or jam places is the size of the "jt" list, not a separate extra; the
		// eight leading spaces indent the paragraph.
		lblKk.setText("        "+strCh+",于"+strQsSj+"到"+strJsSj+"之间,共行驶:"+strGls+",其中行驶:"+strZxsSj+",停车:"+strZjtSj+",堵车或经停地点"+strJt.size()+"处,最高时速:"+String.valueOf(Izgsd)+"公里/小时,平均时速:"+String.valueOf(Ipjsd)+"公里/小时,"+strHb);
		// The "sd" list is positional: index 0 fills the 40 label up to index 5 for the 150 label,
		// so it needs at least six entries or get() throws IndexOutOfBoundsException.
		lblSd_40.setText(strSd.get(0));
		lblSd_60.setText(strSd.get(1));
		lblSd_80.setText(strSd.get(2));
		lblSd_100.setText(strSd.get(3));
		lblSd_120.setText(strSd.get(4));
		lblSd_150.setText(strSd.get(5));
		////////////////////////////////加载/////////////////////////////////////////
		Adp=new Adp_MyCar_His(strJt,0, Cl_MyCar_HisView.this,mHandler);
		Lv.setAdapter(Adp);  
		Adp.notifyDataSetChanged();
		/////////////////////
		imgFh.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Cl_MyCar_HisView.this.finish();
			}
		});
	}
	
	/**
	 * Case 1 needs a non-null msg.obj, whose toString() becomes the "nr" extra; request code 0 is
	 * used, but this class does not handle the returned result.
	 */
	public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
	            case 1: //查看内容
	            	Intent Ita = new Intent();
	            	Ita.putExtra("nr",msg.obj.toString());
	                Ita.setClass(Cl_MyCar_HisView.this, Gg_NrView.class);
	                Cl_MyCar_HisView.this.startActivityForResult(Ita, 0);
	                    break;
            }
            // Every message, handled or not, is passed on to the base Handler afterwards.
            super.handleMessage(msg);
        }
    };
	
	/**
	 * On API 21+ it clears the translucent flag, lays content out behind the status bar and paints
	 * the bar transparent; on API 19–20 it falls back to a translucent status bar; older versions
	 * are left unchanged.
	 */
	protected void setStatusBarFullTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
			View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 19表示4.4
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
