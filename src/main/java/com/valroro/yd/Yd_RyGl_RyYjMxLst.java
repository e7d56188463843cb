/*
 * Shows a paged, pull-to-refresh list of records for one user, whose name, two labels, count, id
 * and a date string arrive as intent extras. onCreate fills the header and routes the list's
 * pull-down and load-more callbacks to handler messages 30 and 20. It then calls F_Ref(1). F_Ref
 * starts a Data_RyGl_YjMx task with the id, date string, current page, the signed-in user's GxId,
 * mHandler and one of the codes 1, 25 or 26. Those are also the handler cases that read the task's
 * results and rebuild BjInfo, which the adapter displays.
 */
package com.valroro.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Yd_RyGl_RyYjMxLst extends Activity {

	public MyApplication AppData;
	private Adpbase Adp;
	private RefreshListView Lst;
	private ImageView btnFh;
   private TextView lblName,lblYx,lblBj,lblMapFb;
   private String strUserName="",strUserYx="",strUserBm="";
   private int Ics=0;
    private AlertDialog Ad;
    private boolean isPos = true;
    private int Igetcount = 0;
    private int Ipos = 0;
    private ImageView ImgTx;
    private int Iuid=0;
    private String strRq="";
    // 列表上拉、下拉数据获取使用
   private int  I_load=0;//加载标志
   private int Ipage;//当前页码
   private int Isize;//返回数据大小
   /**
    * Set from the size of the last reply: false only when it held exactly 100 rows, so another
    * page may exist; true means load-more stops with a toast.
    */
   private boolean B_Load;
	private Item_RyGl_RyFbTj item;
	/**
	 * Rows shown by the adapter; Adpbase keeps this same list object, so the handler refills it in
	 * place and then calls notifyDataSetChanged.
	 */
	private ArrayList<Item_RyGl_RyFbTj> BjInfo = new ArrayList<Item_RyGl_RyFbTj>();
	/**
	 * Points at the list of a previous reply, and case 26 appends each new page to it, so it holds
	 * every row loaded so far.
	 */
	private ArrayList<Item_RyGl_RyFbTj> BjInfo_tmp = new ArrayList<Item_RyGl_RyFbTj>();
	/**
	 * Replaced on every F_Ref call, so the handler always reads the result of the most recently
	 * started task.
	 */
	private Data_RyGl_YjMx D_lw;
		public Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 100:
					// "可能由于网络问题,信息查询失败,请稍后再试!"
					Toast.makeText(Yd_RyGl_RyYjMxLst.this, "可能由于网络问题,信息查询失败,请稍后再试!",
							Toast.LENGTH_LONG).show();
					break;
				case 215:
				case 99:
					Toast.makeText(Yd_RyGl_RyYjMxLst.this, "可能由于网络问题,信息查询失败,请稍后再试!",
							Toast.LENGTH_LONG).show();
					Lst.hideHeaderView();
					Lst.hideFooterView();
					I_load = 0;
					break;
				// 界面初始化
			    case 1:
				BjInfo.clear();
				BjInfo_tmp.clear();
				BjInfo_tmp = D_lw.getLwBaseInfo();
				Isize= D_lw.getLwBaseInfo().size();
				// A first page of 100 rows sets B_Load to false so load-more can ask for page 2; a
				// page of 37 sets it to true.
				if(Isize==100){
					B_Load=false;
				}
				else{
					B_Load=true;
				}
				BjInfo.addAll(BjInfo_tmp);
				// The adapter is created here, or by case 25 or 26 if their result arrives
				// before the first load (F_Ref(1)) has finished.
				Adp = new Adpbase(Yd_RyGl_RyYjMxLst.this, BjInfo);
				Adp.notifyDataSetChanged();
				Lst.setAdapter(Adp);
				isPos = false;		
				// After the first load, a Data_GgEdit task is started with "Yd_LwZs", the
				// signed-in user's id as JsrId and "ZsZt=1", and it reports to this same handler.
				String strData0 = "JsrId="
						+ String.valueOf(AppData.getP_MyInfo().get(0).getIUserId());
				Data_GgEdit D_edit = new Data_GgEdit("Yd_LwZs", strData0,
						"ZsZt=1", mHandler, Yd_RyGl_RyYjMxLst.this, 0, 0);
				D_edit.start();
			   break;
				// 获取下页面数据
                case 20:
				// I_load is the only guard against overlapping fetches. Case 30 sets it to 1
				// before fetching, and cases 25, 26, 99 and 215 reset it to 0.
				if (I_load == 0) {
					if(!B_Load){
						// 加载数据
					    I_Ms=1;
						Ipage = Ipage + 1;
						F_Ref(26);						
					}
					else{
						//"没有数据可以加载!"
						Toast.makeText(Yd_RyGl_RyYjMxLst.this,
								"没有数据可以加载!", Toast.LENGTH_LONG).show();
						Lst.hideHeaderView();
						Lst.hideFooterView();
						I_load = 0;
					}
				} else {
					// 数据正在加载当中...
					Toast.makeText(Yd_RyGl_RyYjMxLst.this,
							"数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					Lst.hideHeaderView();
					Lst.hideFooterView();
				}
			break;
				//刷新界面
				case 30:
				if (I_load == 0) {
					// A refresh always restarts from page 1, so a later load-more asks for page 2
					// again.
					Ipage = 1;
					I_load = 1;
					isPos = true;
					F_Ref(25);
					I_Ms = 0;
				} else {
					// 数据正在加载当中...
					Toast.makeText(Yd_RyGl_RyYjMxLst.this,
							"数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
				}
			   break;				
			   // 刷新界面
				case 25:
				// An empty result empties the list as well, and Isize is taken from this reply.
				if (D_lw.getLwBaseInfo() != null) {
					Isize= D_lw.getLwBaseInfo().size();
					BjInfo_tmp = D_lw.getLwBaseInfo();
					BjInfo.clear();
					BjInfo.addAll(BjInfo_tmp);
					if (Adp == null) {
						Adp = new Adpbase(Yd_RyGl_RyYjMxLst.this, BjInfo);
						Lst.setAdapter(Adp);
					}
					Adp.notifyDataSetChanged();
				}
				if(Isize==100){
					B_Load=false;
				}
				else{
					B_Load=true;
				}
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;
			  break;
				// 刷新界面
				case 26:
					if(B_Load){
						//"已经没有数据可以加载!"
						Toast.makeText(Yd_RyGl_RyYjMxLst.this,
								"已经没有数据可以加载!", Toast.LENGTH_LONG).show();
					}
					else{
						// Example: 100 rows already held and page 2 returns 40, so BjInfo_tmp
						// grows to 140, BjInfo is refilled with 140 and B_Load becomes true.
						if (D_lw.getLwBaseInfo().size() > 0) {
							Isize= D_lw.getLwBaseInfo().size();
							for (int i = 0; i < Isize; i++) {
								BjInfo_tmp.add(D_lw.getLwBaseInfo().get(i));
							}
							BjInfo.clear();
							BjInfo.addAll(BjInfo_tmp);
							if (Adp == null) {
								Adp = new Adpbase(Yd_RyGl_RyYjMxLst.this, BjInfo);
								Lst.setAdapter(Adp);
							}
							Adp.notifyDataSetChanged();
						}
						// An empty page leaves Isize from the earlier reply, so after a full
						// previous page B_Load stays false.
						if(Isize==100){
							B_Load=false;
						}
						else{
							B_Load=true;
						}
					}
					Lst.hideHeaderView();
					Lst.hideFooterView();
					I_load = 0;
			  break;
				}
				super.handleMessage(msg);
		}
  };
  private int I_Ms = 0;

@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yd_lst_ryyjmx);
		AppData = (MyApplication) getApplication();
		setStatusBarFullTransparent();
		btnFh = (ImageView) findViewById(R.id.Yd_Lst_RyYjMx_ImgFh);
		lblName= (TextView) findViewById(R.id.Yd_Lst_RyYjMx_lblUserName);
		lblYx= (TextView) findViewById(R.id.Yd_Lst_RyYjMx_lblUserYx);
		lblBj= (TextView) findViewById(R.id.Yd_Lst_RyYjMx_lblUserBjMc);
		lblMapFb= (TextView) findViewById(R.id.Yd_Lst_RyYjMx_lblYjFb);
		Lst = (RefreshListView) findViewById(R.id.Yd_Lst_RyYjMx_Lv);
		Ipage = 1;
		Intent It = getIntent();
		strUserName = It.getStringExtra("name");
		strUserYx = It.getStringExtra("yx");
		strUserBm = It.getStringExtra("bj");
		Ics=It.getIntExtra("cs", 0);
		Iuid=It.getIntExtra("uid", 0);
		strRq=It.getStringExtra("rq");
		// 加载基础信息
		lblName.setText(strUserName+" ("+String.valueOf(Ics)+")");
		lblYx.setText(strUserYx);
		lblBj.setText(strUserBm);
		lblMapFb.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Intent It =new Intent();
				// Opens Map_RyGl_FbTj with type 3, zero ids, an empty cs and the signed-in user's
				// GxId as qyid.
				It.putExtra("lxid", 0);
				It.putExtra("rwid", 0);
				It.putExtra("type", 3);
				It.putExtra("yxid", 0);
				It.putExtra("bjid", 0);
				It.putExtra("qyid", AppData.getP_MyInfo().get(0).getIGxId());				
				It.putExtra("cs", "");
				It.setClass( Yd_RyGl_RyYjMxLst.this, Map_RyGl_FbTj.class);
				startActivityForResult(It, 0);
			}
		});
		btnFh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			// Result code 0 is returned to the caller before closing.
			setResult(0);
			Yd_RyGl_RyYjMxLst.this.finish();
			}
		});
		// Both callbacks only post a message, so the load-more and refresh checks run in one
		// place, mHandler.
		Lst.setOnRefreshListener(new OnRefreshListener() {
	    @Override
		public void onLoadingMore() {
		// 数据加载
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

		// 加载内容
		Ipage = 1;
		F_Ref(1);
	}

	protected void setStatusBarFullTransparent() {
		// From API 21 the layout draws under a transparent status bar; on API 19 and 20 only the
		// translucent-status flag is available.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
	// 列表数据刷新
	private void F_Ref(int xIndex) {
		 // Reads Ipage at call time, so callers must set the page number before calling.
		 D_lw= new Data_RyGl_YjMx(Iuid,strRq,Ipage,AppData.getP_MyInfo().get(0).getIGxId(),mHandler,xIndex);	
		 D_lw.start();
    }
	// 页面图片加载
	private void F_ViewTx(String strUrl, ImageView img) {
		// Shows placeholder drawables while loading and on failure, caches in memory and on disk,
		// and decodes as RGB_565, which uses 2 bytes per pixel instead of 4.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.t_gg_loading7) // resource or drawable
		.showImageOnFail(R.drawable.t_gg_wrong7) // resource or drawable
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(strUrl, img, options);
	}
	/**
	 * Displays each entry's text and tags two child views with the row position.
	 */
	class Adpbase extends BaseAdapter {
		Context Con;
		private ImageView m;
		private String strCont;
		private ViewHolder vh;
		private ArrayList<Item_RyGl_RyFbTj> xInfo;
		private Item_RyGl_RyFbTj xItem;
		private Class drawable = R.drawable.class;

		public Adpbase(Context Con, ArrayList<Item_RyGl_RyFbTj> xInfo) {
			this.Con = Con;
			this.xInfo = xInfo;
		}

		@Override
		public int getCount() {
			return xInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return xInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row and its ViewHolder from the view tag, so findViewById runs
			// only when a row is first inflated.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(Con).inflate(
						R.layout.yd_lst_ryyjmx_item, null);
				vh.lblSj = (TextView) convertView
						.findViewById(R.id.Yd_Lst_RyYjMx_Item_lblSj);
				vh.lbldz = (TextView) convertView
						.findViewById(R.id.Yd_Lst_RyYjMx_Item_lblSj_lblLy);
				vh.Rel = (RelativeLayout) convertView
						.findViewById(R.id.RelativeLayout2);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			xItem = xInfo.get(position);
			// Slashes in the text are shown as dashes, for example "a/b" becomes "a-b".
			vh.lblSj.setText(xItem.getstrCsMc().replace("/", "-"));
			vh.Rel.setTag(position); //设置位置标识
			// The click handlers read the row position back from the tag set just before, because
			// recycled views change position.
			vh.Rel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					RelativeLayout Tv = (RelativeLayout) v.findViewById(R.id.RelativeLayout2);
					int id =Integer.valueOf(Tv.getTag().toString()).intValue();
				}
			});	
			vh.lbldz.setTag(position); //设置位置标识
			vh.lbldz.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView Tv = (TextView) v.findViewById(R.id.Yd_Lst_RyYjMx_Item_lblSj_lblLy);
					int id =Integer.valueOf(Tv.getTag().toString()).intValue();
				}
			});	
			return convertView;
		}
	}

	/**
	 * Holds the three child views of one row, stored as the row's tag.
	 */
	static class ViewHolder {
		private RelativeLayout Rel; 
		private TextView lblSj;
		private TextView lbldz;
	}
}
