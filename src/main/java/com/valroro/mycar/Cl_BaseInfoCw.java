/*
 * Loads one tracked pet record by the nickname passed in the launching Intent, shows its fields
 * and photos, and lets the user edit brand, nickname, size, geofence, status and alarm level
 * before saving. Every background worker is handed the shared Handler hd and a message code, so
 * all results come back to one switch on the main thread. onCreate starts the record read (code
 * 1). Case 1 fills the fields and then starts the geofence list read (4) and the two photo reads
 * (5 and 6), because those need the record's geofence id and object id. Saving goes through
 * Data_ClEdit, which answers with 2 or 3, and photo grid taps come back as 7 or 8 to delete a
 * photo.
 */
package com.valroro.mycar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.fxgl.Fx_AdpGridList_A;
import com.valroro.fxgl.Fx_GridView;
import com.valroro.getdata.Data_GetYjInfo;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgPdOnly;
import com.valroro.pub.ImagePagerActivity;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

public class Cl_BaseInfoCw extends Activity {
	public MyApplication AppData;		//程序全局数据
	private ImageView imgSelZp,imgZjZp;
	private AlertDialog ad;					//对话框
	private Fx_GridView Gv,GvZj;						
	private EditText txtCph,txtPp,txtFwQs,txtFwJs,txtCj,txtYj,txtSbBm,txtClZt,txtBjDl;					//昵称、品牌、起始、结束、尺寸、越界
	private ImageView btnFh,btnSbBm,imgClZt;					//返回一级
	private TextView btnSave;				//保存
	private ImageView btnSelYj;				//选择越界
	private String StrOldNc;
	private String strCh;					//昵称
	private boolean B_save;					//保存线程是否在运行
	/**
	 * StrYjName and IYjId are parallel arrays of geofence names and ids; they start empty so the
	 * geofence picker shows a warning toast until case 4 fills them.
	 */
	private String StrYjName[]=new String[0];
	private int IYjId[]=new int[0];
	/**
	 * Geofence id of the current choice: read from the record in case 1, changed by the picker,
	 * and written into the update string as YjSz.
	 */
	private int IyjSj=0;
	/**
	 * Stays 0 until case 1 sets it from the record, so photo and device screens opened before
	 * loading finishes receive id 0.
	 */
	private long Lclid;						//宠物Id
	private RadioOnClick radioOnClick;		//选择对话框
	private String strUp;
	private View Vpop;						//POPuWindow提示框View
	private PopupWindow  popupwindow;		//等待提示框
	private View Pap;						//activity初始化的时底层View
	private Data_GetYjInfo D_GetYjInfo;		//读越界信息
	private Data_ClZp D_zp,D_zjzp;					//读取宠物的照片和证件照
	/**
	 * ArrZp and ArrZp_Id stay index-aligned with each other and with D_zp's raw list; a deletion
	 * removes the same index from all three.
	 */
	private ArrayList<String> ArrZp = new ArrayList<String>();			//存储底层照片
	private ArrayList<String> ArrZp_Id = new ArrayList<String>();			//存储底层照片ID
	private Fx_AdpGridList_A AdpZp,AdpZjZp;							//照片适配器
	private Data_GgDel D_del;				//删除照片
	private ArrayList<String> ArrZpZj = new ArrayList<String>();			//存储底层证件照片
	private ArrayList<String> ArrZpZj_Id = new ArrayList<String>();			//存储底层证件照片ID
	private Data_ClInfo D_Cl;				//宠物信息
	/**
	 * Ipos and Id hold the position and photo id captured when a delete prompt opens; the dialog's
	 * delete callback reads them later.
	 */
	private int Ipos,Id;
	private String[] strZt={"正常","注销"};	//宠物状态
	/**
	 * Status value sent on save: 0 for normal, -1 for cancelled; case 1 shows any value other than
	 * -1 as normal.
	 */
	private int Idxzt;						//返回的当前选中状态值
	private Data_GgPdOnly D_NcPd;			//判断宠物的昵称是否重复
	private Thread thRead,thSave;					//线程：读取和保存操作
	private Data_ClEdit D_ClEdit;			//宠物修改信息
	private String strSbBh="";				//设备编号
	/**
	 * Single main-thread Handler; each worker posts its result with the code it was given, and the
	 * switch below dispatches on that code.
	 */
	@SuppressLint("HandlerLeak")
	private Handler hd=new Handler(){

		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			 
			 switch(msg.what){
			  // Record loaded: fill the fields, remember the nickname to detect renames on back,
			  // then start the reads that depend on this record.
			  case 1:			//读宠物基本信息
				 txtCph.setText(strCh);
				 txtCph.setTag(strCh);
				 StrOldNc=strCh;
				 txtPp.setText(D_Cl.getStrClPp());
				 //处理日期
				 if (D_Cl.getStrFwQsRq().equals(""))
					 txtFwQs.setText(D_Cl.getStrFwQsRq());
				 else{
					 // Keeps only the part before the first space and swaps slashes for dashes, so
					 // a value shaped like "yyyy/M/d HH:mm" is shown as "yyyy-M-d".
					 String[] strA=D_Cl.getStrFwQsRq().split(" ");
					 txtFwQs.setText(strA[0].replace("/", "-"));
				 }
				 if (D_Cl.getStrFwJsRq().equals(""))
					 txtFwJs.setText(D_Cl.getStrFwJsRq());
				 else{
					 String[] strA=D_Cl.getStrFwQsRq().split(" ");
					 txtFwJs.setText(strA[0].replace("/", "-"));
				 }
				 txtFwJs.setText(D_Cl.getStrFwJsRq());
				 txtCj.setText(D_Cl.getStrCjSz());
				 // parseInt throws NumberFormatException if the stored geofence value is empty or
				 // not numeric.
				 IyjSj=Integer.parseInt(D_Cl.getStrYjSz());
				 txtBjDl.setText(String.valueOf(D_Cl.getIbjDl()));
				 txtYj.setText("无");
				 Lclid=D_Cl.getLclid();
				 strSbBh=D_Cl.getstrSbBh();
				 txtSbBm.setText(strSbBh);
				 // Started only after IyjSj is set, since case 4 matches the fetched ids against
				 // it to show the current geofence name.
				 D_GetYjInfo=new Data_GetYjInfo(Cl_BaseInfoCw.this,AppData.getP_MyInfo().get(0).getIUserId(),
						 "and userid="+AppData.getP_MyInfo().get(0).getIUserId(),hd,4);
				 D_GetYjInfo.start();
				 popupwindow.dismiss();
				 // -1 is shown as cancelled and every other value as normal; the same value is
				 // written back on save unless the user changes it.
				 Idxzt=D_Cl.getIclzt();
				 if (Idxzt==-1)
					 txtClZt.setText("注销");
				 else
					 txtClZt.setText("正常");
				 
				 //读取宠物的照片和证件照
				 D_zp =new Data_ClZp(Cl_BaseInfoCw.this,(int)Lclid,0,hd,5);
				 D_zp.start();
				 D_zjzp =new Data_ClZp(Cl_BaseInfoCw.this,(int)Lclid,1,hd,6);
				 D_zjzp.start();				 
				 break;
			  case 2:
				 // Save succeeded: return result code 301 to the caller and close the screen.
				 txtCph.setTag(txtCph.getText().toString());
				 Toast.makeText(Cl_BaseInfoCw.this, "数据修改完成!", Toast.LENGTH_LONG).show();
				 popupwindow.dismiss();
				 setResult(301);	 
				 finish();
			     break;
			  case 3:
				 Toast.makeText(Cl_BaseInfoCw.this, "数据修改失败,请重新修改!", Toast.LENGTH_LONG).show();
				 popupwindow.dismiss();
				 break;
			 case 4:
				// Finds the name whose id equals IyjSj; if none matches, the field keeps the "无"
				// set in case 1.
				if (D_GetYjInfo.getIYjCount()>0){
					StrYjName=new String[D_GetYjInfo.getIYjCount()];
					IYjId=new int[D_GetYjInfo.getIYjCount()];
					StrYjName=D_GetYjInfo.getStrYjName();
					IYjId=D_GetYjInfo.getIYjId();
					for (int i=0;i<IYjId.length;i++){
						if (IYjId[i]==IyjSj){
							txtYj.setText(StrYjName[i]);
							break;
						}
					}
				}
				else
					txtYj.setText("无");
				 break;
			 case 5:
				 ArrZp.clear();
				 ArrZp_Id.clear();
				 if (D_zp!=null){
					 if (D_zp.getArrClZp().size()>0){
						 Gv.setVisibility(View.VISIBLE);;
						 for (int i=0;i<D_zp.getArrClZp().size();i++){
							 // Each raw entry is comma-separated: field 1 is appended to the base
							 // path as the thumbnail URL and field 2 is the photo id. An entry
							 // with fewer than three fields throws ArrayIndexOutOfBoundsException.
							 String[] strM=D_zp.getArrClZp().get(i).split(",");
							 ArrZp.add("http://files.example:8803/"+strM[1]);
							 ArrZp_Id.add(strM[2]);
						 }
					 	 // The adapter gets code 7 and the handler; case 7 reads msg.arg1 as the
					 	 // tapped index into ArrZp_Id, so the adapter's positions must match this
					 	 // list.
					 	 AdpZp=new Fx_AdpGridList_A(Cl_BaseInfoCw.this,ArrZp,7,hd);
						 Gv.setAdapter(AdpZp);
						 AdpZp.notifyDataSetChanged();
					 }
					 else
						 Gv.setVisibility(View.GONE);
				 }
				 break;
			 case 6:
				 ArrZpZj.clear();
				 ArrZpZj_Id.clear();
				 if (D_zjzp!=null){
					 if (D_zjzp.getArrClZp().size()>0){
						 GvZj.setVisibility(View.VISIBLE);;
						 for (int i=0;i<D_zjzp.getArrClZp().size();i++){
							 String[] strN=D_zjzp.getArrClZp().get(i).split(",");
							 ArrZpZj.add("http://files.example:8803/"+strN[1]);
							 ArrZpZj_Id.add(strN[2]);
						 }
					 	 AdpZjZp=new Fx_AdpGridList_A(Cl_BaseInfoCw.this,ArrZpZj,8,hd);
						 GvZj.setAdapter(AdpZjZp);
						 AdpZjZp.notifyDataSetChanged();
					 }
					 else
						 GvZj.setVisibility(View.GONE);
				 }
				 break;
			 case 7:
			     Ipos=msg.arg1;
			     Id=Integer.valueOf(ArrZp_Id.get(Ipos));
			 	 // The positive button is labelled cancel and does nothing; only the negative
			 	 // button, labelled delete, acts.
			 	 ad=new AlertDialog.Builder(Cl_BaseInfoCw.this)
				 .setTitle("照片删除")
				 .setMessage("是否确定删除当前所选择的照片?")
		     	 .setPositiveButton("取消", null)
		     	 .setNegativeButton("删除", new DialogInterface.OnClickListener() {
		     		  public void onClick(DialogInterface dialog, int which) {
		     			  // The server delete runs in the background, and the local lists are
		     			  // trimmed right away without waiting for its result.
		     			  D_del=new Data_GgDel("clzpid="+String.valueOf(Id),"User_Info_MyCar_Zp",hd,0,0);
		     			  D_del.start();
		     			  // All three lists lose the same index so they stay aligned; AdpZp wraps
		     			  // ArrZp, so the notify call redraws the grid without the photo.
		     			  ArrZp.remove(Ipos);
		     			  ArrZp_Id.remove(Ipos);
		     			  D_zp.getArrClZp().remove(Ipos);
		     	      	  AdpZp.notifyDataSetChanged();
		     		  }
		     	     }).create();
		         ad.show();
		         break;
			 case 8:
			     Ipos=msg.arg1;
			     Id=Integer.valueOf(ArrZpZj_Id.get(Ipos));
			 	 ad=new AlertDialog.Builder(Cl_BaseInfoCw.this)
				 .setTitle("照片删除")
				 .setMessage("是否确定删除当前所选择的照片?")
		     	 .setPositiveButton("取消", null)
		     	 .setNegativeButton("删除", new DialogInterface.OnClickListener() {
		     		  public void onClick(DialogInterface dialog, int which) {
		     			  D_del=new Data_GgDel("clzpid="+String.valueOf(Id),"User_Info_MyCar_Zp",hd,0,0);
		     			  D_del.start();
		     			  ArrZpZj.remove(Ipos);
		     			  ArrZpZj_Id.remove(Ipos);
		     			  D_zjzp.getArrClZp().remove(Ipos);
		     	      	  AdpZjZp.notifyDataSetChanged();
		     		  }
		     	     }).create();
		         ad.show();
		         break;
			 // Runs only when the uniqueness check returned 0. This update omits the status and
			 // alarm-level fields that the save button sends, and it passes the user id instead of
			 // Lclid to Data_ClEdit.
			 case 51:
				 if (D_NcPd.GetIzt()==0){  //表明为0，允许修改
					 int icj;
					 if (txtCj.getText().toString().equals(""))
						 icj=0;
					 else
						 icj=Integer.parseInt(txtCj.getText().toString());
					 // Single quotes are doubled so text fits inside SQL string literals; input
					 // a'b becomes 'a''b'.
					 strUp="clpp='"+txtPp.getText().toString().replace("'", "''")+"',"+        //宠物品牌
							"userch='"+txtCph.getText().toString().replace("'", "''")+"',"+	//昵称
							"YjSz="+String.valueOf(IyjSj)+","+				//设置圈界Id
							"CjSz="+String.valueOf(icj);	//设置宠物尺寸
					 popupwindow.showAtLocation(Pap,Gravity.TOP, 0, 0);
					 D_ClEdit=new Data_ClEdit(strCh,strUp,hd,Cl_BaseInfoCw.this,
							 AppData.getP_MyInfo().get(0).getIUserId());
					 D_ClEdit.start();
				 }
				 else{ //昵称重复，提示
					 Toast.makeText(Cl_BaseInfoCw.this, "新设置的昵称重复，请重新修改昵称！", 
							 Toast.LENGTH_LONG).show();
			   }
		     	 break;
			 // Code 100 only shows a failure toast; code 99 resets the geofence text to "无".
			 case 100:
				 Toast.makeText(Cl_BaseInfoCw.this, "更新失败，请重新更新！", Toast.LENGTH_LONG).show();
				 break;
			 case 99:
				 txtYj.setText("无");
				 break;
			 }
		  }
		  
	  };  
	  @SuppressLint("InflateParams")
	@Override
	   protected void onCreate(Bundle savedInstanceState) {
		   super.onCreate(savedInstanceState);
		   setContentView(R.layout.cl_baseinfo_cw);
		   txtCph=(EditText)findViewById(R.id.cl_baseinfoCw_txtCph);
		   txtPp=(EditText)findViewById(R.id.cl_baseinfoCw_txtPp);
		   txtFwQs=(EditText)findViewById(R.id.cl_baseinfoCw_txtFwQs);
		   txtFwJs=(EditText)findViewById(R.id.cl_baseinfoCw_txtFwJs);
		   txtCj=(EditText)findViewById(R.id.cl_baseinfoCw_txtCjSz);
		   txtYj=(EditText)findViewById(R.id.cl_baseinfoCw_txtYjSz);
		   btnFh=(ImageView)findViewById(R.id.Cl_baseInfoCw_ImgIco);
		   btnSave=(TextView)findViewById(R.id.Cl_baseInfoCw_ImgSave);
		   btnSelYj=(ImageView)findViewById(R.id.cl_baseinfoCw_imgYjSz);
		   txtSbBm=(EditText)findViewById(R.id.cl_baseinfoCw_txtSbBm);
		   btnSbBm=(ImageView)findViewById(R.id.cl_baseinfoCw_imgSbBm);
		   txtClZt=(EditText)findViewById(R.id.cl_baseinfoCw_txtZt);
		   txtBjDl=(EditText)findViewById(R.id.cl_baseinfoCw_txtDlSz);
		   imgClZt=(ImageView)findViewById(R.id.cl_baseinfoCw_imgZt);
		   
		   // Save-in-progress flag; onDestroy checks it before removing thSave callbacks.
		   B_save=false;
		   AppData=(MyApplication)getApplication();
		   //解决通知栏的始终显示问题 
		   setStatusBarFullTransparent();
		  // Nickname from the caller: it selects which record to load and is passed to Data_ClEdit
		  // as the key of the record to update.
		  strCh=getIntent().getStringExtra("strCh");
  		  Pap=findViewById(R.id.Cl_baseInfoCw_mainA);
		  Vpop=LayoutInflater.from(Cl_BaseInfoCw.this).inflate(R.layout.gg_watting,null);
		  ((TextView)Vpop.findViewById(R.id.Gg_Wat_txtInfo)).setText("正在数据处理,请等待...");
          imgSelZp=(ImageView)findViewById(R.id.cl_baseinfoCw_imgZp);
          imgZjZp=(ImageView)findViewById(R.id.cl_baseinfoCw_imgZjZp);
          Gv=(Fx_GridView)findViewById(R.id.cl_baseinfoCw_Gv);  
          GvZj=(Fx_GridView)findViewById(R.id.cl_baseinfoCw_GvZj);
		  imgSelZp.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent It = new Intent();
					// Photo type 0 is a normal photo and 1 an ID photo; the add screen's result
					// comes back through onActivityResult.
					It.putExtra("clid", (int)Lclid);
					It.putExtra("zplx", 0);
					It.setClass(Cl_BaseInfoCw.this, Cl_PicAdd.class);
					startActivityForResult(It,0);
				}
			  });	
		  imgZjZp.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent It = new Intent();
					It.putExtra("clid", (int)Lclid);
					It.putExtra("zplx", 1);
					It.setClass(Cl_BaseInfoCw.this, Cl_PicAdd.class);
					startActivityForResult(It,0);
				}
			  });	
		  // A full-screen popup from the gg_watting layout serves as the wait overlay while a save
		  // runs; the result cases dismiss it.
		  popupwindow=new PopupWindow(Vpop,LayoutParams.MATCH_PARENT, 
					LayoutParams.MATCH_PARENT);
			popupwindow.setFocusable(true);
		 	popupwindow.setBackgroundDrawable(new BitmapDrawable()); //让PopupWindow外面的视图能获取到点击
		 	popupwindow.setAnimationStyle(R.style.animation);
		  

		  //返回一级
		  btnFh.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				String StrU;
				// If the nickname was never loaded or is unchanged, just close. Otherwise return
				// "old,new,2" with result code 1; a rename from Rex to Max returns "Rex,Max,2".
				if (StrOldNc==null||StrOldNc.equals(txtCph.getText().toString()))
					finish();
				else{
					Intent intent = new Intent();
					StrU=StrOldNc+","+txtCph.getText().toString()+",2";
					intent.putExtra("return", StrU);
					setResult(1, intent);
					finish();				
				}
			}
		  });
		  //保存
		  btnSave.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				int icj,idl;
				// An empty nickname blocks the save with a toast and starts no worker.
				if (txtCph.getText().toString().equals("")){
					Toast.makeText(Cl_BaseInfoCw.this, "宠物昵称不能为空!", Toast.LENGTH_LONG).show();
				}
				else{
					 // Empty size or alarm-level fields become 0; non-numeric text throws
					 // NumberFormatException.
					 if (txtCj.getText().toString().equals(""))
						 icj=0;
					 else
						 icj=Integer.parseInt(txtCj.getText().toString());
					 if (txtBjDl.getText().toString().equals(""))
						 idl=0;
					 else
						 idl=Integer.parseInt(txtBjDl.getText().toString());
					 strUp="clzt="+String.valueOf(Idxzt)+","+				  //对象状态值 0-正常 -1-注销
							 "clpp='"+txtPp.getText().toString().replace("'", "''")+"',"+        //宠物品牌
							 "userch='"+txtCph.getText().toString().replace("'", "''")+"',"+	//昵称
							 "YjSz="+String.valueOf(IyjSj)+","+				//设置圈界Id
							 "CjSz="+String.valueOf(icj)+","+				//设置宠物尺寸
							 "bjdl="+String.valueOf(idl);
			        popupwindow.showAtLocation(Pap,Gravity.TOP, 0, 0);
					// This call keys the edit by Lclid, while case 51 passes the user id in the
					// same position.
					D_ClEdit=new Data_ClEdit(strCh,strUp,hd,Cl_BaseInfoCw.this,
							 				Lclid);
					D_ClEdit.start();
				}
			}
		  });
		  
		  //选择圈界
		  btnSelYj.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (StrYjName.length>0){
					// A new RadioOnClick at index 0 is made on each open, so the dialog always
					// preselects the first geofence rather than the current one.
					radioOnClick = new RadioOnClick(0); 
					radioOnClick.setMenuCaption("越界设置");
					ad = new AlertDialog.Builder(Cl_BaseInfoCw.this)
							.setTitle("越界名称选择") 
					    	.setSingleChoiceItems(StrYjName, radioOnClick.getIndex(),radioOnClick)
				     		.create(); 
				    ad.show();			
				}
				else
					Toast.makeText(Cl_BaseInfoCw.this, "您还没有设置越界[电子栅栏]!", Toast.LENGTH_LONG).show();;
				

			}
		  });

		  //设备管理
		  btnSbBm.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent It = new Intent();
				It.putExtra("id", (int)Lclid);
				It.putExtra("cph", txtCph.getText().toString());
				It.putExtra("sbh",strSbBh);
				It.setClass(Cl_BaseInfoCw.this, Cl_BaseInfo_SbGh.class);
				startActivityForResult(It,0);
			}
		  });	
		  
		  //宠物状态选择
		  imgClZt.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				radioOnClick = new RadioOnClick(0); 
				radioOnClick.setMenuCaption("对象状态");
				ad = new AlertDialog.Builder(Cl_BaseInfoCw.this)
						.setTitle("宠物状态选择") 
				    	.setSingleChoiceItems(strZt, radioOnClick.getIndex(),radioOnClick)
			     		.create(); 
			    ad.show();			
				
			}
		  });
		  
 		  //单击图标放大
		  Gv.setOnItemClickListener(new OnItemClickListener(){

		   // Builds full-size URLs from field 0 of each raw entry, with field 3 as the caption
		   // when an entry has exactly four fields. The loop bound is ArrZp.size(), which equals
		   // D_zp's raw list size because deletions trim both.
		   @Override
		   public void onItemClick(AdapterView<?> parent, View view, int position,
		     long id) {
			   ArrayList<String> Lst= new ArrayList<String>();
			   ArrayList<String> LstMc = new ArrayList<String>();
			   ArrayList<String> Arr_Bz = new ArrayList<String>();
		   	   for(int i=0;i<ArrZp.size();i++){
		   		    String[] str=D_zp.getArrClZp().get(i).split(",");
					Lst.add("http://files.example:8803/"+str[0]);
					LstMc.add(str[0]);
					if (str.length==4)
						Arr_Bz.add(str[3]);
					else
						Arr_Bz.add("");
		   	   }	
		   	   // The tapped position is passed as both the start index and ipos.
		   	   imageBrower(position,Lst,position,LstMc,Arr_Bz);			       		   	
		   }
		           
		  }
		  	);	
		  
 		  //单击图标放大
		  GvZj.setOnItemClickListener(new OnItemClickListener(){

		   @Override
		   public void onItemClick(AdapterView<?> parent, View view, int position,
		     long id) {
			   ArrayList<String> Lst= new ArrayList<String>();
			   ArrayList<String> LstMc = new ArrayList<String>();
			   ArrayList<String> Arr_Bz = new ArrayList<String>();
		   	   for(int i=0;i<D_zjzp.getArrClZp().size();i++){
		   		   String[] str=D_zjzp.getArrClZp().get(i).split(",");
					Lst.add("http://files.example:8803/"+str[0]);
					LstMc.add(str[0]);
					if (str.length==4)
						Arr_Bz.add(str[3]);
					else
						Arr_Bz.add("");					
		   	   }	
		   	   imageBrower(position,Lst,position,LstMc,Arr_Bz);			       		   	
		   }
		           
		  }
		  	);	
		  //读取宠物
		  D_Cl=new Data_ClInfo(Cl_BaseInfoCw.this,AppData.getP_MyInfo().get(0).getIUserId(),
				 strCh,hd,1); 
		  D_Cl.start();
	  }
	  
	   //显示和浏览图片
	  protected void imageBrower(int position,ArrayList<String> urls2,int ip,ArrayList<String> urlsDz,ArrayList<String> urlsSm) {
		// Passes the parallel URL, name and caption lists to ImagePagerActivity, with fixed flags
		// iopt=1 and ilx=5; request code 0 sends its result back to onActivityResult.
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("ipos", ip);
		intent.putExtra("iopt", 1);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		intent.putExtra("urldz", urlsDz);
		intent.putExtra("ilx", 5);
		intent.putExtra("urlsm", urlsSm);
		startActivityForResult(intent, 0);
	  }
	  
	  @Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		  super.onActivityResult(requestCode, resultCode, data); 
		  // Every child screen uses request code 0, so only the result code matters: 1 or 299
		  // reloads both photo grids, and any other code is ignored.
		  if ((resultCode==1) || (resultCode==299)){
			  //读取宠物的照片和证件照
				 D_zp =new Data_ClZp(Cl_BaseInfoCw.this,(int)Lclid,0,hd,5);
				 D_zp.start();
				 D_zjzp =new Data_ClZp(Cl_BaseInfoCw.this,(int)Lclid,1,hd,6);
				 D_zjzp.start();	
		 }
	  }
	  
	  /**
	   * One listener class serves both pick dialogs; the caption set before showing decides
	   * whether a click updates the geofence or the status.
	   */
	  class RadioOnClick implements DialogInterface.OnClickListener{ 
			private int index; 
			private String strCaption;  //标题
			public RadioOnClick(int index) { 
				this.index = index; 
			} 
			public void setIndex(int index) { 
				this.index = index; 
			} 
			public int getIndex() { 
				return index; 
			} 
			
		    public void setMenuCaption(String MenuCaption) {
			    	strCaption=MenuCaption;
			}

		public String getMenuCaption() {
			   return strCaption;
		}		
		 
			public void onClick(DialogInterface dialog, int whichButton) { 
				setIndex(whichButton); 
				// whichButton is the chosen item's position, so it indexes IYjId and StrYjName
				// directly; the chosen id is sent on the next save.
				if (strCaption.equals("越界设置")){
					IyjSj=IYjId[index];
					txtYj.setText(StrYjName[index]);
				}
				if (strCaption.equals("对象状态")){
					// The status is chosen by the item's label: "正常" maps to 0 and anything else
					// to -1.
					if (strZt[index].equals("正常")){
						Idxzt=0;
						txtClZt.setText("正常");
					}
					else{
						Idxzt=-1;
						txtClZt.setText("注销");
					}
				}				
				dialog.dismiss(); 

			
			} 
		}
		
		@Override
		protected void onDestroy() {
			// Removes any pending callbacks for thRead before destroy, and for thSave only when
			// B_save is set.
			hd.removeCallbacks(thRead);
			if (B_save)
				hd.removeCallbacks(thSave);
			super.onDestroy();
		}
		
		//透明沉浸式状态栏
		@SuppressLint("InlinedApi")
		protected void setStatusBarFullTransparent() {  
			// On API 21 and above the layout extends under a fully transparent status bar; on API
			// 19-20 only the translucent flag is set; older versions are left unchanged.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0 及以上
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				View decorView = getWindow().getDecorView();
				int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
				decorView.setSystemUiVisibility(option);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				getWindow().setStatusBarColor(Color.TRANSPARENT);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
		}
	  
}
