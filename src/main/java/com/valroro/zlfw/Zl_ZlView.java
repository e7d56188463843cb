/*
 * Shows a read-only view of one rental listing that arrives whole in the "xItem" intent extra.
 * onCreate reads that extra before anything else and makes the status bar transparent. It then
 * looks up and disables every text field and copies the item's values into them at once. The
 * item's coordinates are copied into Dx and Dy for the location icon, which opens Map_View. The
 * phone icon dials the displayed number, and the back icon closes the activity.
 */
package com.valroro.zlfw;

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

public class Zl_ZlView extends Activity {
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
	 * Listing coordinates copied in onCreate; the location icon treats any Dx that is not above
	 * zero as no stored position.
	 */
	private double Dx;
	private double Dy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zl_lst_item_view);	
        // getSerializableExtra returns null when the extra is absent, so a caller that omits
        // "xItem" makes the first getter below throw.
        xItem = (Item_ZlInfo)getIntent().getSerializableExtra("xItem");
        setStatusBarFullTransparent(); 
        btnFh= (ImageView) findViewById(R.id.Zl_Lst_View_ImgFh);
        txtCh=(EditText) findViewById(R.id.Zl_Lst_View_txtClXz);
        // Each field is disabled right after lookup so the shared item layout only displays values
        // and cannot be edited.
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
        txtCh.setText(xItem.getstrCph()+"("+xItem.getstrClPp()+"/"+xItem.getstrClLx()+"/"+xItem.getstrClName()+")");
        // A value of 0 shows 个人 (individual); any other value, for example 1 or 2, shows 公司
        // (company).
        if (xItem.getIzlxz()==0){
        	txtZlXz.setText("个人");
        }else{
        	txtZlXz.setText("公司");
        }
        txtGsMc.setText(xItem.getstrGsMc());
        txtLxR.setText(xItem.getstrLxr());
        txtLxDh.setText(xItem.getstrLxDh());
        // String.valueOf on a double keeps the decimal part, so a price of 120 is shown as
        // "120.0元".
        txtDj.setText((String.valueOf(xItem.getDdj()))+"元");
        txtYj.setText((String.valueOf(xItem.getDyj()))+"元");
        // Start and end dates share one field as "start 到 end", which frees txtJsRq to take
        // getstrFbSj on the next line.
        txtQsRq.setText(xItem.getstrQsRq()+" 到 "+xItem.getstrJsRq());
        txtJsRq.setText(xItem.getstrFbSj());
        txtSzWz.setText(xItem.getstrLxDz());
        txtSzCs.setText(xItem.getstrSzCs());
        Dx=xItem.getX();
        Dy=xItem.getY();
        
        btnFh.setOnClickListener(new OnClickListener() { 	
        	@Override
        	public void onClick(View v) {
        		Zl_ZlView.this.finish();
        	}
        });
        imgLxDh.setOnClickListener(new OnClickListener() { 	
        	@Override
        	public void onClick(View v) {
        		try{
	        		 //用intent启动拨打电话
	        		Intent intent = new Intent(Intent.ACTION_CALL);
	        		// The number comes from the text field rather than from xItem, so whatever the
	        		// field shows is what gets dialled.
	        		intent.setData(Uri.parse("tel:"+txtLxDh.getText().toString()));
	        		startActivityForResult(intent, 1);
        		}catch(Exception ex){
        		     Toast.makeText(Zl_ZlView.this,"请开启安卓系统设置里面，开启蓝桥应用的电话权限!", Toast.LENGTH_LONG).show();
        		}
        	}
        });
        imgSzWz.setOnClickListener(new OnClickListener() { 	
        	@Override
        	public void onClick(View v) {
        		// Only a positive Dx opens the map; 0.0 shows the toast saying no position was
        		// set.
        		if(Dx>0){
	        		Intent ita= new Intent();
					ita.putExtra("X", Dx);
					ita.putExtra("Y", Dy);
					ita.putExtra("Name", xItem.getstrCph()+"("+xItem.getstrClName()+")");
					// Map_View receives X, Y, a label built from the plate and the name in
					// parentheses, and Itype 1.
					ita.putExtra("Itype", 1);
	
					ita.setClass(Zl_ZlView.this,Map_View.class);
	            	startActivityForResult(ita,2);
        		}else{
        			Toast.makeText(Zl_ZlView.this,"此信息没有设置位置!", Toast.LENGTH_LONG).show();
        		}
        	}
        });
    }
    /**
     * Only what 0 is matched, and its case is empty, so every message ends up in the superclass
     * handler.
     */
    public Handler mHandler = new Handler(){    	
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 0:
		
				break;
			}
			super.handleMessage(msg);
		}
	};
    protected void setStatusBarFullTransparent() {
 	   // On Lollipop and later the bar is made fully transparent; on KitKat only the translucent
 	   // flag is available; below KitKat nothing changes.
 	   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
 		   Window window = getWindow();
 		   window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
 		   View decorView = window.getDecorView();
 		   // LAYOUT_FULLSCREEN lets content draw behind the status bar, and LAYOUT_STABLE keeps
 		   // the insets fixed if bars are shown or hidden.
 		   int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
 		   decorView.setSystemUiVisibility(option);
 		   // The translucent flag is cleared first, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be
 		   // set, or setStatusBarColor has no effect.
 		   window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
 		   window.setStatusBarColor(Color.TRANSPARENT);
 	   } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
 		   Window window = getWindow();
 		   window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
 	   }
    }    
}
