/*
 * Shows the signed-in user's own locations, or the locations they have collected, in a
 * pull-to-refresh list fetched five rows per page, and lets them edit, delete, share, attach
 * photos or video, or pick entries to hand back to the calling screen. Background loaders such as
 * Data_WzLst, the count loaders, Data_GgEdit and Data_GgDel are started as threads and report back
 * by posting numbered messages to mHandler. The adapters also receive mHandler, so nearly every UI
 * change happens inside its switch. Shared state ties the steps together: WzInfo backs the
 * adapter, Ipos remembers the row an action is about, Isearch selects the tab, and Ipage, I_load
 * and B_Load control paging. Search filters and child-screen results come back through
 * onActivityResult and trigger a reload.
 */
package com.valroro.wzgl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.example.jyac.Map_View;
import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.getdata.Data_GetWzPic;
import com.valroro.getdata.Data_GetXlName;
import com.valroro.pub.Adp_MoreMenu;
import com.valroro.pub.Data_CzRz_Add;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Gg_NrView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.vedio.VideoRecord;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class Wz_Info_Mg extends Activity{
	
	/**
	 * Layout and popup for the share sheet, built once in onCreate and shown at the bottom of the
	 * screen by message 33.
	 */
	private View view_pop_r_fxview;
	private PopupWindow popuwindow_right_view;
	private IWXAPI api;
	private TextView txtTitle,lblLoad,lblPopQx;
	private Button btnOk;
	private EditText txtXlSel,txtWzType,txtWzMc,txtWzBz,txtYjName,txtYjBz;
	private ImageView btnSel,btn_Wz_SelType,lblTypeSel,btnFh,Img_Pop_R_FxView_WxPy,Img_Pop_R_FxView_WxPyQ,imgIco,imgQx,imgWdWz,imgScWz,imgLoad;
	public MyApplication AppData;
	private Adp_MoreMenu Adp_Menu;
	private View Vmenu;
	private PopupWindow Pop_Menu;
	private TextView btnWdWz,btnScWz;
	private RefreshListView Lst;
	private RelativeLayout Lay_Title;
	private Wz_Info_Mg_AdpMy_A Adp;
	private Wz_Info_Mg_AdpSc_A AdpSc;
	private View View_Wz_Add;
	private TextView txtJd;
	private Data_WzLst D_WzLst;
	private Data_WzDel D_Del;
	private Data_WzDel_Photo D_DelPhoto;
	private Data_WzCount_Wd D_wdsl;
	private Data_WzCount_Sc D_scsl;
	private Data_GetWzPic D_Pic;
	private Data_GetXlName Data_GetXlName;
	private Data_GgDel D_QxSc;
	private String[] StrLjNr;
	private String[] strWzType,strWzInfo;
	private Data_GgEdit D_edit;
	private AlertDialog Ad;
	private GPS_WzInfo Gps_Wz;
	/**
	 * One listener serves both single-choice dialogs. It remembers the last clicked index, so the
	 * next dialog opens with that entry preselected, whichever dialog it was.
	 */
	private RadioOnClick radioOnClick = new RadioOnClick(0);
	private ArrayAdapter ArrAdp,ConAdp;
	private GridView Gv;
	/**
	 * Set after each fetch: false when the last page returned exactly 5 rows, so another page may
	 * exist; true when it returned fewer, so load-more only shows a toast.
	 */
	private boolean B_Load;
	/**
	 * I_load is 1 while a pull-down refresh is in flight and is reset to 0 by each list or failure
	 * message. It blocks overlapping refreshes and load-mores.
	 */
	private int I_yjid,I_Ms,I_load;
	/**
	 * str_Up holds the SET-clause text handed to Data_GgEdit, for example "zt=1" or "Zt=-1".
	 */
	private String str_Up,StrLx;
	/**
	 * The current search filters, sent to both the list loader and the count loaders. They are
	 * replaced when the search screen returns result code 11.
	 */
	private String strSearchNr="",strSearchCs="全部",strSearchLx="全部",strSearchPx="日期降序";
	/**
	 * The adapters hold this exact list object, so it is changed in place with
	 * clear/addAll/remove. Assigning a new list to the field would leave the adapter showing stale
	 * rows.
	 */
	private ArrayList<Adp_Wz_Item> WzInfo = new ArrayList<Adp_Wz_Item>();
	/**
	 * Holds the rows of the latest fetch. For load-more (message 26) it also accumulates the
	 * appended pages before they are copied into WzInfo.
	 */
	private ArrayList<Adp_Wz_Item> WzInfo_tmp = new ArrayList<Adp_Wz_Item>();
	/**
	 * One-based page number sent to Data_WzLst. It is reset to 1 on every reload and incremented
	 * only by load-more.
	 */
	public int Ipage=0;
	/**
	 * Ipos is the row index an action refers to. A menu or popup stores it, and the later click
	 * handler reads it back, so a second action must not overwrite it in between.
	 */
	private int Isize,Icount,Ipos;
	private View Veiw_WzInfo,Pap;
	/**
	 * Isearch is 0 for the own-locations tab and 2 for the collected tab. It picks the adapter
	 * class and is passed to the loader as the list type.
	 */
	public int Isearch=0;
	private int Ih=0;
	/**
	 * When true, the next message 1 replaces the list instead of appending to it; message 1 then
	 * clears the flag.
	 */
	public boolean isPos;
	/**
	 * Parallel arrays for the more-menu: labels, icons and per-item counts. Message 51 rewrites
	 * label 0 to "位置分享" or "取消分享" to match the row's share state. The grid click handler
	 * dispatches on these exact label strings.
	 */
	private String[] strMenu_Wd = {"位置分享","位置修改","位置删除","照片上传","视频上传"};
	private int[] Imenu_Wd = {R.drawable.t_gg_menu_like3,R.drawable.t_gg_menu_edit3,R.drawable.t_gg_menu_del3,R.drawable.t_gg_menu_photo3,R.drawable.t_gg_menu_qt31};
	private int[] ImenuSl_Wd = new int[5];
	/**
	 * Created while the activity is constructed on the main thread, so every case runs on the UI
	 * thread. Loader threads and adapters talk to the screen only by posting the "what" codes
	 * handled here.
	 */
	public Handler mHandler = new Handler() {//Handler处理异步消息
		public void handleMessage(Message msg) {	
			switch (msg.what) {
			// Result of a first-page load requested with code 1. It rebuilds the adapter for the
			// current tab with the fetched rows.
			case 1://列表数据加载完成
				// With isPos set, the existing rows are dropped first, so switching tabs or
				// filters shows only the new result.
				if(isPos)
				{
					WzInfo.clear();
					Isize = D_WzLst.getWzInfo().size();
					WzInfo_tmp = D_WzLst.getWzInfo();
					WzInfo.addAll(WzInfo_tmp);
					if(Isearch==0)//我的位置
					{
						// A fresh adapter is built every time. It gets the handler so its rows can
						// post actions back, plus the title height Ih and the user id.
						Adp = new Wz_Info_Mg_AdpMy_A(Wz_Info_Mg.this,mHandler,1,Wz_Info_Mg.this,WzInfo, Ih,AppData.getP_MyInfo().get(0).getIUserId());
						Adp.notifyDataSetChanged();
						Lst.setAdapter(Adp);
					}else{
						AdpSc = new Wz_Info_Mg_AdpSc_A(Wz_Info_Mg.this,mHandler,1,Wz_Info_Mg.this,WzInfo, Ih,AppData.getP_MyInfo().get(0).getIUserId());
						AdpSc.notifyDataSetChanged();
						Lst.setAdapter(AdpSc);
					}
					// Cleared so that a later code-1 result without a reset appends to the current
					// rows.
					isPos = false;
					// An empty result turns the loading image and label into a "没有数据可加载" notice.
					// Otherwise both are hidden.
					if(WzInfo.size()>0)
					{
						imgLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
						lblLoad.setVisibility(View.GONE);
					}else
					{
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可加载...");
						lblLoad.setVisibility(View.VISIBLE);
					}
				}else
				{
					// Append branch, used when isPos is false: the fetched rows are added after
					// the existing ones and a new adapter is set.
					WzInfo_tmp.clear();
					WzInfo_tmp = D_WzLst.getWzInfo();
					WzInfo.addAll(WzInfo_tmp);
					if(Isearch==0)//我的位置
					{
						Adp = new Wz_Info_Mg_AdpMy_A(Wz_Info_Mg.this,mHandler,1,Wz_Info_Mg.this,WzInfo, Ih,AppData.getP_MyInfo().get(0).getIUserId());
						Adp.notifyDataSetChanged();
						Lst.setAdapter(Adp);
					}else{
						AdpSc = new Wz_Info_Mg_AdpSc_A(Wz_Info_Mg.this,mHandler,1,Wz_Info_Mg.this,WzInfo, Ih,AppData.getP_MyInfo().get(0).getIUserId());
						AdpSc.notifyDataSetChanged();
						Lst.setAdapter(AdpSc);
					}
					if(WzInfo.size()>0)
					{
						imgLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
						lblLoad.setVisibility(View.GONE);
					}else
					{
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可加载...");
						lblLoad.setVisibility(View.VISIBLE);
					}
				}
				// The loader's row count decides paging against the fixed page size of 5. For
				// example, 5 rows gives B_Load false, so pulling up fetches the next page; 3 rows
				// gives true, so pulling up only shows a toast.
				Isize = D_WzLst.getIcount();
				if(Isize==5)
					B_Load = false;
				else
					B_Load = true;
				// Always hides both refresh indicators and releases I_load, including when the
				// result is empty.
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;
				break;
			// Opens the edit dialog for the row whose index arrives as text in msg.obj, with the
			// fields filled from that row.
			case 2://位置修改
				Ipos = Integer.valueOf(msg.obj.toString());
				View_Wz_Add = View.inflate(Wz_Info_Mg.this, R.layout.wz_info_add, null);
				txtWzMc = (EditText) View_Wz_Add.findViewById(R.id.Wz_Info_Add_txtName);
				txtWzBz = (EditText) View_Wz_Add.findViewById(R.id.Wz_Info_Add_txtBz);
				txtJd = (TextView) View_Wz_Add.findViewById(R.id.Wz_Info_Add_txtJd);
				txtWzType = (EditText) View_Wz_Add.findViewById(R.id.Wz_Info_Add_txtWzLx);
				btn_Wz_SelType = (ImageView) View_Wz_Add.findViewById(R.id.Wz_Info_Add_imgWzLxXz);
				txtWzMc.setText(WzInfo.get(Ipos).getStrMc());
				txtWzMc.setTag(String.valueOf(WzInfo.get(Ipos).getIwzid()));
				txtWzBz.setText(WzInfo.get(Ipos).getStrMs().trim());
				txtWzType.setText(WzInfo.get(Ipos).getstrWzLx());
				txtWzType.setTag(String.valueOf(WzInfo.get(Ipos).getIwzlxid()));
				// GPS_WzInfo receives the row's coordinates and the txtJd view; F_GetWz is what
				// fills that view.
				Gps_Wz = new GPS_WzInfo(txtJd,new LatLng(WzInfo.get(Ipos).getX(), WzInfo.get(Ipos).getY()),Wz_Info_Mg.this);
				Gps_Wz.F_GetWz();
				// The type picker posts code 6 instead of opening the dialog directly, so the
				// radio dialog is built in the handler and writes its choice back into txtWzType.
				btn_Wz_SelType.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						Message msg = new Message();
						msg.what = 6;
						mHandler.sendMessage(msg);								
					}
				});
				Ad = new AlertDialog.Builder(Wz_Info_Mg.this).setTitle("位置信息编辑").setView(View_Wz_Add).setPositiveButton("修改", new DialogInterface.OnClickListener(){  
					@Override  
					public void onClick(DialogInterface dialog, int which){
						// 单引号转义，防止拼接进更新语句时被截断
						str_Up = "TjMc='"+txtWzMc.getText().toString().replace("'", "''")+"',Bz='"+txtWzBz.getText().toString().replace("'", "''")+"',XlId=0,"
								+ "TjLx="+txtWzType.getTag().toString();
						// Updates table User_LxGl_Tj for this TjId on a background thread. The
						// local row is changed right away, without waiting for the server, and
						// XlId is always reset to 0.
						D_edit = new Data_GgEdit("User_LxGl_Tj","TjId="+String.valueOf(WzInfo.get(Ipos).getIwzid()),str_Up,mHandler,Wz_Info_Mg.this,0,0);
						D_edit.start();
						WzInfo.get(Ipos).setstrMc(txtWzMc.getText().toString());
						WzInfo.get(Ipos).setStrMs(txtWzBz.getText().toString());
						WzInfo.get(Ipos).setstrWzLx(txtWzType.getText().toString());
						// The tag is set as a String when the dialog opens, but the type picker
						// may set it from an int array. toString() accepts both forms before
						// parsing.
						WzInfo.get(Ipos).setIwzlxid(Integer.valueOf(txtWzType.getTag().toString()));
						Adp.notifyDataSetChanged();
					}  
				}).setNegativeButton("取消", null).create();
				Ad.show();
				break;
			// Delete is a status change to Zt=-1, not a row removal. It also writes an
			// operation-log entry, removes the row locally and refreshes both tab counts.
			case 3://项目删除
				Ipos = Integer.valueOf(msg.obj.toString());
				Ad = new AlertDialog.Builder(Wz_Info_Mg.this).setTitle("位置信息删除").setMessage("您确定要删除此条记录吗?").setPositiveButton("删除", new DialogInterface.OnClickListener(){  
					@Override  
					public void onClick(DialogInterface dialog, int which){  
						str_Up = "Zt=-1";
						D_edit = new Data_GgEdit("User_LxGl_Tj","TjId="+String.valueOf(WzInfo.get(Ipos).getIwzid()),str_Up,mHandler,Wz_Info_Mg.this,0,Ipos);
						D_edit.start();			
						Data_CzRz_Add D_rz = new Data_CzRz_Add(AppData.getP_MyInfo().get(0).getIUserId(),"位置管理",3,WzInfo.get(Ipos).getIwzid(),"位置删除",AppData.getP_MyInfo().get(0).getStrLyMac(),"android");
						D_rz.start();
						WzInfo.remove(Ipos);
						Adp.notifyDataSetChanged();
						F_WzCount();
					}  
				}).setNegativeButton("取消", null).create();
				Ad.show();
				break;
			case 4://路线选择
				radioOnClick.setMenuCaption("路线选择");
				Ad = new AlertDialog.Builder(Wz_Info_Mg.this).setTitle("路线选择").setSingleChoiceItems(Data_GetXlName.getStrTitle(),radioOnClick.getIndex(), radioOnClick).create();  
				Ad.show();
				break;
			// Completion notice: closes whatever dialog Ad currently refers to and reloads the
			// first page with code 1.
			case 5:
				Toast.makeText(Wz_Info_Mg.this, "位置信息处理完成!", Toast.LENGTH_LONG).show();
				Ad.dismiss();
				F_Ref(Isearch,1);
				break;
			case 6:
				radioOnClick.setMenuCaption("位置类型选择");
				Ad = new AlertDialog.Builder(Wz_Info_Mg.this).setTitle("位置类型选择").setSingleChoiceItems(AppData.getStr_AryWz(),radioOnClick.getIndex(), radioOnClick).create();  
				Ad.show();
				break;
			// Returns one location to the caller with result code 1003, in the form
			// "0,type:name,x,y". For example, type 餐饮, name A, x 30.1 and y 120.2 give
			// "0,餐饮:A,30.1,120.2".
			case 7:
				Ipos = Integer.valueOf(msg.obj.toString());
				Intent intent=new Intent();  
				String strM = "0,"+WzInfo.get(Ipos).getstrWzLx()+":"+WzInfo.get(Ipos).getStrMc()+","+String.valueOf(WzInfo.get(Ipos).getX())+","+String.valueOf(WzInfo.get(Ipos).getY());
				intent.putExtra("return",strM);
				setResult(1003,intent);
				finish();
				break;
			// Opens Map_View on the row with Itype 1. The result comes back under request 2, whose
			// result codes are handled in onActivityResult.
			case 8:
				Ipos = Integer.valueOf(msg.obj.toString());
				Intent ita = new Intent();
				ita.putExtra("X", WzInfo.get(Ipos).getX());
				ita.putExtra("Y", WzInfo.get(Ipos).getY());
				ita.putExtra("Name", WzInfo.get(Ipos).getstrWzLx()+":"+WzInfo.get(Ipos).getStrMc());
				ita.putExtra("Itype", 1);
				ita.setClass(Wz_Info_Mg.this, Map_View.class);
				startActivityForResult(ita,2);
				break;
			// Removes the collection link for this user and location from User_LxGl_UserFx.
			// Data_GgDel is given code 91, the case that recounts collected locations, and the row
			// leaves the list immediately.
			case 9://取消收藏
				Ipos = Integer.valueOf(msg.obj.toString());
				Ad = new AlertDialog.Builder(Wz_Info_Mg.this).setTitle("取消位置收藏").setMessage("您确定要取消此位置的收藏吗?").setPositiveButton("取消收藏", new DialogInterface.OnClickListener(){  
					@Override  
					public void onClick(DialogInterface dialog, int which){  
						String StrTj = "userid="+String.valueOf(AppData.getP_MyInfo().get(0).getIUserId())+" and tjid="+String.valueOf(WzInfo.get(Ipos).getIwzid());
						D_QxSc = new Data_GgDel(StrTj,"User_LxGl_UserFx",mHandler,91,Ipos);
						D_QxSc.start();
						WzInfo.remove(Ipos);
						AdpSc.notifyDataSetChanged();
					}  
				}).setNegativeButton("取消", null).create();
				Ad.show();
				break;
			// Opens the photo screen with the location id and row index. Added or removed photos
			// come back as result codes 1 and 2.
			case 10://添加位置照片
				Ipos = Integer.valueOf(msg.obj.toString());
				Intent It = new Intent();
				It.putExtra("Wzid", WzInfo.get(Ipos).getIwzid());
				It.putExtra("Ipos", Ipos);
				It.setClass(Wz_Info_Mg.this, Wz_PicAdd.class);
				startActivityForResult(It,1);
				break;
			// Sharing sets zt=1 on the server and Izt=1 locally. Message 51 reads Izt to label the
			// menu's first item.
			case 11://位置分享确定
				Ipos = Integer.valueOf(msg.obj.toString());
				Ad = new AlertDialog.Builder(Wz_Info_Mg.this).setTitle("确定位置分享").setMessage("您确定要分享此位置吗?").setPositiveButton("分享", new DialogInterface.OnClickListener(){  
					@Override  
					public void onClick(DialogInterface dialog, int which){
						str_Up = "zt=1";
						D_edit = new Data_GgEdit("User_LxGl_Tj","TjId="+String.valueOf(WzInfo.get(Ipos).getIwzid()),str_Up,mHandler,Wz_Info_Mg.this,0,0);
						D_edit.start();
						WzInfo.get(Ipos).setIzt(1);
						Adp.notifyDataSetChanged();
					}  
				}).setNegativeButton("取消", null).create();
				Ad.show();
				break;
			// Unsharing sets zt=0 and, unlike sharing, also refreshes the tab counts.
			case 12://位置分享取消
				Ipos = Integer.valueOf(msg.obj.toString());
				Ad = new AlertDialog.Builder(Wz_Info_Mg.this).setTitle("确定取消位置分享").setMessage("您确定要取消此位置的分享吗?").setPositiveButton("取消分享", new DialogInterface.OnClickListener(){  
					@Override  
					public void onClick(DialogInterface dialog, int which){
						str_Up = "zt=0";
						D_edit = new Data_GgEdit("User_LxGl_Tj","TjId="+String.valueOf(WzInfo.get(Ipos).getIwzid()),str_Up,mHandler,Wz_Info_Mg.this,0,0);
						D_edit.start();
						WzInfo.get(Ipos).setIzt(0);
						Adp.notifyDataSetChanged();
						F_WzCount();
					}  
				}).setNegativeButton("取消", null).create();
				Ad.show();
				break;
			case 13://上传录像
				Intent Itaa = new Intent();
				Ipos = Integer.valueOf(msg.obj.toString());	   
				Itaa.putExtra("ywlx", 0);
				Itaa.putExtra("id", WzInfo.get(Ipos).getIwzid());
				Itaa.putExtra("Ipos",Ipos);
				Itaa.setClass(Wz_Info_Mg.this, com.valroro.vedio.VideoRecord.class);
				startActivityForResult(Itaa, 1);
				break;
			// Toggles the row's selection flag Idzsl between 0 and 1. The OK button returns only
			// rows with flag 1.
			case 15://选中变化
				Ipos = msg.arg1;
				if(WzInfo.get(Ipos).getIdzsl()==0)
				{
					WzInfo.get(Ipos).setIdzsl(1);
				}else{
					WzInfo.get(Ipos).setIdzsl(0);
				}
				if(Isearch==0)
				{
					Adp.notifyDataSetChanged();
				}else{
					AdpSc.notifyDataSetChanged();
				}
				break;
			// arg2 picks the text shown: 1 uses the row's description, 2 uses the text carried in
			// msg.obj. Any other value starts the viewer with no "nr" extra.
			case 16://内容查看
				Ipos = msg.arg1;
				Intent Ita = new Intent();
				switch(msg.arg2)
				{
				case 1:
					Ita.putExtra("nr",WzInfo.get(Ipos).getStrMs());
					break;
				case 2:
					Ita.putExtra("nr",msg.obj.toString());
					break;
				}
				Ita.setClass(Wz_Info_Mg.this, Gg_NrView.class);
				startActivityForResult(Ita,0);
				break;
			// Returns one location with result code 1003. Here "Xm" carries getY() and "Ym"
			// carries getX(), a different extra layout from message 7.
			case 19:
				Ipos = Integer.valueOf(msg.obj.toString());
				Intent itb=new Intent();
				itb.putExtra("Xm", WzInfo.get(Ipos).getY());
				itb.putExtra("Ym", WzInfo.get(Ipos).getX());
				itb.putExtra("itype", WzInfo.get(Ipos).getstrWzLx());
				itb.putExtra("name", WzInfo.get(Ipos).getStrMc());
				setResult(1003,itb);
				finish();	
				break;
			// Load-more from the list footer. When nothing is loading and B_Load is false, it
			// advances Ipage and fetches with code 26, so the rows are appended.
			case 20://上拉加载更多
				if(I_load==0)
				{
					if(B_Load==false)
					{
						I_Ms = 1;
						Ipage++;				
						F_Ref(Isearch,26);
					}else{
						Toast.makeText(Wz_Info_Mg.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
						Lst.hideHeaderView();
						Lst.hideFooterView();
						I_load = 0;
					}
				}else{
					Toast.makeText(Wz_Info_Mg.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					Lst.hideHeaderView();
					Lst.hideFooterView();
				}
				break;
			// Result of a pull-down refresh. It refills WzInfo in place and notifies the existing
			// adapter instead of building a new one.
			case 25:			
				if(D_WzLst.getWzInfo().size()>0)
				{
					Isize = D_WzLst.getWzInfo().size();
					imgLoad.setVisibility(View.GONE);
					lblLoad.setText("数据正在努力加载中...");
					lblLoad.setVisibility(View.GONE);
					WzInfo_tmp = D_WzLst.getWzInfo();
					WzInfo.clear();
					WzInfo.addAll(WzInfo_tmp);
					if(Isearch==0)//我的位置
					{
						Adp.notifyDataSetChanged();
					}else{
						AdpSc.notifyDataSetChanged();
					}
				}else{
					// On an empty result the previous rows stay visible under the "没有数据可查阅" label,
					// and the Isize from the earlier fetch decides B_Load.
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("没有数据可查阅...");
					lblLoad.setVisibility(View.VISIBLE);
				}
				if(Isize==5)
					B_Load = false;
				else
					B_Load = true;
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;
				break;
			// Result of a load-more: the new page is appended to WzInfo_tmp, which is then copied
			// wholesale into WzInfo.
			case 26:
				if(B_Load==true)
				{
					Toast.makeText(Wz_Info_Mg.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
				}else{
					if(D_WzLst.getWzInfo().size()>0)
					{
						Isize = D_WzLst.getWzInfo().size();
						for(int m=0;m<Isize;m++)
						{
							WzInfo_tmp.add(D_WzLst.getWzInfo().get(m));
						}
						WzInfo.clear();
						WzInfo.addAll(WzInfo_tmp);
						if(Isearch==0)//我的位置
						{
							Adp.notifyDataSetChanged();
						}else{
							AdpSc.notifyDataSetChanged();
						}
					}
					// A full page of 5 keeps paging open. A short page such as 2 rows sets B_Load
					// and ends it.
					if(Isize==5)
						B_Load = false;
					else
						B_Load = true;
				}
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;
				break;
			// Pull-down refresh: goes back to page 1, marks a load in flight and fetches with code
			// 25, so message 25 refills the list.
			case 30://下拉刷新
				if(I_load==0)
				{
					Ipage = 1;
					I_load = 1;
					isPos = true;
					F_Ref(Isearch,25);
					I_Ms = 0;
				}else{
					Toast.makeText(Wz_Info_Mg.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
				}
				break;
			// Shows the share sheet for row arg1. Its two buttons read Ipos when tapped.
			case 33:
				Ipos = msg.arg1;
				popuwindow_right_view.showAtLocation(view_pop_r_fxview, Gravity.BOTTOM,0,0);// 设置分享内容view 在底部显示  
				break;
			// Sizes the more-menu grid at 80 units per item, scaled by the screen factor. For
			// example, factor 1.5 with 5 items gives height 120 and width 600.
			case 51:
				Ipos = msg.arg1;
				Gv.setNumColumns(strMenu_Wd.length);		
				RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams)Gv.getLayoutParams(); //取控件当前的布局参数
				linearParams.height =  (int)(80 * AppData.getP_MyInfo().get(0).getFblXs());// 控件的高按分辨率系数设置
				linearParams.width = (int)(80 * strMenu_Wd.length*AppData.getP_MyInfo().get(0).getFblXs()); // 控件的宽按菜单项数设置
				Gv.setLayoutParams(linearParams);
				if(WzInfo.get(Ipos).getIzt()==0)
					strMenu_Wd[0] = "位置分享";
				else
					strMenu_Wd[0] = "取消分享";
				Adp_Menu = new Adp_MoreMenu(Wz_Info_Mg.this,strMenu_Wd,Imenu_Wd,ImenuSl_Wd);
				Gv.setAdapter(Adp_Menu);	
				Pop_Menu.showAtLocation(Vmenu,Gravity.BOTTOM, 0, 0); 
				break;
			// Count results: 61 labels the own-locations tab and 62 the collected tab, each with
			// the count in brackets.
			case 61:
				btnWdWz.setText("我的位置("+String.valueOf(D_wdsl.getIcount())+")");
				break;
			case 62:
				btnScWz.setText("收藏位置("+String.valueOf(D_scsl.getIcount())+")");
				break;
			// Posted after removing a collection so that only the collected count is reloaded.
			case 91://刷新收藏数量
				D_scsl = new Data_WzCount_Sc(Wz_Info_Mg.this,AppData.getP_MyInfo().get(0).getIUserId(),mHandler,62,strSearchNr,strSearchLx,"true",strSearchCs);
				D_scsl.start();
				break;
			// Edit failure: reports it and releases I_load so refresh can be used again.
			case 99:
				Toast.makeText(Wz_Info_Mg.this, "数据修改失败!", Toast.LENGTH_SHORT).show();
				Lst.hideHeaderView();
				I_load=0;
				break;
			case 100:
				Toast.makeText(Wz_Info_Mg.this, "数据删除失败!", Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Builds the screen. It wires the popups, buttons and the refresh listener, then selects the
	 * own-locations tab and starts the first page and count loads.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wz_info_mg_my);
		AppData = (MyApplication) this.getApplication();
		setStatusBarFullTransparent();
		Ipage = 1;//当前第一页
		// The array is cloned, so overwriting its last slot with "全部" leaves the application's
		// array unchanged.
		strWzType = AppData.getStr_AryWz().clone();
		strWzType[strWzType.length-1] = "全部";
		strSearchCs="全部";strSearchLx="全部";strSearchPx="日期降序";
		imgLoad = (ImageView) findViewById(R.id.Wz_Info_Lst_My_imgLoad);
		lblLoad = (TextView) findViewById(R.id.Wz_Info_Lst_My_lblLoad);
		Lay_Title = (RelativeLayout)findViewById(R.id.Wz_Info_Mg_My_LayTitle);
		btnFh = (ImageView)findViewById(R.id.Wz_Info_Mg_My_ImgFh);
		btnWdWz = (TextView)findViewById(R.id.Wz_Info_Mg_Lst_My_btnMy);
		btnScWz = (TextView)findViewById(R.id.Wz_Info_Mg_Lst_My_btnSc);
		imgWdWz = (ImageView)findViewById(R.id.Wz_Info_Mg_Lst_My_imgMy);
		imgScWz = (ImageView)findViewById(R.id.Wz_Info_Mg_Lst_My_imgSc);
		txtTitle = (TextView) findViewById(R.id.Wz_Info_Mg_My_lblTitle);
		lblTypeSel = (ImageView) findViewById(R.id.Wz_Info_Mg_My_lblType);
		Lst = (RefreshListView) findViewById(R.id.Wz_Info_Lst_My_Lv);
		imgQx = (ImageView) findViewById(R.id.Wz_Info_Mg_My_imgQx);
		btnOk = (Button)findViewById(R.id.Wz_Info_Lst_My_btnOk);
		// The more-menu popup is built once and reused. Message 51 sets its grid size and labels
		// before each showing.
		Vmenu = LayoutInflater.from(this).inflate(R.layout.gg_moremenu_lst,null);
		Pop_Menu = new PopupWindow(Vmenu,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);  
		Pop_Menu.setFocusable(true); // 取得焦点  
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的  
		Pop_Menu.setBackgroundDrawable(new BitmapDrawable());  
		Gv = (GridView)Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
		lblPopQx = (TextView)Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);
		lblPopQx.setOnClickListener(new OnClickListener(){//添加点击事件  与其他控件一样  
			@Override  
			public void onClick(View v){    
				//弹框消失  
				Pop_Menu.dismiss();
			}    
		});
        // Menu actions are chosen by comparing the tapped item's visible text with the labels in
        // strMenu_Wd. They act on the row that message 51 stored in Ipos.
        Gv.setOnItemClickListener(new OnItemClickListener() 
        {//菜单项点击处理
			@Override
			public void onItemClick(AdapterView<?> parent, View arg, int position, long id)
			{
				Pop_Menu.dismiss();
        		TextView tv = (TextView)arg.findViewById(R.id.Fx_Main_Txt_Title);
        		Intent It = new Intent();
				if(tv.getText().toString().equals("位置分享"))
				{
					Ad = new AlertDialog.Builder(Wz_Info_Mg.this).setTitle("确定位置分享").setMessage("您确定要分享此位置吗?").setPositiveButton("分享", new DialogInterface.OnClickListener(){  
						@Override  
						public void onClick(DialogInterface dialog, int which){
							str_Up = "zt=1";
							D_edit = new Data_GgEdit("User_LxGl_Tj","TjId="+String.valueOf(WzInfo.get(Ipos).getIwzid()),str_Up,mHandler,Wz_Info_Mg.this,0,0);
							D_edit.start();
							WzInfo.get(Ipos).setIzt(1);
							Adp.notifyDataSetChanged();
						}  
					}).setNegativeButton("取消", null).create();
					Ad.show();
				}
				if(tv.getText().toString().equals("取消分享"))
				{
					Ad = new AlertDialog.Builder(Wz_Info_Mg.this).setTitle("确定取消位置分享").setMessage("您确定要取消此位置的分享吗?").setPositiveButton("取消分享", new DialogInterface.OnClickListener(){  
						@Override  
						public void onClick(DialogInterface dialog, int which){
							str_Up = "zt=0";
							D_edit = new Data_GgEdit("User_LxGl_Tj","TjId="+String.valueOf(WzInfo.get(Ipos).getIwzid()),str_Up,mHandler,Wz_Info_Mg.this,0,0);
							D_edit.start();
							WzInfo.get(Ipos).setIzt(0);
							Adp.notifyDataSetChanged();
							F_WzCount();
						}  
					}).setNegativeButton("取消", null).create();
					Ad.show();
				}
				if(tv.getText().toString().equals("位置修改"))
				{
					View_Wz_Add = View.inflate(Wz_Info_Mg.this, R.layout.wz_info_add, null);
					txtWzMc = (EditText) View_Wz_Add.findViewById(R.id.Wz_Info_Add_txtName);
					txtWzBz = (EditText) View_Wz_Add.findViewById(R.id.Wz_Info_Add_txtBz);
					txtJd = (TextView) View_Wz_Add.findViewById(R.id.Wz_Info_Add_txtJd);
					txtWzType = (EditText) View_Wz_Add.findViewById(R.id.Wz_Info_Add_txtWzLx);
					btn_Wz_SelType = (ImageView) View_Wz_Add.findViewById(R.id.Wz_Info_Add_imgWzLxXz);
					txtWzMc.setText(WzInfo.get(Ipos).getStrMc());
					txtWzMc.setTag(String.valueOf(WzInfo.get(Ipos).getIwzid()));
					txtWzBz.setText(WzInfo.get(Ipos).getStrMs().trim());
					txtWzType.setText(WzInfo.get(Ipos).getstrWzLx());
					txtWzType.setTag(String.valueOf(WzInfo.get(Ipos).getIwzlxid()));
					Gps_Wz = new GPS_WzInfo(txtJd,new LatLng(WzInfo.get(Ipos).getX(), WzInfo.get(Ipos).getY()),Wz_Info_Mg.this);
					Gps_Wz.F_GetWz();
					btn_Wz_SelType.setOnClickListener(new OnClickListener() {					
						@Override
						public void onClick(View v) {
							Message msg = new Message();
							msg.what = 6;
							mHandler.sendMessage(msg);								
						}
					});
					Ad = new AlertDialog.Builder(Wz_Info_Mg.this).setTitle("位置信息编辑").setView(View_Wz_Add).setPositiveButton("修改", new DialogInterface.OnClickListener(){  
						@Override  
						public void onClick(DialogInterface dialog, int which){
							// 单引号转义，防止拼接进更新语句时被截断
							str_Up = "TjMc='"+txtWzMc.getText().toString().replace("'", "''")+"',Bz='"+txtWzBz.getText().toString().replace("'", "''")+"',XlId=0,"
									+ "TjLx="+txtWzType.getTag().toString();
							D_edit = new Data_GgEdit("User_LxGl_Tj","TjId="+String.valueOf(WzInfo.get(Ipos).getIwzid()),str_Up,mHandler,Wz_Info_Mg.this,0,0);
							D_edit.start();
							WzInfo.get(Ipos).setstrMc(txtWzMc.getText().toString());
							WzInfo.get(Ipos).setStrMs(txtWzBz.getText().toString());
							WzInfo.get(Ipos).setstrWzLx(txtWzType.getText().toString());
							WzInfo.get(Ipos).setIwzlxid(Integer.valueOf(txtWzType.getTag().toString()));
							Adp.notifyDataSetChanged();
						}  
					}).setNegativeButton("取消", null).create();
					Ad.show();
				}
				if(tv.getText().toString().equals("位置删除"))
				{
					Ad = new AlertDialog.Builder(Wz_Info_Mg.this).setTitle("位置信息删除").setMessage("您确定要删除此条记录吗?").setPositiveButton("删除", new DialogInterface.OnClickListener(){  
						@Override  
						public void onClick(DialogInterface dialog, int which){  
							str_Up = "Zt=-1";
							// This delete passes 0 as the last Data_GgEdit argument, while message
							// 3 passes the row index.
							D_edit = new Data_GgEdit("User_LxGl_Tj","TjId="+String.valueOf(WzInfo.get(Ipos).getIwzid()),str_Up,mHandler,Wz_Info_Mg.this,0,0);
							D_edit.start();			
							Data_CzRz_Add D_rz = new Data_CzRz_Add(AppData.getP_MyInfo().get(0).getIUserId(),"位置管理",3,WzInfo.get(Ipos).getIwzid(),"位置删除",AppData.getP_MyInfo().get(0).getStrLyMac(),"android");
							D_rz.start();
							WzInfo.remove(Ipos);
							Adp.notifyDataSetChanged();
							F_WzCount();
						}  
					}).setNegativeButton("取消", null).create();
					Ad.show();
				}
				// Video upload sends "tmpid" 0 rather than the row index, so its result cannot
				// name a row the way the photo screen does.
				if(tv.getText().toString().equals("视频上传"))
				{
					It.putExtra("ywlx", 0);
					It.putExtra("id", WzInfo.get(Ipos).getIwzid());
					It.putExtra("tmpid",0);
					It.setClass(Wz_Info_Mg.this, com.valroro.vedio.VideoRecord.class);
					startActivityForResult(It, 1);			
				}
				if(tv.getText().toString().equals("照片上传"))
				{					
					It.putExtra("Wzid", WzInfo.get(Ipos).getIwzid());
					It.putExtra("Ipos", Ipos);
					It.setClass(Wz_Info_Mg.this, Wz_PicAdd.class);
					startActivityForResult(It,1);			
				}
			}
        });
		view_pop_r_fxview = LayoutInflater.from(this).inflate(R.layout.gg_zf,null);
		Img_Pop_R_FxView_WxPy = (ImageView) view_pop_r_fxview.findViewById(R.id.Gg_Zf_ImgPy);
		Img_Pop_R_FxView_WxPyQ = (ImageView) view_pop_r_fxview.findViewById(R.id.Gg_Zf_ImgPyQ);
		popuwindow_right_view = new PopupWindow(view_pop_r_fxview,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);  
		popuwindow_right_view.setFocusable(true); // 取得焦点  
		// Shares the row's page link to a WeChat chat; send type 0 selects the session scene.
		Img_Pop_R_FxView_WxPy.setOnClickListener(new OnClickListener() {

            // 分享给微信好友
            @Override
            public void onClick(View v) {
                popuwindow_right_view.dismiss();
                WXShareUrl("http://app.example/share/xccy.aspx?id="+String.valueOf(WzInfo.get(Ipos).getIwzid())+"&opt=wz",WzInfo.get(Ipos).getStrMc(), "出行助手为您的出行安全而生",0);
            }
        });
		// Same link and title as above, but send type 1 posts to the WeChat timeline.
		Img_Pop_R_FxView_WxPyQ.setOnClickListener(new OnClickListener() {

            // 分享到微信朋友圈
            @Override
            public void onClick(View v) {
                popuwindow_right_view.dismiss();
                WXShareUrl("http://app.example/share/xccy.aspx?id="+String.valueOf(WzInfo.get(Ipos).getIwzid())+"&opt=wz",WzInfo.get(Ipos).getStrMc(), "出行助手为您的出行安全而生",1);
            }
        });
		// The tag stores the select-all state, 0 for none and 1 for all. Each tap flips every
		// row's Idzsl and swaps the icon.
		imgQx.setTag(0);//0未全选，1已全选
		imgQx.setOnClickListener(new OnClickListener() {

            // 全选或取消全选
            @Override
            public void onClick(View v) {
                if(Integer.valueOf(imgQx.getTag().toString())==0)
                {
                	for (int i = 0; i < WzInfo.size(); i++) { // 全部选中
    					WzInfo.get(i).setIdzsl(1);
    				}
    				if(Isearch==0)//我的位置
    				{
    					Adp.notifyDataSetChanged();
    				}else{
    					AdpSc.notifyDataSetChanged();
    				}
    				imgQx.setTag(1);
    				imgQx.setImageResource(R.drawable.t_gg_qx4);
                }else{
                	for (int i = 0; i < WzInfo.size(); i++) { // 全部取消选中
    					WzInfo.get(i).setIdzsl(0);
    				}
    				if(Isearch==0)//我的位置
    				{
    					Adp.notifyDataSetChanged();
    				}else{
    					AdpSc.notifyDataSetChanged();
    				}
    				imgQx.setTag(0);
    				imgQx.setImageResource(R.drawable.t_gg_qx3);
                }				
			}
        });
		// Returns every selected row as "name,type,x,y,id" with result code 91 and itype 0. For
		// example, a selected row A of type 餐饮 at 30.1,120.2 with id 7 gives "A,餐饮,30.1,120.2,7".
		btnOk.setOnClickListener(new OnClickListener() {

            // 返回选中的位置
            @Override
            public void onClick(View v) {    
            	ArrayList<String> Str = new ArrayList<String>();
          		for(int i=0;i<WzInfo.size();i++)
          		{
          			if(WzInfo.get(i).getIdzsl()==1)
          			{    				
          				String strA = WzInfo.get(i).getStrMc()+","+WzInfo.get(i).getstrWzLx()+","+String.valueOf(WzInfo.get(i).getX())+","+String.valueOf(WzInfo.get(i).getY())
          						+","+String.valueOf(WzInfo.get(i).getIwzid());
          				Str.add(strA);
          			}
          		}  
          		Intent It = new Intent();
          		It.putExtra("itype", 0);
          		It.putStringArrayListExtra("wzinfo", Str);
        		setResult(91,It);
        		finish();		  		           
            }
		});
		btnFh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Switching tabs resets the page and sets isPos, so message 1 replaces the list instead of
		// appending.
		btnWdWz.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				S_IniBtn();
				btnWdWz.setTextColor(Color.rgb(255, 255, 255));
				imgWdWz.setBackgroundResource(R.drawable.textview_yj_menu_r);
				Isearch = 0;
				Ipage = 1;
				isPos = true;
				F_Ref(Isearch,1);
			}
		});
		btnScWz.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				S_IniBtn();
				btnScWz.setTextColor(Color.rgb(255, 255, 255));
				imgScWz.setBackgroundResource(R.drawable.textview_yj_menu_r);
				Isearch = 2;
				Ipage = 1;
				isPos = true;
				F_Ref(Isearch,1);
			}
		});
		// The title and the type icon both open the search screen with the current filters. The
		// new filters come back as result code 11.
		txtTitle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent It = new Intent();
        		It.putExtra("nr", strSearchNr);
        		It.putExtra("lx", strSearchLx);
        		It.putExtra("cs", strSearchCs);
        		It.putExtra("px", strSearchPx);
        		It.setClass(Wz_Info_Mg.this,Wz_Info_Search.class);
        		startActivityForResult(It,0);						
			}
		});
		lblTypeSel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent It = new Intent();
        		It.putExtra("nr", strSearchNr);
        		It.putExtra("lx", strSearchLx);
        		It.putExtra("cs", strSearchCs);
        		It.putExtra("px", strSearchPx);
        		It.setClass(Wz_Info_Mg.this,Wz_Info_Search.class);
        		startActivityForResult(It,0);						
			}
		});
		// Both gestures only post a message, so loading and throttling are decided in the
		// handler's cases 20 and 30.
		Lst.setOnRefreshListener(new OnRefreshListener() {//上拉加载，下拉刷新监听
			@Override
			public void onLoadingMore() {
        		Message msg = new Message();
        		msg.what = 20;
        		mHandler.sendMessage(msg);
			}

			@Override
			public void onDownPullRefresh() {
            	Message msg = new Message();
        		msg.what = 30;
        		mHandler.sendMessage(msg);
			}
			});		
		S_IniBtn();
		btnWdWz.setTextColor(Color.rgb(255, 255, 255));
		imgWdWz.setBackgroundResource(R.drawable.textview_yj_menu_r);
		// Read during onCreate, so it holds whatever measurement has run by then. It is passed to
		// every adapter built later.
		Ih = Lay_Title.getMeasuredHeight();
		Isearch = 0;
		Ipage = 1;
		isPos = true;
		F_Ref(Isearch,1);
		F_WzCount();
	}	
	/**
	 * Results are told apart by resultCode alone, whatever request started the child screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    super.onActivityResult(requestCode, resultCode, data);
	    
	    // Photos added: each entry is an "a,b" pair. Its first parts are appended to strZp and its
	    // second parts to strZp_Lst, each with a leading comma. For example, strZp "x" and entry
	    // "p1,t1" give strZp "x,p1" and strZp_Lst with ",t1" appended.
	    if(resultCode==1)
	    {
	    	ArrayList<String> Lst = new ArrayList<String>();
	    	Lst = data.getStringArrayListExtra("zp");
	    	int Ic = data.getIntExtra("ipos", 0);
	    	String strA = "";
	    	String strB = "";
	    	String [] str;
    		for(int i=0;i<Lst.size();i++)
    		{
    			str = Lst.get(i).toString().split(",");
       			strA = strA +","+str[0];
       			strB = strB +","+str[1];
    		}
	    	WzInfo.get(Ic).setstrZp(WzInfo.get(Ic).getstrZp()+strA);
	    	WzInfo.get(Ic).setstrZp_Lst(WzInfo.get(Ic).getstrZp_Lst()+strB);
	    	Adp.notifyDataSetChanged();
	    }
	    // Photos deleted: both lists are split on commas and walked by the same index, so they
	    // must have the same number of entries. An entry is dropped when its strZp value is in
	    // "delurl".
	    if(resultCode==2)
	    {
	    	ArrayList<String> Lst = new ArrayList<String>();
	    	int Ip = data.getIntExtra("ipos", 0);
	    	ArrayList<String> DelUrl = data.getStringArrayListExtra("delurl");
	    	String Str="",Str1="";
	    	String[] S = WzInfo.get(Ip).getstrZp().split(",");String[] S1 = WzInfo.get(Ip).getstrZp_Lst().split(",");
	    	// The comma goes after every kept entry except the one at the last index. For example,
	    	// "a,b,c" with b deleted rebuilds "a,c".
	    	for(int m=0;m<S.length;m++)
	    	{
	    			if(DelUrl.contains(S[m]))
	    			{
	    				S[m] = "";S1[m] = "";continue;
	    			}else{
	    				if(m==S.length-1)
	    				{
	    					Str = Str + S[m];Str1 = Str1 + S1[m];
	    				}else{
	    					Str = Str + S[m]+",";Str1 = Str1 + S1[m]+",";
	    				}
	    			}
	    	}
	    	WzInfo.get(Ip).setstrZp(Str);WzInfo.get(Ip).setstrZp_Lst(Str1);
	    	Adp.notifyDataSetChanged();
	    }
	    // New search filters: reload page 1 of the current tab and refresh both counts.
	    if(resultCode==11)
	    {
	    	strSearchNr = data.getStringExtra("nr");strSearchLx = data.getStringExtra("lx");strSearchCs = data.getStringExtra("cs");strSearchPx = data.getStringExtra("px");
    		isPos = true;
    		Ipage = 1;
			F_Ref(Isearch,1);
			F_WzCount();
	    }
	    // Reload page 1 of the current tab without changing the filters.
	    if(resultCode==299)
	    {
	    	isPos = true;
    		Ipage = 1;
			F_Ref(Isearch,1);
	    }
	}
    //数据加载
    private void F_Ref(int i,int xindex)
    {
    	// Shows the loading notice, then starts Data_WzLst for tab i with page size 5. xindex is
    	// the message code the loader posts back: 1 replaces the list, 25 refreshes it and 26
    	// appends to it. Tab values other than 0 and 2 start nothing.
    	imgLoad.setVisibility(View.VISIBLE);
		lblLoad.setText("数据正在努力加载中...");
		lblLoad.setVisibility(View.VISIBLE);
    	switch(i)
    	{
    	case 0:
    		D_WzLst = new Data_WzLst(Wz_Info_Mg.this,AppData.getP_MyInfo().get(0).getIUserId(),mHandler,xindex,Isearch,strSearchNr,Ipage,5,strSearchLx,0,"true",strSearchCs,0);
    		D_WzLst.start();				
			break;
    	case 2:
    		D_WzLst = new Data_WzLst(Wz_Info_Mg.this,AppData.getP_MyInfo().get(0).getIUserId(),mHandler,xindex,Isearch,strSearchNr,Ipage,5,strSearchLx,2,"true",strSearchCs,0);
    		D_WzLst.start();	
    		break;
    	}	
    }
    //获取位置统计内容
    private void F_WzCount()
    {
    	// Starts both count loaders with the current filters. They post 61 and 62, which update
    	// the two tab labels independently.
    	D_wdsl = new Data_WzCount_Wd(this,AppData.getP_MyInfo().get(0).getIUserId(),mHandler,61,strSearchNr,strSearchLx,"true",strSearchCs);
    	D_wdsl.start();
    	D_scsl = new Data_WzCount_Sc(this,AppData.getP_MyInfo().get(0).getIUserId(),mHandler,62,strSearchNr,strSearchLx,"true",strSearchCs);
    	D_scsl.start();
    }
    //微信分享网页链接
	public void WXShareUrl(String url,String title,String descroption,int IsendLx){
		// Registers with the WeChat SDK on each call, or only shows a toast if the app is not
		// installed. It sends a web-page message with the given title, description and the app
		// logo as thumbnail. A send type of 1 posts to the timeline, any other value to a chat.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		if (!api.isWXAppInstalled()) {
			Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
		} else {
			WXWebpageObject webpageObject = new WXWebpageObject();// 初始化一个WXWebpageObject对象
			webpageObject.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpageObject);// 用WXWebpageObject对象初始化一个WXMediaMessage对象
			msg.title = title;
			msg.description = descroption;
			Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.t_wdhl_logo_128);
			msg.setThumbImage(thumb);
			SendMessageToWX.Req req = new SendMessageToWX.Req();// 构造一个Req
			// The current time in milliseconds gives each request a distinct transaction value.
			req.transaction = String.valueOf(System.currentTimeMillis());// transaction字段用于唯一标识一个请求
			req.message = msg;
			if (IsendLx == 1) {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}else{
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}			
			api.sendReq(req);// 调用api接口发送数据到微信
		}
	}
    /**
     * Resets both tab labels to the unselected colour and clears both indicators. Callers then
     * highlight the chosen tab.
     */
    private void S_IniBtn()
    {
    	btnWdWz.setTextColor(Color.rgb(148, 225, 255));
    	btnScWz.setTextColor(Color.rgb(148, 225, 255));
    	imgWdWz.setBackgroundColor(Color.TRANSPARENT);
    	imgScWz.setBackgroundColor(Color.TRANSPARENT);
    }
    //切换键盘
    private void closeInputMethod(int i)
    {
    	if(i==0)
    	{   
    	    InputMethodManager imm = (InputMethodManager)getSystemService("input_method");                   
    	    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    	}else{    	  
    	    InputMethodManager imm = (InputMethodManager)getSystemService("input_method"); 
    	    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    	}
    }
	/**
	 * The caption set before showing a dialog decides what a click does. Only "位置类型选择" acts,
	 * writing the chosen name and id into txtWzType from the parallel application arrays.
	 */
	class RadioOnClick implements DialogInterface.OnClickListener{    
        
	    private int index;   
	    private String strCaption;
	    public RadioOnClick(int index){    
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
	    //重写onClick方法  
	    public void onClick(DialogInterface dialog, int whichButton){    
	        // The stored index is reused as the preselection for the next dialog, whichever kind
	        // it is.
	        setIndex(whichButton); 
	        if(strCaption.equals("路线选择"))
	        {
	        }
	        if(strCaption.equals("位置类型选择"))
	        {
	        	// This writes into the edit dialog's type field, so it relies on an edit dialog
	        	// having been opened first.
	        	txtWzType.setText(AppData.getStr_AryWz()[index]);	
	        	txtWzType.setTag(AppData.getI_AryWz()[index]);
	        }
	        if(strCaption.equals("类型选择"))
	        {
	        }
	        dialog.dismiss();
	    }   
	}
	/**
	 * On API 21 and later, content is laid out under a fully transparent status bar. On 19 and 20
	 * the translucent-status flag is used instead, and older versions are left unchanged.
	 */
	protected void setStatusBarFullTransparent() {//设置沉浸式状态栏  
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21及以上版本
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 当前界面部局填充状态栏，状态栏透明
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 19到21版本使用透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
