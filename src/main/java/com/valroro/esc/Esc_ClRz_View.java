/*
 * Shows a read-only vehicle certification record whose id arrives as the "rzbh" intent extra.
 * onCreate binds and blanks the text fields, wires the click listeners, then builds a
 * Data_ClRzView from the id, the Handler Hd and the value 1, and calls start(). When Hd receives a
 * message whose what is 1, it copies the loader's getters into the fields and turns its
 * comma-separated photo string into image URLs for the grid. Tapping a grid cell opens
 * ImagePagerActivity at that cell's index, and tapping the certification-body image opens
 * Esc_RzJg_View with the body name currently shown.
 */
package com.valroro.esc;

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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.jyac.R;
import com.valroro.fxgl.Fx_AdpGridList;
import com.valroro.fxgl.Fx_GridView;
import com.valroro.pub.ImagePagerActivity;

import java.util.ArrayList;

public class Esc_ClRz_View extends Activity {

	private EditText txtRzJg;
	private EditText txtCjh;
	private EditText txtClLx;
	private EditText txtClMc;
	private EditText txtClPp;
	private EditText txtClXh;
	private EditText txtCph;
	private EditText txtFdjH;
	private EditText txtJcBg;
	private EditText txtJcR;
	private EditText txtLxDh;
	private EditText txtRzBh;
	private EditText txtRzRq;
	
	private ImageView imgFh;
	private ImageView imgRzJg;
	
	private Fx_GridView Gv;
	private Fx_AdpGridList AdpZp;
	/**
	 * Full photo URLs backing the grid adapter; only Hd adds to it, appending and never replacing.
	 */
	private ArrayList<String> ArrZp=new ArrayList<String>();
	

	/**
	 * Assigned near the end of onCreate; the grid click listener reads it, and the grid has cells
	 * only after Hd has used this object.
	 */
	private Data_ClRzView D_View;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.esc_rzjg_rzview);
		txtCjh = (EditText) findViewById(R.id.Esc_RzJg_RzView_txtCjh);
		txtClLx = (EditText) findViewById(R.id.Esc_RzJg_RzView_txtClLx);
		txtClMc = (EditText) findViewById(R.id.Esc_RzJg_RzView_txtClMc);
		txtClPp = (EditText) findViewById(R.id.Esc_RzJg_RzView_txtClPp);
		txtClXh = (EditText) findViewById(R.id.Esc_RzJg_RzView_txtClXh);
		txtCph = (EditText) findViewById(R.id.Esc_RzJg_RzView_txtCpH);
		txtFdjH = (EditText) findViewById(R.id.Esc_RzJg_RzView_txtFdjH);
		txtJcBg = (EditText) findViewById(R.id.Esc_RzJg_RzView_txtJcBb);
		txtJcR = (EditText) findViewById(R.id.Esc_RzJg_RzView_txtLxR);
		txtLxDh = (EditText) findViewById(R.id.Esc_RzJg_RzView_txtLxDh);
		txtRzBh = (EditText) findViewById(R.id.Esc_RzJg_RzView_txtRzBh);
		txtRzJg = (EditText) findViewById(R.id.Esc_RzJg_RzView_txtRzJg);
		txtRzRq = (EditText) findViewById(R.id.Esc_RzJg_RzView_txtRzRq);
		imgFh = (ImageView) findViewById(R.id.Esc_RzJg_RzView_ImgFh);
		imgRzJg = (ImageView) findViewById(R.id.Esc_RzJg_RzView_imgRzJg);
		Gv=(Fx_GridView) findViewById(R.id.Esc_RzJg_RzView_Gv);

		// Blanked so no layout text shows before the record is loaded.
		txtRzJg.setText("");
		txtCjh.setText("");
		txtClLx.setText("");
		txtClMc.setText("");
		txtClPp.setText("");
		txtClXh.setText("");
		txtCph.setText("");
		txtFdjH.setText("");
		txtJcBg.setText("");
		txtJcR.setText("");
		txtLxDh.setText("");
		txtRzBh.setText("");
		txtRzRq.setText("");
		String strDw = getIntent().getStringExtra("rzbh");
		setStatusBarFullTransparent();
		// equals is called on the extra, so callers must supply rzbh; an empty id calls finish(),
		// which only schedules closing, so the code below still runs.
		if(strDw.equals("")){
			finish();
		}
		imgFh.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imgRzJg.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent It = new Intent();
				It.putExtra("jgmc", txtRzJg.getText().toString());
				It.setClass(Esc_ClRz_View.this, Esc_RzJg_View.class);
				// Launched for a result with request code 0, passing the body name as "jgmc".
				startActivityForResult(It, 0);
			}
		});
		Gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				ArrayList<String> Lst = new ArrayList<String>();
				// Rebuilds the URLs from the same string and prefix Hd uses, so list order matches
				// the grid cells: for "a.jpg,b.jpg", tapping the second cell passes position 1 and
				// the b.jpg URL is at index 1.
				String[] str=D_View.getStrZp().split(",");
				for(int i=0;i<str.length;i++){
					Lst.add("http://img.host.example:8803/"+str[i]);
				}
				imageBrower(position,Lst,position);
		
			}
		});
		D_View = new Data_ClRzView(strDw, Hd, 1);
		D_View.start();

	}

	protected void setStatusBarFullTransparent() {
		// From Lollipop the layout extends under a fully transparent status bar; KitKat only
		// supports the translucent-status flag, and older versions are left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	// 打开查看大图
	protected void imageBrower(int position, ArrayList<String> urls2,int ip) {
		// The same index is sent as both "ipos" and "image_index", with "iopt" fixed at 0.
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("ipos", ip);
		intent.putExtra("iopt", 0);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}
	
	// Fills the views once the certification data has been loaded
	public Handler Hd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Hd is created with the no-argument Handler constructor while the activity is
				// built, so it handles messages on the thread that created the activity, where the
				// views can be updated.
				txtRzJg.setText(D_View.getStrRzJg());
				txtCjh.setText(D_View.getStrCjh());
				txtClLx.setText(D_View.getStrClLx());
				txtClMc.setText(D_View.getStrClMc());
				txtClPp.setText(D_View.getStrClPp());
				txtClXh.setText(D_View.getStrClXh());
				txtCph.setText(D_View.getStrCh());
				txtFdjH.setText(D_View.getStrFdjH());
				txtJcBg.setText(D_View.getStrJcBb());
				txtJcR.setText(D_View.getStrRzR());
				txtLxDh.setText(D_View.getStrLxDh());
				txtRzBh.setText(D_View.getStrRzBh());
				txtRzRq.setText(D_View.getStrRzRq());
				// The empty check is needed because "".split(",") yields one empty element, which
				// would add the bare prefix as a photo URL.
				if(D_View.getStrZp().equals("")){
					Gv.setVisibility(View.GONE);
				}else{
					Gv.setVisibility(View.VISIBLE);
					String[] strM = D_View.getStrZp().split(",");
					for(int i=0;i<strM.length;i++){
						ArrZp.add("http://img.host.example:8803/"+strM[i]);
					}
					// A new adapter is built over the shared ArrZp list each time this case runs.
					AdpZp = new Fx_AdpGridList(Esc_ClRz_View.this,ArrZp);
					Gv.setAdapter(AdpZp);
					AdpZp.notifyDataSetChanged();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
}
