/*
 * Shows the current user's teams in three tabs (teams the user created, teams the user joined,
 * teams still awaiting approval) and drives create, join, view, edit, device-share, leave and
 * dissolve actions through dialogs and one shared bottom popup menu. Every server call is a Data_*
 * object that is given mHandler plus a numeric code and then started with start(), and mHandler's
 * switch on msg.what picks up the matching result fields (for example D_GetTd for code 1 and D_Tds
 * for codes 3, 5 and 34) to rebuild the list, counts and dialogs. Itype selects the tab and is
 * read live by the adapter, menus and result handling. Ipos records which row was last tapped, and
 * the popup menu actions index the current list with it, so a row must be tapped before its menu
 * runs. D_Tds holds the last searched team, which the info, edit and join dialogs read.
 */
package com.valroro.cltdgl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.Map_View;
import com.example.jyac.R;
import com.valroro.getdata.Data_GetCount;
import com.valroro.getdata.Data_GetTdName;
import com.valroro.getdata.Data_GetTdName_Dtg;
import com.valroro.getdata.Data_GetXlName;
import com.valroro.getdata.Data_GetYjGIS;
import com.valroro.getdata.Data_GetYjInfo;
import com.valroro.pub.Adp_MoreMenu;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Data_SendMsg_Add;
import com.valroro.pub.Data_SysMsg_Add;
import com.valroro.pub.Gg_WebView;
import com.valroro.pub.MyApplication;
import com.valroro.xcgl.XcGl_Info_Lst_Rq_Fx;

import java.util.ArrayList;

public class Cl_Td_Lst extends Activity {
	
	private ListView Lv;
	private ProgressBar Pb;
	private Adpbase Adp;
	private ImageView btnFh,imgMore,imgJr,imgMy,imgDtg;
	public MyApplication AppData;
	private TextView lblTitle,btnMy,btnJr,btnDtg;
	private Data_GetTdName D_GetTd;
	private Data_GgEdit D_Edit;
	private Data_GetTdName_Dtg D_GetTdDtg;
	/**
	 * Filled by handler cases 8, 9 and 10 from the count workers and shown in tab labels and the
	 * title; Imy is also compared with the user's team quota before a new team may be created.
	 */
	private int Ijr,Imy,Idtg;//加入我的,我的,等待通过
	private Data_GetCount D_GetSl,D_GetSlJy,D_GetSlDtg;
	/**
	 * The same field is passed into each Adpbase and read by the row click handlers, so tab
	 * buttons set it before calling F_Ref.
	 */
	private int Itype;//当前列表,0:我的团队,1:我加入的团队,2:待通过的团队
	private AlertDialog ad;
	private View view_set;
	private EditText txtTdMc,txtLxR,txtLxDh,txtBz,txtCj,txtYj;
	private TextView txtTdMc_A,txtLxR_A,txtLxDh_A,txtBz_A,txtNo_A;
	private EditText txtTdLx;
	private TextView txtTdLx_A;
	private TextView lblTdLx;
	private ImageView imgTdLx,imgHelp,imgYj;
	private RelativeLayout Relgx;
	private Data_SysMsg_Add D_sysMsg;
	private Data_SendMsg_Add D_SendMsg;
	private Data_TdSearch D_Tds;
	/**
	 * Row index into the list currently shown, set by every row click and by messages 13 and 50.
	 * Menu actions read D_GetTd.getTdInfo().get(Ipos), or D_GetTdDtg for the cancel-wait item, so
	 * the value only has meaning after a row was tapped.
	 */
	private int Ipos;
	private Data_TdAdd D_TdAdd;
	/**
	 * One listener shared by the single-choice dialogs of messages 48 and 49; its caption decides
	 * which branch of RadioOnClick.onClick runs, and its index survives between dialogs so a
	 * reopened list preselects the last choice.
	 */
	private RadioOnClick radioOnClick = new RadioOnClick(0);
	private Data_GetXlName Data_GetXlName;
	private Data_GetYjInfo D_GetYjInfo;
	private Data_GetYjGIS D_GetYjGis;
	/**
	 * 1 while the create form's toggle shows t_gg_qx11 and 0 while it shows t_gg_qx10; it is sent
	 * to Data_TdAdd and read again by handler case 2 to choose the toast text.
	 */
	private int IWzGx=1;//位置共享
	/**
	 * Both values are overwritten by result codes 10 and 11 in onActivityResult and by handler
	 * cases 3 and 5, and are then sent with Data_TdAdd or written into a ClTd_Info update.
	 */
	private int Ilxxc=0;//路线/行程类型
	private int Ilxxcid=0;//路线/行程ID
	private EditText Etmp;private ImageView Ivtmp;
	/**
	 * Separate toggle for the join-remark dialog of message 51, reset to 1 each time that dialog
	 * opens and sent to Data_Td_CyAdd.
	 */
	private int Iwzgx=1;
	private int Ino;
	private AlertDialog Ad;
	private int IjkNo = 0;
	private String strJkTdMc="";
	/**
	 * Parallel arrays rebuilt each time the device-share dialog opens: the plate strings of
	 * AppData.getP_MyCar() and their checked state, all starting false.
	 */
	private String[] strMyCar;
	private boolean[] bMyCar;
	private Data_TdClJk D_GetTdJkCl;
		
	private TextView lblNo;
	private Data_Td_CyAdd D_TdCyAdd;
	private GridView Gv;
	private ImageView imgGxSel;
	private TextView lblPopQx;
	private View Vmenu;
	private PopupWindow Pop_Menu;
	private Adp_MoreMenu Adp_Menu;
	private String strTdMc,strTdLxR,strTdBz,strTdLxDh;
	/**
	 * Team number of the team found by the join search in case 5; case 51 shows it in the prompt
	 * and passes it, cast to int, to Data_Td_CyAdd.
	 */
	private long Ltdno;
	private EditText txtNo;
	/**
	 * Parallel name and id arrays filled by handler case 25; RadioOnClick reads both at the same
	 * chosen index, and IyjSj holds the selected id.
	 */
	private String[] StrYjName = {};
    private int[] IYjId = {};
    private int IyjSj=0;
	
	/**
	 * Each popup menu is three parallel arrays of equal length (labels, icons, per-item counts)
	 * handed to Adp_MoreMenu; the grid click handler dispatches on the label text, so a label
	 * edited here must match the equals test there.
	 */
	private String[] strMenu_Wd={"团队编辑","设备共享","团队公告","安全设置","解散团队"};
	private int[] Imenu_Wd={R.drawable.t_gg_menu_edit3,R.drawable.t_gg_menu_dw3,R.drawable.t_gg_menu_qt337,
			R.drawable.t_gg_menu_sbgh,R.drawable.t_gg_menu_qt33};
	/**
	 * Sized from the label array so the three arrays always have the same length.
	 */
	private int[] ImenuSl_Wd = new int[strMenu_Wd.length];
	
	private String[] strMenu_Jr={"团队信息","设备共享","团队公告","安全设置","退出团队"};
	private int[] Imenu_Jr={R.drawable.t_gg_menu_view3,R.drawable.t_gg_menu_dw3,R.drawable.t_gg_menu_qt337,
			R.drawable.t_gg_menu_sbgh,R.drawable.t_gg_menu_js3};
	private int[] ImenuSl_Jr = new int[strMenu_Jr.length];
	
	private String[] strMenu_Dsh={"团队信息","取消等待"};
	private int[] Imenu_Dsh={R.drawable.t_gg_menu_view3,R.drawable.t_gg_menu_js3};
	private int[] ImenuSl_Dsh = new int[strMenu_Dsh.length];
	
	private String[] strMenu_Lst={"新建团队","加入他人团队"};
	private int[] Imenu_Lst={R.drawable.t_gg_menu_add3,R.drawable.t_gg_menu_qt337};
	private int[] ImenuSl_Lst = new int[strMenu_Lst.length];
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cl_td_lst);
		
		Intent B = getIntent();
		AppData=(MyApplication) getApplication();
		ArrayList<Item_TdInfo> xTdInfo = new ArrayList<Item_TdInfo>();
		
		setStatusBarFullTransparent();
		
		btnFh = (ImageView)findViewById(R.id.Cl_td_ImgIco);
		imgMore = (ImageView)findViewById(R.id.Cl_td_imgMore);
		imgHelp = (ImageView)findViewById(R.id.Cl_td_imgHelp);
		Lv = (ListView)findViewById(R.id.Cl_Td_Lv);
		Pb = (ProgressBar)findViewById(R.id.Cl_Td_Lst_PbRef);
		lblTitle = (TextView)findViewById(R.id.Cl_td_txtName);
		btnMy = (TextView)findViewById(R.id.Cl_Td_btnMy);
		btnJr = (TextView)findViewById(R.id.Cl_Td_btnJr);
		btnDtg = (TextView)findViewById(R.id.Cl_Td_btnDtg);
		imgMy = (ImageView)findViewById(R.id.Cl_Td_imgMy);
		imgJr = (ImageView)findViewById(R.id.Cl_Td_imgJr);
		imgDtg = (ImageView)findViewById(R.id.Cl_Td_imgDtg);
		
		// Opens Gg_WebView with a fixed help page and title under request code 0, which other
		// launches share; onActivityResult only tells them apart by result code.
		imgHelp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent It = new Intent();
	        	It.putExtra("url", "http://help.example:8801/help/help68.html");
	        	It.putExtra("title","团队管理操作手册");
	        	It.setClass(Cl_Td_Lst.this, Gg_WebView.class);
				startActivityForResult(It,0);
			}
		});
		
		// The PopupWindow is created once and reused by the header's more button and by handler
		// case 33, which each swap in a different Adp_MoreMenu before showing it.
		Vmenu = LayoutInflater.from(this).inflate(R.layout.gg_moremenu_lst, null);
		Pop_Menu=new PopupWindow(Vmenu,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
	    //点击空白处弹框取消
	    Pop_Menu.setFocusable(true);
	    Pop_Menu.setBackgroundDrawable(new BitmapDrawable());
	    Gv = (GridView)Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
		lblPopQx = (TextView)Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);
		lblPopQx.setOnClickListener(new OnClickListener() {//取消
			public void onClick(View v) {
				Pop_Menu.dismiss();// 关闭掉 
			}
		});
		// Dismisses the popup first, then dispatches on the tapped item's title text rather than
		// its position, because four menus share this grid. Every team-specific branch reads
		// D_GetTd.getTdInfo().get(Ipos), so Ipos must already point at the row whose more button
		// opened the menu.
		Gv.setOnItemClickListener(new OnItemClickListener() {//菜单项
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            	 Pop_Menu.dismiss();
            	 TextView tv = (TextView) view.findViewById(R.id.Fx_Main_Txt_Title);
            	 Intent It = new Intent();
            	// Both view and edit post message 4 with the team id; case 4 searches that team
            	// and its reply code 3 opens the read-only or editable dialog according to Itype.
            	if (tv.getText().toString().equals("团队信息")) {
            		Message hmsg = new Message();
       				hmsg.what = 4;
       				hmsg.arg1=D_GetTd.getTdInfo().get(Ipos).getItdid();
       				mHandler.sendMessage(hmsg);
            	}
            	if (tv.getText().toString().equals("信息编辑")) {
            		Message hmsg = new Message();
       				hmsg.what = 4;
       				hmsg.arg1=D_GetTd.getTdInfo().get(Ipos).getItdid();
       				mHandler.sendMessage(hmsg);
            	}
            	// Opens Cl_Td_MyCar_Set for the selected team with its name and number under
            	// request code 1.
            	if (tv.getText().toString().equals("安全设置")) {
            		It.putExtra("tdmc",D_GetTd.getTdInfo().get(Ipos).getStrTdName());
					It.putExtra("tdno",D_GetTd.getTdInfo().get(Ipos).getItdid());
					It.setClass(Cl_Td_Lst.this, Cl_Td_MyCar_Set.class);
					startActivityForResult(It,1);
            	}
            	// Team creators on tab 0 get Cl_TdGg_Lst; every other tab gets Cl_TdGg_Lst_A with
            	// the same two extras.
            	if (tv.getText().toString().equals("团队公告")) {
            		if (Itype==0){
            			It.putExtra("tdno",D_GetTd.getTdInfo().get(Ipos).getItdid());
						It.putExtra("tdmc",D_GetTd.getTdInfo().get(Ipos).getStrTdName());
						It.setClass(Cl_Td_Lst.this, Cl_TdGg_Lst.class);
						startActivityForResult(It,0);
            		}else{
            			It.putExtra("tdno",D_GetTd.getTdInfo().get(Ipos).getItdid());
						It.putExtra("tdmc",D_GetTd.getTdInfo().get(Ipos).getStrTdName());
						It.setClass(Cl_Td_Lst.this, Cl_TdGg_Lst_A.class);
						startActivityForResult(It,0);
            		}
            	}
            	// Three checks come before the choice dialog: the user owns at least one monitored
            	// object, the team's car count plus member count does not exceed the user's quota
            	// getItdcysl(), and the team status is not 3. Example: 4 cars plus 3 members is 7
            	// against a quota of 6, so the limit toast shows and nothing opens; exactly 6
            	// against 6 passes.
            	if (tv.getText().toString().equals("设备共享")) {
					if (AppData.getP_MyCar().size()==0){
						Toast.makeText(Cl_Td_Lst.this,"您还没有能够加入团队的对象!", Toast.LENGTH_LONG).show();
						return;
					}
					
					if ((D_GetTd.getTdInfo().get(Ipos).getIcarcount()+D_GetTd.getTdInfo().get(Ipos).getIcycount())>
					AppData.getP_MyInfo().get(0).getItdcysl()){
						Toast.makeText(Cl_Td_Lst.this,"此团的成员上线数量是:"+String.valueOf(AppData.getP_MyInfo().get(0).getItdcysl())+
								"人,请您删除不必要的成员后进行添加或者购买更多成员服务!", Toast.LENGTH_LONG).show();
						return;
					}
					int Izt = D_GetTd.getTdInfo().get(Ipos).getItdzt();
					strMyCar =new String[AppData.getP_MyCar().size()];
					bMyCar =new  boolean[AppData.getP_MyCar().size()];
					for (int n = 0; n < AppData.getP_MyCar().size(); n++) {
						strMyCar[n]= AppData.getP_MyCar().get(n).getStrCh();
						bMyCar[n]=false;
					}
					if (Izt!=3){
						AlertDialog ad = new AlertDialog.Builder(Cl_Td_Lst.this)
			    		 .setTitle("监控对象加入团队")
			    		 .setMultiChoiceItems(strMyCar,bMyCar,new DialogInterface.OnMultiChoiceClickListener() {
				  		    @Override
				  		    public void onClick(DialogInterface dialog,int which, boolean isChecked) {
					  		     bMyCar[which]=isChecked;				  		   
				  		    }
			    		 })
			    		 .setPositiveButton("确定加入", new DialogInterface.OnClickListener() {
			    		 public void onClick(DialogInterface dialog, int whichButton) {
			    		 Pb.setVisibility(View.VISIBLE);//显示等待效果
			    		 // Starts one Data_Td_ClAdd per checked object, each with reply code 0,
			    		 // then posts message 7 straight away, which reloads the current tab and
			    		 // shows the added toast.
			    		 for (int i = 0; i < AppData.getP_MyCar().size(); i++) {
			    		  if (bMyCar[i]){
			    			  Data_Td_ClAdd D_TdClAdd = new Data_Td_ClAdd(
				    		  AppData.getP_MyInfo().get(0).getIUserId(),
				    		  D_GetTd.getTdInfo().get(Ipos).getItdid(),
				    		  AppData.getP_MyCar().get(i).getStrCh(),
				    		  AppData.getP_MyCar().get(i).getIsd(),
				    		  Cl_Td_Lst.this,mHandler,0);
				    		 D_TdClAdd.start();
			    		  }
			    		}
			    		 mHandler.sendEmptyMessage(7);
			    		 dialog.dismiss();
			    		}
			    		})
			    		.setNegativeButton("取消", null)
			    		.create();
			    		ad.show();
					}else
					{
						Toast.makeText(Cl_Td_Lst.this,"等待团长审核后，您才能够添加车辆!", Toast.LENGTH_LONG).show();
					}
            	}
            	// Dissolving starts three separate deletes keyed by tdbh on ClTd_Info,
            	// ClTd_info_Cy and ClTd_Info_Cy_Car; only the first carries reply code 62, which
            	// reloads the tab and all three counts.
            	if (tv.getText().toString().equals("解散团队")) {
           		   new AlertDialog.Builder(Cl_Td_Lst.this)
            	   .setTitle("解散团队")
            	   .setMessage("是否确认解散此团队?")
            	   .setPositiveButton("解散团队", new DialogInterface.OnClickListener() {
				   @Override
				   public void onClick(DialogInterface dialog, int which) {
					   Data_GgDel D_dela = new Data_GgDel("tdbh="+String.valueOf(D_GetTd.getTdInfo().get(Ipos).getItdid()), "ClTd_Info", mHandler,62,Ipos );
					   D_dela.start();
				   Data_GgDel D_del = new Data_GgDel("tdbh="+String.valueOf(D_GetTd.getTdInfo().get(Ipos).getItdid()), "ClTd_info_Cy", mHandler,0,Ipos );
				   D_del.start();
				   Data_GgDel D_del1 = new Data_GgDel("tdbh="+String.valueOf(D_GetTd.getTdInfo().get(Ipos).getItdid()), "ClTd_Info_Cy_Car", mHandler,0,Ipos );
				   D_del1.start();
				   }
				   		}).setNegativeButton("取消", null)
            	   		.create().show();
            	}
            	// Leaving deletes only this user's rows, matched by tdbh and yhid, from the member
            	// and member-car tables; the member delete replies with 60.
            	if (tv.getText().toString().equals("退出团队")) {
			       new AlertDialog.Builder(Cl_Td_Lst.this)
			         .setTitle("退出团队")
			         .setMessage("是否确认退出此团队?")
			         .setPositiveButton("退出团队", new DialogInterface.OnClickListener() {
			        	 @Override
			        	 public void onClick(DialogInterface dialog, int which) {
			        		 Data_GgDel D_del = new Data_GgDel("tdbh="+String.valueOf(D_GetTd.getTdInfo().get(Ipos).getItdid())+" and yhid="+String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()), "ClTd_info_Cy", mHandler,60,Ipos );
			        		 D_del.start();
			        		 Data_GgDel D_del1 = new Data_GgDel("tdbh="+String.valueOf(D_GetTd.getTdInfo().get(Ipos).getItdid())+" and yhid="+String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()), "ClTd_Info_Cy_Car", mHandler,0,Ipos );
			        		 D_del1.start();
			        		 	}
			       			}).setNegativeButton("取消", null)
			       			.create().show();
            	}
            	// Reads D_GetTdDtg instead of D_GetTd because this item is only in the tab 2 menu,
            	// whose adapter case 11 built from D_GetTdDtg; reply 61 reloads.
            	if (tv.getText().toString().equals("取消等待")) {
     		       new AlertDialog.Builder(Cl_Td_Lst.this)
     		         .setTitle("团队操作")
     		         .setMessage("等待操作?")
     		         .setPositiveButton("取消等待", new DialogInterface.OnClickListener() {
     		        	 @Override
     		        	 public void onClick(DialogInterface dialog, int which) {
     		        		 Data_GgDel D_del = new Data_GgDel("tdbh="+String.valueOf(D_GetTdDtg.getTdInfo().get(Ipos).getItdid())+" and yhid="+String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()), "ClTd_info_Cy", mHandler,61,Ipos );
     		        		 D_del.start();
     		        		 	}
     		       			}).setNegativeButton("继续等待", null)
     		       			.create().show();
                	}
            	if (tv.getText().toString().equals("新建团队")){
            		// The quota test is strictly greater: with a limit of 5, an Imy of 5 still
            		// opens the form and an Imy of 6 is refused.
            		if (Imy>AppData.getP_MyInfo().get(0).getITdSl()){
        				Toast.makeText(Cl_Td_Lst.this,"您的团队建立上限数量是:"+String.valueOf(AppData.getP_MyInfo().get(0).getITdSl())+
        						"人,请您删除不必要的团队后在进行建立新团队或者购买更多团队建立服务!", Toast.LENGTH_LONG).show();
        				return;
        			}
            		
            		// A fresh cl_td_add form is inflated every time and its views are kept in
            		// fields, because onActivityResult later writes the picked route into txtTdLx
            		// and lblTdLx.
            		view_set = View.inflate(Cl_Td_Lst.this, R.layout.cl_td_add, null);
        			txtTdMc= (EditText)view_set.findViewById(R.id.Cl_Td_Add_txtMc);
        			txtLxR= (EditText)view_set.findViewById(R.id.Cl_Td_Add_txtLxR);
        			txtLxDh= (EditText)view_set.findViewById(R.id.Cl_Td_Add_txtLxDh);
        			txtBz= (EditText)view_set.findViewById(R.id.Cl_Td_Add_txtBz);
        			
        			txtTdLx= (EditText)view_set.findViewById(R.id.Cl_Td_Add_txtLxMc);
        			lblTdLx= (TextView)view_set.findViewById(R.id.Cl_Td_Add_lblLxMc);
        			imgTdLx= (ImageView)view_set.findViewById(R.id.Cl_Td_Add_imgLxMc);
        			imgGxSel= (ImageView)view_set.findViewById(R.id.Cl_Td_Add_ImgGxSel);
        			
        			Relgx= (RelativeLayout)view_set.findViewById(R.id.Cl_Td_Add_relGx);
        			
        			//监控设备共享
        			Relgx.setVisibility(View.VISIBLE);
        			// The sharing row is visible only in create mode; onActivityResult uses that
        			// visibility to tell create, where a picked route only fills the form, from
        			// edit, where it is saved at once.
        			IWzGx=1;
        			imgGxSel.setImageResource(R.drawable.t_gg_qx11);
		   			
        			// Contact name and phone are prefilled from the user's own profile and can be
        			// changed before submitting.
        			txtLxR.setText(AppData.getP_MyInfo().get(0).getStrUserName());
        			txtLxDh.setText(AppData.getP_MyInfo().get(0).getStrUserDh());
       			
        			lblTdLx.setText("路线名称");
					// Starts with no route or trip selected, so a team created without picking one
					// is sent with id 0 and type 0.
					Ilxxc=0;
					Ilxxcid=0;
					imgGxSel.setOnClickListener(new OnClickListener() {
						
  			        	@Override
  			        	public void onClick(View v) {
  			        		if (IWzGx==1){
  			        			IWzGx=0;
  			        			imgGxSel.setImageResource(R.drawable.t_gg_qx10);
  			        		}else{
  			        			IWzGx=1;
  			        			imgGxSel.setImageResource(R.drawable.t_gg_qx11);
  			        		}
  			        	}
  			        });
					txtTdLx.setTag(0);
					// Launches TdGl_Sel_XcLx with index 0; onActivityResult handles a result code
					// of 10 by writing the picked name, id and type into this form.
					imgTdLx.setOnClickListener(new View.OnClickListener() {
	    				@Override
	    				public void onClick(View v) {
	    					Intent It = new Intent();
	    					It.putExtra("index", 0);
	    					It.setClass(Cl_Td_Lst.this, TdGl_Sel_XcLx.class);
	    					Cl_Td_Lst.this.startActivityForResult(It, 0);
	    				}
	    			});
        			
		   			ad = new AlertDialog.Builder(Cl_Td_Lst.this)
		    		 .setTitle("团队建立")
		    		 .setView(view_set)
		    		 .setPositiveButton("新建团队", new DialogInterface.OnClickListener() {
		    		 public void onClick(DialogInterface dialog, int whichButton) {
		    			// Only the team name is required, and whitespace alone counts as empty.
		    			// The user id is passed twice, route id and type go as strings, and reply
		    			// code 2 shows the sharing toast and refreshes.
		    			if (txtTdMc.getText().toString().trim().equals("")){
		    				Toast.makeText(Cl_Td_Lst.this,"团队名称不能为空!", Toast.LENGTH_LONG).show();
		    			}else{
		    				D_TdAdd = new Data_TdAdd(AppData.getP_MyInfo().get(0).getIUserId(),
			    			txtTdMc.getText().toString(),txtLxR.getText().toString(),txtLxDh.getText().toString(),
			    			AppData.getP_MyInfo().get(0).getIUserId(),txtBz.getText().toString(),String.valueOf(Ilxxcid),String.valueOf(Ilxxc),
			    			IWzGx,Cl_Td_Lst.this,mHandler,2);
			    			D_TdAdd.start();
			    		 dialog.dismiss();
		    		 	}
		    		  }
		    		 })
		    		 .setNegativeButton("取消", null)
		    		 .create();
		   			 ad.show();
        	}
            // The typed team number must be non-empty, at most 8 characters, parseable as an int
            // and positive; 8 characters keeps any digit string inside int range. Example: "00012"
            // parses to 12 and searches with reply code 5, while "-3" parses but fails the
            // positive test.
            if (tv.getText().toString().equals("加入他人团队")){
            	view_set = View.inflate(Cl_Td_Lst.this, R.layout.gg_searchnr, null);
       			Etmp= (EditText)view_set.findViewById(R.id.Gg_SearChNr_txtNr);
       			Etmp.setText("");
       			Etmp.setHint(" 请输入您要添加的团队号...");
       			
       			Imy=0;Ijr=0;
		   		ad = new AlertDialog.Builder(Cl_Td_Lst.this)
		    		.setTitle("团队搜索")
		    		.setView(view_set)
		    		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		    		public void onClick(DialogInterface dialog, int whichButton) {
		    			if (Etmp.getText().toString().equals("")){
		    				Toast.makeText(Cl_Td_Lst.this,"请输入需要查找的团号!", Toast.LENGTH_LONG).show();
		    			}else if (Etmp.getText().toString().length()>8){
		    				Toast.makeText(Cl_Td_Lst.this,"请输入需要查找的正确团号!", Toast.LENGTH_LONG).show();
		    			}else{
		    				try{
		    					Ino = Integer.parseInt(Etmp.getText().toString());
		    				}
		    				catch(Exception e){
		    					Toast.makeText(Cl_Td_Lst.this,"请输入正确的团队编号,团号只能是数字!", Toast.LENGTH_LONG).show();
		    					return;
		    				}
		    				if (Ino>0){
		    					D_Tds=new Data_TdSearch(Ino,Cl_Td_Lst.this,mHandler,5);
		    					D_Tds.start();
		    				}else{
		    					Toast.makeText(Cl_Td_Lst.this,"请输入要加入的团队编号!", Toast.LENGTH_LONG).show();
		    				}
		    			dialog.dismiss();
		    		 	}
		    		  }
		    		 })
		    		 .setNegativeButton("取消", null)
		    		 .create();
		   			 ad.show();
            	}
            }
		});
		
		imgMore.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Shows the two-item menu for creating or joining a team; the grid is 80 scaled
				// units per column, so with getFblXs() of 1.5 it becomes 120 high and 240 wide.
				Gv.setNumColumns(strMenu_Lst.length);
				LayoutParams linearParams =(LayoutParams) Gv.getLayoutParams();
				linearParams.height = (int) (80*AppData.getP_MyInfo().get(0).getFblXs());
				linearParams.width = (int) (80*strMenu_Lst.length*AppData.getP_MyInfo().get(0).getFblXs());
				Gv.setLayoutParams(linearParams);
				Adp_Menu = new Adp_MoreMenu(Cl_Td_Lst.this,strMenu_Lst,Imenu_Lst,ImenuSl_Lst);
	        	Gv.setAdapter(Adp_Menu);
	        	Pop_Menu.showAtLocation(Vmenu,Gravity.BOTTOM,0,20);
			}
		});
		
		btnFh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			     // Returns result code 3007 to the caller, the same as onBackPressed.
			     Cl_Td_Lst.this.setResult(3007);
			     finish();
			}
		});
        
		F_iniImg();
        // Each tab resets all tab styles, highlights itself and sets Itype before F_Ref so the new
        // adapter and later clicks use the right mode. F_Ref writes a zero-count title first,
        // which the following line replaces with the cached count.
        btnMy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				F_iniImg();
				btnMy.setTextColor(Color.rgb(255, 255, 255));
	            imgMy.setBackgroundResource(R.drawable.textview_yj_menu_r);
	            Itype=0;
	            F_Ref(0);
	            lblTitle.setText("我的团队("+Imy+")");
			}
		});
        
        btnJr.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				F_iniImg();
		        btnJr.setTextColor(Color.rgb(255, 255, 255));
		        imgJr.setBackgroundResource(R.drawable.textview_yj_menu_r);
		        Itype=1;
		        F_Ref(1);
		        lblTitle.setText("我加入的团队("+Ijr+")");
			}
		});
        
        btnDtg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				F_iniImg();
		        btnDtg.setTextColor(Color.rgb(255, 255, 255));
		        imgDtg.setBackgroundResource(R.drawable.textview_yj_menu_r);
		        Itype=2;
		        F_Ref(2);
		        lblTitle.setText("待通过团队("+Idtg+")");
			}
		});
        
		// Initial state matches pressing the own-teams tab, and all three counts are fetched so
		// every tab label is filled.
		btnMy.setTextColor(Color.rgb(255, 255, 255));
        imgMy.setBackgroundResource(R.drawable.textview_yj_menu_r);
        Itype=0;
        F_Ref(0);
		F_GetSl(0);
		F_GetSl(1);
		F_GetSl(2);
		
	}//oncreat
	
	@Override
    public void onBackPressed() {
		Cl_Td_Lst.this.setResult(3007);
        finish();
    }
	
	protected void setStatusBarFullTransparent() {
		// On API 21 and later the status bar becomes fully transparent with content laid out
		// beneath it; API 19 and 20 only get the translucent flag, and older versions are left as
		// they are.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
			Window window = getWindow();  
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
			window.getDecorView().  
				 setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE); 
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT); 
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode==100 && Itype==0){
			D_GetTd = new Data_GetTdName(Cl_Td_Lst.this, AppData.getP_MyInfo().get(0).getIUserId(),
			"and yhid=cjrid and cjrid="+AppData.getP_MyInfo().get(0).getIUserId(), mHandler, 1);
			D_GetTd.start();
		}
		
		if (resultCode==10){
			// Assumes a create or edit form was inflated earlier, since txtTdLx, lblTdLx and Relgx
			// come from it.
			txtTdLx.setText(data.getStringExtra("name"));
			Ilxxcid=data.getIntExtra("id", 0);
			Ilxxc=data.getIntExtra("type", 0);
			// The caption keys on the id here: id 0 keeps the route caption and any other id shows
			// the trip caption.
			if (Ilxxcid==0){
				lblTdLx.setText("路线名称");
			}else{
				lblTdLx.setText("行程名称");
			}
			
			// A hidden sharing row means the edit form is open, so lxid and xclx are written to
			// ClTd_Info immediately with reply code 0.
			if (Relgx.getVisibility()!=View.VISIBLE){
    		D_Edit = new Data_GgEdit("ClTd_Info", "tdbh="+String.valueOf(D_GetTd.getTdInfo().get(Ipos).getItdid()), 
			"lxid="+String.valueOf(Ilxxcid)+",xclx="+String.valueOf(Ilxxc), mHandler, this, 0, 0);
			D_Edit.start();
			}
		}
		if (resultCode==11){
			Ilxxcid=data.getIntExtra("id", 0);
			Ilxxc=data.getIntExtra("type", 0);
			
			// The cached row is updated first so notifyDataSetChanged redraws the route name and
			// preview caption without a reload, then lxid and xclx are stored with reply code 0.
			D_GetTd.getTdInfo().get(Ipos).setIlxid(Ilxxcid);	
			D_GetTd.getTdInfo().get(Ipos).setIlxxc(Ilxxc);	
			D_GetTd.getTdInfo().get(Ipos).setStrLxMc(data.getStringExtra("name"));
			
			Adp.notifyDataSetChanged();
			D_Edit = new Data_GgEdit("ClTd_Info", "tdbh="+String.valueOf(D_GetTd.getTdInfo().get(Ipos).getItdid()), 
			"lxid="+String.valueOf(Ilxxcid)+",xclx="+String.valueOf(Ilxxc), mHandler, this, 0, 0);
			D_Edit.start();
		}
	}
	
	/**
	 * Puts all three tabs back in the unselected colour and clears their underline backgrounds;
	 * callers then highlight one tab.
	 */
	private void F_iniImg(){
        btnMy.setTextColor(Color.rgb(148, 225, 255));
        btnJr.setTextColor(Color.rgb(148, 225, 255));
        btnDtg.setTextColor(Color.rgb(148, 225, 255));
        imgMy.setBackgroundColor(Color.TRANSPARENT);
        imgJr.setBackgroundColor(Color.TRANSPARENT);
        imgDtg.setBackgroundColor(Color.TRANSPARENT);
	}
	
	/**
	 * The parameter hides the field of the same name. Tabs 0 and 1 both reload into D_GetTd with
	 * reply 1, filtering on creator equals user, or on member but not creator with cyzt not 3; tab
	 * 2 loads into D_GetTdDtg with reply 11 where zt is 3.
	 */
	private void F_Ref(int Itype){
		switch (Itype){
		case 0:
			lblTitle.setText("我的团队(0)");
			D_GetTd = new Data_GetTdName(Cl_Td_Lst.this, AppData.getP_MyInfo().get(0).getIUserId(),
			"and yhid=cjrid and cjrid="+AppData.getP_MyInfo().get(0).getIUserId(), mHandler, 1);
			D_GetTd.start();
			break;
		case 1:
			lblTitle.setText("我加入的团队(0)");
			D_GetTd = new Data_GetTdName(Cl_Td_Lst.this, AppData.getP_MyInfo().get(0).getIUserId(),
			"and cyzt<>3 and yhid<>cjrid and yhid="+AppData.getP_MyInfo().get(0).getIUserId(), mHandler, 1);
			D_GetTd.start();
			break;
		case 2:
			lblTitle.setText("待通过的团队(0)");
			D_GetTdDtg = new Data_GetTdName_Dtg(Cl_Td_Lst.this, AppData.getP_MyInfo().get(0).getIUserId(),
			"and zt=3 and yhid="+AppData.getP_MyInfo().get(0).getIUserId(), mHandler, 11);
			D_GetTdDtg.start();
			break;
		} 
	}
	
	/**
	 * Uses the same filters as F_Ref but counts rows: tabs 0 and 1 count v_tdgl and tab 2 counts
	 * V_TdInfo, with replies 8, 9 and 10 storing the numbers.
	 */
	private void F_GetSl(int Itype){
		switch (Itype){
		case 0://我的
			D_GetSl = new Data_GetCount(Cl_Td_Lst.this, AppData.getP_MyInfo().get(0).getIUserId(),
			"v_tdgl","and yhid=cjrid and cjrid="+String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()), mHandler, 8);
			D_GetSl.start();
			break;
		case 1://我加入的
			D_GetSlJy = new Data_GetCount(Cl_Td_Lst.this, AppData.getP_MyInfo().get(0).getIUserId(),
			"v_tdgl","and cyzt<>3 and yhid<>cjrid and yhid="+String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()), mHandler, 9);
			D_GetSlJy.start();
			break;
		case 2:
			D_GetSlDtg = new Data_GetCount(Cl_Td_Lst.this, AppData.getP_MyInfo().get(0).getIUserId(),
					"V_TdInfo","and zt=3 and yhid="+String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()), mHandler, 10);
			D_GetSlDtg.start();
			break;
		}
	}
	
	/**
	 * Adapter over the list handed in by handler case 1, 6 or 11. It keeps that same list
	 * reference, so edits to D_GetTd's items appear after notifyDataSetChanged. Ilx is fixed when
	 * built, while the Activity's Itype is read live in getView.
	 */
	public class Adpbase extends BaseAdapter{
			private Context Con;
			private int Ilx=0;//0:我的团队,1:我加入的团队,2:待通过的团队
			/**
			 * One holder field reused across getView calls; it only refers to the holder of the
			 * row currently being bound.
			 */
			private VH vh;
			private ArrayList<Item_TdInfo> xTdInfo=new ArrayList<Item_TdInfo>();
			
			
			public Adpbase(Context Con,ArrayList<Item_TdInfo> xxTdInfo,int ILx) {
			    this.Con = Con;
				this.xTdInfo=xxTdInfo;
				this.Ilx=ILx;
	        }
			
			@Override
			public int getCount() {
				return this.xTdInfo.size();
			}

			@Override
			public Object getItem(int position) {
				return this.xTdInfo.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null){
					vh = new VH();
					convertView = LayoutInflater.from(this.Con).inflate(R.layout.cl_td_lst_item, null);
					vh.txtTdName=(TextView)convertView.findViewById(R.id.Cl_Td_Lst_Item_txtName);
					vh.txtViewCy=(TextView)convertView.findViewById(R.id.Cl_Td_Lst_Item_txtViewCy);
					vh.txtViewCar=(TextView)convertView.findViewById(R.id.Cl_Td_Lst_Item_txtViewCar);
					vh.imgT=(ImageView)convertView.findViewById(R.id.Cl_Td_Lst_Item_ImgT);
					vh.lblLxMc=(TextView)convertView.findViewById(R.id.Cl_Td_Lst_Item_lblLxMc);
					vh.lblLxYl=(TextView)convertView.findViewById(R.id.Cl_Td_Lst_Item_lblLxYl);
					vh.lblSqJrSl=(TextView)convertView.findViewById(R.id.Cl_Td_Lst_Item_lblSqrSl);
					vh.imgMore=(ImageView)convertView.findViewById(R.id.Cl_Td_Lst_Item_imgMore);
					vh.LayJk=(RelativeLayout)convertView.findViewById(R.id.Cl_Td_Lst_Item_LayJk);
					vh.LayLx=(RelativeLayout)convertView.findViewById(R.id.Cl_Td_Lst_Item_LayLx);
					vh.lblGg=(TextView)convertView.findViewById(R.id.Cl_Td_Lst_Item_lblTdgg);
					vh.RelMore=(RelativeLayout)convertView.findViewById(R.id.relativeLayout2);
					convertView.setTag(vh);
				}else
				{
					vh = (VH) convertView.getTag();
				}
				
				vh.lblGg.setText("公告("+String.valueOf(this.xTdInfo.get(position).getIGgSl())+")");
				// Rows in a pending-teams adapter (Ilx 2) hide the monitor, route and applicant
				// sections; all other rows show them.
				if (Ilx!=2){
					vh.LayJk.setVisibility(View.VISIBLE);
					vh.LayLx.setVisibility(View.VISIBLE);
					// Icon: group5 when another user created the team; for the user's own team,
					// group4 unless applicants are waiting and the adapter is not for tab 0, in
					// which case group6.
					if (this.xTdInfo.get(position).getIcjrid()==AppData.getP_MyInfo().get(0).getIUserId()){
						if (this.xTdInfo.get(position).getItdsqrs()==0){
							vh.imgT.setImageResource(R.drawable.t_td_group4);
						}else{
							if (Ilx==0){
		        				vh.imgT.setImageResource(R.drawable.t_td_group4);
		        			}
		        			else{
		        				vh.imgT.setImageResource(R.drawable.t_td_group6);
		        			}
						}
						
		        	}else
		        	{
		        		vh.imgT.setImageResource(R.drawable.t_td_group5);
		        	}
					// The applicant badge follows the live Itype, not Ilx: it shows the number
					// only on tab 0 and only when it is not zero.
					if (Itype==0){
						if (this.xTdInfo.get(position).getItdsqrs()==0){
							vh.lblSqJrSl.setVisibility(View.GONE);
						}else{
							vh.lblSqJrSl.setText(String.valueOf(this.xTdInfo.get(position).getItdsqrs()));
							vh.lblSqJrSl.setVisibility(View.VISIBLE);
						}	
					}else{
						vh.lblSqJrSl.setVisibility(View.GONE);
					}
					
					vh.txtViewCy.setText("成员("+this.xTdInfo.get(position).getIcycount()+")");
					// A route id of 0 means nothing is set; otherwise the preview caption follows
					// getIlxxc(), with 0 for a route and any other value for a trip.
					if (this.xTdInfo.get(position).getIlxid()==0){
						vh.lblLxMc.setText("还没有设置团队路线或行程");
						vh.lblLxYl.setVisibility(View.GONE);
					}
					else{
						vh.lblLxMc.setText(this.xTdInfo.get(position).getStrLxMc());
						vh.lblLxYl.setVisibility(View.VISIBLE);
						if (this.xTdInfo.get(position).getIlxxc()==0){
							vh.lblLxYl.setText("路线预览");
						}else{
							vh.lblLxYl.setText("行程预览");
						}
						
					}
					vh.txtViewCar.setText("监控对象("+this.xTdInfo.get(position).getIcarcount()+")");
				}else
				{
					vh.LayJk.setVisibility(View.GONE);
					vh.LayLx.setVisibility(View.GONE);
					vh.lblSqJrSl.setVisibility(View.GONE);
				}
				
				// Name followed by the team id in brackets, e.g. a team named Riders with id 1024
				// shows "Riders[1024]".
				vh.txtTdName.setText(this.xTdInfo.get(position).getStrTdName()+"["+String.valueOf(this.xTdInfo.get(position).getItdid())+"]");
				vh.txtTdName.setTag(position);
				// Posts message 4 with the team id, which searches the team and opens its info or
				// edit dialog.
				vh.txtTdName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView t = (TextView) v.findViewById(R.id.Cl_Td_Lst_Item_txtName);
						Ipos=Integer.valueOf(t.getTag().toString());
						Message hmsg = new Message();
	       				hmsg.what = 4;
	       				hmsg.arg1=xTdInfo.get(Ipos).getItdid();
	       				mHandler.sendMessage(hmsg);
					}
				});
				
				vh.imgT.setTag(position);
				// On tab 0 with applicants waiting, opens the review screen Cl_Td_CyLst_OptLst
				// unless the team is over the member quota, e.g. 5 cars plus 2 members against a
				// quota of 6 shows the quota toast. In every other case it acts like the name
				// click.
				vh.imgT.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ImageView t = (ImageView) v.findViewById(R.id.Cl_Td_Lst_Item_ImgT);
						Ipos=Integer.valueOf(t.getTag().toString());
						if (Itype==0){
							if (xTdInfo.get(Ipos).getItdsqrs()==0){
								Message hmsg = new Message();
			       				hmsg.what = 4;
			       				hmsg.arg1=xTdInfo.get(Ipos).getItdid();
			       				mHandler.sendMessage(hmsg);
							}else{
								if (xTdInfo.get(Ipos).getIcarcount()+xTdInfo.get(Ipos).getIcycount()>AppData.getP_MyInfo().get(0).getItdcysl()){
									Toast.makeText(Cl_Td_Lst.this,"此团的成员上线数量是:"+String.valueOf(AppData.getP_MyInfo().get(0).getItdcysl())+"人,请您删除不必要的成员后进行添加或者购买更多成员服务!", Toast.LENGTH_LONG).show();
								}else{
									Intent Iturl = new Intent();
									Iturl.putExtra("TdMc",xTdInfo.get(Ipos).getStrTdName());
									Iturl.putExtra("TdNo",xTdInfo.get(Ipos).getItdid());
									Iturl.putExtra("CreateUid",xTdInfo.get(Ipos).getIcjrid());
									Iturl.setClass(Cl_Td_Lst.this, Cl_Td_CyLst_OptLst.class);
									startActivityForResult(Iturl,0);
								}
							}
						}else{
							Message hmsg = new Message();
		       				hmsg.what = 4;
		       				hmsg.arg1=xTdInfo.get(Ipos).getItdid();
		       				mHandler.sendMessage(hmsg);
						}
					}
				});
				
				vh.imgMore.setTag(position);
				// Both the more icon and its surrounding layout post message 33 with the team id;
				// case 33 fills the grid for the current tab and shows the popup only once its
				// team search replies with 34.
				vh.imgMore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ImageView t = (ImageView) v.findViewById(R.id.Cl_Td_Lst_Item_imgMore);
						Ipos=Integer.valueOf(t.getTag().toString());
						Message hmsg = new Message();
	       				hmsg.arg1=xTdInfo.get(Ipos).getItdid();
	       				hmsg.what = 33;
	       				mHandler.sendMessage(hmsg);
					}
				});
				vh.RelMore.setTag(position);
				vh.RelMore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RelativeLayout t = (RelativeLayout) v.findViewById(R.id.relativeLayout2);
						Ipos=Integer.valueOf(t.getTag().toString());
						Message hmsg = new Message();
	       				hmsg.arg1=xTdInfo.get(Ipos).getItdid();
	       				hmsg.what = 33;
	       				mHandler.sendMessage(hmsg);
					}
				});
				vh.txtViewCar.setTag(position);
				vh.txtViewCar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView Tv = (TextView) v.findViewById(R.id.Cl_Td_Lst_Item_txtViewCar);
						Ipos=Integer.valueOf(Tv.getTag().toString());
						// Car and member lists stay closed while the team status is 3; otherwise
						// the screen receives the team name, number and current tab as itype.
						if (xTdInfo.get(Ipos).getItdzt()!=3){
							TextView view = (TextView) v.findViewById(R.id.Cl_Td_Lst_Item_txtViewCar);
						Intent Iturl = new Intent();
						Iturl.putExtra("TdMc",xTdInfo.get(Ipos).getStrTdName());
						Iturl.putExtra("TdNo",xTdInfo.get(Ipos).getItdid());
						Iturl.putExtra("itype",Itype);
						Iturl.setClass(Cl_Td_Lst.this, Cl_Td_CarLst.class);
						startActivityForResult(Iturl,1);
						}else
						{
							Toast.makeText(Con,"等待团长审核后，您才能够查阅!", Toast.LENGTH_LONG).show();
						}
					}
				});
				
				vh.lblGg.setTag(position);
				vh.lblGg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView Tv = (TextView) v.findViewById(R.id.Cl_Td_Lst_Item_lblTdgg);
						Ipos=Integer.valueOf(Tv.getTag().toString());
						Intent It = new Intent();
						// Tab 0 opens Cl_TdGg_Lst; tabs 1 and 2 open Cl_TdGg_Lst_A, both with the
						// team number and name.
						switch (Itype){
			    		case 0: 
								It.putExtra("tdno",xTdInfo.get(Ipos).getItdid());
								It.putExtra("tdmc",xTdInfo.get(Ipos).getStrTdName());
		                		It.setClass(Cl_Td_Lst.this, Cl_TdGg_Lst.class);
								startActivityForResult(It,0);
                		break;
                		case 1:
                			It.putExtra("tdno",xTdInfo.get(Ipos).getItdid());
							It.putExtra("tdmc",xTdInfo.get(Ipos).getStrTdName());
	                		It.setClass(Cl_Td_Lst.this, Cl_TdGg_Lst_A.class);
							startActivityForResult(It,0);
                			break;
                		case 2:
                			It.putExtra("tdno",xTdInfo.get(Ipos).getItdid());
							It.putExtra("tdmc",xTdInfo.get(Ipos).getStrTdName());
	                		It.setClass(Cl_Td_Lst.this, Cl_TdGg_Lst_A.class);
							startActivityForResult(It,0);
	                		break;
                		}
					}
				});
				vh.txtViewCy.setTag(position);
				vh.txtViewCy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView Tv = (TextView) v.findViewById(R.id.Cl_Td_Lst_Item_txtViewCy);
						Ipos=Integer.valueOf(Tv.getTag().toString());
						if (xTdInfo.get(Ipos).getItdzt()!=3){
							Intent Iturl = new Intent();
							Iturl.putExtra("TdMc",xTdInfo.get(Ipos).getStrTdName());
							Iturl.putExtra("TdNo",xTdInfo.get(Ipos).getItdid());
							Iturl.putExtra("CreateUid",xTdInfo.get(Ipos).getIcjrid());
							Iturl.putExtra("itype",Itype);
							Iturl.setClass(Cl_Td_Lst.this, Cl_Td_CyLst.class);
							startActivityForResult(Iturl,1);
						} else
						{
							Toast.makeText(Con,"等待团长审核后，您才能够查阅!", Toast.LENGTH_LONG).show();
						}
					}
				});
				
				vh.lblLxYl.setTag(position);
				vh.lblLxYl.setOnClickListener(new View.OnClickListener() {//路线或行程预览
					@Override
					public void onClick(View v) {
						TextView Tv = (TextView) v.findViewById(R.id.Cl_Td_Lst_Item_lblLxYl);
						Ipos=Integer.valueOf(Tv.getTag().toString());
						// A route (type 0) opens Map_View with Itype 3 under request code 2; a
						// trip opens XcGl_Info_Lst_Rq_Fx with its id, name and an empty picture
						// value.
						if (xTdInfo.get(Ipos).getIlxxc()==0){
							Intent Iturl = new Intent();
							Iturl.putExtra("Iid",xTdInfo.get(Ipos).getIlxid());
							Iturl.putExtra("Itype",3);
							Iturl.setClass(Con, Map_View.class);
							startActivityForResult(Iturl,2);
						}else{
							Intent Iturl = new Intent();
							Iturl.putExtra("xcid",xTdInfo.get(Ipos).getIlxid());
							Iturl.putExtra("xcmc",xTdInfo.get(Ipos).getStrLxMc());
							Iturl.putExtra("xcpic","");
							Iturl.setClass(Con, XcGl_Info_Lst_Rq_Fx.class);
							startActivityForResult(Iturl,0);
						}
					}
				});
				return convertView;
			}
	}
	
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//查询团队
			case 1:
				// Builds a new adapter around D_GetTd's list with the current Itype, so the
				// adapter mode always matches the tab that started the query.
				Adp = new Adpbase (Cl_Td_Lst.this,D_GetTd.getTdInfo(),Itype);
				Lv.setAdapter(Adp);
				Adp.notifyDataSetChanged();
				Pb.setVisibility(View.GONE);
				break;
			//新建团队
			case 2:
				String strNote;
				// The toast wording is chosen by IWzGx; afterwards the own-team count is refreshed
				// and the list is reloaded only if tab 0 is showing.
				if (IWzGx==1){
					strNote="团队创建完成,您的位置未对团队其它成员共享,其它成员加入团队后,不能看到您的位置,如需设置位置共享,请在团队管理里面的安全设置里进行更改!";
				}else{
					strNote="团队创建完成,您的位置已对团队其它成员共享,其它成员加入团队后,可以看到您的位置,如需取消位置共享,请在团队管理里面的安全设置里进行更改!";
				}
				Toast.makeText(Cl_Td_Lst.this,strNote, Toast.LENGTH_LONG).show();
				
				Pb.setEnabled(true);
				F_GetSl(0);
				if (Itype==0){
					D_GetTd = new Data_GetTdName(Cl_Td_Lst.this, AppData.getP_MyInfo().get(0).getIUserId(),
					"and yhid=cjrid and cjrid="+AppData.getP_MyInfo().get(0).getIUserId(), mHandler, 1);
					D_GetTd.start();
				}
				else{
					Pb.setVisibility(View.GONE);
				}
				break;
			case 3://团队信息修改
			
				// Reached through a Data_TdSearch started with code 3. On tab 0 it opens the
				// editable form prefilled from D_Tds with the sharing row hidden, which
				// onActivityResult treats as edit mode; other tabs fill the read-only cl_td_add_a
				// layout.
				if (Itype==0){
					view_set = View.inflate(Cl_Td_Lst.this, R.layout.cl_td_add, null);
					txtTdMc= (EditText)view_set.findViewById(R.id.Cl_Td_Add_txtMc);
					txtLxR= (EditText)view_set.findViewById(R.id.Cl_Td_Add_txtLxR);
					txtLxDh= (EditText)view_set.findViewById(R.id.Cl_Td_Add_txtLxDh);
					txtBz= (EditText)view_set.findViewById(R.id.Cl_Td_Add_txtBz);
					
					txtTdLx= (EditText)view_set.findViewById(R.id.Cl_Td_Add_txtLxMc);
					lblTdLx= (TextView)view_set.findViewById(R.id.Cl_Td_Add_lblLxMc);
					imgTdLx= (ImageView)view_set.findViewById(R.id.Cl_Td_Add_imgLxMc);
					
					Relgx= (RelativeLayout)view_set.findViewById(R.id.Cl_Td_Add_relGx);
					//修改,可以不设置监控设备共享
					Relgx.setVisibility(View.GONE);
					
					txtTdMc.setText(D_Tds.getStrTdMc());
					txtLxR.setText(D_Tds.getstrLxR());
					txtLxDh.setText(D_Tds.getstrLxDh());
					txtBz.setText(D_Tds.getstrBz());
					
					txtTdLx.setText(D_Tds.getStrLxMc());
					txtTdLx.setTag(D_Tds.getStrLxId());
					Ilxxc=D_Tds.getIxclx();
					// Integer.valueOf throws NumberFormatException if the stored route id is not a
					// plain integer.
					Ilxxcid=Integer.valueOf(D_Tds.getStrLxId());
					if (Ilxxc==0){
						lblTdLx.setText("路线名称");
					}else
					{
						lblTdLx.setText("行程名称");
					}
					imgTdLx.setVisibility(View.VISIBLE);
					imgTdLx.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Intent It = new Intent();
							It.putExtra("index", 0);
							It.setClass(Cl_Td_Lst.this, TdGl_Sel_XcLx.class);
							startActivityForResult(It, 0);	
						}
					});
				}else{
					view_set = View.inflate(Cl_Td_Lst.this, R.layout.cl_td_add_a, null);
					txtTdMc_A= (TextView)view_set.findViewById(R.id.Cl_Td_Add_txtMc);
					txtLxR_A= (TextView)view_set.findViewById(R.id.Cl_Td_Add_txtLxR);
					txtLxDh_A= (TextView)view_set.findViewById(R.id.Cl_Td_Add_txtLxDh);
					txtBz_A= (TextView)view_set.findViewById(R.id.Cl_Td_Add_txtBz);
					txtNo_A= (TextView)view_set.findViewById(R.id.Cl_Td_Add_txtNo);
					lblNo= (TextView)view_set.findViewById(R.id.Cl_Td_Add_lblNo);
					
					txtTdLx_A= (TextView)view_set.findViewById(R.id.Cl_Td_Add_txtLxMc);
					lblTdLx= (TextView)view_set.findViewById(R.id.Cl_Td_Add_lblLxMc);
					
					txtTdMc_A.setText(D_Tds.getStrTdMc());
					txtLxR_A.setText(D_Tds.getstrLxR());
					txtLxDh_A.setText(D_Tds.getstrLxDh());
					txtBz_A.setText(D_Tds.getstrBz());
					
					txtTdLx_A.setText(D_Tds.getStrLxMc());
					txtTdLx_A.setTag(D_Tds.getStrLxId());
					Ilxxc=D_Tds.getIxclx();
					Ilxxcid=Integer.valueOf(D_Tds.getStrLxId());
					if (Ilxxc==0){
						lblTdLx.setText("路线名称");
					}else
					{
						lblTdLx.setText("行程名称");
					}
					
					txtNo_A.setText(String.valueOf(D_Tds.getItdno()));
					
				}
				
				if (Itype!=0){//加入他人
					ad = new AlertDialog.Builder(Cl_Td_Lst.this)
		    		.setTitle("团队信息查阅")
		    		.setView(view_set)
		    		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		    		public void onClick(DialogInterface dialog, int whichButton) {
		    			 dialog.dismiss();
		    		 	}
		    		  })
		    		 .create();
		   			 ad.show();
				}else{//我的团队
					ad = new AlertDialog.Builder(Cl_Td_Lst.this)
		    		 .setTitle("团队信息修改")
		    		 .setView(view_set)
		    		 .setPositiveButton("修改", new DialogInterface.OnClickListener() {
		    		 public void onClick(DialogInterface dialog, int whichButton) {
					   	 // The update targets the searched team's number, not the row at Ipos, and
					   	 // reply 31 reloads the current tab.
					   	 String strWhe="tdbh="+String.valueOf(D_Tds.getItdno());
					   	 //文本中的单引号转义,避免拼接出错误的SQL
					   	 String strUp="tdmc='"+txtTdMc.getText().toString().replace("'", "''")+"',lxr='"+txtLxR.getText().toString().replace("'", "''")+"',LxDh='"+txtLxDh.getText().toString().replace("'", "''")+"',bz='"+txtBz.getText().toString().replace("'", "''")+"',LxId="+String.valueOf(Ilxxcid)+
								    ",XcLx="+String.valueOf(Ilxxc);
					   	  
					   	 D_Edit = new Data_GgEdit("ClTd_Info", strWhe, strUp,mHandler, Cl_Td_Lst.this, 31, 0);
					   	 D_Edit.start(); 
		    		 	}
		    		  }
		    		 )
		    		 .setNegativeButton("取消", null)
		    		 .create();
		   			 ad.show();
				}
				break;
			case 4:
				//查询对象
				D_Tds = new Data_TdSearch(msg.arg1,Cl_Td_Lst.this,mHandler,3);
				D_Tds.start();
				break;
			case 5:
				//查询要加入的团队信息
				view_set = View.inflate(Cl_Td_Lst.this, R.layout.cl_td_add_a, null);
				txtTdMc_A= (TextView)view_set.findViewById(R.id.Cl_Td_Add_txtMc);
				txtLxR_A= (TextView)view_set.findViewById(R.id.Cl_Td_Add_txtLxR);
				txtLxDh_A= (TextView)view_set.findViewById(R.id.Cl_Td_Add_txtLxDh);
				txtBz_A= (TextView)view_set.findViewById(R.id.Cl_Td_Add_txtBz);
				txtNo_A= (TextView)view_set.findViewById(R.id.Cl_Td_Add_txtNo);
				txtTdLx_A= (TextView)view_set.findViewById(R.id.Cl_Td_Add_txtLxMc);
				lblTdLx= (TextView)view_set.findViewById(R.id.Cl_Td_Add_lblLxMc);
				lblNo= (TextView)view_set.findViewById(R.id.Cl_Td_Add_lblNo);
				
				txtTdMc_A.setText(D_Tds.getStrTdMc());
				txtLxR_A.setText(D_Tds.getstrLxR());
				txtLxDh_A.setText(D_Tds.getstrLxDh());
				txtBz_A.setText(D_Tds.getstrBz());
				txtNo_A.setText(String.valueOf(D_Tds.getItdno()));
				txtNo_A.setVisibility(View.VISIBLE);
				txtTdLx_A.setText(D_Tds.getStrLxMc());
				Ilxxc=D_Tds.getIxclx();
				Ilxxcid=Integer.valueOf(D_Tds.getStrLxId());
				if (Ilxxc==0){
					lblTdLx.setText("路线名称");
				}else
				{
					lblTdLx.setText("行程名称");
				}
				Ltdno=D_Tds.getItdno();
				ad = new AlertDialog.Builder(Cl_Td_Lst.this)
	    		.setTitle("团队加入")
	    		.setView(view_set)
	    		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int whichButton) {
	    			Pb.setVisibility(View.VISIBLE);//等待
	    			Message msg = new Message();
					msg.what = 51;
					mHandler.sendMessage(msg);
	    		 	dialog.dismiss();
	    		 	}
	    		  }
	    		 )
	    		 .setNegativeButton("取消", null)
	    		 .create();
	   			 ad.show();
				break;
			case 6:
				// After a join application the creator, taken from D_Tds.getIcjrId(), gets a
				// system message and a send message; then the adapter is rebuilt on the existing
				// list and the tab and all counts are reloaded.
				Toast.makeText(Cl_Td_Lst.this,"团队加入已经申请完成,请等待团长审核!", Toast.LENGTH_LONG).show();
				//发送消息
				D_sysMsg = new Data_SysMsg_Add(D_Tds.getIcjrId(),"团队申请通知","用户:"+AppData.getP_MyInfo().get(0).getStrUserName()+"请求加入您建立的团队,请您进行审核!",Cl_Td_Lst.this,mHandler,0);
        		D_sysMsg.start();
        		D_SendMsg = new Data_SendMsg_Add(D_Tds.getIcjrId(),"好友加入请求通知","好友:"+AppData.getP_MyInfo().get(0).getStrUserName()+"请求加入您建立的团队,请您进行审核!",Cl_Td_Lst.this,mHandler,0);
        		D_SendMsg.start();
				
				Adp = new Adpbase (Cl_Td_Lst.this,D_GetTd.getTdInfo(),Itype);
				Adp.notifyDataSetChanged();
				Lv.setAdapter(Adp);
				Pb.setVisibility(View.GONE);
				F_Ref(Itype);
				F_GetSl(0);
				F_GetSl(1);
				F_GetSl(2);
				break;
			case 7:
				// Reloads the current tab and confirms that the selected objects were submitted
				// for the team.
				F_Ref(Itype);
				Toast.makeText(Cl_Td_Lst.this,"您的车辆已经添加到你所选择的团队中!", Toast.LENGTH_LONG).show();
				F_Ref(Itype);
				break;
			case 8:
				// The tab label always updates; the title only changes when tab 0 is showing,
				// since it shows a different tab's count otherwise.
				Imy=D_GetSl.getIcount();
				btnMy.setText("我的("+Imy+")");
				if (Itype==0){
    				lblTitle.setText("我的团队("+Imy+")");
    			}
				break;
			case 9:
				// Stores the joined-team count and updates the joined tab label.
				Ijr=D_GetSlJy.getIcount();
				btnJr.setText("我加入的("+Ijr+")");
				if (Itype==1){
    				lblTitle.setText("我加入的团队("+Ijr+")");
    			}
			case 10:
				Idtg=D_GetSlDtg.getIcount();
				btnDtg.setText("待通过("+Idtg+")");
				if (Itype==2){
    				lblTitle.setText("待通过的团队("+Idtg+")");
    			}
				break;
			case 11:
				// Same as case 1 but for the pending list held in D_GetTdDtg.
				Adp = new Adpbase (Cl_Td_Lst.this,D_GetTdDtg.getTdInfo(),Itype);
				Lv.setAdapter(Adp);
				Adp.notifyDataSetChanged();
				Pb.setVisibility(View.GONE);
				break;
			case 12:
				// Rebuilds the shared AppData.getArr_TdCar() list from D_GetTdJkCl, keeping only
				// entries whose plate matches none of the user's own objects. Example: team
				// entries A, B, C with own object A leave B and C.
				AppData.getArr_TdCar().clear();	
				for (int m = 0; m < D_GetTdJkCl.getJkInfo().size(); m++)
		        {
					boolean bt=false;
					for (int n = 0; n < AppData.getP_MyCar().size(); n++){
						if (AppData.getP_MyCar().get(n).getStrCh().equals(D_GetTdJkCl.getJkInfo().get(m).getStrCh())){
							bt=true;
							break;
						}
					}
					if (bt==false){
						AppData.getArr_TdCar().add(D_GetTdJkCl.getJkInfo().get(m));
					}
				}
				Adp.notifyDataSetChanged();
				break;
				
			case 33://更多菜单
				// Sizes the grid at 80 scaled units per column for the menu matching Itype, e.g. 5
				// items at scale 1 gives 400 wide. It then searches the team in arg1 with reply
				// 34, so the popup opens only after that search returns.
				switch (Itype){
	    		case 0:
	    		//我的团队
	    			Gv.setNumColumns(strMenu_Wd.length);
	    			LayoutParams linearParams =(LayoutParams) Gv.getLayoutParams();
	    			linearParams.height = (int) (80*AppData.getP_MyInfo().get(0).getFblXs());
	    			linearParams.width = (int) (80*strMenu_Wd.length*AppData.getP_MyInfo().get(0).getFblXs());
	    			Gv.setLayoutParams(linearParams);
	           		Adp_Menu = new Adp_MoreMenu(Cl_Td_Lst.this,strMenu_Wd,Imenu_Wd,ImenuSl_Wd);
	            	Gv.setAdapter(Adp_Menu);
	    		break;
	    		case 1:
	    		//加入
	    			Gv.setNumColumns(strMenu_Jr.length);
	    			LayoutParams linearParams1 =(LayoutParams) Gv.getLayoutParams();
	    			linearParams1.height = (int) (80*AppData.getP_MyInfo().get(0).getFblXs());
	    			linearParams1.width = (int) (80*strMenu_Jr.length*AppData.getP_MyInfo().get(0).getFblXs());
	    			Gv.setLayoutParams(linearParams1);
	           		Adp_Menu = new Adp_MoreMenu(Cl_Td_Lst.this,strMenu_Jr,Imenu_Jr,ImenuSl_Jr);
	            	Gv.setAdapter(Adp_Menu);
	    		break;
	    		case 2:
	    		//待审核
	    			Gv.setNumColumns(strMenu_Dsh.length);
	    			LayoutParams linearParams2 =(LayoutParams) Gv.getLayoutParams();
	    			linearParams2.height = (int) (80*AppData.getP_MyInfo().get(0).getFblXs());
	    			linearParams2.width = (int) (80*strMenu_Dsh.length*AppData.getP_MyInfo().get(0).getFblXs());
	    			Gv.setLayoutParams(linearParams2);
	           		Adp_Menu = new Adp_MoreMenu(Cl_Td_Lst.this,strMenu_Dsh,Imenu_Dsh,ImenuSl_Dsh);
	            	Gv.setAdapter(Adp_Menu);
	    		break;
	    		}
	    		//查询对象
				D_Tds = new Data_TdSearch(msg.arg1,Cl_Td_Lst.this,mHandler,34);
				D_Tds.start();
				break;
				
			case 34://更多菜单
				Pop_Menu.showAtLocation(Vmenu,Gravity.BOTTOM,0,0);
				break;
				
			case 13:
				// Lets another part of the app set the selected row directly from arg1.
				Ipos=msg.arg1;
				break;
			case 25:
				// With at least one entry, copies names and ids and labels txtYj with the name
				// whose id equals IyjSj, leaving it unchanged when none match; with no entries the
				// label shows the none text.
				if (D_GetYjInfo.getIYjCount() > 0){
					StrYjName = new String[D_GetYjInfo.getIYjCount()];
					IYjId = new int[D_GetYjInfo.getIYjCount()];
					StrYjName = D_GetYjInfo.getStrYjName();
					IYjId = D_GetYjInfo.getIYjId();
					
					for (int i = 0; i < IYjId.length; i++) {
						if (IYjId[i]==IyjSj){
							txtYj.setText(StrYjName[i]);
							break;
						}
					}
				}
				else
				{
					txtYj.setText("无");
				}
				break;
			case 26:
				Toast.makeText(Cl_Td_Lst.this,"团队报警设置完成!", Toast.LENGTH_LONG).show();
				break;
			case 27:
				// Stores the GIS points into the user's info only when the result is not empty, so
				// an empty reply keeps the earlier points.
				if (D_GetYjGis.getPts_Yj().size()>0){
					AppData.getP_MyInfo().get(0).setArrTd(D_GetYjGis.getPts_Yj());
				}
				break;
				
			case 31:
				F_Ref(Itype);
				break;
				
			case 48://路线选择
				// The caption set here sends a pick into the create form; case 49's caption
				// instead saves it on the row at Ipos.
				radioOnClick.setMenuCaption("添加路线选择");
				ad=new AlertDialog.Builder(Cl_Td_Lst.this)
		 		.setTitle("路线选择")
		 		.setSingleChoiceItems(Data_GetXlName.getStrTitle(),radioOnClick.getIndex(),radioOnClick)
		 		.create();
				ad.show();
				break;
			case 49://路线选择
				radioOnClick.setMenuCaption("路线选择");
				ad=new AlertDialog.Builder(Cl_Td_Lst.this)
		 		.setTitle("路线选择")
		 		.setSingleChoiceItems(Data_GetXlName.getStrTitle(),radioOnClick.getIndex(),radioOnClick)
		 		.create();
				ad.show();
				break;
			case 99:
				// Codes 99, 100 and 101 also hide the spinner, while 105 and 110 only show their
				// toast.
				Toast.makeText(Cl_Td_Lst.this,"团队功能操作失败,请重新操作!", Toast.LENGTH_LONG).show();
				Pb.setVisibility(View.GONE);
				break;
			case 60:
				// Leave, cancel-wait and dissolve each reload the tab and all three counts, since
				// a team moves out of one tab's totals.
				F_Ref(Itype);
				F_GetSl(0);
				F_GetSl(1);
				F_GetSl(2);
				Toast.makeText(Cl_Td_Lst.this,"您已退出了所选团队!", Toast.LENGTH_LONG).show();
				break;
			case 61:
				F_Ref(Itype);
				F_GetSl(0);
				F_GetSl(1);
				F_GetSl(2);
				Toast.makeText(Cl_Td_Lst.this,"您已取消团队的加入等待!", Toast.LENGTH_LONG).show();
				break;
			case 62:
				F_Ref(Itype);
				F_GetSl(0);
				F_GetSl(1);
				F_GetSl(2);
				Toast.makeText(Cl_Td_Lst.this,"您已解散了所选团队!", Toast.LENGTH_LONG).show();
				break;
			case 100:
				Toast.makeText(Cl_Td_Lst.this,"可能由于网络问题,信息查询失败,请稍后再试!", Toast.LENGTH_LONG).show();
				Pb.setVisibility(View.GONE);
				break;
			case 101:
				Toast.makeText(Cl_Td_Lst.this,"您搜索的团队不存在,请重新搜索!", Toast.LENGTH_LONG).show();
				Pb.setVisibility(View.GONE);
				break;
			case 105:
					Toast.makeText(Cl_Td_Lst.this,"没有找到你要的团号信息!", Toast.LENGTH_LONG).show();
				break;
			case 110:
				Toast.makeText(Cl_Td_Lst.this,"您的监控对象已经在次团队当中,不需要重复加入!", Toast.LENGTH_LONG).show();
				break;
			case 50://选择路线或行程
				// Picker started with index 10; arg1 is kept in Ipos so the later result code 11
				// updates the right row.
				Intent It = new Intent();
				It.putExtra("index", 10);
				It.setClass(Cl_Td_Lst.this, TdGl_Sel_XcLx.class);
				startActivityForResult(It, 0);
				Ipos=msg.arg1;
				break;
				
			case 51:
				// Builds the remark prompt with its own sharing toggle, then sends user id, team
				// number, remark and Iwzgx through Data_Td_CyAdd with reply 6.
				LayoutInflater inflater=LayoutInflater.from(Cl_Td_Lst.this);
				View textEntryView=inflater.inflate(R.layout.gg_searchnr_td, null);
				Etmp = (EditText)textEntryView.findViewById(R.id.Gg_SearChNr_Td_txtNr);
				Etmp.setText("");
				Ivtmp=(ImageView)textEntryView.findViewById(R.id.Gg_SearChNr_Td_imgSel);
				Iwzgx=1;
				Etmp.setHint(" 请添加("+Ltdno+")此团队的备注信息..");
				Ivtmp.setOnClickListener(new View.OnClickListener() {
  				
   			 		@Override
   			 		public void onClick(View v) {
   				 		if (Iwzgx==1){
   				 			Ivtmp.setImageResource(R.drawable.t_gg_qx10);
   				 			Iwzgx=0;
   						}
   				 		else
   				 		{
   				 			Ivtmp.setImageResource(R.drawable.t_gg_qx11);
   				 			Iwzgx=1;
   				 		}
   			 		}
   			 	});
	   			AlertDialog ad1 = new AlertDialog.Builder(Cl_Td_Lst.this)
	    		 .setTitle("("+Ltdno+")团队备注添加")
	    		 .setView(textEntryView)
	    		 .setPositiveButton("确定", new DialogInterface.OnClickListener() {
	    		 public void onClick(DialogInterface dialog, int whichButton) {
	    			D_TdCyAdd = new Data_Td_CyAdd(AppData.getP_MyInfo().get(0).getIUserId(),(int)Ltdno,Etmp.getText().toString(),Iwzgx,Cl_Td_Lst.this,mHandler,6);
	    			D_TdCyAdd.start();
		    		dialog.dismiss();
		    	 }
		    	})
		    	.setNegativeButton("取消", null)
		    	.create();
	   			ad1.show();
	   			break;
			}
			super.handleMessage(msg);
		}
	};
    
    /**
     * Single-choice listener that stores the chosen index and then acts on the caption set before
     * its dialog opened.
     */
    class RadioOnClick implements DialogInterface.OnClickListener{
    	private int index;
    	private String strCaption;
    	public RadioOnClick(int index) {
    		this.index = index;
    	}
    	public void setIndex(int index) {
    		this.index = index;
    	}
    	public int getIndex() {
    		return index;
    	}
    	public void setMenuCaption(String MenuCaption){
    		strCaption=MenuCaption;
		}
		public String getMenuCaption(){
			return strCaption;
		}
    	public void onClick(DialogInterface dialog,int whichButton){
			setIndex(whichButton);
			if (strCaption.equals("路线选择")){
				// Only lxid is written here; xclx and the cached trip type stay as they were.
				D_GetTd.getTdInfo().get(Ipos).setIlxid(Data_GetXlName.getIid()[index]);	
				D_GetTd.getTdInfo().get(Ipos).setStrLxMc(Data_GetXlName.getStrTitle()[index]);
				Adp.notifyDataSetChanged();
				D_Edit = new Data_GgEdit("ClTd_Info", "tdbh="+String.valueOf(D_GetTd.getTdInfo().get(Ipos).getItdid()), 
				"lxid="+String.valueOf(Data_GetXlName.getIid()[index]), mHandler, Cl_Td_Lst.this, 0, 0);
				D_Edit.start();
			}
			if (strCaption.equals("添加路线选择")){
				// Fills the open create form with the picked route's title and keeps its id in the
				// field's tag.
				txtTdLx.setText(Data_GetXlName.getStrTitle()[index]);
				txtTdLx.setTag(Data_GetXlName.getIid()[index]);
			}
			if (strCaption.equals("越界设置")){
				// Reads the case 25 arrays at the same index, so both must hold at least index + 1
				// entries.
				IyjSj=IYjId[index];
				txtYj.setText(StrYjName[index]);
			}
			
			
			dialog.dismiss();  
		}
    }
    
}
