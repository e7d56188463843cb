/*
 * Shows and edits one team's settings for the user's own cars: a tracking flag and a trail flag
 * for each car, plus the user's member row (a distance limit, a chosen boundary area and a
 * monitoring switch). onCreate wires the buttons and starts two loader threads, which report back
 * through mHandler. Code 1 fills the list. Code 2 loads the member settings and then starts the
 * boundary-area loader, which answers with code 25. Rows flip their flags with codes 10 and 11.
 * The OK label writes every car row and the member row back through Data_GgEdit threads, then
 * closes the screen.
 */
package com.valroro.cltdgl;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.example.jyac.R;
import com.valroro.getdata.Data_GetYjInfo;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

public class Cl_Td_MyCar_Set extends Activity {
 private ImageView imgGjQx,imgGzQx,imgFh,imgWdJk,imgYjSz;
 private EditText txtYjSz,txtCjSz;
 private TextView lblOk;
 private ListView Lv;
 
 /**
  * Team number read from the "tdno" intent extra (default 0); both loaders filter by it.
  */
 private int Itdno;
 private Data_TdMyCarLst D_car;
 private Adp_ClTd_MyCar_Item Adp;
 private Data_GetMyTdSet D_set;
 /**
  * Icjsz is only filled in when OK is pressed. Iyjsz holds the id of the selected boundary area:
  * it is seeded by code 2 and changed by the selection dialog.
  */
 private int Icjsz=0,Iyjsz=0;
 private ArrayList<LatLng> Arr=new ArrayList<LatLng>();
 /*是否接受我的车辆警告*/
 private int Isfjk_me=0;
 /**
  * Id of the user's member row, set by code 2 and used as the update key on OK; it stays 0 until
  * that message arrives.
  */
 private int Icyid=0;
 //越界列表
 private String []StrYjName=new String[0];
 private int []IYjId=new int[0];
 private int IyjSj=0;
 private String strTdMc;
 
 
 /*运行状态*/
 public  MyApplication AppData;

 
 /**
  * The handler is created during field setup of the Activity, so it runs on the main thread; every
  * loader posts here with the code it was given.
  */
 public Handler mHandler=new Handler()
 {
	 public void handleMessage(Message msg) 
	 {
		 
		 switch(msg.what)
			{
	         case 1://团队成员
	        	 // xInfo keeps the loaded car list; the row toggles, both select-all buttons and
	        	 // the OK save all read or change its items.
	        	 xInfo=D_car.getXinfo();
	        	 // The adapter is given mHandler so that row clicks come back as codes 10 and 11,
	        	 // with the row index in arg1.
	        	 Adp=new Adp_ClTd_MyCar_Item(Cl_Td_MyCar_Set.this, D_car.getXinfo(),mHandler);		 		
		    	    Adp.notifyDataSetChanged();
		    	    Lv.setAdapter(Adp);
	         break;
			 case 2: //配置文件获取数据成功
				 txtCjSz.setText(String.valueOf(D_set.getIcjsz()));
				 Icyid=D_set.getIcyid();
			     Iyjsz=D_set.getIyjid();
				 if(D_set.getIsfjk() ==0)
				 {
					 imgWdJk.setImageResource(R.drawable.t_gg_close);
					 Isfjk_me=0;
				 }
				 else 
				 {
					 imgWdJk.setImageResource(R.drawable.t_gg_open);
					 Isfjk_me=1;
				 }
				 
				 // This loader starts only after the settings have arrived, because code 25
				 // matches the area ids against Iyjsz; started earlier, it would compare against
				 // the initial 0.
				 D_GetYjInfo=new Data_GetYjInfo(Cl_Td_MyCar_Set.this, AppData.getP_MyInfo().get(0).getIUserId(), "and userid="+AppData.getP_MyInfo().get(0).getIUserId(), mHandler, 25);
				 D_GetYjInfo.start();
			 break;	
			 case 10://我的车辆更改跟踪方式
				 // Flips the flag of row arg1: 0 becomes 1, and any other value becomes 0. The
				 // change stays local until OK is pressed.
				 if(xInfo.get(msg.arg1).getIGz()==0)
				 {
					 xInfo.get(msg.arg1).setIGz(1);
				 }
				 else 
				 {
					 xInfo.get(msg.arg1).setIGz(0);
				 }
				 Adp.notifyDataSetChanged();
			 break;	
			 case 11://我的车辆更改轨迹
				 if(xInfo.get(msg.arg1).getIGj()==0)
				 {
					 xInfo.get(msg.arg1).setIgj(1);
				 }
				 else 
				 {
					 xInfo.get(msg.arg1).setIgj(0);
				 }
				 Adp.notifyDataSetChanged();
			 break;
			 case 25://越界列表获取
		    	 // When areas exist, the name of the first id equal to Iyjsz is shown. For
		    	 // example, ids {3,7} with Iyjsz 7 show the second name. If no id matches, the
		    	 // field keeps its earlier text.
		    	 if(D_GetYjInfo.getIYjCount()>0)
			    	{
			    	 StrYjName=new String[D_GetYjInfo.getIYjCount()];
			    	 IYjId=new int[D_GetYjInfo.getIYjCount()];
	    		StrYjName=D_GetYjInfo.getStrYjName();
	    		IYjId=D_GetYjInfo.getIYjId();
	    		for(int i=0;i<IYjId.length;i++)
	    		{
	    			if(IYjId[i]==Iyjsz)
	    			{
	    				txtYjSz.setText(StrYjName[i]);
	    				break;
	    			}
	    		}
	    			
	    			
			    	}
				       else 
				       {
				       
				    	   txtYjSz.setText("无");
				       }
			     break;	
			}
		 
		 
		 super.handleMessage(msg);
	 }
 };
 
 
	//越界列表获取线程
	private Data_GetYjInfo D_GetYjInfo;
 
 
 
 
 
 @Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.cl_tdmycar_lst);
	    AppData=(MyApplication) this.getApplication();
	    setStatusBarFullTransparent();
		imgGjQx=(ImageView) findViewById(R.id.Cl_tdMycar_imgGjQx);
		imgGjQx.setTag(0);
		imgGzQx=(ImageView) findViewById(R.id.Cl_tdMycar_imgGzSz);
		imgGzQx.setTag(0);//全选 false  
	    imgFh=(ImageView)findViewById(R.id.Cl_tdMyCar_ImgIco);
	    lblOk=(TextView) findViewById(R.id.Cl_tdMycar_lblOk);
	    Lv=(ListView) findViewById(R.id.Cl_tdMycar_Lv);
	    imgWdJk=(ImageView) findViewById(R.id.Cl_tdMyCar_ImgYxJk);
	    txtYjSz=(EditText) findViewById(R.id.Cl_tdMyCar_txtYjCz);
	    txtCjSz=(EditText) findViewById(R.id.Cl_tdMyCar_txtCjSz);
	    imgYjSz=(ImageView) findViewById(R.id.Cl_tdMyCar_ImgYjSz);
	    
	    Intent It=getIntent();
	    Itdno=It.getIntExtra("tdno", 0);
	    strTdMc=It.getStringExtra("tdmc");
	    imgYjSz.setOnClickListener(new View.OnClickListener()
	    {
	    	public void onClick (View v)
	    	{
	    		if(StrYjName.length>0)
	    		{
	    		// The dialog always opens with item 0 preselected, not the current Iyjsz. The
	    		// caption set here is what RadioOnClick checks before it applies a choice.
	    		radioOnClick=new RadioOnClick(0);
	    		radioOnClick.setMenuCaption("越界设置");
	    		Ad=new AlertDialog.Builder(Cl_Td_MyCar_Set.this)
	    		 .setTitle("越界名称选择")
	    		 .setSingleChoiceItems(StrYjName, radioOnClick.getIndex(), radioOnClick)
	    		 .create();
	    		Ad.show();
	    		}
	    		else
	    		{
	    			Toast.makeText(Cl_Td_MyCar_Set.this, "您还没有设置越界区域!", Toast.LENGTH_LONG).show();
	    		}
	    	}
	    	
	    });
	    
	    
	    imgWdJk.setOnClickListener(new View.OnClickListener()
	    {
	    	public void onClick (View v)
	    	{
	    		// Only the local switch and its icon change here; the value is saved with the
	    		// member row on OK.
	    		if(Isfjk_me==0)
	    		{
	    		Isfjk_me=1;
	    		imgWdJk.setImageResource(R.drawable.t_gg_open);
	    		}
	    		else
	    		{
	    		Isfjk_me=0;
	    		imgWdJk.setImageResource(R.drawable.t_gg_close);
	    		}
	    	}
	    	
	    });
	    
	    imgFh.setOnClickListener(new View.OnClickListener()
	    {
	    	public void onClick (View v)
	    	{
	    		Cl_Td_MyCar_Set.this.finish();
	    	}
	    	
	    });
	    
	    lblOk.setOnClickListener(new View.OnClickListener()
	    {
	    	public void onClick (View v)
	    	{
	    		
	    		// An empty field counts as 0. Text that does not parse, such as "12a" or a number
	    		// beyond int range, becomes Integer.MAX_VALUE, so it fails the limit check below
	    		// and nothing is saved.
	    		if(txtCjSz.getText().toString().equals(""))
	    		{
	    		 Icjsz=0;
	    		}
	    		else 
	    		{
	    		try
	    		{
	    		Icjsz=Integer.valueOf(txtCjSz.getText().toString());	
	    		}
	    		catch(NumberFormatException e)
	    		{
	    		Icjsz=Integer.MAX_VALUE;
	    		}
	    		}
	    		// With input "5000" the saves go ahead. With input above 10000000, or input that
	    		// became MAX_VALUE, only the toast is shown and the screen stays open.
	    		if(Icjsz<=10000000)
	    		{
	    		// One update thread per car, keyed by CyMxID = the row id, writes gjgxzt from IGj
	    		// and yxclgz from IGz. The threads are started but not awaited, so the screen
	    		// closes while they are still running.
	    		for(int i=0;i<xInfo.size();i++)
	    		{
	    			Data_GgEdit D_edit = new Data_GgEdit("ClTd_Info_Cy_Car", "CyMxID="+String.valueOf(xInfo.get(i).getIid()), "gjgxzt="+String.valueOf(xInfo.get(i).getIGj())+",yxclgz="+String.valueOf(xInfo.get(i).getIGz()), mHandler, Cl_Td_MyCar_Set.this, 0, 0);
	    			D_edit.start();
	    		}
	    		// The member row is keyed by Icyid and gets the distance limit, the selected area
	    		// id and the monitoring switch.
	    		Data_GgEdit D_edit = new Data_GgEdit("ClTd_info_Cy", "id="+String.valueOf(Icyid), "cjsz="+String.valueOf(Icjsz)+",yjsz="+String.valueOf(Iyjsz)+",yxjk="+String.valueOf(Isfjk_me), mHandler, Cl_Td_MyCar_Set.this, 0, 0);
	    		D_edit.start();
	    		
	    		Toast.makeText(Cl_Td_MyCar_Set.this, "您的监控对象在此团队里的对外控制权限已经设置完毕!", Toast.LENGTH_LONG).show();
	    		Cl_Td_MyCar_Set.this.finish();
	    		}
	    		else 
	    		{
	    			Toast.makeText(Cl_Td_MyCar_Set.this, "您的超距设置不能超过10000000米!", Toast.LENGTH_LONG).show();
	    		}
	    	}
	    	
	    });
	    
	    
	    
	    imgGzQx.setOnClickListener(new View.OnClickListener()
	    {
	    	public void onClick (View v)
	    	{
	    		// The tag holds the select-all state as 0 or 1. Toggling it sets that flag on
	    		// every loaded row. Before the list loads, xInfo is empty and Adp is null, hence
	    		// the null check.
	    		if(Integer.valueOf(imgGzQx.getTag().toString())==0)
	    		{
	    			imgGzQx.setTag(1);
	    			imgGzQx.setImageResource(R.drawable.t_gg_xz6);
	    			for(int i=0;i<xInfo.size();i++)
	    			{
	    				xInfo.get(i).setIGz(1);
	    			}
	    		}
	    		else 
	    		{
	    			imgGzQx.setTag(0);
	    			imgGzQx.setImageResource(R.drawable.t_gg_xz4);
	    			for(int i=0;i<xInfo.size();i++)
	    			{
	    				xInfo.get(i).setIGz(0);
	    			}
	    		}
	    		if(Adp!=null)
	    		Adp.notifyDataSetChanged();
	    	}
	    	
	    });
	    
	    imgGjQx.setOnClickListener(new View.OnClickListener()
	    {
	    	public void onClick (View v)
	    	{
	    		// Same select-all pattern as the tracking button, applied to the trail flag (IGj).
	    		if(Integer.valueOf(imgGjQx.getTag().toString())==0)
	    		{
	    			imgGjQx.setTag(1);
	    			imgGjQx.setImageResource(R.drawable.t_gg_xz6);
	    			for(int i=0;i<xInfo.size();i++)
	    			{
	    				xInfo.get(i).setIgj(1);
	    			}
	    		}
	    		else 
	    		{
	    			imgGjQx.setTag(0);
	    			imgGjQx.setImageResource(R.drawable.t_gg_xz4);
	    			for(int i=0;i<xInfo.size();i++)
	    			{
	    				xInfo.get(i).setIgj(0);
	    			}
	    		}
	    		if(Adp!=null)
	    		Adp.notifyDataSetChanged();
	    	}
	    	
	    });
	    
	    
	    // Both loaders use the user id of the first entry in AppData.getP_MyInfo(), cast to int.
	    // They run at the same time, so codes 1 and 2 can arrive in either order.
	    D_car=new Data_TdMyCarLst(Cl_Td_MyCar_Set.this, Itdno, (int)AppData.getP_MyInfo().get(0).getIUserId(), mHandler, 1);
	    D_car.start();
	    D_set=new Data_GetMyTdSet(Cl_Td_MyCar_Set.this, Itdno, (int)AppData.getP_MyInfo().get(0).getIUserId(), mHandler, 2);
		D_set.start();	    
	    
}
 
 /**
  * On API 21 and up, the layout is drawn under a fully transparent status bar. On API 19 and 20,
  * only the translucent status flag is set. Older versions are left unchanged.
  */
 protected void setStatusBarFullTransparent() {
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(Color.TRANSPARENT);
	} else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
   }
 
 
 
 
 /**
  * Starts empty so that OK and select-all before loading simply loop over nothing.
  */
 private ArrayList<Item_TdMyCar> xInfo=new ArrayList<Item_TdMyCar>();
 
 private AlertDialog Ad;
 private RadioOnClick radioOnClick;
 
 
 
 /**
  * Holds the selected index and the dialog caption. A choice is applied only when the caption
  * matches the boundary-area caption.
  */
 class RadioOnClick implements DialogInterface.OnClickListener
 {
 private int index;
 private String strCaption;

 public RadioOnClick(int index) {
  this.index = index;
 }

 public void setIndex(int index){
  this.index = index;
 }
 public int getIndex(){
  return index;
 }
 
 public void setMenuCaption(String MenuCaption){
  strCaption = MenuCaption;
 }
 public String getMenuCaption(){
  return strCaption;
 }


 @Override
 public void onClick(DialogInterface dialog, int whichButton) {
  // whichButton is the position of the tapped item in StrYjName, so the same index picks the
  // matching id from IYjId.
  setIndex(whichButton);
  
  if(strCaption.equals("越界设置"))
  {
  Iyjsz=IYjId[index];
  txtYjSz.setText(StrYjName[index]);
  }
  
  dialog.dismiss();
 }
 }
}
