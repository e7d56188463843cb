/*
 * Lists the current user's monitored objects in three tabs (vehicles, persons and pets) and lets
 * the user search, edit, view mileage, swap devices, transfer or delete them. Background loaders
 * are started with mHandler and a message code, and their results and the list's row events come
 * back through mHandler's switch on msg.what. That switch rebuilds the three string lists, swaps
 * adapters or opens the next screen. The text watcher and the handler share the lists, the
 * adapters and the selected-tab index Isearch. A row action arrives as message 29, which loads the
 * object into D_Cl and opens the bottom menu, whose items then read D_Cl.
 */
package com.valroro.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.clgxgl.Data_GxSearCh;
import com.valroro.getdata.Data_GetUserCl;
import com.valroro.getdata.Data_GetUserCl_A;
import com.valroro.mycar.Cl_BaseInfo;
import com.valroro.mycar.Cl_BaseInfoCw;
import com.valroro.mycar.Cl_BaseInfoJr;
import com.valroro.mycar.Cl_BaseInfo_SbGh;
import com.valroro.mycar.Cl_Lc_Lst;
import com.valroro.mycar.Data_ClInfo;
import com.valroro.pub.Adp_MoreMenu;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Gg_WebView;
import com.valroro.pub.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class My_JkDx_Lst  extends Activity{
	
	private TextView btnCl,btnRy,btnCw;
	private ImageView imgCl,imgRy,imgCw;
	private ListView Lvwd;
	private ImageView ImgFh;
	private EditText txtNr;
	/**
	 * Each list holds one string per object in the form strCh,type,0,1,status; an object with
	 * strCh "A1", type 1 and status 2 becomes "A1,1,0,1,2". Arr_WdCl takes type 1, Arr_WdRy type 3
	 * and Arr_WdCw type 2.
	 */
	private ArrayList<String> Arr_WdCl= new ArrayList<String>();
	private ArrayList<String> Arr_WdRy= new ArrayList<String>();
	private ArrayList<String> Arr_WdCw= new ArrayList<String>();
	/**
	 * One adapter per tab; each stays null until the first load result or the first tap on its
	 * tab, which is why the watcher checks for null before refreshing.
	 */
	private Adp_JkDx_Lst Adp_WdCl,Adp_WdCw,Adp_WdRy;
	//更多菜单
	private PopupWindow Pop_Menu;
	private Adp_MoreMenu Adp_Menu;
	private GridView Gv;
	/**
	 * The item click handler picks an action by comparing the tapped cell's title text with these
	 * exact strings, so a label changed here must also be changed there or the item does nothing.
	 */
	private String[] strMenu = {"信息编辑" ,"里程统计","设备更换","转让他人","注销删除"};
	/**
	 * Icons are matched to strMenu by index, so both arrays must keep the same order and length.
	 */
	private int[] Imenu = {R.drawable.t_gg_menu_edit3,
			               R.drawable.t_gg_menu_qt37,
			               R.drawable.t_gg_menu_gd31,
			               R.drawable.t_gg_menu_sbzr3,
			               R.drawable.t_gg_menu_del3,
			               };
	/**
	 * Passed to the menu adapter as five zeros, one per menu entry.
	 */
	private int[] ImenuSl = new int[5];
	private TextView lblPopQx;
	private MyApplication AppData;
	private Data_GetUserCl_A D_GetUserCl;
	private Data_GetUserCl D_GetCl;
	private Data_ClInfo D_Cl;
	private Data_GgEdit D_edit;
	private ImageView imgAdd;
	private View Vmenu,Pap;
	private ImageView imgHelp;
	/**
	 * Selected tab: 0 is vehicles (type 1), 1 is persons (type 3), 2 is pets (type 2); for persons
	 * and pets the tab index and the type number differ.
	 */
	private int Isearch=0;
	/**
	 * Set from arg1 of message 29 and read only by the edit menu item to pick the edit screen from
	 * 1, 2 or 3; any other value starts nothing.
	 */
	private int Idxtype =0;  
	private Data_GxSearCh D_GxS;
	private String strSearChNr;
	private AlertDialog ad;
	/**
	 * Iclid is the object being transferred, stored when the transfer dialog opens; Iyhid is the
	 * receiving account, stored when its confirmation dialog is built. The final update reads
	 * both.
	 */
	private int Iclid,Iyhid;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.my_jkdx_lst);
		ImgFh = (ImageView) findViewById(R.id.My_JkDx_Lst_ImgFh);
		imgAdd=(ImageView) findViewById(R.id.My_JkDx_Lst_ImgSet);
		imgHelp=(ImageView) findViewById(R.id.My_JkDx_Lst_ImgHelp);		
		txtNr = (EditText) findViewById(R.id.My_JkDx_Lst_txtSearChNr);
		Lvwd = (ListView) findViewById(R.id.My_JkDx_Lst_LvWd);
		setStatusBarFullTransparent();
		btnCl=(TextView) findViewById(R.id.My_JkDx_Lst_btnCl);
		btnRy=(TextView) findViewById(R.id.My_JkDx_Lst_btnRy);
		btnCw=(TextView) findViewById(R.id.My_JkDx_Lst_btnCw);
		imgCl=(ImageView) findViewById(R.id.My_JkDx_Lst_imgCl);
		imgRy=(ImageView) findViewById(R.id.My_JkDx_Lst_imgRy);
		imgCw=(ImageView) findViewById(R.id.My_JkDx_Lst_imgCw);
		//取得APP全局变量
	    AppData = (MyApplication) this.getApplication();
	    
	    imgHelp.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				// Opens the help page in Gg_WebView, passing its address and title as extras.
				Intent It = new Intent();
	    		It.putExtra("url", "http://help.example:8801/help/help73.html");
	    		It.putExtra("title", "设备管理操作手册");
	    		It.setClass(My_JkDx_Lst.this, Gg_WebView.class);
	    		My_JkDx_Lst.this.startActivityForResult(It, 0);
			}
		});
	    
		
		//监控对象类型切换
		btnCl.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Every tab handler resets all three tabs with S_IniBtn before highlighting its
				// own, so exactly one tab looks selected.
				S_IniBtn();
				btnCl.setTextColor(Color.rgb(255, 255, 255));			
		    	imgCl.setBackgroundResource(R.drawable.textview_yj_menu_r);
		    	// Isearch tells the watcher and the handler which list is on screen.
		    	Isearch=0;
				// A fresh adapter is built over the tab's existing list each time; the list itself
				// is not reloaded here.
				Adp_WdCl = new Adp_JkDx_Lst(Arr_WdCl,1,My_JkDx_Lst.this,mHandler);
				Adp_WdCl.notifyDataSetChanged();				
				Lvwd.setAdapter(Adp_WdCl);
			}
	    });
		
		btnRy.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {				
				Adp_WdRy = new Adp_JkDx_Lst(Arr_WdRy,1,My_JkDx_Lst.this,mHandler);
				Adp_WdRy.notifyDataSetChanged();
				Lvwd.setAdapter(Adp_WdRy);
				S_IniBtn();
				btnRy.setTextColor(Color.rgb(255, 255, 255));			
		    	imgRy.setBackgroundResource(R.drawable.textview_yj_menu_r);
		    	Isearch=1;
			}
	    });
		
		btnCw.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {							
				Adp_WdCw = new Adp_JkDx_Lst(Arr_WdCw,1,My_JkDx_Lst.this,mHandler);
				Adp_WdCw.notifyDataSetChanged();
				Lvwd.setAdapter(Adp_WdCw);
				S_IniBtn();
				btnCw.setTextColor(Color.rgb(255, 255, 255));			
		    	imgCw.setBackgroundResource(R.drawable.textview_yj_menu_r);
		    	Isearch=2;
			}
	    });
			
		//更多菜单
		Vmenu = LayoutInflater.from(My_JkDx_Lst.this).inflate(R.layout.gg_moremenu_lst, null);
		// The menu view is inflated once and reused; each message 29 only shows it again.
		Pop_Menu = new PopupWindow(Vmenu,RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);	    
	    Pop_Menu.setFocusable(true);
	    // A background drawable is set so that, together with focusable, a tap outside the popup
	    // or the back key dismisses it.
	    Pop_Menu.setBackgroundDrawable(new BitmapDrawable());

	    Gv = (GridView)Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
	    lblPopQx=(TextView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);
	    //动态调整高度  
        RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) Gv.getLayoutParams(); //取控件Gv当前的布局参数 
        // Sizes scale with the factor from the first MyInfo entry: 80 units high and 80 per item
        // wide. With a factor of 1.5 and five items, height is 120 and width is 1.5 × 400 = 600.
        linearParams.height = (int)(AppData.getP_MyInfo().get(0).getFblXs()*80.0);
        double d = strMenu.length*80;
        linearParams.width = (int)(AppData.getP_MyInfo().get(0).getFblXs()*d);
        
        Gv.setLayoutParams(linearParams); //使设置好的布局参数应用到控件Gv   

	    Adp_Menu = new Adp_MoreMenu(My_JkDx_Lst.this, strMenu, Imenu, ImenuSl);
	    Gv.setAdapter(Adp_Menu);
	    // One column per item lays the menu out as a single row.
	    Gv.setNumColumns(strMenu.length);
	    //pop取消按钮点击事件
	    lblPopQx.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				Pop_Menu.dismiss();
			}
	    });
	  
	  //菜单项点击事件
	  Gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// The popup is closed first so that any dialog or screen opened next appears without
			// it.
			Pop_Menu.dismiss();
			TextView tv=(TextView) view.findViewById(R.id.Fx_Main_Txt_Title);
			Intent It = new Intent();
			//信息编辑
			if(tv.getText().toString().equals("信息编辑")){
		        // Edit uses D_Cl's strCh and the Idxtype from the same message 29; D_Cl is filled
		        // by the Data_ClInfo started there.
		        It.putExtra("strCh", D_Cl.getStrCh());				
				switch(Idxtype){
				case 1://汽车
					It.setClass(My_JkDx_Lst.this, Cl_BaseInfo.class);
			        startActivityForResult(It, 1);
			        break;
				case 2://宠物
					It.setClass(My_JkDx_Lst.this, Cl_BaseInfoCw.class);
			        startActivityForResult(It, 1);
			        break;
				case 3://人员
					It.setClass(My_JkDx_Lst.this, Cl_BaseInfoJr.class);
			        startActivityForResult(It, 1);
			        break;
				}
			}
			//里程统计
			if(tv.getText().toString().equals("里程统计")){
				It.putExtra("id", (int)D_Cl.getLclid());
				It.putExtra("cph", D_Cl.getStrCh());
				It.setClass(My_JkDx_Lst.this, Cl_Lc_Lst.class);				
				startActivityForResult(It, 0);				
			}
			//设备更换
			if(tv.getText().toString().equals("设备更换")){
				It.putExtra("id", (int)D_Cl.getLclid());
				It.putExtra("cph", D_Cl.getStrCh());
				It.putExtra("sbh", D_Cl.getstrSbBh());
				It.setClass(My_JkDx_Lst.this,Cl_BaseInfo_SbGh.class);				
				startActivityForResult(It, 0);				
			}
			//转让他人
			if(tv.getText().toString().equals("转让他人")){
				// The object id is kept in Iclid because the transfer runs only after this dialog,
				// an account search and a second confirmation dialog.
				Iclid=(int) D_Cl.getLclid();
				View Vv = View.inflate(My_JkDx_Lst.this, R.layout.gg_searchnr, null);					
	     		final EditText Et = (EditText) Vv.findViewById(R.id.Gg_SearChNr_txtNr);
	     		Et.setText("");
	     		Et.setHint("请输入转让人的账号...");
			    AlertDialog ad = new AlertDialog.Builder(My_JkDx_Lst.this)
			    .setTitle("监控对象转让") 
			    .setCancelable(false)
			    .setView(Vv)
		    	.setPositiveButton("确定",new DialogInterface.OnClickListener() {
		    		public void onClick(DialogInterface dialog, int whichButton) {
		    			String strA=Et.getText().toString().trim();
		    			// If the trimmed input equals getStrUserDh of the first MyInfo entry, only
		    			// a toast is shown and no search starts.
		    			if(strA.equals(AppData.getP_MyInfo().get(0).getStrUserDh())) {
							Toast.makeText(My_JkDx_Lst.this, "不需要给自己转让!", Toast.LENGTH_LONG).show();
						}else{
						// The search is started with code 5, and handler case 5 shows the found
						// account for confirmation.
						D_GxS = new Data_GxSearCh(Et.getText().toString().trim(),My_JkDx_Lst.this,mHandler,5);
						D_GxS.start();
			    		dialog.dismiss();
						}
			    	}
		    	})
		    	.setNegativeButton("取消",null)
		    	.create();
		        ad.show();	
			}
			//注销删除
			if(tv.getText().toString().equals("注销删除")){
				AlertDialog ad = new AlertDialog.Builder(My_JkDx_Lst.this)
				.setTitle("注销删除提醒") 
				.setCancelable(false)
				.setMessage("您确实要注销删除此监控对象吗?删除后数据将无法恢复!")
		    	.setPositiveButton("确定",new DialogInterface.OnClickListener() {
		    		public void onClick(DialogInterface dialog, int whichButton) {
		    			// Updates the row whose clid is the selected object, setting clzt to -100;
		    			// for clid 42 the where clause is "clid=42". It is sent with code 7, and
		    			// handler case 7 then reloads the list.
		    			D_edit = new Data_GgEdit("User_Info_MyCar","clid="+String.valueOf(D_Cl.getLclid()),"clzt=-100",mHandler,My_JkDx_Lst.this,7,0);
			            D_edit.start();
		    			dialog.dismiss();
		    		}
		    	})
		    	.setNegativeButton("取消",null)
		    	.create();
				ad.show();				
			}					
		}  
	  });
	
	   
		
		imgAdd.setOnClickListener((new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
								
				Intent It = new Intent();
				// Passes ifh 301; onActivityResult reloads the lists when the result code is 301.
				It.putExtra("ifh", 301);
				It.setClass(My_JkDx_Lst.this, My_SbZc.class);
				startActivityForResult(It, 0);
				
			}})
		);
		
		ImgFh.setOnClickListener((new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				My_JkDx_Lst.this.finish();
			}}));		
		
		
	 //取车辆信息
        D_GetUserCl=new Data_GetUserCl_A(My_JkDx_Lst.this,AppData.getP_MyInfo().get(0).P_I_UserID,mHandler,10);
	    D_GetUserCl.start();	
	    // The watcher is attached after D_GetUserCl is assigned, since every text change reads its
	    // getMyCarInfo().
	    txtNr.addTextChangedListener(textWatcher);
	    // Starts with the vehicle tab selected, matching Isearch 0, so case 10 puts Adp_WdCl on
	    // the list view.
	    btnCl.setTextColor(Color.rgb(255, 255, 255));			
    	imgCl.setBackgroundResource(R.drawable.textview_yj_menu_r);
    	Isearch=0;
		
	}
	
	// 搜索文本改变监听
		private TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// With text present, only the current tab's list is rebuilt and only its count
				// updated; the other tabs keep their last contents and labels.
				if (txtNr.length() > 0) {
					//车辆
					switch(Isearch){
					case 0:
				    Arr_WdCl.clear();
					break;
					case 1:
				    Arr_WdRy.clear();
					break;
					case 2:
					Arr_WdCw.clear();
					break;
					}
					
				// Matching is a case-sensitive substring test on strCh, and objects of other types
				// are skipped even when they match; "B" matches "AB12" but not "ab12".
				for (int j = 0; j < D_GetUserCl.getMyCarInfo().size(); j++) {
					
					if (D_GetUserCl.getMyCarInfo().get(j).getStrCh()
								.indexOf(txtNr.getText().toString()) >= 0) {
						switch(Isearch){
						case 0:
						if(D_GetUserCl.getMyCarInfo().get(j).GetIuserType()==1){
						Arr_WdCl.add(D_GetUserCl.getMyCarInfo().get(j).getStrCh()+","+String.valueOf(D_GetUserCl.getMyCarInfo().get(j).GetIuserType())+",0,1,"+String.valueOf(D_GetUserCl.getMyCarInfo().get(j).getIclzt()));
						}
						break;
						case 1:
						 //人员
						if(D_GetUserCl.getMyCarInfo().get(j).GetIuserType()==3){
						Arr_WdRy.add(D_GetUserCl.getMyCarInfo().get(j).getStrCh()+","+String.valueOf(D_GetUserCl.getMyCarInfo().get(j).GetIuserType())+",0,1,"+String.valueOf(D_GetUserCl.getMyCarInfo().get(j).getIclzt()));
						}
						break;
						case 2:
						 //宠物
						if(D_GetUserCl.getMyCarInfo().get(j).GetIuserType()==2){
						Arr_WdCw.add(D_GetUserCl.getMyCarInfo().get(j).getStrCh()+","+String.valueOf(D_GetUserCl.getMyCarInfo().get(j).GetIuserType())+",0,1,"+String.valueOf(D_GetUserCl.getMyCarInfo().get(j).getIclzt()));
						}
						break;
						}
						
					}
				}
				// The button label shows the number of matches, for example "车辆(3)".
				switch(Isearch){
				case 0:
					btnCl.setText("车辆(" +String.valueOf(Arr_WdCl.size())+")");
				break;
				case 1:
					btnRy.setText("人员(" +String.valueOf(Arr_WdRy.size())+")");
					break;
				case 2:
					btnCw.setText("宠物(" +String.valueOf(Arr_WdCw.size())+")");
					break;
					}
				
				} else {	
					
					// Empty text restores all three full lists and counts, the same rebuild that
					// handler cases 8 and 10 do.
					Arr_WdCl.clear();
					Arr_WdRy.clear();
					Arr_WdCw.clear();
					for (int j = 0; j < D_GetUserCl.getMyCarInfo().size(); j++) {
						
						switch(D_GetUserCl.getMyCarInfo().get(j).GetIuserType()){
						case 1:
							Arr_WdCl.add(D_GetUserCl.getMyCarInfo().get(j).getStrCh()+","+String.valueOf(D_GetUserCl.getMyCarInfo().get(j).GetIuserType())+",0,1,"+String.valueOf(D_GetUserCl.getMyCarInfo().get(j).getIclzt()));
							break;
						case 2:
							Arr_WdCw.add(D_GetUserCl.getMyCarInfo().get(j).getStrCh()+","+String.valueOf(D_GetUserCl.getMyCarInfo().get(j).GetIuserType())+",0,1,"+String.valueOf(D_GetUserCl.getMyCarInfo().get(j).getIclzt()));
							break;
						case 3:
							Arr_WdRy.add(D_GetUserCl.getMyCarInfo().get(j).getStrCh()+","+String.valueOf(D_GetUserCl.getMyCarInfo().get(j).GetIuserType())+",0,1,"+String.valueOf(D_GetUserCl.getMyCarInfo().get(j).getIclzt()));
							break;								
					     }
					}
					btnCl.setText("车辆(" +String.valueOf(Arr_WdCl.size())+")");
					btnRy.setText("人员(" +String.valueOf(Arr_WdRy.size())+")");
					btnCw.setText("宠物(" +String.valueOf(Arr_WdCw.size())+")");
					
				}
				
				// Only the current tab's adapter is refreshed, and only if it exists; before the
				// first load result none does.
				switch(Isearch){
				case 0:
			    if (Adp_WdCl != null) Adp_WdCl.notifyDataSetChanged();
				break;
				case 1:
				if (Adp_WdRy != null) Adp_WdRy.notifyDataSetChanged();
				break;
				case 2:
				if (Adp_WdCw != null) Adp_WdCw.notifyDataSetChanged();
				break;
		}	
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
	};
	
	/**
	 * Created on the UI thread, so the loaders' messages are handled there and may update views
	 * directly.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			Intent It = new Intent();
			
			switch (msg.what) {
			case 2:
				if (msg.obj == null) { //Data_GxSearCh: 没有此账号
					mHandler.sendEmptyMessage(101);
					break;
				}
				// Loads the found object's details into D_Cl, passing msg.arg2 on as its code.
				D_Cl=new Data_ClInfo(My_JkDx_Lst.this,AppData.getP_MyInfo().get(0).getIUserId(),msg.obj.toString(),mHandler,msg.arg2);
			    D_Cl.start();
				break;
			
			//修改完成
			case 7:				
				//刷新
				D_GetUserCl=new Data_GetUserCl_A(My_JkDx_Lst.this,AppData.getP_MyInfo().get(0).P_I_UserID,mHandler,8);
			    D_GetUserCl.start();
			    Toast.makeText(My_JkDx_Lst.this, "监控对象转让完成!", Toast.LENGTH_LONG).show();
				break;
			//人员账号查询回调
							case 5:
								//弹出确认框										
								View viewA = LayoutInflater.from(My_JkDx_Lst.this).inflate(R.layout.cl_gxaddqr_cy, null);
								TextView txtUserNc=(TextView) viewA.findViewById(R.id.cl_GxAddQr_A_lblUserNc);
								ImageView txtUserTx=(ImageView) viewA.findViewById(R.id.cl_GxAddQr_A_imgTx);
								EditText  txtUserDh=(EditText) viewA.findViewById(R.id.cl_GxAddQr_A_txtDhHm);
								EditText  txtUserSsCs=(EditText) viewA.findViewById(R.id.cl_GxAddQr_A_txtSsCs);
								//判断头像
								if(D_GxS.getStrUserTx().equals("")){
									txtUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
								}else{
									F_ViewTx(D_GxS.getStrUserTx(),txtUserTx);
								}
								txtUserNc.setText(D_GxS.getStrUserNc());
								txtUserDh.setText(D_GxS.getStrUserDh());
								txtUserSsCs.setText(D_GxS.getStrUserSsCs());
								// Stored so that the confirm button below, which runs later, knows
								// the receiving user id.
								Iyhid=D_GxS.getIuid();
								ad = new AlertDialog.Builder(My_JkDx_Lst.this)
							    .setTitle("确认转让此监控对象")
							    .setView(viewA)
							    .setCancelable(false)
								.setPositiveButton("确定",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										// For Iclid 42 and Iyhid 7 the update is where "CLID=42"
										// set "userid=7", sent with code 7 so that case 7
										// refreshes afterwards.
										String strWhe = "CLID="+String.valueOf(Iclid);									
										String strUp="userid="+String.valueOf(Iyhid);
										D_edit = new Data_GgEdit("User_Info_MyCar",strWhe,strUp,mHandler,My_JkDx_Lst.this,7,0);
							            D_edit.start();
										dialog.dismiss();
									}
								})
								//取消
								.setNegativeButton("取消",null)
								.create();
								ad.show();
                                break;
                            case 11:
                            	// Copies the base info loaded by D_GetCl into the app-wide
                            	// MyApplication state.
                            	AppData.setP_MyCar(D_GetCl.getMyCarInfo());
	                        	break;					
			//获取车辆信息
			case 10:
			//提交编辑后重新刷新
			case 8:
			//初始化类型
			Arr_WdCl.clear();
			// Case 10 has no break, so it runs this same block as case 8. Both clear and refill
			// all three lists by type, build new adapters and relabel the tabs; types other than
			// 1, 2 and 3 are left out.
			Arr_WdRy.clear();
			Arr_WdCw.clear();
			for (int j = 0; j < D_GetUserCl.getMyCarInfo().size(); j++) {
				
				switch(D_GetUserCl.getMyCarInfo().get(j).GetIuserType()){
				case 1:
					Arr_WdCl.add(D_GetUserCl.getMyCarInfo().get(j).getStrCh()+","+String.valueOf(D_GetUserCl.getMyCarInfo().get(j).GetIuserType())+",0,1,"+String.valueOf(D_GetUserCl.getMyCarInfo().get(j).getIclzt()));
					break;
				case 2:
					Arr_WdCw.add(D_GetUserCl.getMyCarInfo().get(j).getStrCh()+","+String.valueOf(D_GetUserCl.getMyCarInfo().get(j).GetIuserType())+",0,1,"+String.valueOf(D_GetUserCl.getMyCarInfo().get(j).getIclzt()));
					break;
				case 3:
					Arr_WdRy.add(D_GetUserCl.getMyCarInfo().get(j).getStrCh()+","+String.valueOf(D_GetUserCl.getMyCarInfo().get(j).GetIuserType())+",0,1,"+String.valueOf(D_GetUserCl.getMyCarInfo().get(j).getIclzt()));
					break;
					
			}
			}
			
			Adp_WdCl = new Adp_JkDx_Lst(Arr_WdCl,1,My_JkDx_Lst.this,mHandler);
			Adp_WdRy = new Adp_JkDx_Lst(Arr_WdRy,1,My_JkDx_Lst.this,mHandler);
			Adp_WdCw = new Adp_JkDx_Lst(Arr_WdCw,1,My_JkDx_Lst.this,mHandler);
			// The adapter shown follows Isearch, so the user stays on the tab they had selected.
			switch(Isearch){				
			case 0:
				Lvwd.setAdapter(Adp_WdCl);
				break;
			case 1:
				Lvwd.setAdapter(Adp_WdRy);
				break;
			case 2:
				Lvwd.setAdapter(Adp_WdCw);
				break;
			}
			btnCl.setText("车辆(" +String.valueOf(Arr_WdCl.size())+")");
			btnRy.setText("人员(" +String.valueOf(Arr_WdRy.size())+")");
			btnCw.setText("宠物(" +String.valueOf(Arr_WdCw.size())+")");
			//取车辆基础信息			
			if (msg.what == 8) {
			D_GetCl=new Data_GetUserCl(My_JkDx_Lst.this,AppData.getP_MyInfo().get(0).P_I_UserID,mHandler,11);
		    D_GetCl.start();
			}
			break;
			
		case 3:
			// Cases 3, 12 and 4 repeat the device-swap, mileage and transfer menu items for
			// messages sent from elsewhere, and they read the same D_Cl.
			It.putExtra("id", (int)D_Cl.getLclid());
			It.putExtra("cph", D_Cl.getStrCh());
			It.putExtra("sbh", D_Cl.getstrSbBh());
			It.setClass(My_JkDx_Lst.this,Cl_BaseInfo_SbGh.class);				
			startActivityForResult(It, 0);
     		break;
     		//里程统计
		case 12:
			It.putExtra("id", (int)D_Cl.getLclid());
			It.putExtra("cph", D_Cl.getStrCh());
			It.setClass(My_JkDx_Lst.this, Cl_Lc_Lst.class);
			startActivityForResult(It, 0);
			break;
     		//转让他人
		case 4:
			// Behaves like the menu's transfer item, except that this dialog is kept in the field
			// ad.
			Iclid=(int) D_Cl.getLclid();
			View Vv = View.inflate(My_JkDx_Lst.this, R.layout.gg_searchnr, null);
				
     		final EditText Et = (EditText) Vv.findViewById(R.id.Gg_SearChNr_txtNr);
     		Et.setText("");
     		Et.setHint("请输入转让人的账号...");
		    ad = new AlertDialog.Builder(My_JkDx_Lst.this)
		    .setTitle("监控对象转让") 
		    .setCancelable(false)
		    .setView(Vv)
	    	.setPositiveButton("确定",new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int whichButton) {
	    			String strA=Et.getText().toString().trim();
	    			if(strA.equals(AppData.getP_MyInfo().get(0).getStrUserDh())) {
						Toast.makeText(My_JkDx_Lst.this, "不需要给自己转让!", Toast.LENGTH_LONG).show();
					}else{
	    			D_GxS = new Data_GxSearCh(Et.getText().toString().trim(),My_JkDx_Lst.this,mHandler,5);
	    			D_GxS.start();
		    		dialog.dismiss();
					}
		    	}
	    	})
	    	.setNegativeButton("取消",null)
	    	.create();
	        ad.show();															
			break;
		case 101:
			// Reached from case 2 when the search result object is null.
			Toast.makeText(My_JkDx_Lst.this, "您要转让的人不存在!", Toast.LENGTH_LONG).show();
			break;
			
		case 29:
			// Message 29 is a row action. It starts loading the object into D_Cl with code 0,
			// records the object type and shows the menu 20 pixels above the bottom.
			D_Cl=new Data_ClInfo(My_JkDx_Lst.this,AppData.getP_MyInfo().get(0).getIUserId(),msg.obj.toString(),mHandler,0);
		    D_Cl.start();
		    //传递区分值
		    Idxtype=msg.arg1;  
		    Pop_Menu.showAtLocation(Vmenu, Gravity.BOTTOM, 0, 20);
		    break;
		    
		case 1:
			
		   	// Opens the edit screen for the strCh in msg.obj directly, choosing it by msg.arg1
		   	// just as the edit menu item does with Idxtype.
		   	It.putExtra("strCh", msg.obj.toString());					
					
			switch(msg.arg1){
			case 1://汽车
				It.setClass(My_JkDx_Lst.this, Cl_BaseInfo.class);
		        startActivityForResult(It, 1);
		        break;
			case 2://宠物
				It.setClass(My_JkDx_Lst.this, Cl_BaseInfoCw.class);
		        startActivityForResult(It, 1);
		        break;
			case 3://人员
				It.setClass(My_JkDx_Lst.this, Cl_BaseInfoJr.class);
		        startActivityForResult(It, 1);
		        break;
			}
			break;
		}
		
		super.handleMessage(msg);
		}
	};
	
	
	//初始化按钮
	private void S_IniBtn(){
		// Inactive look: light-blue text and no indicator background.
		btnCl.setTextColor(Color.rgb(148, 225, 255));
		btnRy.setTextColor(Color.rgb(148, 225, 255));
		btnCw.setTextColor(Color.rgb(148, 225, 255));
		imgCl.setBackgroundColor(Color.TRANSPARENT);
		imgRy.setBackgroundColor(Color.TRANSPARENT);
		imgCw.setBackgroundColor(Color.TRANSPARENT);
	}
	
	//回调刷新监控对象
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);    	   	    	
    	// Both the list (code 10) and base info (code 11) are reloaded here, since case 10 does
    	// not start the base-info load itself.
    	if(resultCode==301){
    		//刷新
	    	D_GetUserCl=new Data_GetUserCl_A(My_JkDx_Lst.this,AppData.getP_MyInfo().get(0).P_I_UserID,mHandler,10);
		    D_GetUserCl.start();
		    //取车辆基础信息			
			D_GetCl=new Data_GetUserCl(My_JkDx_Lst.this,AppData.getP_MyInfo().get(0).P_I_UserID,mHandler,11);
		    D_GetCl.start();   		    		    		   
    	}
    	if(resultCode==141){
    		//查看轨迹回放: Cl_Lc_Lst's day track goes on to the map
    		setResult(141, data);
    		finish();
    	}
    }
    
    protected void setStatusBarFullTransparent() {  
        // On API 21 and up the layout extends under the status bar and the bar is drawn
        // transparent. On API 19 and 20 only the translucent flag is available. Older versions are
        // left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
            Window window = getWindow();
            // The translucent flag is cleared first because while it is set, setStatusBarColor has
            // no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    
  //加载头像
  	private void F_ViewTx(String strUrl,ImageView img){
      	// The same placeholder is shown while loading and on failure. Images are cached in memory
      	// and on disk, and RGB_565 uses two bytes per pixel instead of four, with no alpha.
      	DisplayImageOptions options = new DisplayImageOptions.Builder()
          .showImageOnLoading(R.drawable.t_sbzc_ry) // 设置图片加载中的显示图片
          .showImageOnFail(R.drawable.t_sbzc_ry) // 设置图片加载失败的显示图片
          .cacheInMemory(true) // 设置是否把图片缓存到内存中
          .cacheOnDisk(true) // 设置是否把图片缓存到硬盘上
          .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的编码模式
          .build(); // 创建DisplayImageOption对象
      	// The shared ImageLoader instance loads the image asynchronously and sets it on the view
      	// when done.
      	ImageLoader.getInstance().displayImage(strUrl, img, options);               		
      }

}
