/*
 * Shows a pageable list of comments for the item whose id arrives as the "Ifxid" intent extra, and
 * lets the user post a new comment. The screen starts a Data_Xl_Pl_Lst worker, and the workers
 * send their results back as messages to the handler hd, whose what code picks the action. I_load
 * keeps loads from overlapping, Ipage tracks the page and B_Load stops further paging. The
 * pull-down and pull-up gestures and the add dialog only post messages, so all list and view state
 * changes run inside handleMessage.
 */
package com.valroro.xlgl;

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
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.fxgl.Data_Fx_Pl_Add;
import com.valroro.fxgl.Fx_PlItemData;
import com.valroro.fxgl.Fx_Pl_Adp;
import com.valroro.pub.MyApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Xl_Pl_Lst extends Activity {
	private RefreshListView listview;
	private Fx_Pl_Adp Adp;
	public MyApplication AppData;
	/**
	 * Set once a handler result arrives with arg1 equal to 10; while it is set, load-more shows a
	 * toast instead of requesting a page.
	 */
	public boolean B_Load;
	/**
	 * Page number for the next request; it is reset to 1 by pull-down and raised by one on each
	 * accepted load-more.
	 */
	public int Ipage;
	public int IzxId;
	public Data_Fx_Pl_Add D_FxPl;
	/**
	 * 0 after a pull-down and 1 after a load-more; it decides whether the header or the footer
	 * view is hidden.
	 */
	public int I_Ms;
	/**
	 * 1 while a list request is running and 0 otherwise; cases 1, 2 and 99 clear it.
	 */
	public int I_load;
	private ImageView imgFh;
	private TextView imgAddPl;
	private int Ifxid;
	private Data_Xl_Pl_Lst D_XlLst;
	private GPS_XlPlAdd Gps_PlAdd;
	private Data_Xl_Pl_Add D_PlAdd;
	private ArrayList<Fx_PlItemData> ItemData = new ArrayList<Fx_PlItemData>();
	
	/**
	 * On Lollipop and later the status bar becomes fully transparent and the layout is drawn under
	 * it; on KitKat only the translucent flag is available, and older versions are left unchanged.
	 */
	protected void setStatusBarFullTransparent() {  
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  
			Window window = getWindow();  
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);  
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);  
			window.setStatusBarColor(Color.TRANSPARENT);  
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
		}  
 
	}
	
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fx_pl_lst);
		Intent Ita = getIntent();
		this.Ipage=1;
		AppData = (MyApplication) getApplication();
		this.setStatusBarFullTransparent();
		this.Ifxid=Ita.getIntExtra("Ifxid", 0);
		imgFh=(ImageView)findViewById(R.id.Fx_PlLst_ImgFh) ;
		listview = (RefreshListView) this.findViewById(R.id.Fx_Pl_LstView);
		imgAddPl=(TextView)findViewById(R.id.Fx_PlLst_PlAdd);
		// The back image closes the screen.
		imgFh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		// The dialog only passes the typed text to the handler as message 6, which decides how the
		// comment is sent.
		imgAddPl.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			View Vv = View.inflate(Xl_Pl_Lst.this,R.layout.fx_pl_add,null);
			final EditText Et=(EditText)Vv.findViewById(R.id.Fx_Pl_Add_txtAdd);
			AlertDialog ad = new AlertDialog.Builder(Xl_Pl_Lst.this).setTitle("添加评论")
					.setView(Vv)
					.setPositiveButton("确定",new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton) {
						Message msg =new Message();
						msg.obj=Et.getText().toString();
						msg.what=6;
						hd.sendMessage(msg);
						dialog.dismiss();
							
						}
					})
					.setNegativeButton("取消",null).create();
				ad.show();
			}	
	});
		// Both gestures post messages instead of acting directly, so the I_load check in the
		// handler also guards against overlapping requests.
		listview.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onLoadingMore() {
				I_Ms=1;
				// The page is incremented in case 10, just before the request is built.
				Message msg =new Message();
				msg.what=10;
				hd.sendMessage(msg);

			}

			@Override
			public void onDownPullRefresh() {
				Message msg =new Message();
				msg.what=9;
				hd.sendMessage(msg);
				
			}
		});
		// Marked busy before the first load, so a pull-down before the first result arrives only
		// shows the wait toast.
		I_load=1;
		D_XlLst= new Data_Xl_Pl_Lst(Xl_Pl_Lst.this, hd, 1, Ipage, Ifxid);
		D_XlLst.start();		
	}

	/**
	 * Created while the activity is constructed, so it handles messages on the main thread, where
	 * the views can be touched.
	 */
	private Handler hd = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The shown list is emptied before the reference is replaced with the worker's
				// list.
				ItemData.clear();
				ItemData = D_XlLst.GetItemData();
				Adp = new Fx_Pl_Adp(Xl_Pl_Lst.this, ItemData);
				Adp.notifyDataSetChanged();
				listview.setAdapter(Adp);
				if(msg.arg1==10){
					B_Load = true;
				}
				listview.hideHeaderView();
				listview.hideFooterView();
				// arg2 is kept as IzxId.
				IzxId=msg.arg2;
				I_load=0;
				break;
			case 2:
				// When arg1 is 11, nothing is appended, and only IzxId and the header or footer
				// are updated.
				if(msg.arg1!=11){
					// append the newly loaded page to the current list
					for (int i = 0; i < D_XlLst.GetItemData().size(); i++) {
						ItemData.add(D_XlLst.GetItemData().get(i));
					}
					Adp = new Fx_Pl_Adp(Xl_Pl_Lst.this, ItemData);
					Adp.notifyDataSetChanged();
					listview.setAdapter(Adp);
					if(msg.arg1==10){
						B_Load = true;
					}
					if (I_Ms==0){
						// IzxId only grows, for example from 40 to 52, and never falls back to a
						// smaller arg2.
						if(IzxId<msg.arg2){
							IzxId=msg.arg2;
						}
						listview.hideHeaderView();}
					else{
						listview.hideFooterView();}
					I_load=0;
				}
				else{
					if (I_Ms==0){
						if(msg.arg2>IzxId){
							IzxId=msg.arg2;
						}
						listview.hideHeaderView();}
					else{
						listview.hideFooterView();}
					I_load=0;
				}
				// Both header and footer are hidden in every branch, whatever I_Ms chose above.
				listview.hideHeaderView();
				listview.hideFooterView();
				break;
			case 3:
				// The local posting time is formatted like "2020-01-05 14:30:00".
				Date date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String ndate=sdf.format(date);				
				// The new comment is shown at the top right away, with the local time and the
				// first entry of P_MyInfo as author; that list must not be empty. msg.obj is the
				// URL-encoded text that Data_Xl_Pl_Add sent.
				String strNr=msg.obj.toString();
				try {
					strNr=URLDecoder.decode(strNr,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				Fx_PlItemData entity1 = new Fx_PlItemData(Xl_Pl_Lst.this,AppData.getP_MyInfo().get(0).getStrUserName(),strNr,AppData.getP_MyInfo().get(0).getStrUserTx(),ndate,Ifxid);
				ItemData.add(0, entity1);
				Adp = new Fx_Pl_Adp(Xl_Pl_Lst.this, ItemData);
				Adp.notifyDataSetChanged();
				listview.setAdapter(Adp);
				break;
			case 4:
				Toast.makeText(Xl_Pl_Lst.this, "您的点赞已经完成!", Toast.LENGTH_LONG).show();
				break;
			case 5:
				Toast.makeText(Xl_Pl_Lst.this, "您的评论内容中有敏感词,将无法发表评论,请核实后再次评论!", Toast.LENGTH_LONG).show();
				break;
			case 6:
				// A positive P_D_X counts as a known position, so the comment goes through
				// GPS_XlPlAdd with that LatLng. Otherwise it goes to Data_Xl_Pl_Add with empty
				// strings and zeros, and both report back with code 3.
				if(AppData.getP_MyInfo().get(0).P_D_X>0){
					LatLng Lg=new LatLng(AppData.getP_MyInfo().get(0).P_D_X, AppData.getP_MyInfo().get(0).P_D_Y);
					Gps_PlAdd =new GPS_XlPlAdd(AppData.getP_MyInfo().get(0).getIUserId(), Xl_Pl_Lst.this, hd, 3,msg.obj.toString(),Lg,Ifxid, 0, 0);
					Gps_PlAdd.F_GetWz();					
				}
				else{
					D_PlAdd =new Data_Xl_Pl_Add(AppData.getP_MyInfo().get(0).getIUserId(), msg.obj.toString(), Ifxid, Xl_Pl_Lst.this, hd, 3, "", "", 0, 0);
					D_PlAdd.start();
				}
				break;
			
			case 9:// 下拉刷新数据
				if(I_load==0){
					I_load=1;
					// Pull-down always reloads from page 1 with request type 1, so its result
					// replaces the list in case 1.
					Ipage=1;
					D_XlLst= new Data_Xl_Pl_Lst(Xl_Pl_Lst.this, hd, 1, 1, Ifxid);
					D_XlLst.start();
					I_Ms=0;
				}
				else{
					Toast.makeText(Xl_Pl_Lst.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					listview.hideHeaderView();
				}
				break;
			case 10:// 上拉刷新
				// Load-more runs only while no load is in progress (I_load 0).
				if(I_load==0){
					// Once B_Load is set, the page number stays unchanged and no request is made.
					if (!B_Load) {
						I_load=1;
						I_Ms=1;
						Ipage=Ipage+1;
						// Request type 2 is used for load-more, and its rows are appended in case
						// 2.
						D_XlLst= new Data_Xl_Pl_Lst(Xl_Pl_Lst.this, hd, 2,Ipage, Ifxid);
						D_XlLst.start();
					}else{
						Toast.makeText(Xl_Pl_Lst.this,"没有数据可以加载!", Toast.LENGTH_LONG).show();
						if (I_Ms==0){
							listview.hideHeaderView();}
						else{
							listview.hideFooterView();}
					}
				}
				else{
					Toast.makeText(Xl_Pl_Lst.this,"数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					if (I_Ms==0){
						listview.hideHeaderView();}
					else{
						listview.hideFooterView();}
				}
				listview.hideHeaderView();
				listview.hideFooterView();
				break;
			case 99:
				Toast.makeText(Xl_Pl_Lst.this, "由于网络问题,数据加载失败!", Toast.LENGTH_LONG).show();
				// Clearing I_load after a failure lets the next pull-down or load-more start a new
				// request.
				I_load=0;
				listview.hideHeaderView();
				listview.hideFooterView();
				break;
			}

		}
	};

}
