/*
 * Lets the user replace the monitoring device of one object. The object's id, plate text and
 * current device code arrive as intent extras, and the new code is filled in by scanning with
 * CaptureActivity. After a length check and a confirmation dialog, a Data_ClSbGh job is started
 * with both codes and the handler hd. hd turns incoming messages into toasts and closes the screen
 * on success.
 */
package com.valroro.mycar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.user.CaptureActivity;

public class Cl_BaseInfo_SbGh extends Activity{
	private ImageView imgFh,imgEwm;
	private EditText txtJkDx,txtXsbm,txtYsbm;
	private Button btnOk;
	private int Idxid;
	private MyApplication AppData;
	private Data_ClSbGh D_deal;
	private AlertDialog Ad;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cl_baseinfo_sbgh);
		
		AppData=(MyApplication)this.getApplication();
		
		imgFh=(ImageView)findViewById(R.id.Cl_baseInfoSbGh_ImgIco);
		imgEwm=(ImageView)findViewById(R.id.cl_baseinfoSbGh_imgEwm);
		txtJkDx=(EditText)findViewById(R.id.cl_baseinfoSbGh_txtCph);
		txtYsbm=(EditText)findViewById(R.id.cl_baseinfoSbGh_txtYsbm);
		txtXsbm=(EditText)findViewById(R.id.cl_baseinfoSbGh_txtXsbm);
		btnOk=(Button)findViewById(R.id.cl_baseinfoSbGh_btnOk);
		
		this.setStatusBarFullTransparent();
		
		Intent It=getIntent();
		// A missing id extra gives 0, which is passed on unchanged to Data_ClSbGh.
		Idxid=It.getIntExtra("id", 0);		
		txtJkDx.setText(It.getStringExtra("cph"));
		txtYsbm.setText(It.getStringExtra("sbh"));
		
		btnOk.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				// Any text shorter than 10 characters, empty included, is rejected before the
				// dialog opens.
				if (txtXsbm.getText().toString().equals("") || txtXsbm.getText().length()<10)
				{
					Toast.makeText(Cl_BaseInfo_SbGh.this, "请扫描正确的设备二维码!",Toast.LENGTH_LONG).show();
					return;	
				}
				Ad=new AlertDialog.Builder(Cl_BaseInfo_SbGh.this).setTitle("询问")  
			            .setMessage("您确定要更换此对象的监控设备吗?")  
			            .setNegativeButton("确定",
			                    new DialogInterface.OnClickListener() {  
			                        public void onClick(DialogInterface dialog, int which) {  
			                        	// The user id comes from the first entry of the
			                        	// application's P_MyInfo list, so that list must not be
			                        	// empty when confirming. The trailing 1 is passed as is.
			                        	D_deal=new Data_ClSbGh(Idxid,AppData.getP_MyInfo().get(0).getIUserId(),txtYsbm.getText().toString(),txtXsbm.getText().toString(),hd,1);
			                        	D_deal.start();
			                        }  
			                    }).setPositiveButton("取消", null).create();  
			    Ad.show();
			}
		});
		
		imgEwm.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				Intent It=new Intent();
				It.setClass(Cl_BaseInfo_SbGh.this, CaptureActivity.class);
				startActivityForResult(It, 1);				
			}
		});
		
		imgFh.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The scan result is matched on resultCode 1, not requestCode, and the new code is read
		// from the sbbm extra. Any other result code leaves the field unchanged.
		switch(resultCode){
		case 1:
			String StrM=data.getStringExtra("sbbm");
			txtXsbm.setText(StrM);
			break;
		}
	}
	
	private Handler hd=new Handler(){
		public void handleMessage(Message msg) {
        	switch(msg.what)
        	{
        	case 1:
        		// arg1 is read only by its sign: 0 means the device was not found, positive means
        		// done and closes the screen, and negative means failure.
        		if (msg.arg1==0)
        		{
        			Toast.makeText(Cl_BaseInfo_SbGh.this, "此设备不存在,请联系客服!",Toast.LENGTH_LONG).show();
        		}
        		if (msg.arg1>0)
        		{
        			Toast.makeText(Cl_BaseInfo_SbGh.this, "您的设备已经更换完成,新更换的设备将于24小时内开通!",Toast.LENGTH_LONG).show();
        			finish();
        		}
        		if (msg.arg1<0)
        		{
        			Toast.makeText(Cl_BaseInfo_SbGh.this, "设备更换失败,请联系客服!",Toast.LENGTH_LONG).show();
        		}
    			break;
        	// what 105 reports a network failure whatever arg1 holds.
        	case 105:
        		Toast.makeText(Cl_BaseInfo_SbGh.this, "网络通讯有误,设备更换失败,如有其它问题请联系客服!",Toast.LENGTH_LONG).show();
    			break;
        	}
		}
	};
	
	//实现状态栏完全透明的方法
	protected void setStatusBarFullTransparent() {
	    // From API 21 the content is laid out under the status bar, which is drawn transparent. On
	    // API 19 and 20 the translucent flag is used instead. Older versions keep the default bar.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
	        Window window = getWindow();
	        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        View decorView = window.getDecorView();
	        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
	        decorView.setSystemUiVisibility(option);
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        window.setStatusBarColor(Color.TRANSPARENT);//通知栏所需颜色
	    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    }
	}
}
