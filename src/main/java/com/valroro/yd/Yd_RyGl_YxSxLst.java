/*
 * Lists the branches of the user's group with their online counts and lets each row open a menu of
 * follow-up screens. onCreate builds the views and a popup at the bottom, then starts a
 * Data_RyGl_FbSxQk loader whose results arrive on hd. Code 1 fills the list, code 215 reports a
 * failure, and code 33 stores the row index from arg1 and shows the four-item menu. The menu
 * choices open the department statistics screen with the row's id as "fbid", a distribution map, a
 * person list for the branch name, or a location map filtered by a quoted name condition.
 */
package com.valroro.yd;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.Adp_MoreMenu;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

//分局下的部门列表（人数统计列表）
public class Yd_RyGl_YxSxLst extends Activity {
	private int Iuid;
	/**
	 * Row of xInfo that the menu acts on; only handler code 33 sets it.
	 */
	private int Ipos=0;
	private String strUserName;

	public MyApplication AppData;

	private TextView lblTitle;
	private Button btnMx;
	private ImageView imgSel;
	private ImageView imgFh;
	

	private AlertDialog Ad;
	private Adp_RyGl_YxSx Adp;
	
	private ListView Lv;
	private ProgressBar Pb;
	
	private Data_RyGl_FbSxQk D_Sx;
	
	/**
	 * Replaced by the loader's list on code 1; menu actions index into it with Ipos.
	 */
	private ArrayList<Item_RyGl_YxSx> xInfo=new ArrayList<Item_RyGl_YxSx>();
	//菜单
		private Adp_MoreMenu Adp_Menu;
		private PopupWindow Pop_Menu;
		private View Vmenu;
		private GridView Gv;//控件指针
		private TextView lblPopQx;
		/**
		 * Each label is both the cell text and the key compared in onItemClick, and its icon sits
		 * at the same index of ImenuPop.
		 */
		private String[] strMenuPop = new String[]{"部门统计","人员分布","人员列表","人员定位"};
		private int ImenuPop[] = new int[]{R.drawable.t_gg_menu_pic3,R.drawable.t_gg_menu_qt39,R.drawable.t_gg_menu_zrtr,R.drawable.t_gg_menu_qt337};
		private int ImenuPopSl[] = new int[4];
		private RelativeLayout.LayoutParams linearParams; 
		private String strWhe="";//查询条件
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.yd_lst_wdlw);

			AppData = (MyApplication) getApplication();

			imgFh = (ImageView) findViewById(R.id.Yd_Lst_WdLw_ImgFh);
			lblTitle = (TextView) findViewById(R.id.Yd_Lst_WdLw_txtName);
			lblTitle.setText("分部在线统计");
			Lv = (ListView)findViewById(R.id.Yd_Lst_WdLw_Lv);
			Pb=(ProgressBar)findViewById(R.id.Yd_Lst_WdLw_PbRef);
			btnMx=(Button)findViewById(R.id.Yd_Lst_WdLw_btnZlw);
			btnMx.setText("分部0个");
			setStatusBarFullTransparent();
			
			//====返回
			imgFh.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			//建立菜单
			Vmenu = LayoutInflater.from(this).inflate(R.layout.gg_moremenu_lst, null);
			Pop_Menu = new PopupWindow(Vmenu, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			Pop_Menu.setFocusable(true);
			Pop_Menu.setBackgroundDrawable(new BitmapDrawable());
			Gv=(GridView)Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
			lblPopQx=(TextView)Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);
			lblPopQx.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Pop_Menu.dismiss();
				}
			});
			//==选择菜单单击
			Gv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Pop_Menu.dismiss();
					// Dispatch goes by the tapped cell's text, so a label that matches none of the
					// branches below only closes the popup.
					TextView tv=(TextView )view.findViewById(R.id.Fx_Main_Txt_Title);
					Intent It=new Intent();
					
					if(tv.getText().toString().equals("部门统计")){
						// This id becomes the branch id that the department screen passes to its
						// own loader.
						It.putExtra("fbid", xInfo.get(Ipos).getIid());
						It.setClass(Yd_RyGl_YxSxLst.this, Yd_RyGl_YxBmSxLst.class);
						startActivityForResult(It, 0);
					}
					if(tv.getText().toString().equals("人员分布")){
						It.putExtra("lxid", 0);//类型
						It.putExtra("rwid", 0);//任务id
						It.putExtra("type", 0);//地图种类
						// Here the row id goes as "yxid" with "bjid" set to 0, the reverse of the
						// department screen, which sends its row id as "bjid".
						It.putExtra("yxid", xInfo.get(Ipos).getIid());//院系id
						It.putExtra("bjid", 0);//班级id
						It.putExtra("qyid", AppData.getP_MyInfo().get(0).getIGxId());//企业id	
						It.putExtra("cs", "");//查询条件	
						It.setClass(Yd_RyGl_YxSxLst.this, Map_RyGl_FbTj.class);
						startActivityForResult(It, 0);
					}
					if(tv.getText().toString().equals("人员列表")){
						It.putExtra("yx", xInfo.get(Ipos).getstrYxMc());
						// Only the branch name is filled in here, while the department screen also
						// fills in "bm".
						It.putExtra("bm","");
						It.setClass(Yd_RyGl_YxSxLst.this, Yd_RyGl_RyWzMxLst.class);
						startActivityForResult(It, 0);
					}
					if(tv.getText().toString().equals("人员定位")){
						It.putExtra("lxid", 0);//类型
						It.putExtra("rwid", 0);//任务id
						It.putExtra("type", 2);//地图种类
						It.putExtra("yxid", 0);//院系id
						It.putExtra("bjid", 0);//部门id
						// The condition below carries only the branch name, with single quotes
						// doubled; for example, a branch named A'B gives ins2name='A''B'.
						It.putExtra("qyid", AppData.getP_MyInfo().get(0).getIGxId());//企业id	
						//单引号转义，避免名称中的引号破坏查询条件
						It.putExtra("cs", " and ins2name='"+String.valueOf(xInfo.get(Ipos).getstrYxMc()).replace("'", "''")+"'");//查询条件
						It.setClass(Yd_RyGl_YxSxLst.this, Map_RyGl_FbTj.class);
						startActivityForResult(It, 0);
					}	
				}
			});
			// Unlike the department loader, this one takes no branch id, only the group id from
			// the first user info entry, hd and 1.
			D_Sx = new Data_RyGl_FbSxQk(AppData.getP_MyInfo().get(0).getIGxId(),hd,1);
			D_Sx.start();
		}

		/**
		 * Created with the activity, before onCreate, so the loader and adapter receive a live
		 * handler that runs on the UI thread. This handler has no case 12, so a message with that
		 * code does nothing here.
		 */
		private Handler hd = new Handler() {

			public void handleMessage(Message msg) {
				Intent It=new Intent();
				switch (msg.what) {
				case 1://数据加载完成
					xInfo=D_Sx.getLc();

					btnMx.setText("分部"+String.valueOf(D_Sx.getLc().size())+"个");
					// This screen passes mode 0 to the shared adapter, where the department screen
					// passes 1.
					Adp = new Adp_RyGl_YxSx(xInfo,0,Yd_RyGl_YxSxLst.this,hd);
					Lv.setAdapter(Adp);
					Adp.notifyDataSetChanged(); 
					// Only a successful load hides the progress bar; after code 215 it stays
					// visible.
					Pb.setVisibility(View.GONE);
					break;
				case 215://加载数据失败
					Toast.makeText(Yd_RyGl_YxSxLst.this, "网络不通畅,数据加载失败!", Toast.LENGTH_LONG)
							.show();
					break;
				case 33:
					//设置gridview属性
					Gv.setNumColumns(strMenuPop.length);
					linearParams=(RelativeLayout.LayoutParams)Gv.getLayoutParams();
					// With four items and a factor of 1.5, the grid is 120 high and 480 wide.
					linearParams.height=(int)(80*AppData.getP_MyInfo().get(0).getFblXs());
					linearParams.width=(int)(strMenuPop.length*80*AppData.getP_MyInfo().get(0).getFblXs());
					Gv.setLayoutParams(linearParams);
					// Stored before the popup is shown, so the menu acts on the tapped row.
					Ipos=msg.arg1;
					Adp_Menu=new Adp_MoreMenu(Yd_RyGl_YxSxLst.this,strMenuPop,ImenuPop,ImenuPopSl);
					Gv.setAdapter(Adp_Menu);    
					Pop_Menu.showAtLocation(Vmenu, Gravity.BOTTOM, 0, 0);			
					break;
				}
			}
		};


		protected void setStatusBarFullTransparent() {
			// On API 21 and later the bar is fully transparent over a full-screen layout. On API
			// 19 and 20 it is only translucent, and older versions keep the default.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
				Window window = getWindow();
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
		}
	}
