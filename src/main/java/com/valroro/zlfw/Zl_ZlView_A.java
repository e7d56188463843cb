/*
 * Shows the same read-only rental listing screen as Zl_ZlView, but fetches the listing by id
 * instead of receiving it in the intent. onCreate reads the "id" extra and disables the fields. It
 * then starts a Data_WdZlLst worker, passing the first stored user id and mHandler. When mHandler
 * gets what 1, it copies the first loaded item into xItem, the fields, Dx and Dy. If nothing was
 * loaded, it shows a toast and closes the screen instead. The phone, location and back icons are
 * wired before any data arrives, so they act on whatever has been filled in so far.
 */
package com.valroro.zlfw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.jyac.Map_View;
import com.example.jyac.R;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

public class Zl_ZlView_A extends Activity {
	/**
	 * Application object cast to MyApplication; its getP_MyInfo list supplies the user id sent to
	 * the worker.
	 */
	public MyApplication AppData;
	
	private ImageView btnFh;
	private EditText txtCh;
	private EditText txtZlXz;//租赁性质
	private EditText txtGsMc;
	private EditText txtLxR;
	private EditText txtLxDh;
	private EditText txtDj;//报价
	private EditText txtYj;
	private EditText txtQsRq;
	private EditText txtJsRq;
	private EditText txtSjFw;
	private EditText txtSzWz;
	private EditText txtZlSm;
	private EditText txtSzCs;//所在城市
	private ImageView imgSzWz;
	private ImageView imgLxDh;

	private Item_ZlInfo xItem;
	/**
	 * Worker that fetches the listing; the handler reads its getXlInfo list once it reports back.
	 */
	private Data_WdZlLst D_Lst;
	/**
	 * Dx and Dy stay 0.0 until the handler fills them, so a location tap before the load finishes
	 * shows the no-position toast.
	 */
	private double Dx;
	private double Dy;
	private int Iid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zl_lst_item_view);	
        AppData= (MyApplication) getApplication();
        setStatusBarFullTransparent(); 
        // A missing "id" extra gives 0, which is still sent to the worker as the string "0".
        Iid= getIntent().getIntExtra("id", 0);
        btnFh= (ImageView) findViewById(R.id.Zl_Lst_View_ImgFh);
        txtCh=(EditText) findViewById(R.id.Zl_Lst_View_txtClXz);
        txtCh.setEnabled(false);
        txtZlXz=(EditText) findViewById(R.id.Zl_Lst_View_txtZlXz);
        txtZlXz.setEnabled(false);
        txtGsMc=(EditText) findViewById(R.id.Zl_Lst_View_txtGsMc);
        txtGsMc.setEnabled(false);
        txtLxR=(EditText) findViewById(R.id.Zl_Lst_View_txtLxR);
        txtLxR.setEnabled(false);
        txtLxDh=(EditText) findViewById(R.id.Zl_Lst_View_txtLxDh);
        txtLxDh.setEnabled(false);
        txtDj=(EditText) findViewById(R.id.Zl_Lst_View_txtDj);
        txtDj.setEnabled(false);
        txtYj=(EditText) findViewById(R.id.Zl_Lst_View_txtYj);
        txtYj.setEnabled(false);
        txtQsRq=(EditText) findViewById(R.id.Zl_Lst_View_txtQsRq);
        txtQsRq.setEnabled(false);
        txtJsRq=(EditText) findViewById(R.id.Zl_Lst_View_txtJsRq);
        txtJsRq.setEnabled(false);
        txtSjFw=(EditText) findViewById(R.id.Zl_Lst_View_txtSjFw);
        txtSjFw.setEnabled(false);
        txtSzWz=(EditText) findViewById(R.id.Zl_Lst_View_txtSzWz);
        txtSzWz.setEnabled(false);
        txtZlSm=(EditText) findViewById(R.id.Zl_Lst_View_txtZlBz);
        txtZlSm.setEnabled(false);
        txtSzCs=(EditText) findViewById(R.id.Zl_Lst_View_txtSzCs);
        txtSzCs.setEnabled(false);
        
        imgSzWz=(ImageView)findViewById(R.id.Zl_Lst_View_imgSzWz);
        imgLxDh=(ImageView)findViewById(R.id.Zl_Lst_View_imgLxDh);
       
        // The first entry's user id and the listing id as a string (42 becomes "42") go to the
        // worker together with mHandler, through which it reports back on the main thread.
        D_Lst= new Data_WdZlLst(Zl_ZlView_A.this,AppData.getP_MyInfo().get(0).getIUserId(),mHandler,1,3,1,1,String.valueOf(Iid),"","","");
        // D_Lst is assigned before start(), so the handler can safely dereference it when the
        // result message arrives.
        D_Lst.start();
        
        btnFh.setOnClickListener(new OnClickListener() { 	
        	@Override
        	public void onClick(View v) {
        		Zl_ZlView_A.this.finish();
        	}
        });
        imgLxDh.setOnClickListener(new OnClickListener() { 	
        	@Override
        	public void onClick(View v) {
        		try{
	        		 //用intent启动拨打电话
	        		Intent intent = new Intent(Intent.ACTION_CALL);
	        		// The number is read from the field, so before the load finishes it is
	        		// whatever text the layout holds.
	        		intent.setData(Uri.parse("tel:"+txtLxDh.getText().toString()));
	        		startActivityForResult(intent, 1);
        		}catch(Exception ex){
        		     Toast.makeText(Zl_ZlView_A.this,"请开启安卓系统设置里面，开启蓝桥应用的电话权限!", Toast.LENGTH_LONG).show();
        		}
        	}
        });
        imgSzWz.setOnClickListener(new OnClickListener() { 	
        	@Override
        	public void onClick(View v) {
        		// Only a positive Dx opens the map; 0.0, whether stored that way or not yet
        		// loaded, shows the no-position toast.
        		if(Dx>0){
	        		Intent ita= new Intent();
					ita.putExtra("X", Dx);
					ita.putExtra("Y", Dy);
					ita.putExtra("Name", xItem.getstrCph()+"("+xItem.getstrClName()+")");
					ita.putExtra("Itype", 1);
	
					ita.setClass(Zl_ZlView_A.this,Map_View.class);
	            	startActivityForResult(ita,2);
        		}else{
        			Toast.makeText(Zl_ZlView_A.this,"此信息没有设置位置!", Toast.LENGTH_LONG).show();
        		}
        	}
        });
    }
    /**
     * Lint flags non-static inner Handlers because they hold a reference to the activity; the
     * annotation silences that warning.
     */
    @SuppressLint("HandlerLeak") 
    public Handler mHandler = new Handler(){    	
		@Override
		public void handleMessage(Message msg) {
			// Only what 1 is acted on; every message still reaches the superclass handler
			// afterwards.
			switch(msg.what){
				case 1:
					// Only the first element is shown even when the list holds several; an empty
					// list means the id matched nothing.
					if (D_Lst.getXlInfo().size()>0){
				        xItem = D_Lst.getXlInfo().get(0);
				        txtCh.setText(xItem.getstrCph()+"("+xItem.getstrClPp()+"/"+xItem.getstrClLx()+"/"+xItem.getstrClName()+")");
				        // 0 shows 个人 (individual); any other value shows 公司 (company).
				        if (xItem.getIzlxz()==0){
				        	txtZlXz.setText("个人");
				        }else{
				        	txtZlXz.setText("公司");
				        }
				        txtGsMc.setText(xItem.getstrGsMc());
				        txtLxR.setText(xItem.getstrLxr());
				        txtLxDh.setText(xItem.getstrLxDh());
				        // A double price of 80 is shown as "80.0元", since String.valueOf keeps the
				        // decimal part.
				        txtDj.setText((String.valueOf(xItem.getDdj()))+"元");
				        txtYj.setText((String.valueOf(xItem.getDyj()))+"元");
				        txtQsRq.setText(xItem.getstrQsRq()+" 到 "+xItem.getstrJsRq());
				        txtJsRq.setText(xItem.getstrFbSj());
				        txtSzWz.setText(xItem.getstrLxDz());
				        txtSzCs.setText(xItem.getstrSzCs());
				        Dx=xItem.getX();
				        Dy=xItem.getY();
					}else{
						Toast.makeText(Zl_ZlView_A.this,"没有信息可以查阅!", Toast.LENGTH_LONG).show();
						// The toast is already queued, so it still appears after the activity
						// closes.
						Zl_ZlView_A.this.finish();
					}
				break;
			}
			super.handleMessage(msg);
		}
	};
    protected void setStatusBarFullTransparent() {
 	   // Lollipop and later get a fully transparent bar drawn over laid-out content; KitKat gets
 	   // only the translucent flag; older versions are left unchanged.
 	   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
 		   Window window = getWindow();
 		   window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
 		   View decorView = window.getDecorView();
 		   int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
 		   decorView.setSystemUiVisibility(option);
 		   // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set, with the translucent flag cleared, for
 		   // setStatusBarColor to apply.
 		   window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
 		   window.setStatusBarColor(Color.TRANSPARENT);
 	   } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
 		   Window window = getWindow();
 		   window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
 	   }
    }    
}
