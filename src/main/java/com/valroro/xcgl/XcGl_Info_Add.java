/*
 * Shows a form for adding a new itinerary with a name, a type and a description. On Save it checks
 * that the first two are not blank, then passes them, the current user's id and the handler Hd to
 * a new Data_XcGl_Add and calls start on it. The type can be typed in or picked from a
 * single-choice dialog built from strLx. Hd handles what 1 by returning result code 10 and
 * closing, and handles what 99 with a failure toast that leaves the form open for another try.
 */
package com.valroro.xcgl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

public class XcGl_Info_Add extends Activity {

	/**
	 * Eleven labels for the chooser; the label text, not its index, is copied into txtLx and later
	 * saved.
	 */
	private String[] strLx = {"旅游行程","自驾游行程","徒步探险","活动组织行程","营地行程","科研考察行程","教育学习行程","任务行程","运输行程","配送行程","其它行程"};
	
	private EditText txtMc;
	private EditText txtLx;
	private EditText txtMs;
	private ImageView imgSelLx;
	private ImageView imgFh;
	private TextView lblSave;
	/**
	 * Kept as a field so the item listener inside the dialog can dismiss its own dialog; each tap
	 * on imgSelLx builds a new one and replaces it.
	 */
	private AlertDialog Ad;
	private Data_XcGl_Add D_Add;
	
	public MyApplication AppData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xcgl_add);
		
		txtMc = (EditText)findViewById(R.id.XcGl_Add_txtName);
		txtLx = (EditText)findViewById(R.id.XcGl_Add_txtWzLx);
		txtMs = (EditText)findViewById(R.id.XcGl_Add_txtBz);
		
		imgSelLx = (ImageView)findViewById(R.id.XcGl_Add_imgWzLxXz);
		imgFh = (ImageView)findViewById(R.id.XcGl_Add_imgFh);
		lblSave = (TextView)findViewById(R.id.XcGl_Add_lblSave);
		
		AppData = (MyApplication) getApplication();
		
		setStatusBarFullTransparent();
		
		imgSelLx.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Index 0 is pre-checked every time the dialog opens, whatever txtLx already
				// holds; picking any entry, including the pre-checked one, writes its label and
				// closes the dialog.
				Ad = new AlertDialog.Builder(XcGl_Info_Add.this)      
				.setTitle("行程类型选择")         //标题 
				.setSingleChoiceItems(strLx, 0, new DialogInterface.OnClickListener() {          
				public void onClick(DialogInterface dialog, int which) { 					
					txtLx.setText(strLx[which]); 
					Ad.dismiss();    
				}    
				})             
				.create();             //创建单选列表框 
				Ad.show(); 
			}
		});
		
		imgFh.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		lblSave.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// The check uses trimmed text, but the untrimmed text is what gets saved, so "
				// Trip " passes and is sent with its spaces. A blank name stops here before the
				// type is checked, so each tap shows at most one toast.
				if(txtMc.getText().toString().trim().equals(""))
				{
					Toast.makeText(XcGl_Info_Add.this, "行程名称不能为空!", Toast.LENGTH_LONG).show();
				}
				else
				{
					if(txtLx.getText().toString().trim().equals(""))
					{
						Toast.makeText(XcGl_Info_Add.this, "行程类型不能为空!", Toast.LENGTH_LONG).show();
					}
					else
					{
						// The user id comes from the first entry of AppData.getP_MyInfo(), which
						// must exist at this point. Every valid tap builds and starts a new
						// Data_XcGl_Add, so two taps start two.
						D_Add = new Data_XcGl_Add(AppData.getP_MyInfo().get(0).getIUserId(),XcGl_Info_Add.this,Hd,1,txtMc.getText().toString(),txtLx.getText().toString(),txtMs.getText().toString());
				        D_Add.start();
					}
				}
			}
		});
	}
	
	/**
	 * Created as a field initializer, this Handler binds to the looper of the thread that
	 * constructs the activity, which is the main thread, so finish and the toasts run there.
	 */
	public Handler Hd = new Handler() 
	{
        public void handleMessage(Message msg) 
        {
        	switch (msg.what) 
        	{
        		case 1://保存成功
        	        // The result code is set before finish so the launching activity receives 10
        	        // when this one closes.
        	        setResult(10);
        	        finish();
	        		Toast.makeText(XcGl_Info_Add.this, "行程添加成功!", Toast.LENGTH_LONG).show();
	        		break;
        		case 99://保存失败
	        		Toast.makeText(XcGl_Info_Add.this, "行程添加失败,请再次添加!", Toast.LENGTH_LONG).show();
	        		break;
	        }
	        super.handleMessage(msg);
	    }
     };
     
     /**
      * InlinedApi is suppressed because these flags are newer than some devices the code runs on;
      * the SDK_INT checks choose which ones run, and below KitKat nothing changes.
      */
     @SuppressLint("InlinedApi")
	 protected void setStatusBarFullTransparent(){//这是沉浸式的状态栏的方法
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
		        //5.0以上新特性：改变window属性
		        Window window = getWindow();
		        // setStatusBarColor has no effect while FLAG_TRANSLUCENT_STATUS is set, so that
		        // flag is cleared first.
		        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		        View decor = window.getDecorView();
		        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE
		        // keeps the insets constant as system bars show or hide.
		        decor.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

		        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		        //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
		        //设置状态栏颜色
		        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
		    }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		        //19 表示4.4，4.4只支持状态栏透明
		        Window window = getWindow();
		        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
		    }
		}

}
