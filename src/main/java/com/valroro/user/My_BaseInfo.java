/*
 * An Android screen that shows and edits the signed-in user's profile. onCreate binds the views,
 * then starts a background Data_GetUserInfo load whose message to mHandler fills the fields. Save
 * normalizes height and weight, builds a SQL-style assignment list and starts a Data_GgEdit update
 * behind a full-screen waiting overlay; mHandler then closes the screen on success or dismisses
 * the overlay on failure. WeChat binding is toggled through confirm dialogs: unbinding clears
 * WeChatID at once, while binding sends an auth request and onResume writes the returned id. State
 * shared with other screens lives in MyApplication: the first P_MyInfo entry and the stored WeChat
 * id.
 */
package com.valroro.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.jyac.wxapi.WXEntryActivity;
import com.valroro.getdata.Data_GetUserInfo;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Data_GgEdit_D;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.LastInputEditText;
import com.valroro.pub.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Calendar;
import java.util.Locale;

/**
 * Every listener and handler below reads the current user as AppData.getP_MyInfo().get(0), so that
 * list must hold at least one entry before this screen starts.
 */
public class My_BaseInfo extends Activity {
	private ImageView btnFh;
	private TextView  btnSave;
	/**
	 * Full-screen "please wait" overlay; it is shown only while a save runs and is dismissed by
	 * mHandler on message 2 or 99.
	 */
	private PopupWindow popupwindow;
	/**
	 * Pap is the root layout used as the anchor for showing the overlay; Vpop is the inflated
	 * overlay content.
	 */
	private View Pap,Vpop;
	private ImageView ImgTx,ImgCxBdHm,btnSelXb,btnSelRq;
	private int iTdCs,iGxCs,iJtSl;

	private ImageView imgTxXg,imgMmXg,imgWxBd;
	
	private LastInputEditText txtNc,txtLxDh,txtDzYj,txtZb,txtSg,txtTz,txtJtSl,txtTdCs,txtGxCs,txtZcRq,txtCsNy,txtXb;
	private TextView txtCxBdHm,txtName,lblMmXg,txtDlMc,txtWxBd;
	private RelativeLayout RelLxDh,RelWxBd, RelMmXg,RelXb,RelCsNy;

	private String strUp,strZcRq,strCsNy,strDlMc,strName,strLxDh,strXb,strTx,strDzYj,strZb,strNc;

	private Data_GetUserInfo D_User; 
	private Data_GgEdit D_edit;
	private AlertDialog Ad;
	private IWXAPI iwxapi;
	public MyApplication AppData ;
    /**
     * Order matters: the dialog's chosen position indexes straight into this array, so position 0
     * writes the first entry into txtXb.
     */
    private String[] Sxb={"男","女"};
    /**
     * Starts at index 0, so the gender dialog preselects the first entry until the user picks
     * once, whatever gender was loaded.
     */
    private My_BaseInfo.RadioOnClick radioOnClick = new My_BaseInfo.RadioOnClick(0);
    /**
     * Holds the WeChat id read from AppData in onResume; it is cleared right after being written
     * so this field never keeps an old id.
     */
    private String  strWxId="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_baseinfo);
		
		btnFh=(ImageView)findViewById(R.id.My_baseInfo_ImgIco);
		btnSave=(TextView)findViewById(R.id.My_baseInfo_ImgSave);
		
		ImgTx=(ImageView)findViewById(R.id.My_BaseInfo_imgTx);
	    txtNc=(LastInputEditText)findViewById(R.id.My_baseinfo_txtNc);
	    txtLxDh=(LastInputEditText)findViewById(R.id.My_baseinfo_txtLxDh);
	    txtDzYj=(LastInputEditText)findViewById(R.id.My_baseinfo_txtDzYj);
	    txtZb=(LastInputEditText)findViewById(R.id.My_baseinfo_txtZb);	    
	    txtSg=(LastInputEditText)findViewById(R.id.My_baseinfo_txtSg);	
	    txtTz=(LastInputEditText)findViewById(R.id.My_baseinfo_txtTz);	
	    txtJtSl=(LastInputEditText)findViewById(R.id.My_baseinfo_txtJtSl);	   
	    txtTdCs=(LastInputEditText)findViewById(R.id.My_baseinfo_txtTdCs);	  
	    txtGxCs=(LastInputEditText)findViewById(R.id.My_baseinfo_txtGxCs);	  
	    txtZcRq=(LastInputEditText)findViewById(R.id.My_baseinfo_txtZcRq);	
	    txtCsNy=(LastInputEditText)findViewById(R.id.My_baseinfo_txtCsNy);
	    
	    btnSelXb=(ImageView)findViewById(R.id.My_baseinfo_ImgSelXb); //点击选择性别
	    txtXb=(LastInputEditText)findViewById(R.id.My_baseinfo_txtXb);	 
	   	    
		txtCxBdHm=(TextView)findViewById(R.id.My_baseinfo_txtGhZh);    //点击修改绑定号码	
		txtWxBd=(TextView)findViewById(R.id.My_baseinfo_txtWxBd);      //微信绑定状态
		ImgCxBdHm=(ImageView)findViewById(R.id.My_baseinfo_imgGhZh);
		
	 
		imgTxXg=(ImageView)findViewById(R.id.My_BaseInfo_ImgTxSel);
		imgMmXg=(ImageView)findViewById(R.id.My_BaseInfo_ImgMmXg);
		imgWxBd=(ImageView)findViewById(R.id.My_baseinfo_imgWxBd);
        
		RelLxDh=(RelativeLayout)findViewById(R.id.My_baseinfo_RefGhZh);
		RelWxBd=(RelativeLayout)findViewById(R.id.My_baseinfo_RefWxBd);
		RelMmXg=(RelativeLayout)findViewById(R.id.My_baseinfo_RefMmXg);
		RelXb=(RelativeLayout)findViewById(R.id.My_baseinfo_RefXb);
		RelCsNy=(RelativeLayout)findViewById(R.id.My_baseinfo_RefCsNy);
	    lblMmXg=(TextView)findViewById(R.id.My_BaseInfo_lblMmXg);
	    txtLxDh.setEnabled(true);
	    // Birth date and gender fields are read-only, so they change only through the date picker
	    // and the gender dialog.
	    txtCsNy.setEnabled(false);
	    txtXb.setEnabled(false);
	    btnSelRq=(ImageView)findViewById(R.id.My_baseinfo_DpXzCsNy);
	    AppData=(MyApplication)getApplication();
		setStatusBarFullTransparent();
	    Pap=findViewById(R.id.My_baseInfo_layMain);
	    
	    
	    // Builds the waiting overlay once here; the save handler only shows it, and mHandler hides
	    // it.
	    Vpop=LayoutInflater.from(My_BaseInfo.this).inflate(R.layout.gg_watting, null); 
		TextView Spinfo=(TextView)Vpop.findViewById(R.id.Gg_Wat_txtInfo);
		Spinfo.setText("正在数据处理,请等待...");
	    popupwindow=new PopupWindow(Vpop,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT); 
	    popupwindow.setFocusable(true); 
	    popupwindow.setBackgroundDrawable(new BitmapDrawable());
	    popupwindow.setAnimationStyle(R.style.animation);


	    // The load runs off the UI thread and reports back through mHandler, where message 1 fills
	    // the form; until then the fields stay as inflated.
	    D_User=new Data_GetUserInfo(My_BaseInfo.this,AppData.getP_MyInfo().get(0).getIUserId(),1,mHandler);
	    D_User.start();

		 //获取当前年月日
	    Calendar calendar = Calendar.getInstance(Locale.CHINA); 
	    final int year=calendar.get(Calendar.YEAR);	
	    final int month=(calendar.get(Calendar.MONTH));
	    final int day=calendar.get(Calendar.DAY_OF_MONTH); 
		
	    // All three password views open the same page with request code 0; its result only matters
	    // if it comes back as result code 5.
	    lblMmXg.setOnClickListener(new OnClickListener(){  //登陆密码重置
			@Override
			public void onClick(View v) {
		    	Intent It=new Intent();
				It.setClass(My_BaseInfo.this, My_MmXg.class);
    			startActivityForResult(It,0);
			}
		});

		imgMmXg.setOnClickListener(new OnClickListener(){  //登陆密码重置
			@Override
			public void onClick(View v) {
		    	Intent It=new Intent();
				It.setClass(My_BaseInfo.this, My_MmXg.class);
    			startActivityForResult(It,0);
			}
		});

	    RelMmXg.setOnClickListener(new OnClickListener(){  //登陆密码重置
			@Override
			public void onClick(View v) {
		    	Intent It=new Intent();
				It.setClass(My_BaseInfo.this, My_MmXg.class);
    			startActivityForResult(It,0);
			}
		});


		// Both date triggers share the listener "setting", which writes the chosen date into
		// txtCsNy.
		btnSelRq.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
		 		//弹出日期选择
			   DatePickerDialog a =new DatePickerDialog(My_BaseInfo.this,setting,year,month,day);
			 	a.show();   				
			}
		});    

	    RelCsNy.setOnClickListener(new OnClickListener(){  //选择出生日期
			@Override
			public void onClick(View v) {
		         //弹出日期选择
			   DatePickerDialog a =new DatePickerDialog(My_BaseInfo.this,setting,year,month,day);
			 	a.show();   		
			}
		});

	    btnFh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


	    // The dialog reuses radioOnClick, so it reopens with the last chosen index checked.
	    btnSelXb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				   radioOnClick.setMenuCaption("性别选择");
		    	    Dialog dialog = new AlertDialog.Builder(My_BaseInfo.this)
		    		.setTitle("选择性别")
		    		.setSingleChoiceItems(Sxb, radioOnClick.getIndex(),radioOnClick)
		    		.create();
		    	dialog.show();
			}
		});	   


	    RelXb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				 radioOnClick.setMenuCaption("性别选择");
		    	    Dialog dialog = new AlertDialog.Builder(My_BaseInfo.this)
		    		.setTitle("选择性别")
		    		.setSingleChoiceItems(Sxb, radioOnClick.getIndex(),radioOnClick)
		    		.create();
		    	dialog.show();
			}
		});	  
	    
	    
	   // The three number-change views all use request code 0; onActivityResult reacts only to
	   // result code 5, whatever the request code.
	   txtCxBdHm.setOnClickListener(new OnClickListener(){	//打开绑定号码更换页面
			@Override
			public void onClick(View v) {
		    	Intent It=new Intent();
				It.setClass(My_BaseInfo.this, My_BdHmGh.class);
				startActivityForResult(It,0);
			 }
		}); 

	   ImgCxBdHm.setOnClickListener(new OnClickListener(){	//打开绑定号码更换页面
			@Override
			public void onClick(View v) {
		    	Intent It=new Intent();
				It.setClass(My_BaseInfo.this, My_BdHmGh.class);			
				startActivityForResult(It,0);
			 }
		}); 

	   RelLxDh.setOnClickListener(new OnClickListener(){	//打开绑定号码更换页面
			@Override
			public void onClick(View v) {
		    	Intent It=new Intent();
				It.setClass(My_BaseInfo.this, My_BdHmGh.class);
				startActivityForResult(It,0);
			 }
		}); 

	    
	    btnSave.setOnClickListener(new OnClickListener(){	//点击保存基础资料
			@Override
			public void onClick(View v) {
				
				// Height falls back to 170 when blank, non-numeric or above 300: "" gives 170,
				// "abc" gives 170, "350" gives 170, "180" stays.
				if (txtSg.getText().toString().equals("")){
					txtSg.setText("170");
				}				
				try {
					if (Integer.valueOf(txtSg.getText().toString())>300){
						txtSg.setText("170");
					}
				} catch (NumberFormatException e) {
					txtSg.setText("170");
				}
			 	// Weight uses the same rule with a limit of 500 and a default of 60: "" or "520"
			 	// gives 60, "75" stays.
			 	if (txtTz.getText().toString().equals("")){
					txtTz.setText("60");
				}				
			 	try {
			 		if (Integer.valueOf(txtTz.getText().toString())>500){
						txtTz.setText("60");
					}
			 	} catch (NumberFormatException e) {
			 		txtTz.setText("60");
			 	}
				 
			 	// The shared user record gets the new weight before the server replies, so it
			 	// keeps that value even if the update fails.
			 	AppData.getP_MyInfo().get(0).setIuserTz(Integer.valueOf(txtTz.getText().toString()));
			      // Text values are quoted with single quotes doubled, e.g. a nickname O'Ke
			      // becomes UserNc='O''Ke'; the nickname is written to both UserNc and username,
			      // and height and weight go in unquoted, since they have just been checked as
			      // numbers.
			      strUp="usersg="+txtSg.getText().toString()+",UserWeight="+txtTz.getText().toString()
			           +",UserXb='"+txtXb.getText().toString().replace("'", "''")+"',UserZb='"+txtZb.getText().toString().replace("'", "''") 
			           +"',UserCsNy='"+txtCsNy.getText().toString().replace("'", "''")+"'"+",UserLxDh='"+txtLxDh.getText().toString().replace("'", "''")
			           +"',UserDzYj='"+txtDzYj.getText().toString().replace("'", "''")
			           +"',UserNc='"+txtNc.getText().toString().replace("'", "''")+"',username='"+txtNc.getText().toString().replace("'", "''")+"'";
			      
			      
			     // The overlay is focusable and covers the screen, which blocks further taps until
			     // mHandler dismisses it.
			     popupwindow.showAtLocation(Pap,Gravity.TOP,0,0);	//在指定位置弹出			     
			   
			   
		       // Updates User_Info for the current user's id with the assignment list; the result
		       // arrives in mHandler, where 2 means done and 99 means failed.
		       D_edit =new Data_GgEdit("User_Info",
	     		  	                         "UserId="+String.valueOf(AppData.getP_MyInfo().get(0).getIUserId())
	     			                         ,strUp,mHandler,My_BaseInfo.this,2,0);
	     	    	 D_edit.start();   		
			  }
		});	
	    
	    // Avatar change uses request code 1; a returned result code 5 reloads the picture from
	    // AppData.
	    ImgTx.setOnClickListener(new OnClickListener(){	//打开头像更换页面
			@Override
			public void onClick(View v) {
		    	Intent It=new Intent();
				It.setClass(My_BaseInfo.this, My_TxGx.class);
				startActivityForResult(It,1);
			 }
		}); 
	    
	    imgTxXg.setOnClickListener(new OnClickListener(){	//打开头像更换页面
			@Override
			public void onClick(View v) {
		    	Intent It=new Intent();
				It.setClass(My_BaseInfo.this, My_TxGx.class);
				startActivityForResult(It,1);
			 }
		}); 


	    
	    imgWxBd.setOnClickListener(new OnClickListener(){	//绑定或取消绑定微信
			@Override
			public void onClick(View v) {
				// The two checks run one after the other, but the text cannot change before the
				// dialog is answered, so at most one dialog opens; any other text, such as before
				// the load finishes, opens none.
				if (txtWxBd.getText().toString().equals("已绑定微信")){		
					Ad= new AlertDialog.Builder(My_BaseInfo.this).setTitle("询问")
							.setMessage("您确定取消微信绑定吗？")
							.setPositiveButton("取消", null)
							.setNegativeButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {	
									// Unbinding clears WeChatID in the background and updates the
									// label and AppData at once, without waiting for the write.
									Data_GgEdit_D D_e=new Data_GgEdit_D("user_info",
											  "UserId="+String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()),
											  "WeChatID=''");
									D_e.start(); 
									strWxId="";
									AppData.setStrWxId("");
									txtWxBd.setText("未绑定");
									txtWxBd.setTextColor(Color.rgb(190, 190, 190));

								}
							}).create();
					Ad.show();
				}
				if (txtWxBd.getText().toString().equals("未绑定")){		
					Ad= new AlertDialog.Builder(My_BaseInfo.this).setTitle("询问")
							.setMessage("您确定微信绑定吗？")
							.setPositiveButton("取消", null)
							.setNegativeButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {	
									
									// The API object is created and registered with the app id
									// each time binding is confirmed.
									iwxapi = WXAPIFactory.createWXAPI(My_BaseInfo.this, WXEntryActivity.WX_APP_ID, true); 
							    	iwxapi.registerApp(WXEntryActivity.WX_APP_ID); 
							    	
							    	if (iwxapi == null || !iwxapi.isWXAppInstalled()){ //微信授权
							    		Toast.makeText(My_BaseInfo.this, "请先安装微信后,在使用微信登录!", Toast.LENGTH_LONG).show(); 
							         }else{
							    		 // send oauth request
							             final SendAuth.Req req = new SendAuth.Req();
							    	     // The auth result does not come back here; onResume picks
							    	     // up an id stored in AppData when the screen returns.
							    	     req.scope = "snsapi_userinfo";
							    	     req.state = "wechat_sdk_demo";
							       	     iwxapi.sendReq(req);  
							     	}
							    	
								}
							}).create();
					Ad.show();
				}
	    	 }
		}); 

	    // Same binding and unbinding flow as the WeChat icon, reached by tapping the whole row.
	    RelWxBd.setOnClickListener(new OnClickListener(){	//绑定或取消绑定微信
			@Override
			public void onClick(View v) {
				if (txtWxBd.getText().toString().equals("已绑定微信")){		
					Ad= new AlertDialog.Builder(My_BaseInfo.this).setTitle("询问")
							.setMessage("您确定取消微信绑定吗？")
							.setPositiveButton("取消", null)
							.setNegativeButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {	
									Data_GgEdit_D D_e=new Data_GgEdit_D("user_info",
											  "UserId="+String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()),
											  "WeChatID=''");
									D_e.start(); 									
									strWxId="";
									AppData.setStrWxId("");
									txtWxBd.setText("未绑定");
									txtWxBd.setTextColor(Color.rgb(190, 190, 190));
								}
							}).create();
					Ad.show();
				}
				if (txtWxBd.getText().toString().equals("未绑定")){		
					Ad= new AlertDialog.Builder(My_BaseInfo.this).setTitle("询问")
							.setMessage("您确定微信绑定吗？")
							.setPositiveButton("取消", null)
							.setNegativeButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {	
									
									iwxapi = WXAPIFactory.createWXAPI(My_BaseInfo.this, WXEntryActivity.WX_APP_ID, true); 
							    	iwxapi.registerApp(WXEntryActivity.WX_APP_ID); 
							    	
							    	if (iwxapi == null || !iwxapi.isWXAppInstalled()){ //微信授权
							    		Toast.makeText(My_BaseInfo.this, "请先安装微信后,在使用微信登录!", Toast.LENGTH_LONG).show(); 
							         }else{
							    		 // send oauth request
							             final SendAuth.Req req = new SendAuth.Req();
							    	     req.scope = "snsapi_userinfo";
							    	     req.state = "wechat_sdk_demo";
							       	     iwxapi.sendReq(req);   				 
							     	}
							    	
								}
							}).create();
					Ad.show();
				}
	    	 }
		}); 

	    
	}    	
	

	/**
	 * Created during construction on the main thread, so it runs on the main looper and may touch
	 * views from the background tasks' messages.
	 */
	public Handler mHandler = new Handler(){
		
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Fills every field from the loaded user; the height and weight set here are what the
			// save step later checks.
			case 1://初始用户数据
		   	       txtNc.setText(D_User.getUserNc());
		   	       txtLxDh.setText(D_User.getUserLxDh());
		   	       txtDzYj.setText(D_User.getUserDzYj());
		   	       txtZb.setText(D_User.getUserZb());
		   	       txtJtSl.setText(D_User.getUserJtSl());
		   	       txtTdCs.setText(D_User.getUserTdCs());   	       
		   	       txtGxCs.setText(D_User.getUserGxCs());   	       
		   	       txtZcRq.setText(D_User.getUserZcRq());   
		   	       txtCsNy.setText(D_User.getUserCsNy());
		   	       txtXb.setText(D_User.getUserXb());
		   	       txtSg.setText(D_User.getUserSg());
		   	       txtTz.setText(D_User.getUserTz());   	       
		   	       
		   	       // An empty avatar URL shows the built-in default picture instead of starting a
		   	       // download.
		   	       if (D_User.getUserTx().equals("")){
		   	    	 ImgTx.setImageResource(R.drawable.t_sbzc_ry);   	
		   	       }else{
		   	    	 F_ViewTx(D_User.getUserTx(),ImgTx);
		   	       } 
		   	       
		   	       // An empty stored WeChat id shows grey "not bound"; any other value shows the
		   	       // bound label in amber, and these texts are what the binding click handlers
		   	       // compare.
		   	       if (D_User.getstrWxId().equals("")){ //微信号
		   	    	   txtWxBd.setText("未绑定");
		   	    	     txtWxBd.setTextColor(Color.rgb(190,190,190));
		   	         }else{
		   	        	 txtWxBd.setText("已绑定微信");
		   	        	 txtWxBd.setTextColor(Color.rgb(238, 180, 34));
		   	         }
		   	        
				 break;  			
			// On success the shared user name takes the nickname, and the screen closes with
			// result code 10 for its caller.
			case 2:
	    		 Toast.makeText(My_BaseInfo.this, "数据修改完成!", Toast.LENGTH_LONG).show();  
	    		 popupwindow.dismiss();
	    		 AppData.getP_MyInfo().get(0).setStrUserName(txtNc.getText().toString());
	    		//设置返回值
	    			setResult(10);						
				//销毁
				finish();  		
                break;
			 // On failure only the overlay closes, so the user can edit and save again.
			 case 99: //提示
	    		 Toast.makeText(My_BaseInfo.this, "数据修改失败,请重新修改!", Toast.LENGTH_LONG).show();
	    		 popupwindow.dismiss();
				break;
            }
			super.handleMessage(msg);
		}
		
	};	

    /**
     * Months from the picker are zero-based and are not zero-padded: year 1990, monthOfYear 0, day
     * 5 gives "1990-1-5".
     */
    DatePickerDialog.OnDateSetListener setting =new DatePickerDialog.OnDateSetListener() {
      	   @Override
      	   public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
      		   String strRq =new StringBuilder().append(String.valueOf(year)).append("-").append(String.valueOf(monthOfYear+1))
      				                                     .append("-").append(String.valueOf(dayOfMonth)).toString();
      		    txtCsNy.setText(strRq);
      		    
      	 }
      };	
	

	/**
	 * Also runs after onCreate and after each return from another screen. A non-empty id in
	 * AppData is written to WeChatID and the label shows bound; AppData's value is left as is, so
	 * each later resume repeats the write while it stays non-empty.
	 */
	@Override
	protected void onResume() {  //处理微信页面返回后的数据，将微信号写入数据表,同时更新微信绑定状态
		super.onResume();
		strWxId=AppData.getStrWxId();
		if (strWxId!=null && !strWxId.equals("")){		
			Data_GgEdit_D D_e=new Data_GgEdit_D("user_info",
					  "UserId="+String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()),
					  "WeChatID='"+strWxId+"'");
			D_e.start(); 
			strWxId="";
			txtWxBd.setText("已绑定微信");
			txtWxBd.setTextColor(Color.rgb(238, 180, 34));
		}
    }
	
	/**
	 * Only result code 5 matters: it redraws the avatar from the URL in AppData's user record, or
	 * shows the default picture if that URL is empty.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  //调用子窗体返回函数
		super.onActivityResult(requestCode, resultCode, data);
	    	if (resultCode==5){
	    	  if (AppData.getP_MyInfo().get(0).getStrUserTx().equals("")){
	    			ImgTx.setImageResource(R.drawable.t_sbzc_ry);   	
	    		}else{
	    			F_ViewTx(AppData.getP_MyInfo().get(0).getStrUserTx(),ImgTx);
	    		}
	    	}
	 }


	/**
	 * Either value of i toggles the soft keyboard with HIDE_NOT_ALWAYS.
	 */
	private void closeInputMethod(int i){  //切换输入法显示状态
		
		if (i==0){
	    	  InputMethodManager imm = (InputMethodManager)getSystemService(
	    	            INPUT_METHOD_SERVICE);	    	    	   
	    	     imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}else{
	    	  InputMethodManager imm = (InputMethodManager)getSystemService(
	    	            INPUT_METHOD_SERVICE);	    	    	   
	    	     imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	    	   
		}
	}

	/**
	 * From API 21 the layout extends under a fully transparent status bar; on API 19 and 20 it
	 * gets the translucent flag; older versions keep the default bar.
	 */
	protected void setStatusBarFullTransparent() {    //沉浸式状态栏
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
	        //给窗口添加全透明状态栏
	        Window window = getWindow();
	        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        window.setStatusBarColor(Color.TRANSPARENT);
	    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        //给窗口添加透明状态栏
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    }
    }
     
    
	
	
	/**
	 * Loads the URL through the shared ImageLoader, which must be configured before first use; it
	 * shows placeholder images while loading and on failure, caches in memory and on disk, and
	 * decodes as RGB_565 to save memory at the cost of alpha.
	 */
	private void F_ViewTx(String strUrl,ImageView img){
		DisplayImageOptions options;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.t_gg_loading7)
				.showImageOnFail(R.drawable.t_gg_wrong7)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();	 		
		 ImageLoader.getInstance().displayImage(strUrl,img, options);	
	}

    //单选对话框的点击处理
    class RadioOnClick implements DialogInterface.OnClickListener{
    	/**
    	 * Caption and index are stored per instance; only the index affects which item the dialog
    	 * checks.
    	 */
    	private String strCaption;
    	private int index;
    	public RadioOnClick(int index){
    	    this.index = index;
    		}   //默认选中的序号
    	
    	//设置选中的index
    	public void setIndex(int index){
    		this.index = index;
    	}
    	public int getIndex(){
    		return index;
    	} 
        //设置菜单标题
        public void setMenuCaption(String MenuCaption){this.strCaption=MenuCaption;}
        //获取菜单标题
        public String getMenuCaption(){return this.strCaption;} 
        //重写OnClickListener接口中的onClick方法
         public void onClick(DialogInterface dialog, int whichButton) {  	      	   
        	// whichButton is the position in Sxb for single-choice items, so storing it makes the
        	// next dialog reopen on this choice before the text is set and the dialog closes.
        	setIndex(whichButton); //改变默认选择项 
            txtXb.setText(Sxb[index]);	//显示选中项            
            dialog.dismiss();
         }
      }   	
}
