/*
 * Runs the friend location-sharing screen as three tabs: accepted friends (Isearch 0), incoming
 * requests to approve (1) and the user's own pending requests (2). Every server call is a Data_
 * object that is built with the handler hd and a message code, then started. Its answer comes back
 * to hd under that code, and the handler fills lists, opens dialogs or chains further calls. ref()
 * reloads the list for the current tab, and case 5 installs the adapter. F_GxTj() refreshes the
 * tab counts through case 20. Row actions first store the tapped position in Ipos, which the popup
 * menu and dialogs later read, so Ipos must index the list of the tab that is showing.
 */
package com.valroro.clgxgl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.example.jyac.R;
import com.valroro.getdata.Data_GetUserGx;
import com.valroro.getdata.Data_GetUserInfo;
import com.valroro.getdata.Data_GetYjGIS;
import com.valroro.getdata.Data_GetYjInfo;
import com.valroro.mycar.Cl_His_ItemData;
import com.valroro.pub.Adp_MoreMenu;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Data_SendMsg_Add;
import com.valroro.pub.Data_SysMsg_Add;
import com.valroro.pub.Gg_WebView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.user.CaptureActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Cl_GxCar_Lst extends Activity{

	
	private ImageView imgFh,imgYj; 
	private ImageView imgHy,imgDtg,imgDsh,imgMore,ImgGx,imgHelp;
	private TextView btnHy,btnDtg,btnDsh;
	private ListView Lv;
	private ProgressBar Pb;
	private AlertDialog Ad;
	private Adp_MoreMenu Adp_Menu;
	private Data_GetUserGx D_GetGx;
	private Data_SysMsg_Add D_sysMsg;
	private Data_SendMsg_Add D_SendMsg;
	private Data_GetYjInfo D_GetYjInfo;
	private Data_GgEdit  D_edit;
	private Data_GetUserInfo D_user;
	private Data_GetYjGIS D_GetYjGis;
	private MyApplication AppData;
	/**
	 * Selected tab: 0 for friends, 1 for requests to approve, 2 for pending requests. ref() passes
	 * it to the loader, case 5 uses it to choose which list to fill, and case 33 uses it to choose
	 * the row menu.
	 */
	private int Isearch=0;
	private Cl_GxCar_Adp Adp;
	private Data_GetUserGxTj D_gxtj;
	private Data_GxSearCh D_GxS;
	private ArrayList<Cl_His_ItemData> Ary_tmp;
	/**
	 * One list per tab, replaced as a whole in case 5. The menu and dialog actions index these
	 * lists with Ipos, so a stale Ipos from another tab would point at the wrong list.
	 */
	private ArrayList<Cl_GxCar_ItemData> xInfo_hy=new ArrayList<Cl_GxCar_ItemData>(); 
	private ArrayList<Cl_GxCar_ItemData> xInfo_dtg=new ArrayList<Cl_GxCar_ItemData>(); 
	private ArrayList<Cl_GxCar_ItemData> xInfo_dsh=new ArrayList<Cl_GxCar_ItemData>(); 
	private ArrayAdapter<String> ArrAdp;// 声明一个适配对象的引用
	private String strFriendID="",strFriendID_tmp="";
	/**
	 * Parallel arrays filled in case 25, where index i gives both the zone name and its id. They
	 * stay empty until that answer arrives, and while empty the zone picker only shows a toast.
	 */
	private String[] StrYjName=new String[]{};
	private int[] IYjId=new int[]{};
	private RadioOnClick radioOnClick; 
	/**
	 * Id of the chosen boundary zone. It is seeded from the profile's Ihyyj and saved back when
	 * the alarm settings are confirmed; 0 means no zone, which clears the cached ArrHy points.
	 */
	private int IyjSj=0;
	private View view_set;
	/**
	 * Index into strGxZt, so it is always 0 or 1. It preselects the single-choice item and is the
	 * value written as DwGx/WgGx.
	 */
	private int IDwgx=0;
	private String[] strGxZt=new String[]{"位置不共享","位置共享"};
	/**
	 * Set to 1 each time the add dialog in case 1 opens and toggled by its image. Case 15
	 * overwrites it from arg2 with the approval dialog's Igx.
	 */
	private int Iwzgx=1;//是否允许分享位置
	private int Igx=1;//是否同意好友
	private EditText txtYj,txtCj;
	/**
	 * Row position within the current tab's list. It is set from msg.arg1 by the row cases (12,
	 * 14, 16, 18, 21, 28, 33) before any dialog that reads it.
	 */
	private int Ipos;
	private View Pap,Vmenu;
	/**
	 * Taken from the first cached profile entry, so the profile list must be filled before this
	 * screen starts.
	 */
	private long Uid;
	private TextView lblPopQx;
	private PopupWindow Pop_Menu;
	/**
	 * Kept as a field because the dialog's click handler reads it later. Each alias or label
	 * dialog replaces it, so only the latest dialog's text box is read.
	 */
	private EditText Etmp;
	private int Iclid;
	/**
	 * Each menu is three parallel arrays of equal length: captions, icons and the ImenuSl array
	 * passed to Adp_MoreMenu. The grid click handler matches on the caption text, so renaming a
	 * caption here needs the same change in onItemClick.
	 */
	private String[] strMenu_Wd=new String[]{"致电好友","位置共享设置","备注别名","更改标签","解除好友"}; 
	private int[] Imenu_Wd=new int[]{R.drawable.t_gg_menu_tel31,R.drawable.t_gg_menu_sbgh,R.drawable.t_gg_menu_edit3,R.drawable.t_gg_menu_qt34,R.drawable.t_gg_menu_del31}; 
	private int[] ImenuSl_Wd=new int[5];
	private String[] strMenu_Dtg=new String[]{"审核通过"}; 
	private int[] Imenu_Dtg=new int[]{R.drawable.t_gg_menu_zrtr}; 
	private int[] ImenuSl_Dtg=new int[1];
	private String[] strMenu_Dsh=new String[]{"取消等待"}; 
	private int[] Imenu_Dsh=new int[]{R.drawable.t_gg_menu_qt33}; 
	private int[] ImenuSl_Dsh=new int[1];
	private String[] strMenu_Lst=new String[]{"搜号加好友","扫码加好友","监控报警设置"}; 
	private int[] Imenu_Lst=new int[]{R.drawable.t_gg_menu_zrtr,R.drawable.t_gg_menu_qt36,R.drawable.t_gg_menu_sbgh}; 
	private int[] ImenuSl_Lst=new int[3];
	private GridView Gv;
	/**
	 * Single-choice listener that records the tapped item index. When its caption is "越界设置", it
	 * copies that item's zone id and name into IyjSj and txtYj.
	 */
	class RadioOnClick implements DialogInterface.OnClickListener{
		private String strCaption;
		private int index; 	
		public RadioOnClick(int index){
			this.index=index; 	
		} 	
		public void setIndex(int index){
			this.index=index; 	
		} 		
		public int getIndex(){
			return index; 	
		} 
		public void setMenuCaption(String MenuCaption){
			strCaption=MenuCaption;
		}
		public String getMenuCaption(){
			return strCaption;
		}
		/**
		 * In a single-choice list, whichButton is the item position, and dismissing on the first
		 * tap means the picker needs no confirm button. setMenuCaption must be called before the
		 * dialog shows, because the caption is compared with equals here.
		 */
		public void onClick(DialogInterface dialog, int whichButton){
			setIndex(whichButton); 		
			if (strCaption.equals("越界设置")){
				IyjSj=IYjId[index];
				txtYj.setText(StrYjName[index]);
			}
			dialog.dismiss();
		}
	} 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cl_gx_lst);

		imgFh=(ImageView)findViewById(R.id.Cl_Gx_Lst_ImgFh);
		Lv=(ListView)findViewById(R.id.Cl_Gx_Lst_Lv);
		Pb=(ProgressBar)findViewById(R.id.Cl_Gx_Lst_PbRef);
		
		btnHy=(TextView)findViewById(R.id.Cl_Gx_Lst_BtnWdHy);
		btnDtg=(TextView)findViewById(R.id.Cl_Gx_Lst_BtnDtg);
		btnDsh=(TextView)findViewById(R.id.Cl_Gx_Lst_BtnDSh);
		imgHy=(ImageView)findViewById(R.id.Cl_Gx_Lst_imgWdHy);
		imgDtg=(ImageView)findViewById(R.id.Cl_Gx_Lst_imgDtg);
		imgDsh=(ImageView)findViewById(R.id.Cl_Gx_Lst_imgDSh);
		imgMore=(ImageView)findViewById(R.id.Cl_Gx_Lst_ImgMore);
		imgHelp=(ImageView)findViewById(R.id.Cl_Gx_Lst_imgHelp);
		AppData=(MyApplication)getApplication();
		Uid=AppData.getP_MyInfo().get(0).getIUserId();
		setStatusBarFullTransparent();

		// Opens the help page in Gg_WebView, passing url and title extras, with request code 0.
		imgHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent It=new Intent();
				It.putExtra("url", "http://docs.example:8801/help/help66.html");
				It.putExtra("title", "好友监控操作手册");
				
				It.setClass(Cl_GxCar_Lst.this, Gg_WebView.class);
				startActivityForResult(It,0);
			}
		});
		  
        // A single PopupWindow and GridView serve both menus. imgMore loads the list menu into it
        // and case 33 loads the row menu for the current tab, each replacing the grid adapter
        // before showing it.
        Vmenu= LayoutInflater.from(this).inflate(R.layout.gg_moremenu_lst, null);  
        Pop_Menu= new PopupWindow(Vmenu, 
                   LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        Pop_Menu.setFocusable(true); //需加上这段代码，点击屏幕其他地方，让popwind消失
        Pop_Menu.setBackgroundDrawable(new BitmapDrawable());
        Gv=(GridView)Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv );
        lblPopQx=(TextView)Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);
        lblPopQx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				Pop_Menu.dismiss(); 
			}
		});
		
		// Dispatches on the caption text of the tapped grid cell. Row actions read Ipos, which
		// case 33 set before opening the menu, while the list-menu actions need no row.
		Gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) { 
				Pop_Menu.dismiss();
				
				TextView tv=(TextView)view.findViewById(R.id.Fx_Main_Txt_Title);
				Intent It=new Intent();
				
				// Dials the stored phone number of the friend at Ipos. ACTION_CALL needs the call
				// permission, and any failure, such as a denied permission, ends in the toast.
				if (tv.getText().toString().equals("致电好友")){
					Ad= new AlertDialog.Builder(Cl_GxCar_Lst.this).setTitle("致电")
					.setMessage("确定要致电好友吗?").setCancelable(false)
					        .setPositiveButton("确定",
					        	new DialogInterface.OnClickListener(){
					        		public void onClick(DialogInterface dialog, int whichButton){  

									    try {  
									        Intent intent = new Intent(Intent.ACTION_CALL);  
									        intent.setData(Uri.parse("tel:" + xInfo_hy.get(Ipos).getStrLxDh()));  
									        startActivityForResult(intent,1);  
									    } catch (Exception e) {  
									    	Toast.makeText(Cl_GxCar_Lst.this, "请在安卓系统设置里面，开启此应用的电话拨打权限!",
									    			Toast.LENGTH_LONG).show();
									    
									    }  
						        }
						        }).setNegativeButton("取消",null).create(); 
					Ad.show();
					 
				}

				// Preselects the friend's current sharing value. Tapping an item only updates
				// IDwgx; the write happens on "确定", which sits on the negative button, while the
				// positive button only closes the dialog.
				if (tv.getText().toString().equals("位置共享设置")){
					
					IDwgx=xInfo_hy.get(Ipos).getIdwgx();
				        Ad= new AlertDialog.Builder(Cl_GxCar_Lst.this).setTitle("位置权限设置") 
                                .setSingleChoiceItems(strGxZt, IDwgx, 
                                    new DialogInterface.OnClickListener() {

                                        @Override 
                                        public void onClick(DialogInterface dialog, int which) { 
                                    	   if (which==0){
                                    		   IDwgx=0;
                                    	   } else{
                                    		   IDwgx=1;
                                    	   }
                                          
                                            
                                        } 
                                    }).setCancelable(false)
                             .setNegativeButton("确定", 
                            	new DialogInterface.OnClickListener(){
                            		public void onClick(DialogInterface dialog, int whichButton){ 
		                        		// The row is updated and redrawn at once, without waiting
		                        		// for the server. Both edits pass code 0, which no handler
		                        		// case matches, so their answers cause no further action.
		                        		xInfo_hy.get(Ipos).setIdwgx(IDwgx);
		                        		Adp.notifyDataSetChanged(); 
		                        		// Two records hold one friendship. DwGx is set on this
		                        		// row's own ClGxID record, and WgGx on the reverse record,
		                        		// the one whose GxClID is the current user and whose
		                        		// userid is the friend.
		                        		String strWhe="ClGxID="+String.valueOf(xInfo_hy.get(Ipos).getIgxid());
		                        		String strUp="DwGx="+String.valueOf(IDwgx);
										D_edit=new Data_GgEdit("User_Info_ClGx",strWhe,strUp,hd, Cl_GxCar_Lst.this,0,Ipos);
										D_edit.start(); 
										
							             strWhe="GxClID="+String.valueOf(AppData.getP_MyInfo().get(0).getIUserId())
						                   		+" and userid="+String.valueOf(xInfo_hy.get(Ipos).getIuserId());
						                   strUp="WgGx="+String.valueOf(IDwgx); 
                                		D_edit=new Data_GgEdit("User_Info_ClGx",strWhe,strUp, hd, Cl_GxCar_Lst.this,0,Ipos);
										D_edit.start(); 
										
		                             }
		                             }).setPositiveButton("取消",null).create();
				                         Ad.show();
					
				
				}
				
				
				if (tv.getText().toString().equals("备注别名")){
					
					// Alias dialog. An empty entry only shows a toast. Otherwise the text is put
					// between single quotes, with any quote inside doubled, and written to gxbz;
					// code 151 makes case 151 reload the list.
					View  Vv = View.inflate(Cl_GxCar_Lst.this, R.layout.gg_searchnr, null);
					Etmp = (EditText) Vv.findViewById(R.id.Gg_SearChNr_txtNr);
					Etmp.setText("");
					Etmp.setHint("备注您的亲朋好友名称...");
					AlertDialog ad =new AlertDialog.Builder(Cl_GxCar_Lst.this).setTitle("亲朋好友名称备注").setView(Vv)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int whichButton) {
 
									 
									if (Etmp.getText().toString().equals("")){
										Toast.makeText(Cl_GxCar_Lst.this, "亲朋好友备注不能为空!",
												Toast.LENGTH_LONG).show();   	
										
										
									}else{
									 
										if (Etmp.getText().toString().length()>0){
											
											String strWhe="clgxid="+String.valueOf(xInfo_hy.get(Ipos).getIgxid());
						                   String strUp="gxbz='"+Etmp.getText().toString().replace("'", "''")+"'";
											D_edit=new Data_GgEdit("User_Info_ClGx",strWhe,strUp,hd, Cl_GxCar_Lst.this,151,Ipos);
											D_edit.start();
											
											// Shows the spinner until the reload finishes and case
											// 5 hides it again.
											Pb.setVisibility(View.VISIBLE);
											
										}else{
											Toast.makeText(Cl_GxCar_Lst.this, "好友备注不能为空!",
													Toast.LENGTH_LONG).show();  
										}
										
										dialog.dismiss();
									} 
								}
							}).setNegativeButton("取消", null).create(); 
					ad.show();
				
				
				}
				
				
				if (tv.getText().toString().equals("更改标签")){
					
					// Tag dialog. Only text of exactly two chars is saved; for example "ab" is
					// written to bq, while "abc" or "a" only shows the toast. Length counts UTF-16
					// chars.
					View  V1 = View.inflate(Cl_GxCar_Lst.this, R.layout.gg_searchnr, null);
					Etmp = (EditText) V1.findViewById(R.id.Gg_SearChNr_txtNr);
					Etmp.setText("");
					Etmp.setHint("对您的好友进行两字的标签,如:爸爸、妈妈");
					AlertDialog ad1 =new AlertDialog.Builder(Cl_GxCar_Lst.this).setTitle("标签修改(二字)").setView(V1)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int whichButton) {

									if (Etmp.getText().toString().equals("")){
										Toast.makeText(Cl_GxCar_Lst.this, "标签不能为空!",
												Toast.LENGTH_LONG).show();   	
										
										
									}else{
									 
										if (Etmp.getText().toString().length()==2){
											
											String strWhe="clgxid="+String.valueOf(xInfo_hy.get(Ipos).getIgxid());
						                   String strUp="bq='"+Etmp.getText().toString().replace("'", "''")+"'";
											D_edit=new Data_GgEdit("User_Info_ClGx",strWhe,strUp,hd, Cl_GxCar_Lst.this,151,Ipos);
											D_edit.start();
											
											Pb.setVisibility(View.VISIBLE);
											
										}else{
											Toast.makeText(Cl_GxCar_Lst.this, "请输入两字的标签!",
													Toast.LENGTH_LONG).show();  
											
										}
										
										dialog.dismiss();
									} 
								}
							}).setNegativeButton("取消", null).create(); 
					ad1.show();
				
				
				}
				
				// Removes the friendship in both directions. One delete matches userid=friend with
				// gxclid=the row's IPuserid, and the other swaps the two ids. Only the first
				// reports 161, so the list and counts reload once.
				if (tv.getText().toString().equals("解除好友")){
					
					Ad= new AlertDialog.Builder(Cl_GxCar_Lst.this).setTitle("解除共享朋友")
					.setMessage("确认解除共享的朋友:"+xInfo_hy.get(Ipos).getUserName()+"?").setCancelable(false)
					        .setPositiveButton("解除共享",
					        	new DialogInterface.OnClickListener(){
					        		public void onClick(DialogInterface dialog, int which){ 
					        			
					        		 
										String strM="userid="+String.valueOf(xInfo_hy.get(Ipos).getIuserId())+" and gxclid="+String.valueOf(xInfo_hy.get(Ipos).getIPuserid());
										Data_ClGxDel D_del=new Data_ClGxDel(strM,"User_Info_ClGx",161,hd);
										D_del.start(); 
										 
										strM="gxclid="+String.valueOf(xInfo_hy.get(Ipos).getIuserId())+" and userid="+String.valueOf(xInfo_hy.get(Ipos).getIPuserid());
										Data_ClGxDel D_del1=new Data_ClGxDel(strM,"User_Info_ClGx",0,hd);
										D_del1.start();
										
										
										// Both a system message and a sent message carry the same
										// notice to the removed friend.
										D_sysMsg=new Data_SysMsg_Add(xInfo_hy.get(Ipos).getIuserId(),
												"好友解除位置共享通知","好友:"+AppData.getP_MyInfo().get(0).getStrUserName()+"已经解出你们之间的位置共享!"
												+"您们彼此之间将不能进行位置互动!", Cl_GxCar_Lst.this,hd,0); 
										D_sysMsg.start();
										
										 
										D_SendMsg=new Data_SendMsg_Add(xInfo_hy.get(Ipos).getIuserId(),
												"好友解除位置共享通知","好友:"+AppData.getP_MyInfo().get(0).getStrUserName()+"已经解出你们之间的位置共享!"
												+"您们彼此之间将不能进行位置互动!", Cl_GxCar_Lst.this,hd,0); 
										D_SendMsg.start(); 
										
		                             }
		                             }).setNegativeButton("继续保留",null).create();
				                    Ad.show();
					
				}
				
				
				if (tv.getText().toString().equals("审核通过")){
					// Approval dialog with a toggle image for location sharing. Igx is reset to 1
					// every time the dialog opens.
					View Vgx= LayoutInflater.from(Cl_GxCar_Lst.this).inflate(R.layout.gg_msg_hywzgx, null);
					ImgGx=(ImageView)Vgx.findViewById(R.id.Gg_Msg_HyWzGx_imgSel);
					ImgGx.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(Igx==1){
								ImgGx.setImageResource(R.drawable.t_gg_qx10);
								Igx=0;
							}else{
								ImgGx.setImageResource(R.drawable.t_gg_qx11);
								Igx=1;
							}
						}
					}); 
					
					Igx=1;
			    	   new AlertDialog.Builder(Cl_GxCar_Lst.this)  
			                  .setTitle("同意申请")
			                  .setView(Vgx)
			                  .setCancelable(false)
			                  .setPositiveButton("同意",   
			                    new DialogInterface.OnClickListener() {   
			                      // The dialog does not do the work itself. It posts 15 (approve)
			                      // or 16 (refuse) with the row and the sharing choice, and the
			                      // handler applies the friend limit check and writes the records.
			                      public void onClick(DialogInterface dialog, int which) {   
			                	    	Message msg = new Message(); 
										msg.arg1 = Ipos;
										msg.arg2 = Igx;
										msg.what = 15;
										hd.sendMessage(msg);
			                      }   
			                    }) 
			                   .setNegativeButton("拒绝",   
			                     new DialogInterface.OnClickListener() {   
			                      public void onClick(DialogInterface dialog, int which) {   
		                	    	Message msg = new Message(); 
									msg.arg1 = Ipos;
									msg.what = 16;
									hd.sendMessage(msg);
			                      }   
			                     })   
			                   .setNeutralButton("取消", null)   
			                   .create().show();   
					

				}

				
				// Cancels one of the user's own requests by deleting its clgxid record. ref()
				// reloads at once, and case 161 reloads again when the delete answers.
				if (tv.getText().toString().equals("取消等待")){
					  
					Ad= new AlertDialog.Builder(Cl_GxCar_Lst.this).setTitle("取消申请")
					.setMessage("确认取消共享的朋友:"+xInfo_dsh.get(Ipos).getUserName()+"申请吗?").setCancelable(false)
					        .setPositiveButton("取消申请",
					        	new DialogInterface.OnClickListener(){
					        		public void onClick(DialogInterface dialog, int which){
										String strN="clgxid="+String.valueOf(xInfo_dsh.get(Ipos).getIgxid());
										Data_ClGxDel D_del=new Data_ClGxDel(strN,"User_Info_ClGx",161,hd); 
										D_del.start(); 
										ref();
		                             }
		                             }).setNegativeButton("继续等待",null).create();
				                    Ad.show();
					
				}
			
				
				if (tv.getText().toString().equals("搜号加好友")){
					

					S_AddFriend();
					
					
				}
				
				
				// The scanner is started with request code 1, and its answer is handled in
				// onActivityResult by resultCode 1 with the "sbbm" extra.
				if (tv.getText().toString().equals("扫码加好友")){
					
					It.setClass(Cl_GxCar_Lst.this, CaptureActivity.class);
					startActivityForResult(It,1);
					
				}
				
				
				if (tv.getText().toString().equals("监控报警设置")){
					
					// Alarm settings dialog. The number field is filled from the profile's Ihycj
					// and IyjSj from Ihyyj, and then the zone list is fetched. The dialog shows
					// before that answer, and case 25 later fills txtYj.
					view_set = LayoutInflater.from(Cl_GxCar_Lst.this).inflate(R.layout.cl_gx_lst_set,null);
					imgYj=(ImageView)view_set.findViewById(R.id.Cl_Gx_Lst_Set_imgCjSz);
					txtCj=(EditText)view_set.findViewById(R.id.Cl_Gx_Lst_Set_txtCjSz);
					txtYj=(EditText)view_set.findViewById(R.id.Cl_Gx_Lst_Set_txtYjSz);
		            txtCj.setText(String.valueOf(AppData.getP_MyInfo().get(0).getIhycj()));
		            IyjSj=AppData.getP_MyInfo().get(0).getIhyyj();
		            D_GetYjInfo=new Data_GetYjInfo(Cl_GxCar_Lst.this,AppData.getP_MyInfo().get(0).getIUserId(),"and userid="+
		            String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()),hd,25);
		            D_GetYjInfo.start();


					 Ad=new AlertDialog.Builder(Cl_GxCar_Lst.this).setTitle("报警设置")
						.setView(view_set) 
						.setNegativeButton("确定", new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which){
								
								// A blank entry becomes 0 and a negative one is clamped to 0; for
								// example "-5" is saved as 0.
								if (txtCj.getText().toString().equals("")){
									txtCj.setText("0");}
								
								if (Integer.valueOf(txtCj.getText().toString())<0){
									txtCj.setText("0");}
								
								// Writes hycj and hyyj for this user to user_info and mirrors the
								// same values into the cached profile. Code 26 shows the done
								// toast.
								String strUp="hycj="+txtCj.getText().toString()+",hyyj="+String.valueOf(IyjSj);
								String strWhe="userid="+String.valueOf(
										AppData.getP_MyInfo().get(0).getIUserId());
								AppData.getP_MyInfo().get(0).setIhycj(Integer.valueOf(txtCj.getText().toString()));
								AppData.getP_MyInfo().get(0).setIhyyj(IyjSj);
								
								D_edit=new Data_GgEdit("user_info",strWhe,strUp,hd, Cl_GxCar_Lst.this,26,Ipos);
								D_edit.start(); 
								// With a zone chosen, its points are fetched and case 27 stores
								// them. With no zone, the cached id is reset to 0 and ArrHy is
								// replaced by an empty list.
								if (IyjSj>0){
								D_GetYjGis=new Data_GetYjGIS(Cl_GxCar_Lst.this,IyjSj,hd,27);
								D_GetYjGis.start(); }else{
									AppData.getP_MyInfo().get(0).setIhyyj(0);
									ArrayList<LatLng> Arr=new ArrayList<LatLng>();
									AppData.getP_MyInfo().get(0).setArrHy(Arr);
								}
							}
						}).setPositiveButton("取消", null).create();
			             Ad.show();
			             
			             
			             imgYj.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// The picker opens only once case 25 has delivered at least
									// one zone. It always preselects item 0, not the current zone.
									if (StrYjName.length>0){
									   radioOnClick=new RadioOnClick(0); 
									      radioOnClick.setMenuCaption("越界设置");
									    Ad=new AlertDialog.Builder(Cl_GxCar_Lst.this) 
									     .setTitle("越界名称选择")
									     .setSingleChoiceItems(StrYjName, radioOnClick.getIndex(), 
									       radioOnClick)
									     .create();
									   Ad.show();} else{
									    	Toast.makeText(Cl_GxCar_Lst.this, 
													"您还没有设置越界区域!", Toast.LENGTH_LONG).show();	 
									    }

								}
							});

			             
				}

				 
			}
		});
		
		imgMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The grid gets one column per item. It is 80 units high and 80 units wide per
				// item, scaled by getFblXs(); for example, 3 items at 1.5 give 360 by 120.
				Gv.setNumColumns(strMenu_Lst.length);
				  RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) Gv.getLayoutParams();
				    linearParams.height=(int) (80*AppData.getP_MyInfo().get(0).getFblXs());  
				    linearParams.width=(int) (strMenu_Lst.length*80*AppData.getP_MyInfo().get(0).getFblXs());  
				    Gv.setLayoutParams(linearParams);
				    
				    
				    Adp_Menu=new Adp_MoreMenu(Cl_GxCar_Lst.this, strMenu_Lst, Imenu_Lst,ImenuSl_Lst);
				    Gv.setAdapter(Adp_Menu); 
				    
                Pop_Menu.showAtLocation(Vmenu, Gravity.BOTTOM, 0, 0); 
                
			}
		});
		
		
		imgFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns 3007 to the caller, the same result as onBackPressed.
				setResult(3007);
				finish(); 
			}
		});
	
		// Adp is still null here, so the list stays empty until case 5 sets a real adapter.
		Lv.setAdapter(Adp);
		Pb.setVisibility(View.GONE);
		 
		
		btnHy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Clears the highlight on all three tabs, then marks this one. Isearch must be set
				// before ref(), because ref() passes it to the loader.
				F_IniBtn();
				btnHy.setTextColor(Color.rgb(255,255,255));
				imgHy.setBackgroundResource(R.drawable.textview_yj_menu_r);
				Isearch=0;
				Lv.setAdapter(null); //上一页签的行不留到case 5放上本页签的列表
				ref();
			}
		});
		

		btnDsh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
			  F_IniBtn(); 
				btnDsh.setTextColor(Color.rgb(255,255,255));
				imgDsh.setBackgroundResource(R.drawable.textview_yj_menu_r);
				Isearch=2;
				Lv.setAdapter(null); //上一页签的行不留到case 5放上本页签的列表
				ref();
			}
		});

		btnDtg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
			  F_IniBtn(); 
				btnDtg.setTextColor(Color.rgb(255,255,255));
				imgDtg.setBackgroundResource(R.drawable.textview_yj_menu_r);

				Isearch=1;
				Lv.setAdapter(null); //上一页签的行不留到case 5放上本页签的列表
				ref();
			}
		});
		
		
		// The screen opens on the friends tab, matching the initial Isearch of 0.
		F_IniBtn();
		btnHy.setTextColor(Color.rgb(255,255,255));
		imgHy.setBackgroundResource(R.drawable.textview_yj_menu_r);
		
		F_GxTj();
		ref();
		
	}
	
	
	/**
	 * Back gives the same 3007 result as the back image, so the caller gets one result code for
	 * both ways out.
	 */
	public void onBackPressed()
    {   
          
		setResult(3007);
		finish();
    }
	
	/**
	 * Only resultCode 1, the scanner's answer, is handled. Its "sbbm" text must split on "_" into
	 * exactly two parts with "1" first; for example "1_abc" gives ["1","abc"], while "1_a_b" gives
	 * three parts and is rejected.
	 */
	protected void onActivityResult(int requestCode,int resultCode,Intent data)
	{ 

		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==1)
		{

			 
           String[] strV=data.getStringExtra("sbbm").split("_");
           boolean b_a=false;
           
           if (strV.length!=2){
        	   Toast.makeText(this, "此二维码无效,请扫描示例应用用户的二维码!",
						Toast.LENGTH_LONG).show();
           }else{
        	   if (strV[0].equals("1")){
	           // The scanned number is rejected if it is the user's own number or already in the
	           // friend cache. That cache, AppData's P_GxCar, is refreshed only when case 5 loads
	           // tab 0. If neither applies, a search runs whose answer arrives in case 1 (found)
	           // or case 2 (not found).
	           if (!strV[1].equals(AppData.getP_MyInfo().get(0).getStrUserDh())){
	        	   for (int m = 0; m < AppData.getP_GxCar().size(); m++) {
	        		   String strB=AppData.getP_GxCar().get(m).getStrLxDh(); 
	        		   if (strV[1].equals(strB)) {
	        			   b_a=true;
	                       break; 
	        		   }
	        	   }
	        	   
	               if (!b_a){
	        	   D_GxS = new Data_GxSearCh(strV[1], this,hd,1);
	        	   D_GxS.start();}else{
	        		   Toast.makeText(this, "此朋友的号码:["+strV[1]+"]已经存在于您的好友列表当中!",
	   						Toast.LENGTH_LONG).show(); 
	        	   }
	        	   
	               } else{
	            	   Toast.makeText(this, "本人号码不需要加入!",
	      						Toast.LENGTH_LONG).show();
	            	   
	               }
        	   }  else{
	        		   Toast.makeText(this, "此二维码无效,请扫描示例应用用户的二维码!",
		   						Toast.LENGTH_LONG).show();
	        	   
	           }
               }
	   	}
	   	  
	}
	
	
	/**
	 * Runs on the main thread, so all view and dialog work can happen here. Each case matches the
	 * code that a Data_ object or a dialog passed when it was started or posted.
	 */
	Handler hd = new Handler() {

		@SuppressLint("NewApi")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			 
				 
			// List answer for the tab in Isearch. For tab 0 the list is also stored in AppData,
			// where the add paths check it for duplicates.
			case 5:
				
				if(Isearch==0){
					AppData.setP_GxCar(D_GetGx.getUserGx());
				}
				 
				switch (Isearch) {

				case 0:
					
					xInfo_hy=D_GetGx.getUserGx();
					
					// A new adapter is built for each load and given hd. The row cases below read
					// the row position from msg.arg1.
					Adp=new Cl_GxCar_Adp(Cl_GxCar_Lst.this,xInfo_hy,
							 Cl_GxCar_Lst.this,Uid,"User_Info_ClGx",hd,Isearch);
					
					break;
				case 1:
					xInfo_dtg=D_GetGx.getUserGx();
					Adp=new Cl_GxCar_Adp(Cl_GxCar_Lst.this,xInfo_dtg,
							 Cl_GxCar_Lst.this,Uid,"User_Info_ClGx",hd,Isearch);
					break;
				case 2: 
					xInfo_dsh=D_GetGx.getUserGx();
					Adp=new Cl_GxCar_Adp(Cl_GxCar_Lst.this,xInfo_dsh,
							 Cl_GxCar_Lst.this,Uid,"User_Info_ClGx",hd,Isearch);
					break;
				}

				 
				Adp.notifyDataSetChanged();
				Lv.setAdapter(Adp);
				Pb.setVisibility(View.GONE);
			 
				// Counts are refreshed after each list load so the tab labels match the list.
				F_GxTj();
				
				break;
				

			case 1:

				// Search result: fills a confirm dialog from D_GxS. An empty avatar URL shows the
				// default image, and anything else is loaded through F_ViewTx.
				View Vpop=LayoutInflater.from(Cl_GxCar_Lst.this).inflate(R.layout.cl_gxaddqr_cy, null);
				final TextView txtUserNc=(TextView)Vpop.findViewById(R.id.cl_GxAddQr_A_lblUserNc);
				final ImageView txtUserTx=(ImageView)Vpop.findViewById(R.id.cl_GxAddQr_A_imgTx);
				final EditText txtUserDh=(EditText)Vpop.findViewById(R.id.cl_GxAddQr_A_txtDhHm);
				final EditText txtUserSsCs=(EditText)Vpop.findViewById(R.id.cl_GxAddQr_A_txtSsCs);
				final ImageView imgSel_WzGx=(ImageView)Vpop.findViewById(R.id.cl_GxAddQr_A_imgWzGx); 
			     
				
				Iwzgx=1;
				
				if (D_GxS.getStrUserTx().equals("")){
					txtUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
					}
					else
					{
				       F_ViewTx(D_GxS.getStrUserTx(),txtUserTx);
					}

				txtUserNc.setText(D_GxS.getStrUserNc());
				txtUserDh.setText(D_GxS.getStrUserDh());
				txtUserSsCs.setText(D_GxS.getStrUserSsCs()); 
				
				
				imgSel_WzGx.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(Iwzgx==1){
							imgSel_WzGx.setImageResource(R.drawable.t_gg_qx10);
							Iwzgx=0;
						}else{
							imgSel_WzGx.setImageResource(R.drawable.t_gg_qx11);
							Iwzgx=1;
						}
					}
				});
				
				Iclid=D_GxS.getIuid();
				
				Ad=new AlertDialog.Builder(Cl_GxCar_Lst.this).setTitle("朋友共享添加").setView(Vpop).setCancelable(false)  
						        .setPositiveButton("确定",  new DialogInterface.OnClickListener(){
						        	// Sends the request with the sharing choice, notifies the
						        	// target in both channels, then refreshes counts and the list.
						        	// Case 15 calls Data_GxCarAdd with 1 and 152 in the slots
						        	// where this call passes 0 and 0.
						        	public void onClick(DialogInterface dialog, int whichButton){
						        		 
						        		Data_GxCarAdd DGx_Add;
									    DGx_Add=new Data_GxCarAdd(Uid,
							    		D_GxS.getStrUserDh(),
							    		Iclid,0,Iwzgx,0,Cl_GxCar_Lst.this,hd);
										DGx_Add.start();
										
										D_sysMsg=new Data_SysMsg_Add(D_GxS.getIuid(),
												"好友加入请求通知","好友:"+AppData.getP_MyInfo().get(0).getStrUserName()+"请求您加为好友,"
												+"加为好友后,您们彼此可看到相互的位置! 请您在好友管理里面进行通过或拒绝!", Cl_GxCar_Lst.this,hd,0); 
										D_sysMsg.start();
										
										 
										D_SendMsg=new Data_SendMsg_Add(D_GxS.getIuid(),
												"好友加入请求通知","好友:"+AppData.getP_MyInfo().get(0).getStrUserName()+"请求您加为好友,"
												+"加为好友后,您们彼此可看到相互的位置! 请您在好友管理里面进行通过或拒绝!", Cl_GxCar_Lst.this,hd,0); 
										D_SendMsg.start();  
										  
										  
										F_GxTj();
										ref();

							    dialog.dismiss();
		                     }
		                     }).setNegativeButton("取消",null).create();

		        Ad.show(); 
				break;
		 

			case 2:
				
				Toast.makeText(Cl_GxCar_Lst.this, "很抱歉,没有搜到您的好友!",
						Toast.LENGTH_LONG).show(); 
				break;
				
				
			// Sets WgGx on the current user's record for the friend at Ipos to the value in Iwzgx.
			case 3:
				
				 String strN="userid="+String.valueOf(AppData.getP_MyInfo().get(0).getIUserId())+" and GxClID="+String.valueOf(xInfo_hy.get(Ipos).getIPuserid());
				 String strUp="WgGx="+String.valueOf(Iwzgx);
			   	 D_edit=new Data_GgEdit("User_Info_ClGx",strN,strUp,hd, Cl_GxCar_Lst.this,0,Ipos);
		         D_edit.start(); 
		         
		         break;
				
			
			case 300:
				 
				Toast.makeText(Cl_GxCar_Lst.this, "好友加入失败!",
						Toast.LENGTH_LONG).show(); 
				
				break;
				
			
			// Failure cases 4 and 6 also hide the spinner, since a request may have shown it.
			case 4:
				Pb.setVisibility(View.GONE);
				Toast.makeText(Cl_GxCar_Lst.this, "请求发送失败,可能您的好友共享数量已经达到极限,如需共享更多好友请联系服务提供商!",
						Toast.LENGTH_LONG).show(); 
				break;
				
				
			case 6:
				Pb.setVisibility(View.GONE);
				Toast.makeText(Cl_GxCar_Lst.this, "请求发送失败,请重新删除!",
						Toast.LENGTH_LONG).show(); 
				break;
				
				
			// Profile lookup runs only on the friends tab. The answer arrives as case 9.
			case 10:
				
				if(Isearch==0){
					 D_user=new Data_GetUserInfo(Cl_GxCar_Lst.this,msg.arg1,9,hd);
					 D_user.start();} 
				 
				break;
				
				
			case 9:
				// Each case 10 replaces D_user, so only the newest lookup passes this identity
				// test and opens a dialog.
				if(msg.obj!=D_user) //已被新的加载取代
					break;
				
				View  Vi = View.inflate(Cl_GxCar_Lst.this, R.layout.user_baseinfo, null);
				final TextView txtUserNc2=(TextView)Vi.findViewById(R.id.User_BaseInfo_Name);
				final EditText txtUserXb2=(EditText)Vi.findViewById(R.id.User_baseinfo_txtXb);
				final EditText txtUserZb2=(EditText)Vi.findViewById(R.id.User_baseinfo_txtZb);
				final EditText txtUserCsNy=(EditText)Vi.findViewById(R.id.User_baseinfo_txtCsNy);
				final EditText txtUserLxDh=(EditText)Vi.findViewById(R.id.User_baseinfo_txtLxDh);
				final EditText txtUserDzYj=(EditText)Vi.findViewById(R.id.User_baseinfo_txtDzYj);
				final ImageView ImgUserTx =(ImageView)Vi.findViewById(R.id.User_BaseInfo_imgTx);
				
				txtUserNc2.setText(D_user.getUserName());
				txtUserXb2.setText(D_user.getUserXb());
				txtUserZb2.setText(D_user.getUserZb());
				txtUserCsNy.setText(D_user.getUserCsNy());
				txtUserLxDh.setText(D_user.getUserLxDh());
				txtUserDzYj.setText(D_user.getUserDzYj());
				
				
				if (D_user.getUserTx().equals("")){
					ImgUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
					}
					else
					{
				       F_ViewTx(D_user.getUserTx(),ImgUserTx);
					}

				Ad=new AlertDialog.Builder(Cl_GxCar_Lst.this).setTitle("朋友信息查阅").setCancelable(false).setView(Vi) 
					.setPositiveButton("关闭", new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which){ 
								dialog.dismiss(); 
							}
						}).create(); 
		        Ad.show(); 
				break;
				
				
			// Edits that pass 151 end here. The reload's case 5 hides the spinner that the alias
			// and tag dialogs showed.
			case 151:
				
				ref();
				
				break;
				
				
			case 152:
				
				F_GxTj();
				
				break;
				
				
			// Deletes that pass 161 end here and refresh both the list and the counts.
			case 161:
				
				ref();
				F_GxTj();
				
				break;
				
				
			case 301:
				
				Toast.makeText(Cl_GxCar_Lst.this, "好友处理失败!",Toast.LENGTH_LONG).show(); 
				
				break;
				
			// Starts a search for the account text in msg.obj, with answer code 7.
			case 11:
				
				D_GxS= new Data_GxSearCh(msg.obj.toString(),Cl_GxCar_Lst.this, hd, 7);
				D_GxS.start(); 

			     break;
				
				
			// Same removal as the menu path, except that both deletes report 161, so the list and
			// counts reload twice.
			case 12:
				
				Ipos=msg.arg1;
				
				Ad= new AlertDialog.Builder(Cl_GxCar_Lst.this).setTitle("解除共享朋友")
				.setMessage("确认解除共享的朋友:"+xInfo_hy.get(Ipos).getUserName()+"?").setCancelable(false)
				        .setPositiveButton("解除共享",
				        	new DialogInterface.OnClickListener(){
				        		public void onClick(DialogInterface dialog, int which){ 
				        			
				        		 
									String strM="userid="+String.valueOf(xInfo_hy.get(Ipos).getIuserId())+" and gxclid="+String.valueOf(xInfo_hy.get(Ipos).getIPuserid());
									Data_ClGxDel D_del=new Data_ClGxDel(strM,"User_Info_ClGx",161,hd);
									D_del.start(); 
									 
									strM="gxclid="+String.valueOf(xInfo_hy.get(Ipos).getIuserId())+" and userid="+String.valueOf(xInfo_hy.get(Ipos).getIPuserid());
									Data_ClGxDel D_del1=new Data_ClGxDel(strM,"User_Info_ClGx",161,hd);
									D_del1.start();
									
									
									D_sysMsg=new Data_SysMsg_Add(xInfo_hy.get(Ipos).getIuserId(),
											"好友解除位置共享通知","好友:"+AppData.getP_MyInfo().get(0).getStrUserName()+"已经解出你们之间的位置共享!"
											+"您们彼此之间将不能进行位置互动!", Cl_GxCar_Lst.this,hd,0); 
									D_sysMsg.start();
									
									 
									D_SendMsg=new Data_SendMsg_Add(xInfo_hy.get(Ipos).getIuserId(),
											"好友解除位置共享通知","好友:"+AppData.getP_MyInfo().get(0).getStrUserName()+"已经解出你们之间的位置共享!"
											+"您们彼此之间将不能进行位置互动!", Cl_GxCar_Lst.this,hd,0); 
									D_SendMsg.start(); 
									
	                             }
	                             }).setNegativeButton("继续保留",null).create();
			                    Ad.show();
				
			
				break;
				
				
			case 13:
				 
	   			try {  
				        Intent intent = new Intent(Intent.ACTION_CALL);  
				        intent.setData(Uri.parse("tel:" + msg.obj.toString()));  
				        startActivityForResult(intent,1);  
				    } catch (Exception e) {  
				    	Toast.makeText(Cl_GxCar_Lst.this, "请在安卓系统设置里面，开启此应用的电话拨打权限!",
				    			Toast.LENGTH_LONG).show();
				    
				    }  

				
				break;
				
				
			// Cancels a pending request from its row. Unlike the menu path there is no immediate
			// ref(); the refresh comes only from case 161.
			case 14:
				
				Ipos = msg.arg1;
				
				Ad= new AlertDialog.Builder(Cl_GxCar_Lst.this).setTitle("取消申请")
				.setMessage("确认取消共享的朋友:"+xInfo_dsh.get(Ipos).getUserName()+"申请吗?").setCancelable(false)
				        .setPositiveButton("取消申请",
				        	new DialogInterface.OnClickListener(){
				        		public void onClick(DialogInterface dialog, int which){
									String strN="clgxid="+String.valueOf(xInfo_dsh.get(Ipos).getIgxid());
									Data_ClGxDel D_del=new Data_ClGxDel(strN,"User_Info_ClGx",161,hd); 
									D_del.start(); 
	                             }
	                             }).setNegativeButton("继续等待",null).create();
			                    Ad.show();

	     
				break;
				
			case 15: 
				 Ipos = msg.arg1;
				 Iwzgx= msg.arg2; 
				 // Limit check before approving. The friend count comes from the last case 20
				 // answer, or 0 if none has arrived, and must be below IFriendSl. For example,
				 // with a limit of 5, a count of 4 lets the approval through and a count of 5
				 // shows the toast.
				 if ((D_gxtj == null ? 0 : Integer.valueOf(D_gxtj.getstrHySl()))<AppData.getP_MyInfo().get(0).getIFriendSl()){
				// Marks the request accepted (GxClZt=1) with the chosen WgGx and reloads through
				// 151. It then notifies the requester and adds the reverse record, whose answer
				// 152 refreshes the counts.
				strN="ClGxID="+String.valueOf(xInfo_dtg.get(Ipos).getIgxid());
                String strXk="GxClZt=1,WgGx="+String.valueOf(Iwzgx);
				D_edit=new Data_GgEdit("User_Info_ClGx",strN,strXk,hd, Cl_GxCar_Lst.this,151,Ipos);
		        D_edit.start(); 
		        
				D_sysMsg=new Data_SysMsg_Add(xInfo_dtg.get(Ipos).getIPuserid(),
						"好友接受通过通知","好友:"+AppData.getP_MyInfo().get(0).getStrUserName()+"已经接受您的请求!"
						+"您们彼此之间将能进行位置互动!", Cl_GxCar_Lst.this,hd,0); 
				D_sysMsg.start();
				
				 
				D_SendMsg=new Data_SendMsg_Add(xInfo_dtg.get(Ipos).getIPuserid(),
						"好友接受通过通知","好友:"+AppData.getP_MyInfo().get(0).getStrUserName()+"已经接受您的请求!"
						+"您们彼此之间将能进行位置互动!", Cl_GxCar_Lst.this,hd,0); 
				D_SendMsg.start(); 
				
				 Data_GxCarAdd DGx_Add;
					DGx_Add=new Data_GxCarAdd(Uid,
							xInfo_dtg.get(Ipos).getStrLxDh(),
							xInfo_dtg.get(Ipos).getIPuserid(),1,Iwzgx,
									152,Cl_GxCar_Lst.this,hd);
					DGx_Add.start();
					
				 }else{
	        		   Toast.makeText(Cl_GxCar_Lst.this, "您的好友上限数量是:"+String.valueOf(AppData.getP_MyInfo().get(0).getIFriendSl())
	        				   +"人,请您删除不必要的好友后在进行添加或者购买更多好友服务!", Toast.LENGTH_LONG).show(); 
	        	   
	        	   }
				break;
				
				
			// Refusal deletes the request record and notifies the requester. The counts and list
			// are reloaded right after the calls start, and again when case 161 arrives.
			case 16:
				
				Ipos = msg.arg1;
				
				Ad= new AlertDialog.Builder(Cl_GxCar_Lst.this).setTitle("拒绝申请")
				.setMessage("确认取消共享的朋友:"+xInfo_dtg.get(Ipos).getStrPuserName()+"申请吗?").setCancelable(false)
				        .setPositiveButton("拒绝申请",
				        	new DialogInterface.OnClickListener(){
				        		public void onClick(DialogInterface dialog, int which){
									String strN="clgxid="+String.valueOf(xInfo_dtg.get(Ipos).getIgxid());
									Data_ClGxDel D_del=new Data_ClGxDel(strN,"User_Info_ClGx",161,hd); 
									D_del.start();

									D_sysMsg=new Data_SysMsg_Add(xInfo_dtg.get(Ipos).getIPuserid(),
											"好友申请拒绝通知","好友:"+AppData.getP_MyInfo().get(0).getStrUserName()+"已经拒绝您的位置互动申请请求!"
											, Cl_GxCar_Lst.this,hd,0); 
									D_sysMsg.start();
									
									 
									D_SendMsg=new Data_SendMsg_Add(xInfo_dtg.get(Ipos).getIPuserid(),
											"好友申请拒绝通知","好友:"+AppData.getP_MyInfo().get(0).getStrUserName()+"已经拒绝您的位置互动申请请求!"
											, Cl_GxCar_Lst.this,hd,0); 
									D_SendMsg.start(); 
									F_GxTj();
									ref();

	                             }
	                             }).setNegativeButton("暂时搁置",null).create();
			                    Ad.show();

	     
				break; 
				
				
			// Same sharing dialog as the menu path, but the row comes from arg1 and the
			// preselected value from arg2.
			case 18:
				IDwgx=msg.arg2;
				Ipos=msg.arg1;

			        Ad= new AlertDialog.Builder(Cl_GxCar_Lst.this).setTitle("位置权限设置") 
                           .setSingleChoiceItems(strGxZt, IDwgx, 
                               new DialogInterface.OnClickListener() {

                                   @Override 
                                   public void onClick(DialogInterface dialog, int which) { 
                               	   if (which==0){
                               		   IDwgx=0;
                               	   } else{
                               		   IDwgx=1;
                               	   }
                                     
                                       
                                   } 
                               }).setCancelable(false)
                        .setNegativeButton("确定", 
                       	new DialogInterface.OnClickListener(){
                       		public void onClick(DialogInterface dialog, int whichButton){ 
		                        		xInfo_hy.get(Ipos).setIdwgx(IDwgx);
		                        		Adp.notifyDataSetChanged(); 
		                        		String strWhe="ClGxID="+String.valueOf(xInfo_hy.get(Ipos).getIgxid());
		                        		String strUp="DwGx="+String.valueOf(IDwgx);
										D_edit=new Data_GgEdit("User_Info_ClGx",strWhe,strUp,hd, Cl_GxCar_Lst.this,0,Ipos);
										D_edit.start(); 
										
							             strWhe="GxClID="+String.valueOf(AppData.getP_MyInfo().get(0).getIUserId())
						                   		+" and userid="+String.valueOf(xInfo_hy.get(Ipos).getIuserId());
						                   strUp="WgGx="+String.valueOf(IDwgx); 
                                		D_edit=new Data_GgEdit("User_Info_ClGx",strWhe,strUp, hd, Cl_GxCar_Lst.this,0,Ipos);
										D_edit.start(); 
										
		                             }
		                             }).setPositiveButton("取消",null).create();
				                         Ad.show();
				
				
			     break;
				
				
			case 20:
			    D_gxtj = (Data_GetUserGxTj) msg.obj; // the counts as this answer gives them
				// The three tab labels show the friend, pending and review counts. D_gxtj also
				// feeds the limit check in case 15.
				btnHy.setText("亲朋好友("+D_gxtj.getstrHySl()+")");
				btnDsh.setText("申请消息("+D_gxtj.getstrDshSl()+")");
				btnDtg.setText("好友审核("+D_gxtj.getstrDtgSl()+")");
				break;
				
			
			// Alias dialog started from a row, with the same rules and 151 reload as the menu
			// version.
			case 21:
				
				Ipos=msg.arg1;
				
				View  Vv = View.inflate(Cl_GxCar_Lst.this, R.layout.gg_searchnr, null);
				Etmp = (EditText) Vv.findViewById(R.id.Gg_SearChNr_txtNr);
				Etmp.setText("");
				Etmp.setHint("备注您的亲朋好友名称...");
				new AlertDialog.Builder(Cl_GxCar_Lst.this).setTitle("亲朋好友名称备注").setView(Vv)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int whichButton) {

								if (Etmp.getText().toString().equals("")){
									Toast.makeText(Cl_GxCar_Lst.this, "亲朋好友备注不能为空!",
											Toast.LENGTH_LONG).show();   	
									
								}else{
								 
									if (Etmp.getText().toString().length()>0){
										
										String strWhe="clgxid="+String.valueOf(xInfo_hy.get(Ipos).getIgxid());
					                   String strUp="gxbz='"+Etmp.getText().toString().replace("'", "''")+"'";
										D_edit=new Data_GgEdit("User_Info_ClGx",strWhe,strUp,hd, Cl_GxCar_Lst.this,151,Ipos);
										D_edit.start();
										
										Pb.setVisibility(View.VISIBLE);
										
									}else{
										Toast.makeText(Cl_GxCar_Lst.this, "好友备注不能为空!",
												Toast.LENGTH_LONG).show();  
									}
									
									dialog.dismiss();
								} 
							}
						}).setNegativeButton("取消", null).create().show();
				
				break;
				
			case 25:
				
			 
				// Replaces both zone arrays with the answer, then finds the saved IyjSj among the
				// ids to show its name. If no id matches, txtYj keeps its text; if there are no
				// zones, it shows "无".
				if (D_GetYjInfo.getIYjCount()>0){
					StrYjName = new String[D_GetYjInfo.getIYjCount()];
					IYjId=new int[D_GetYjInfo.getIYjCount()];
					  
					StrYjName=D_GetYjInfo.getStrYjName();
					IYjId=D_GetYjInfo.getIYjId();
					
					int m=0;
					for (m=0;m < IYjId.length;m++){
						if (IYjId[m]==IyjSj){
							txtYj.setText(StrYjName[m]);
							break;
						}
					}
					
				}else{
					txtYj.setText("无");
				}
				
				
			     break;
				
				
			case 26:
				Toast.makeText(Cl_GxCar_Lst.this, "好友位置报警设置完成!",
						Toast.LENGTH_LONG).show();
				break;
				
				
			case 27:
		  // An empty point list leaves the previous cached ArrHy unchanged.
		  if (D_GetYjGis.getPts_Yj().size()>0){
			  AppData.getP_MyInfo().get(0).setArrHy(D_GetYjGis.getPts_Yj());
		  }
				break;
				
			// Tag dialog started from a row. Only text of exactly two chars is saved, as in the
			// menu version.
			case 28:
	 
				Ipos=msg.arg1;
				
				View  V1 = View.inflate(Cl_GxCar_Lst.this, R.layout.gg_searchnr, null);
				Etmp = (EditText) V1.findViewById(R.id.Gg_SearChNr_txtNr);
				Etmp.setText("");
				Etmp.setHint("对您的好友进行两字的标签,如:爸爸、妈妈");
				AlertDialog ad2 =new AlertDialog.Builder(Cl_GxCar_Lst.this).setTitle("标签修改(二字)").setView(V1)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int whichButton) {

								if (Etmp.getText().toString().equals("")){
									Toast.makeText(Cl_GxCar_Lst.this, "标签不能为空!",
											Toast.LENGTH_LONG).show();   	
									
									
								}else{
								 
									if (Etmp.getText().toString().length()==2){
										
										String strWhe="clgxid="+String.valueOf(xInfo_hy.get(Ipos).getIgxid());
					                   String strUp="bq='"+Etmp.getText().toString().replace("'", "''")+"'";
										D_edit=new Data_GgEdit("User_Info_ClGx",strWhe,strUp,hd, Cl_GxCar_Lst.this,151,Ipos);
										D_edit.start();
										
										Pb.setVisibility(View.VISIBLE);
										
									}else{
										Toast.makeText(Cl_GxCar_Lst.this, "请输入两字的标签!",
												Toast.LENGTH_LONG).show();  
										
									}
									
									dialog.dismiss();
								} 
							}
						}).setNegativeButton("取消", null).create(); 
				ad2.show();
				
				break;
				
				
			case 33:

				// Loads the row menu for the current tab, sized with the same 80-unit rule as the
				// list menu. Ipos is stored before the popup shows, so the chosen action works on
				// this row.
				switch(Isearch){
				case 0:
					Gv.setNumColumns(strMenu_Wd.length);
					  RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) Gv.getLayoutParams();
					    linearParams.height=(int) (80*AppData.getP_MyInfo().get(0).getFblXs());  
					    linearParams.width=(int) (strMenu_Wd.length*80*AppData.getP_MyInfo().get(0).getFblXs());  
					    Gv.setLayoutParams(linearParams);
					    
					    
					    Adp_Menu=new Adp_MoreMenu(Cl_GxCar_Lst.this, strMenu_Wd, Imenu_Wd,ImenuSl_Wd);
					    Gv.setAdapter(Adp_Menu);  
					break;
				case 1:
					
					Gv.setNumColumns(strMenu_Dtg.length);
					  RelativeLayout.LayoutParams linearParams1 =(RelativeLayout.LayoutParams) Gv.getLayoutParams();
					  linearParams1.height=(int) (80*AppData.getP_MyInfo().get(0).getFblXs());  
					  linearParams1.width=(int) (strMenu_Dtg.length*80*AppData.getP_MyInfo().get(0).getFblXs());  
					  Gv.setLayoutParams(linearParams1);
					    
					    
					    Adp_Menu=new Adp_MoreMenu(Cl_GxCar_Lst.this, strMenu_Dtg, Imenu_Dtg,ImenuSl_Dtg);
					    Gv.setAdapter(Adp_Menu);  
					break;
					
				case 2:
					
					Gv.setNumColumns(strMenu_Dsh.length);
					  RelativeLayout.LayoutParams linearParams2 =(RelativeLayout.LayoutParams) Gv.getLayoutParams();
					  linearParams2.height=(int) (80*AppData.getP_MyInfo().get(0).getFblXs());  
					  linearParams2.width=(int) (strMenu_Dsh.length*80*AppData.getP_MyInfo().get(0).getFblXs());  
					  Gv.setLayoutParams(linearParams2);
					    
					    
					    Adp_Menu=new Adp_MoreMenu(Cl_GxCar_Lst.this, strMenu_Dsh, Imenu_Dsh,ImenuSl_Dsh);
					    Gv.setAdapter(Adp_Menu);  
					break;
				} 
				

				Ipos = msg.arg1; 
				Pop_Menu.showAtLocation(Vmenu, Gravity.BOTTOM, 0, 0);
				
				break;
			
			}
		};
	};
	
	
	/**
	 * Reloads the list for the current tab. Each call replaces D_GetGx, and case 5 reads whichever
	 * loader is current when it runs.
	 */
	private void ref(){
		
		D_GetGx=new Data_GetUserGx(Cl_GxCar_Lst.this,Uid,Isearch,5,hd);
		D_GetGx.start();
		
	}
	

	/**
	 * Requests the tab counts. The loader is not kept in a field, because case 20 takes it from
	 * msg.obj.
	 */
	private void F_GxTj(){
		
		new Data_GetUserGxTj(Cl_GxCar_Lst.this,Uid,20,hd).start();
		
	}
	
	
	/**
	 * Returns all three tabs to the unselected colour and clears their underline before one is
	 * marked.
	 */
	private void F_IniBtn(){
		btnHy.setTextColor(Color.rgb(148, 225, 255));
		btnDsh.setTextColor(Color.rgb(148, 225, 255));
		btnDtg.setTextColor(Color.rgb(148, 225, 255));
		imgHy.setBackgroundColor(Color.TRANSPARENT);
		imgDsh.setBackgroundColor(Color.TRANSPARENT);
		imgDtg.setBackgroundColor(Color.TRANSPARENT);

	}
		
	/**
	 * Loads an avatar through Universal Image Loader, with placeholder and error images and memory
	 * and disk caching. RGB_565 uses half the memory of ARGB_8888 and drops alpha. The ImageLoader
	 * must already be initialised.
	 */
	private void F_ViewTx(String strUrl,ImageView img){
		
		 DisplayImageOptions options = new DisplayImageOptions.Builder()
		
			.showImageOnLoading(R.drawable.t_gg_loading7) //设置图片在下载期间显示的图片
			.showImageOnFail(R.drawable.t_gg_wrong7)//设置图片加载/解码过程中错误时候显示的图片
			.cacheInMemory(true)//设置下载的图片是否缓存在内存中
			.cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
			.bitmapConfig(Bitmap.Config.RGB_565)
			
			.build();//构建完成

		ImageLoader.getInstance().displayImage(strUrl,img,options);
		
	} 	
	
	
    private void S_AddFriend(){
    	
		
        // Blocks adding only when the friend list is larger than the limit; for example, with a
        // limit of 5, 5 friends still open the dialog and 6 block it.
        if (xInfo_hy.size()>AppData.getP_MyInfo().get(0).getIFriendSl()){
     	   Toast.makeText(this, "您的好友数量已达上限,请解除不需要的好友后在进行添加!", Toast.LENGTH_LONG).show(); 
      }else{
  		View  Vv = View.inflate(Cl_GxCar_Lst.this, R.layout.gg_searchnr, null);
		final EditText Et = (EditText) Vv.findViewById(R.id.Gg_SearChNr_txtNr);
		Et.setText("");
		Et.setHint("请输入好友的账号...");
		AlertDialog ad =new AlertDialog.Builder(Cl_GxCar_Lst.this).setTitle("好友添加").setCancelable(false).setView(Vv)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {

						boolean b_a=false;
						
						// The trimmed account must not be the user's own number or one already in
						// the friend cache. Otherwise a search starts, and its answer arrives in
						// case 1 or case 2.
						final String strA=Et.getText().toString().trim();

						if (!strA.equals(AppData.getP_MyInfo().get(0).getStrUserDh())){
						for (int m = 0; m < AppData.getP_GxCar().size(); m++) {
							String strB=AppData.getP_GxCar().get(m).getStrLxDh();
							if (strA.equals(strB)){b_a=true;
							break;}
						}
						
						
						if (!b_a){
						
						D_GxS = new Data_GxSearCh(Et.getText().toString().trim(),
								Cl_GxCar_Lst.this, hd, 1);
						D_GxS.start(); }else{
							Toast.makeText(Cl_GxCar_Lst.this, "此朋友的号码:["+Et.getText().toString().trim()+"]已经存在于您的好友列表当中!",
									Toast.LENGTH_LONG).show(); 
						}
						
						dialog.dismiss();
						}else{
        	   Toast.makeText(Cl_GxCar_Lst.this, "本人号码不需要加入!",
						Toast.LENGTH_LONG).show();
        	   
           }
					}
				}).setNegativeButton("取消", null).create();
		ad.show(); 
      }

    }
    
    
	/**
	 * From Lollipop on, the layout extends under the status bar and the bar is drawn transparent.
	 * On KitKat only the translucent flag is available. Older versions are left unchanged.
	 */
	protected void setStatusBarFullTransparent() {

	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0

	        //获取到状态栏并且修改颜色

	        Window window = getWindow();
	        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

	        int option=window.getDecorView().SYSTEM_UI_FLAG_LAYOUT_STABLE|window.getDecorView().SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
	        window.getDecorView().setSystemUiVisibility(option);
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); 
	        window.setStatusBarColor(Color.TRANSPARENT);

        }else if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){

        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }

	}
}
