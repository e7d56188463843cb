/*
 * Shows one team's notices in a list and lets the user add, edit and delete them. onCreate reads
 * the team name and number from the starting intent, binds the views and starts a Data_TdGgLst
 * fetch. Every background result and every row action comes back as a message to mHandler, which
 * runs on the main thread and does all list and dialog work. Adds, edits and deletes change xInfo
 * locally and call notifyDataSetChanged while the matching server thread runs, so the screen does
 * not wait for the server reply.
 */
package com.valroro.cltdgl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Cl_TdGg_Lst extends Activity {
	
	private ListView Lv;							//团队公告列表

	private TextView lblTitle;						//团队名称
	private ImageView btnAdd,btnFh;
	/**
	 * Each successful fetch in case 1 replaces this list wholesale, while cases 3, 4 and 5 change
	 * it in place, so Adp must be bound to the current instance.
	 */
	private ArrayList<Item_ClTd_Gg> xInfo=new ArrayList<Item_ClTd_Gg>();	//团队公告列表
	private Adp_TdGg Adp;						//团队公告列表适配器
	private Data_TdGgLst D_Gg;					//数据访问接口
	public MyApplication AppData;				//全局变量
	private int ItdNo;						    //团队编号
	private int Iclid;						    //车辆ID
	/**
	 * Set from msg.arg1 in cases 4 and 5 and read later by the dialog buttons, so it is an index
	 * into xInfo as it stood when the dialog opened.
	 */
	private int Ipos;							//公告列表点击选定行
	private String strTdMc;						//当前团队名称
	/**
	 * The add and edit dialogs share this field. After the add thread reports, case 3 reads the
	 * added text back from it, so it holds whatever the most recently opened dialog put there.
	 */
	private EditText Et;
	private AlertDialog ad;
	
	private Data_TdGgAdd D_Add;
 

	//初始化
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cl_td_gglst);
		
		//初始化全局参数
		AppData=(MyApplication)this.getApplication();
		
		//沉浸式状态栏
		this.setStatusBarFullTransparent();
		
		
		//获得从上一个页面传来的参数
		Intent Ita=this.getIntent(); 
		// The starting intent must carry tdmc, or toString on the missing extra throws; a missing
		// tdno falls back to 0.
		strTdMc=Ita.getStringExtra("tdmc").toString();
		ItdNo=Ita.getIntExtra("tdno", 0);
		
		
 

		//控件绑定
		btnAdd=(ImageView)this.findViewById(R.id.Cl_Td_GgLst_imgAdd);
		btnFh=(ImageView)this.findViewById(R.id.Cl_Td_GgLst_imgFh);
		lblTitle=(TextView)this.findViewById(R.id.Cl_Td_GgLst_lblTitle);
		Lv=(ListView)this.findViewById(R.id.Cl_Td_GgLst_Lv);
	
		
		//设置团队名称
		lblTitle.setText(strTdMc);
		
		//返回
		btnFh.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				finish();
			}
		});
		//添加公告
		btnAdd.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				 
				 //创建对弹出框
		      	LayoutInflater Factory = LayoutInflater.from(Cl_TdGg_Lst.this);
		      	//引用弹出框布局文件
		        View Vv=Factory.inflate(R.layout.fx_pl_add, null);
			
		        	//初始化弹出框控件
			        Et=(EditText)Vv.findViewById(R.id.Fx_Pl_Add_txtAdd);
			        Et.setText("");
			        Et.setHint(" 请输入要在此团队发布的公告信息...");
		      	//弹出框定义
		        AlertDialog ad = new AlertDialog.Builder(Cl_TdGg_Lst.this)
		            .setTitle("公告添加")
		            .setView(Vv)
		            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
				     		public void onClick(DialogInterface dialog, int whichButton){
						     	//判断输入框中是否存在内容,如果不存在有效内容,则不执行操作
				     			if (Et.getText().toString().trim().equals(""))  {
				                     Toast.makeText(Cl_TdGg_Lst.this, "团公告内容不能为空!", Toast.LENGTH_LONG).show();
				                     }
				     			else {
				     				// The first entry of the app's user info is used as the
				     				// author, so that list must not be empty. The code 3 passed
				     				// along with mHandler matches the case that inserts the new
				     				// row.
				     				D_Add=new Data_TdGgAdd(AppData.getP_MyInfo().get(0).getIUserId(),String.valueOf(ItdNo)
				     					   ,Et.getText().toString(),mHandler,3);
				     				D_Add.start();
				     				dialog.dismiss(); 				     			 
				     				}
				     		}
		            	})
		            .setNegativeButton("取消",null)
		            .create(); //创建对话框
		        
		        ad.show();// 显示对话框	
			}
		});

		//-----开始执行数据获取
		D_Gg=new Data_TdGgLst(String.valueOf(ItdNo),mHandler,1);
		// The fetch runs off the main thread, and case 1 picks up its result through D_Gg.ArrTdGg,
		// so D_Gg must still refer to this object when that message arrives.
		D_Gg.start();


	}
	
	
	//与平台交互的数据处理器
	public Handler mHandler= new  Handler() { 
		// Messages 99 and 100 both show the same network failure toast; any other code only
		// reaches the base handler.
		public void handleMessage(Message   msg)   { 
		
			switch(msg.what) {
				
				case 1:			//获取公告列表成功后运行
					//将公告列表数据绑定到列表
					xInfo=D_Gg.ArrTdGg();
					
					// A new adapter is built on the fetched list each time, so rows added locally
					// before the fetch finished are dropped.
					Adp=new Adp_TdGg(xInfo,Cl_TdGg_Lst.this,mHandler);
					Adp.notifyDataSetChanged();
					Lv.setAdapter(Adp);
					 
					
					break;
				
				case 100:
					Toast.makeText(Cl_TdGg_Lst.this, "可能由于网络问题,信息查询失败,请稍后再试!" , Toast.LENGTH_LONG).show();
					break;
				case 99:
					Toast.makeText(Cl_TdGg_Lst.this, "可能由于网络问题,信息查询失败,请稍后再试!" , Toast.LENGTH_LONG).show();
					break;
				// Restarts the fetch with the same team number, and case 1 handles the reply
				// again.
				case 2:			//重新获取数据
					//-----开始执行数据获取
					D_Gg=new Data_TdGgLst(String.valueOf(ItdNo
											),mHandler,1);
					D_Gg.start();
					
					break;
				case 3:
					//生成当前时间字符串
					SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					java.util.Date dateM = new Date();
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String timeM = format.format(dateM);
					timeM.replace("/", "-");
					
					//更新数据源,增加数据
					xInfo.add(0,new Item_ClTd_Gg(msg.arg1,(int)AppData.getP_MyInfo().get(0).getIUserId(),timeM, Et.getText().toString()));
					// The new row goes to the front of xInfo. It is built from msg.arg1 sent by
					// the add thread, the current user's id, the current time as yyyy-MM-dd
					// HH:mm:ss and the dialog text. If no fetch has bound an adapter yet, one is
					// created here so the row still shows.
					if (Adp == null) {
						Adp=new Adp_TdGg(xInfo,Cl_TdGg_Lst.this,mHandler);
						Lv.setAdapter(Adp);
					}
					//更新适配器数据
					Adp.notifyDataSetChanged(); 
					
					break;
				// Opens the edit dialog filled with the selected row's text, where msg.arg1 is the
				// row index.
				case 4: {		//修改公告
					Ipos=msg.arg1;
					View Vv=View.inflate(Cl_TdGg_Lst.this, R.layout.fx_pl_add, null);
					Et=(EditText)Vv.findViewById(R.id.Fx_Pl_Add_txtAdd);
					Et.setText(xInfo.get(Ipos).getstrGgNr());
					Et.setHint(" 请输入要在此团队发布的公告信息...");
					AlertDialog ad = new AlertDialog.Builder(Cl_TdGg_Lst.this)
						.setTitle("公告修改")
						.setView(Vv)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton){
								if (Et.getText().toString().trim().equals("")) {
									Toast.makeText(Cl_TdGg_Lst.this, "团公告内容不能为空!", Toast.LENGTH_LONG).show();
								}
								else {
									//单引号转义,避免破坏更新语句
									Data_GgEdit D_edit=new Data_GgEdit("ClTd_TzGg","id="+String.valueOf(xInfo.get(Ipos).getIid()),
										"GgNr='"+Et.getText().toString().replace("'", "''")+"'",mHandler,Cl_TdGg_Lst.this,0,0);
									// For example, the text it's is sent as GgNr='it''s' in the
									// update for the row whose getIid value is in the id
									// condition.
									D_edit.start();
									// The local row changes right away, without waiting for the
									// server reply.
									xInfo.get(Ipos).setstrGgNr(Et.getText().toString());
									Adp.notifyDataSetChanged();
									dialog.dismiss();
								}
							}
						})
						.setNegativeButton("取消",null)
						.create();
					ad.show();
					break;
				}
				case 5: {		//删除公告
					Ipos=msg.arg1;
					AlertDialog ad = new AlertDialog.Builder(Cl_TdGg_Lst.this)
						.setTitle("询问")
						.setMessage("您确定要删除此条通知吗?")
						.setPositiveButton("取消",null)
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which){
								// Deletes on the server by the row's getIid value, then removes
								// the row locally at once, using the Ipos saved when the dialog
								// opened.
								Data_GgDel D_del=new Data_GgDel("id="+String.valueOf(xInfo.get(Ipos).getIid()),
									"ClTd_TzGg",mHandler,0,0);
								D_del.start();
								xInfo.remove(Ipos);
								Adp.notifyDataSetChanged();
							}
						})
						.create();
					ad.show();
					break;
				}
				
			}
			super.handleMessage(msg);
		}
	};
	

	/** 修改状态栏为全透明 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void setStatusBarFullTransparent() {
		// On Android 5.0 and later, content is laid out behind the status bar and the bar is drawn
		// transparent. On 4.4 only the translucent flag is set, and older versions are left
		// unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(  
			              View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);  
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			    // 设置状态栏颜色为透明色
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 19表示4.4
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
	

	
}
