/*
 * Lets the user choose which friends to monitor and returns that choice to the calling screen. A
 * background loader fetches the friend list and replies through mHandler, which stores each friend
 * in Arr_Hy as a seven-field comma-separated row. Taps, select-all and the confirm button all read
 * or change the selection flag in field 3 of those rows. The starting selection arrives as a
 * "-"-joined id string in the jkmc_hy extra, and confirm returns the new string under the same key
 * with result code 171. Every asynchronous step goes through mHandler: list loading, the
 * pending-approval count, row toggles, the call menu, dialling and a friend's profile dialog.
 */
package com.example.jyac;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valroro.clgxgl.Cl_GxCar_ItemData;
import com.valroro.clgxgl.Cl_GxCar_Lst;
import com.valroro.cltdgl.Data_TdSearch;
import com.valroro.getdata.Data_GetUserGx;
import com.valroro.getdata.Data_GetUserInfo;
import com.valroro.pub.Adp_MoreMenu;
import com.valroro.pub.Data_SendMsg_Add;
import com.valroro.pub.Data_SendSMS_Add;
import com.valroro.pub.Data_SysMsg_Add;
import com.valroro.pub.Gg_WebView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.user.Data_GetUserDealSl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Map_Jkdx_Lst_Hy extends Activity {
	
	/**
	 * 车辆管家-监控单位-好友名单 
	 * ## Map_Jkdx_Lst_Hy ##
	 */
	
	private ImageView imgFh,imgQx,imgHelp;
	
	private TextView lblQx,lblHySl;
	private ListView Lst;
	private Button BtnCls;
	private TextView imgSet;
	
	/**
	 * Stays null until case 15 of mHandler builds it; S_HyQx and the confirm button test it to
	 * tell whether the friend list has loaded.
	 */
	private Adp_MapJkHy Adp_Hy;
	private MyApplication AppData;
	
	/**
	 * Selected friend ids joined by "-", for example "12-34". It is read from the jkmc_hy extra
	 * and replaced on confirm only once the list has loaded.
	 */
	private String strJkName_Hy="";
	/**
	 * Each row holds name, Idwgx and Iwwgx joined by "_", phone, selected flag (0 or 1), user id,
	 * avatar URL or "no", and tag. The part after "_" must be 1 for select-all to mark the row and
	 * for confirm to return it.
	 */
	private ArrayList<String> Arr_Hy=new ArrayList<String>();
	/**
	 * B_Ok_Hy is true after select-all has marked rows, so the next S_HyQx call clears every flag
	 * instead.
	 */
	private boolean B_Ok=false,B_Ok_Hy=false;
	
	private int Isel=0;
	private ArrayList<Cl_GxCar_ItemData> itemEntities;
	
	private Data_GetUserGx D_GetGx;
	private Data_GetUserInfo D_user;
	
	private int Ipos;
	private Data_TdSearch D_Tds;
	private String strLxDh,strLxR,strTdMc;
	private int Itmp;
	private Data_GetUserDealSl D_getdelsl;
	private TextView lblWclInfo;
	private RelativeLayout RelInfo;
	AlertDialog ad;
	/**
	 * Number of friends waiting for approval, filled in by case 19.
	 */
	private int IwclHy=0;
	
	private PopupWindow Pop_Menu;
	private View Vmenu;
	private GridView Gv;
	private TextView lblPopQx,lblPopQx_Qj;
	private RelativeLayout RelSel;
	private Adp_MoreMenu Adp_Menu,Adp_Menu_Qj;
	
	private GridView Gv_Qj;
	/**
	 * Phone number of the row whose menu was opened in case 53; case 16 dials it.
	 */
	private String strTmp;
	private String[] strMenu_Qj=new String[]{"110报警","致电团长","短信团长"};
	private int[] Imenu_Qj=new int[]{
			R.drawable.t_gg_menu_110,R.drawable.t_gg_menu_tel31,R.drawable.t_gg_menu_qt311
		};
	private int[] ImenuSl_Qj=new int[3];
	private PopupWindow popuwindow_QjLst;
	
	private String[] strMenu_Hy=new String[]{"拨打电话"};
	private int[] Imenu_Hy=new int[]{R.drawable.t_gg_menu_tel31};
	private int[] ImenuSl_Hy=new int[1];
	private View view_pop_qjMenu;
	Data_SendSMS_Add D_SMS;
	Data_SysMsg_Add D_sysMsg;
	Data_SendMsg_Add D_SendMsg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_jkdw_lst_hy);
		
		imgFh=(ImageView)findViewById(R.id.Map_JkDx_Lst_Hy_ImgFh);
		imgQx=(ImageView)findViewById(R.id.Map_JkDx_Lst_Hy_ImgSel);
		lblQx=(TextView)findViewById(R.id.Map_JkDx_Lst_Hy_lblSel);
		BtnCls=(Button)findViewById(R.id.Map_JkDx_Lst_Hy_btnOk);
		lblHySl=(TextView)findViewById(R.id.Map_JkDx_Lst_Hy_lblHySl);
		imgSet=(TextView)findViewById(R.id.Map_JkDx_Lst_Hy_lblSet);
		imgHelp=(ImageView)findViewById(R.id.Map_JkDx_Lst_Hy_ImgHelp);
		lblWclInfo=(TextView)findViewById(R.id.Map_JkDx_Lst_Hy_lblInfo);
		RelInfo=(RelativeLayout)findViewById(R.id.relativeLayout11);
		RelSel=(RelativeLayout)findViewById(R.id.Map_JkDx_Lst_Hy_RelSel);
		
		// The pending-approval banner stays hidden until case 19 reports a count above zero, or
		// case 15 finds no friends.
		RelInfo.setVisibility(View.GONE);
		lblWclInfo.setText("");
		
		setStatusBarFullTransparent(); 
		  
		Lst=(ListView)findViewById(R.id.Map_JkDx_Lst_Hy_Lv);
		
		AppData=(MyApplication)getApplication();
		strJkName_Hy=getIntent().getStringExtra("jkmc_hy");
			
		imgHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				 // Opens the operating manual in Gg_WebView, passing the page address and title as
				 // extras.
				 Intent It=new Intent(); 
				 It.putExtra("url", "http://help.example:8801/help/help67.html");
				 It.putExtra("title", "好友监控操作手册");
				 It.setClass(Map_Jkdx_Lst_Hy.this, Gg_WebView.class);
				 startActivityForResult(It, 0);
			}
		});
		
		// One bottom popup menu is reused for every row; case 53 refills its grid each time it is
		// shown.
		Vmenu = LayoutInflater.from(this).inflate(R.layout.gg_moremenu_lst, null);
        Pop_Menu = new PopupWindow(Vmenu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Pop_Menu.setFocusable(true);
        // Giving the popup a background drawable lets a touch outside it, or the back key, close
        // the focusable window.
        Pop_Menu.setBackgroundDrawable(new BitmapDrawable()); 
       
        Gv=(GridView)Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
        lblPopQx=(TextView)Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);
            
        lblPopQx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Pop_Menu.dismiss();
			}
		});
      
        Gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	
	        	// The tapped item is recognised by its title text. Only "拨打电话" asks for
	        	// confirmation before case 16 dials strTmp.
	        	Pop_Menu.dismiss();
	        	
	        	TextView tv = (TextView) view.findViewById(R.id.Fx_Main_Txt_Title);
	  	        Intent It=new Intent();
	  	        
	  	        if (tv.getText().toString().equals("拨打电话")){
	  	        	ad=new AlertDialog.Builder(Map_Jkdx_Lst_Hy.this)
	                .setTitle("致电")
	                .setMessage("您确定要给好友致电吗?")
	                .setCancelable(false)
	                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
	                  public void onClick(DialogInterface dialog,
	                                      int which) {
	                	  	Message msg=new Message();
	                		msg.what=16;
	                		mHandler.sendMessage(msg);
	                  }
	                })
	                .setNegativeButton("取消", null).create();
	            ad.show();
	  	        }
      	
	        }
	    });
        
        // The settings label, the banner text and the banner itself all open Cl_GxCar_Lst, where
        // friends are managed.
        imgSet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				Intent It=new Intent();
				It.setClass(Map_Jkdx_Lst_Hy.this, Cl_GxCar_Lst.class);
				startActivityForResult(It, 0);
			}
		});
        
		imgFh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				finish();
			}
		});
		
		// The select-all icon and its surrounding area both run the same toggle.
		imgQx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				S_HyQx();
			}
		});
		
		RelSel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				S_HyQx();
			}
		});
		
		BtnCls.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Collects the ids of rows whose flag is 1 and whose second relation value is 1.
				// For example, ids 12 and 34 give "12-34-", which is trimmed to "12-34". If
				// nothing qualifies, indexOf returns -1 and the result stays "".
				String strJdDx="";
				for (int i = 0; i < Arr_Hy.size(); i++) {
					String[] strA=Arr_Hy.get(i).split(",");
					String[] strB=strA[1].split("_");
					if(Integer.valueOf(strB[1])==1 && Integer.valueOf(strA[3])==1){
						strJdDx=strJdDx+strA[4]+"-";
						
					}
				}
				if(strJdDx.indexOf("-")>0){
					strJdDx=strJdDx.substring(0,strJdDx.trim().length()-1);
				}
				if(Adp_Hy!=null) //好友列表尚未返回时保留传入的名单
					strJkName_Hy=strJdDx;
				Intent It=new Intent();
				It.putExtra("jkmc_hy", strJkName_Hy);
				// The caller receives result code 171 with the ids under jkmc_hy.
				setResult(171,It);
				finish();
				
			}
		});
		
		lblWclInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				Intent It=new Intent();
				It.setClass(Map_Jkdx_Lst_Hy.this, Cl_GxCar_Lst.class);
				startActivityForResult(It, 0);
			}
		});
		
		RelInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				Intent It=new Intent();
				It.setClass(Map_Jkdx_Lst_Hy.this, Cl_GxCar_Lst.class);
				startActivityForResult(It, 0);
			}
		});
		// Loads the friend list for the signed-in user, taken as the first getP_MyInfo entry. Case
		// 15 of mHandler reads the result.
		D_GetGx=new Data_GetUserGx(this,AppData.getP_MyInfo().get(0).getIUserId(),0,15,mHandler);
		D_GetGx.start();
		
	}
	
	/**
	 * Switches between selecting every eligible friend and clearing all selections, then redraws
	 * the list. It does nothing until the list has arrived.
	 */
	public void S_HyQx(){
		if(Adp_Hy==null) //好友列表尚未返回
			return;
		if(B_Ok_Hy==false){			
			// Rows whose second relation value is 0 are set to 0 rather than left unchanged, so
			// select-all also drops earlier manual picks of them.
			for (int i = 0; i < Arr_Hy.size(); i++) {
				String[] strA=Arr_Hy.get(i).split(",",-1);
				String[] strB=strA[1].split("_");
				if(Integer.valueOf(strB[1])==1){
					// The row is rebuilt from its seven parts with only field 3 replaced. A name's ","
					// is stored as "，" (what=15); a phone or tag containing "," would shift the fields.
					Arr_Hy.set(i, strA[0]+","+strA[1]+","+strA[2]+","+"1"+","+strA[4]+","+strA[5]+","+strA[6]);
				}
				else{
					Arr_Hy.set(i, strA[0]+","+strA[1]+","+strA[2]+","+"0"+","+strA[4]+","+strA[5]+","+strA[6]);		
				}
			}
			B_Ok_Hy=true;
        	// The icon shows whether the next tap will select or clear.
        	imgQx.setImageResource(R.drawable.t_gg_xz6);
		}
        else{
        	for (int i = 0; i < Arr_Hy.size(); i++) {
				String[] strA=Arr_Hy.get(i).split(",",-1);
				Arr_Hy.set(i, strA[0]+","+strA[1]+","+strA[2]+","+"0"+","+strA[4]+","+strA[5]+","+strA[6]);
			}
			B_Ok_Hy=false;
			imgQx.setImageResource(R.drawable.t_gg_xz4);
        }         
        Adp_Hy.notifyDataSetChanged();
	}
	
	/**
	 * Loads an avatar through Universal Image Loader. It shows a placeholder while loading and an
	 * error picture on failure, caches in memory and on disk, and decodes as RGB_565 at two bytes
	 * per pixel.
	 */
	private void F_ViewTx(String strUrl,ImageView img){
    	DisplayImageOptions options = new DisplayImageOptions.Builder()
    	.showImageOnLoading(R.drawable.t_gg_loading7) // resource or drawable
    	.showImageOnFail(R.drawable.t_gg_wrong7) // resource or drawable
    	.cacheInMemory(true)
    	.cacheOnDisk(true)
    	.bitmapConfig(Bitmap.Config.RGB_565)
    	.build();   
    	ImageLoader.getInstance().displayImage(strUrl, img, options);
    }
	
	/**
	 * Runs on the main thread and takes replies from background loaders and requests from the list
	 * adapter, which receives this handler, so all view and Arr_Hy changes happen on one thread.
	 */
	public Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Flips the selection flag of the row at index arg1 and redraws the list.
			case 1:
				String[] strA=Arr_Hy.get(msg.arg1).split(",",-1);
				if(Integer.valueOf(strA[3])==0){
					Arr_Hy.set(msg.arg1, strA[0]+","+strA[1]+","+strA[2]+","+"1"+","+strA[4]+","+strA[5]+","+strA[6]);
				}
				else{
					Arr_Hy.set(msg.arg1, strA[0]+","+strA[1]+","+strA[2]+","+"0"+","+strA[4]+","+strA[5]+","+strA[6]);
				}
				Adp_Hy.notifyDataSetChanged();
				break;
			// Returns the user id in arg1 to the caller with result code 19 and closes the screen.
			case 14:
				Intent It=new Intent();
	    		It.putExtra("uid", msg.arg1);
	    		setResult(19,It);
	    		finish();
				break;
			// ACTION_CALL needs call permission; if starting it throws, a toast asks the user to
			// grant the permission in system settings.
			case 16:
				try{
				  Intent intent = new Intent(Intent.ACTION_CALL);  
			  	  Uri data = Uri.parse("tel:" + strTmp);  
			  	  intent.setData(data);  
			  	  startActivityForResult(intent,1); 
            	}
            	catch (Exception e) {
            		Toast.makeText(Map_Jkdx_Lst_Hy.this,"请在安卓系统设置里面，开启此应用的电话拨打权限!",Toast.LENGTH_LONG).show();           		
    			}
				break;
            // Shows the banner only when at least one friend is waiting; zero hides it.
            case 19:
			 	IwclHy=D_getdelsl.getIClHySl();
			 	if(IwclHy>0){				 	 
			 	   lblWclInfo.setText("有"+String.valueOf(IwclHy)+"位好友,需要您审核通过...");
		           RelInfo.setVisibility(View.VISIBLE);
			 	}
			 	else{
			 		RelInfo.setVisibility(View.GONE);
			 	}
				break;
			// Sizes the grid at 80 units per item, scaled by getFblXs. For one item with factor
			// 1.5, that is 120 by 120 pixels. Stores the row's phone number from obj before
			// showing the menu.
			case 53:
                Ipos=msg.arg1;
                Gv.setNumColumns(strMenu_Hy.length);
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) Gv.getLayoutParams();
                linearParams.height = (int) (80*AppData.getP_MyInfo().get(0).getFblXs());
                linearParams.width = (int) (80*strMenu_Hy.length*AppData.getP_MyInfo().get(0).getFblXs());
                Gv.setLayoutParams(linearParams);              
                Adp_Menu=new Adp_MoreMenu(Map_Jkdx_Lst_Hy.this, strMenu_Hy, Imenu_Hy, ImenuSl_Hy);
		  	    Gv.setAdapter(Adp_Menu);
		  	    strTmp=msg.obj.toString();
		  	    Pop_Menu.showAtLocation(Vmenu, Gravity.BOTTOM, 0, 0); 
				break;
			// Turns the loaded friends into Arr_Hy rows, pre-flagging those whose id is in
			// strJkName_Hy. It then attaches the adapter and starts the pending-count query.
			case 15:
				itemEntities=D_GetGx.getUserGx();
				String[] strN=strJkName_Hy.split("-");
				// An empty id string splits to [""]. Replacing it with "0" makes the inner loop
				// stop at once, so no friend is pre-selected.
				if(strN[0].equals("")){
					strN[0]="0";
				}
				// mark friends already in the monitored id list ("id-id-...") as selected
				for (int i = 0; i < itemEntities.size(); i++) {
					int m=0;
					for (int j = 0; j < strN.length; j++) {
						if(Integer.valueOf(strN[j])==0){
							break;
						}
						if(itemEntities.get(i).getIuserId()==Integer.valueOf(strN[j])){
							// Uses i+1 so that a match at index 0 still differs from the "not
							// found" value 0.
							m=i+1;
							break;
						}	
					}				
					String strU=itemEntities.get(i).getUserName().replace(",", "，"); //行以","分隔
					if(m==0){
						// "no" keeps the avatar field non-empty when the friend has no picture.
						if(itemEntities.get(i).getStrTx().equals("")){						
							Arr_Hy.add(strU+","+String.valueOf(itemEntities.get(i).getIdwgx())+"_"+String.valueOf(itemEntities.get(i).getIwwgx())+","+itemEntities.get(i).getStrLxDh()+","+"0"+","+String.valueOf(itemEntities.get(i).getIuserId())+","+"no"+","+itemEntities.get(i).getStrBq());
						}
						else{
							Arr_Hy.add(strU+","+String.valueOf(itemEntities.get(i).getIdwgx())+"_"+String.valueOf(itemEntities.get(i).getIwwgx())+","+itemEntities.get(i).getStrLxDh()+","+"0"+","+String.valueOf(itemEntities.get(i).getIuserId())+","+itemEntities.get(i).getStrTx()+","+itemEntities.get(i).getStrBq());
						}
					}
					else{
						if(itemEntities.get(i).getStrTx().equals("")){						
							Arr_Hy.add(strU+","+String.valueOf(itemEntities.get(i).getIdwgx())+"_"+String.valueOf(itemEntities.get(i).getIwwgx())+","+itemEntities.get(i).getStrLxDh()+","+"1"+","+String.valueOf(itemEntities.get(i).getIuserId())+","+"no"+","+itemEntities.get(i).getStrBq());
						}
						else{
							Arr_Hy.add(strU+","+String.valueOf(itemEntities.get(i).getIdwgx())+"_"+String.valueOf(itemEntities.get(i).getIwwgx())+","+itemEntities.get(i).getStrLxDh()+","+"1"+","+String.valueOf(itemEntities.get(i).getIuserId())+","+itemEntities.get(i).getStrTx()+","+itemEntities.get(i).getStrBq());
						}
					}
				}
				Adp_Hy=new Adp_MapJkHy(Arr_Hy,Map_Jkdx_Lst_Hy.this,mHandler);
				Lst.setAdapter(Adp_Hy);
				Adp_Hy.notifyDataSetChanged();				
				lblHySl.setText("您共有"+String.valueOf(Arr_Hy.size())+"个好友");
				// With no friends, the banner invites the user to add some.
				if(Arr_Hy.size()==0){
					RelInfo.setVisibility(View.VISIBLE);
					lblWclInfo.setText("您还没有好友,点击添加好友");
				}
				// Reply code 19 routes the pending-approval count to the case above.
				D_getdelsl=new Data_GetUserDealSl(AppData.getP_MyInfo().get(0).getIUserId(),mHandler,19);
				D_getdelsl.start();
				break;
			case 23:
				if(msg.obj!=D_user) //已被新的加载取代
					break;
				// Fills a read-only profile dialog from the finished Data_GetUserInfo loader.
				final View Vpop = LayoutInflater.from(Map_Jkdx_Lst_Hy.this).inflate(R.layout.user_baseinfo,
						null);
				TextView txtUserName=(TextView)Vpop.findViewById(R.id.User_BaseInfo_Name);
				EditText txtUserXb=(EditText)Vpop.findViewById(R.id.User_baseinfo_txtXb);
				EditText txtUserZb=(EditText)Vpop.findViewById(R.id.User_baseinfo_txtZb);
				EditText txtUserCsNy=(EditText)Vpop.findViewById(R.id.User_baseinfo_txtCsNy);
				EditText txtUserLxDh=(EditText)Vpop.findViewById(R.id.User_baseinfo_txtLxDh);
				EditText txtUserDzYj=(EditText)Vpop.findViewById(R.id.User_baseinfo_txtDzYj);
				ImageView ImgUserTx=(ImageView)Vpop.findViewById(R.id.User_BaseInfo_imgTx);
				txtUserName.setText(D_user.getUserName());
				txtUserXb.setText(D_user.getUserXb());
				txtUserZb.setText(D_user.getUserZb());
				txtUserCsNy.setText(D_user.getUserCsNy());
				txtUserLxDh.setText(D_user.getUserLxDh());
				txtUserDzYj.setText(D_user.getUserDzYj());
				// An empty avatar URL shows the built-in default picture.
				if(D_user.getUserTx().equals("")){
	            	
	            	ImgUserTx.setImageResource(R.drawable.t_sbzc_ry);
	            }
	            else{
	            	F_ViewTx(D_user.getUserTx(), ImgUserTx);
	            }
				ad=new AlertDialog.Builder(Map_Jkdx_Lst_Hy.this)
	                .setTitle("朋友信息查阅")
	                .setCancelable(false)
	                .setView(Vpop)
	                .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog,
		                      int whichButton) {
		                	dialog.dismiss();
		                }
		                })
	                .create();
	                ad.show();
				break;
			// Starts a profile load for user id arg1 that replies with code 23. D_user is replaced
			// first, so case 23 ignores replies from any earlier load.
			case 231:
				D_user=new Data_GetUserInfo(Map_Jkdx_Lst_Hy.this,msg.arg1,23,mHandler);
		    	D_user.start();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
    /**
     * On Android 5.0 and above, the layout extends under a fully transparent status bar. On 4.4,
     * only the translucent-status flag is available.
     */
    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0 及以上  
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;  
            decorView.setSystemUiVisibility(option);  
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);  
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4  
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
	
}
