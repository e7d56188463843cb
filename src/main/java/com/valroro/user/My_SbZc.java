package com.valroro.user;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.Gg_WebView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

/**
 * Screen for binding a tracking device to the current user: the user picks an object type, enters
 * a name and a device code, then submits.
 */
public class My_SbZc extends Activity {
	private MyApplication AppData;
	
	/**
	 * imgA shows the selected object type and imgB and imgC show the two alternatives; each view's
	 * tag holds its type code as a string (1 car, 3 person, 2 pet, matching the switches below).
	 */
	private ImageView imgFh,imgA,imgB,imgC,imgHelp,imgEwm;
	private TextView btnReg,lblDxMc;
	private EditText txtSbLx,txtSbMc,txtSbBh;
	/**
	 * Ifh is the caller's "ifh" extra and is used as the result code when the screen closes; Ibdlx
	 * is the bind type, reread from imgA's tag at submit.
	 */
	private int Ifh=0,Ibdlx;
	private Data_SbZc_Add D_Add;

	/**
	 * The handler is created with the activity, so its messages run on the main thread. It is
	 * passed to Data_SbZc_Add, and messages of kind 1 and 105 turn into toasts here.
	 */
	private Handler hd = new Handler() {  
        public void handleMessage(Message msg) {   
            switch (msg.what) {  
            case 1:
            	// arg1 selects the outcome: 0 bound, 1 already bound, 2 not a valid device; any
            	// other value is silently ignored.
            	switch(msg.arg1){
            	case 0:
            		Toast.makeText(My_SbZc.this, "您的设备已经绑定完成!", Toast.LENGTH_LONG).show();  
                	// Only a successful bind closes the screen. For a duplicate or unrecognised
                	// device the user stays here to correct the code. The caller's "ifh" goes back as
                	// the back control returns it, so the caller's list reloads.
                	My_SbZc.this.setResult(Ifh);
                	My_SbZc.this.finish();
                	break;
            	case 1:
            		Toast.makeText(My_SbZc.this, "此设备已经绑定过,不能重复绑定!", Toast.LENGTH_LONG).show();  
                	break;
            	case 2:
            		Toast.makeText(My_SbZc.this, "此设备不是【示例定位】有效设备,请您联系购买商!", Toast.LENGTH_LONG).show();  
                	break;
            	}
            	break; 	
            // A network failure only shows a toast, and the form stays filled so the user can
            // retry.
            case 105:
        		Toast.makeText(My_SbZc.this, "网络通讯有误,注册失败,如有其它问题请联系客服!", Toast.LENGTH_LONG).show();  
            	break; 
            }   
        }  
	};
	
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState); 
        this.setContentView(R.layout.my_sbreg);
        AppData=(MyApplication)getApplication();
        this.setStatusBarFullTransparent();
        imgA=(ImageView) findViewById(R.id.My_SbReg_Sb1);
        imgB=(ImageView) findViewById(R.id.My_SbReg_Sb2);
        imgC=(ImageView) findViewById(R.id.My_SbReg_Sb3);
        imgFh=(ImageView)this.findViewById(R.id.My_SbReg_ImgFh);
        imgHelp=(ImageView)this.findViewById(R.id.My_SbReg_imgHelp);
        imgEwm=(ImageView)this.findViewById(R.id.My_SbReg_ImgSbBm);
        txtSbLx=(EditText)this.findViewById(R.id.My_SbReg_txtSyDx);
        txtSbMc=(EditText)this.findViewById(R.id.My_SbReg_txtDxMc);
        lblDxMc=(TextView)this.findViewById(R.id.My_SbReg_lblDxMc);
        txtSbBh=(EditText)this.findViewById(R.id.My_SbReg_txtSbBm);
        btnReg=(TextView)this.findViewById(R.id.My_SbReg_btnOk);
        // Initial state: imgA tag 1 (car) with the plate-number label, and the alternatives imgB
        // tag 3 (person) and imgC tag 2 (pet).
        txtSbLx.setText("车辆");lblDxMc.setText("车牌号码");
        Ibdlx=1;imgA.setTag("1");imgB.setTag("3");imgC.setTag("2");
        Ifh=this.getIntent().getIntExtra("ifh", 0);
		imgHelp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent It=new Intent();
				It.putExtra("url", "http://docs.example:8801/help/help71.html");
				It.putExtra("title", "设备绑定操作手册");
				It.setClass(My_SbZc.this, Gg_WebView.class);
				My_SbZc.this.startActivityForResult(It, 0);
			}
		});
        // Tapping an alternative swaps its type with imgA's. For example, with A=1 and B=3, the
        // first switch gives Ia=3 and shows the person image and nickname label on A. The second
        // switch gives Ib=1 and puts the car image on B, so the tags end as A="3" and B="1".
        imgB.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int Ia=0,Ib=0;
				switch(Integer.valueOf(imgB.getTag().toString())){
				case 1:
					imgA.setImageResource(R.drawable.t_gg_cl7);Ia=1;lblDxMc.setText("车牌号码");txtSbLx.setText("车辆");
					break;
				case 2:
					Ia=2;imgA.setImageResource(R.drawable.t_gg_cw7);lblDxMc.setText("宠物名称");txtSbLx.setText("宠物");
					break;
				case 3:
					Ia=3;imgA.setImageResource(R.drawable.t_gg_cy7);lblDxMc.setText("人员昵称");txtSbLx.setText("人员");
					break;
				}
				switch(Integer.valueOf(imgA.getTag().toString())){
				case 1:
					Ib=1;imgB.setImageResource(R.drawable.t_gg_cl7);
					break;
				case 2:
					Ib=2;imgB.setImageResource(R.drawable.t_gg_cw7);
					break;
				case 3:
					Ib=3;imgB.setImageResource(R.drawable.t_gg_cy7);
					break;
				}
				// Tags are written only after both switches, so the second switch still reads
				// imgA's old tag; setting imgA's tag earlier would make both views show the same
				// type.
				imgA.setTag(String.valueOf(Ia));
				imgB.setTag(String.valueOf(Ib));
			}
		});
        // Same swap as imgB, done between imgC and imgA.
        imgC.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int Ia=0,Ib=0;
				switch(Integer.valueOf(imgC.getTag().toString())){
				case 1:
					imgA.setImageResource(R.drawable.t_gg_cl7);
					lblDxMc.setText("车牌号码");txtSbLx.setText("车辆");Ia=1;
					break;
				case 2:
					Ia=2;imgA.setImageResource(R.drawable.t_gg_cw7);lblDxMc.setText("宠物名称");txtSbLx.setText("宠物");
					break;
				case 3:
					Ia=3;imgA.setImageResource(R.drawable.t_gg_cy7);lblDxMc.setText("人员昵称");txtSbLx.setText("人员");
					break;
				}
				switch(Integer.valueOf(imgA.getTag().toString())){
				case 1:
					Ib=1;imgC.setImageResource(R.drawable.t_gg_cl7);
					break;
				case 2:
					Ib=2;imgC.setImageResource(R.drawable.t_gg_cw7);
					break;
				case 3:
					Ib=3;imgC.setImageResource(R.drawable.t_gg_cy7);
					break;
				}
				imgA.setTag(String.valueOf(Ia));
				imgC.setTag(String.valueOf(Ib));
			}
		});
        // With a positive Ifh, that value goes back as the result code; otherwise the activity
        // finishes without setting a result.
        imgFh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Ifh>0){
					My_SbZc.this.setResult(Ifh);
					My_SbZc.this.finish();
				}
				else{
					My_SbZc.this.finish();
				}
			}
		});
        // Opens the scanner with request code 1; the scanned code arrives in onActivityResult.
        imgEwm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent It=new Intent();
				It.setClass(My_SbZc.this, CaptureActivity.class);
				My_SbZc.this.startActivityForResult(It,1);
			}
		});
        btnReg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Name is checked before the device code; only an exactly empty string is
				// rejected, so spaces pass.
				if(txtSbMc.getText().toString().equals("")){
					Toast.makeText(My_SbZc.this, "请填写需要监控的对象名称!", Toast.LENGTH_LONG).show();
				}
				else if(txtSbBh.getText().toString().equals("")){
					Toast.makeText(My_SbZc.this, "请扫描GPS定位设备(包装盒)上的条形码或二维码!", Toast.LENGTH_LONG).show();
				}
				else{
					// The type sent is whatever is currently in the main slot imgA, which the
					// swaps may have changed.
					Ibdlx=Integer.valueOf(imgA.getTag().toString());
					// The user id comes from the first entry of the application's MyInfo list. hd
					// is passed so the outcome can reach the handler above.
					D_Add=new Data_SbZc_Add(AppData.getP_MyInfo().get(0).getIUserId(),Ibdlx,txtSbMc.getText().toString(),txtSbBh.getText().toString(),My_SbZc.this,hd,1);
					D_Add.start();
				}
			}
		});
    }
    
    @Override
	public void onBackPressed() {
		if(Ifh>0){
			My_SbZc.this.setResult(Ifh);
			My_SbZc.this.finish();
		}
		else{
			My_SbZc.this.finish();
		}
	}
    
    /**
     * On Lollipop and later, content is laid out behind a fully transparent status bar; on KitKat
     * the bar is made translucent. Older versions keep the default bar.
     */
    protected void setStatusBarFullTransparent() {
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    		//5.X
	    	Window window = getWindow();  
	        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
	        window.getDecorView().setSystemUiVisibility(  
	                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  
	                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);  
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);  
	        window.setStatusBarColor(Color.TRANSPARENT); 
    	} else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
    		//4.4
    		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    	}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only the result code is checked, not the request code. A result of 1 carrying "sbbm"
    	// fills the device code field, and other results, such as those from the help page, leave
    	// it unchanged.
    	if (resultCode==1) {
	     	String StrM=data.getStringExtra("sbbm");
	     	txtSbBh.setText(StrM);
		}
    }
}
