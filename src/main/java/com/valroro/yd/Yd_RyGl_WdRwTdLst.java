/*
 * Lists task groups: all groups of the enterprise when the "uid" extra is 0, otherwise the user's
 * own. onCreate builds the views and a bottom popup menu, then starts a Data_RyGl_RwTd worker with
 * the user's IGxId, the uid and handler hd. hd is the single dispatch point. Code 1 binds the
 * loaded list through an Adp_RyGl_WdRwTd that is also given hd. Codes 13 to 18 open detail screens
 * for the row whose index is in arg1. Code 33 opens the popup. Ipos is shared state: code 33 sets
 * it, and the popup's click listener reads it later, so the menu always acts on the row that last
 * opened it.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

//我的任务组列表
public class Yd_RyGl_WdRwTdLst extends Activity {

	private Data_RyGl_RwTd D_Sx;
	private ProgressBar Pb;
	private ImageView imgFh;
	private TextView lblTitle;
	private ListView Lv;
	private Button btnMx;
	private ImageView imgSel;
	private int Iuid;

	private Adp_RyGl_WdRwTd Adp;
	private ArrayList<Item_RyGl_RwTd> xInfo = new ArrayList<Item_RyGl_RwTd>();

	public MyApplication AppData;
	private AlertDialog Ad;
	private int Ipos = 0;

	private Adp_MoreMenu Adp_Menu;
	private GridView Gv;
	private PopupWindow Pop_Menu;
	private View Vmenu;
	/**
	 * strMenu and Imenu are parallel arrays, where entry i pairs a label with its icon. ImenuSl
	 * has the same length and is passed with them to Adp_MoreMenu. The grid listener matches items
	 * by these exact label strings, so renaming a label means changing that comparison too.
	 */
	private String[] strMenu = new String[] { "写日志", "地图预览" };
	private int[] Imenu = new int[] {  R.drawable.t_gg_menu_edit,
			R.drawable.t_gg_menu_qt39  };
	private int[] ImenuSl=new int[2];
	private TextView lblPopQx;
	private RelativeLayout.LayoutParams linearParams;
	private String strUserName;
	/**
	 * 消息处理
	 */
	private Handler hd = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			// A fresh Intent is made for every message, but only codes 13 to 18 fill and send it.
			Intent It = new Intent();
			switch (msg.what) {

			case 13: //成员列表
				// arg1 is taken as an index into the current xInfo, so it has to come from the
				// list bound in the latest code 1.
				Ipos = msg.arg1;
				It.putExtra("tdno", xInfo.get(Ipos).getIrwzid());
    	        It.setClass(Yd_RyGl_WdRwTdLst.this,Yd_RyGl_TdCyLst.class);
    	        startActivityForResult(It, 0);
				break;
			case 14: //车辆列表
				Ipos = msg.arg1;
				It.putExtra("tdno", xInfo.get(Ipos).getIrwzid());
				It.setClass(Yd_RyGl_WdRwTdLst.this, Yd_RyGl_TdCarLst.class);
    	        startActivityForResult(It, 0);
				break;
			case 15:
				Ipos = msg.arg1;
				// The same group id is sent under the key "rwid" to these two screens, while the
				// member, car, notice and log screens receive it under "tdno".
				It.putExtra("rwid", xInfo.get(Ipos).getIrwzid());
				It.setClass(Yd_RyGl_WdRwTdLst.this, Yd_RyGl_RwLx.class);
    	        startActivityForResult(It, 0);
				break;
			case 16: //附件
				Ipos = msg.arg1;
				It.putExtra("rwid", xInfo.get(Ipos).getIrwzid());
				It.setClass(Yd_RyGl_WdRwTdLst.this, Yd_RyGl_RwFj.class);
    	        startActivityForResult(It, 0);
				break;
			case 17: //通知:
				Ipos = msg.arg1;
				It.putExtra("tdno", xInfo.get(Ipos).getIrwzid());
				// The group name goes along with the id because Yd_RyGl_TdTzLst calls toString()
				// on the "tdmc" extra.
				It.putExtra("tdmc", xInfo.get(Ipos).getstrRwzMc());
				It.setClass(Yd_RyGl_WdRwTdLst.this, Yd_RyGl_TdTzLst.class);
    	        startActivityForResult(It, 0);
				break;
				case 18: //日志列表
					Ipos = msg.arg1;
					It.putExtra("tdno", xInfo.get(Ipos).getIrwzid());
    				 // itype mirrors the list mode: 0 when the enterprise-wide list is shown (uid
    				 // 0), and 1 for the user's own groups.
    				 if(Iuid==0){
		    		      It.putExtra("itype", 0);	    				 
		    		  }
		    		  else{
		    		      It.putExtra("itype", 1);	    				 
		    		   }
    				It.putExtra("tdmc", xInfo.get(Ipos).getstrRwzMc());
    	            It.setClass(Yd_RyGl_WdRwTdLst.this,Yd_RyGl_TdRzLst.class);
    	            startActivityForResult(It, 0);
					break;
				
			case 33://弹出菜单
				//设置GRIDVIEW的列数为菜单项的个数
			    Gv.setNumColumns(strMenu.length);
				//计算gridview的宽、高
				linearParams = (RelativeLayout.LayoutParams) Gv.getLayoutParams();
				//设置宽、高
			    linearParams.height=(int) (80*AppData.getP_MyInfo().get(0).getFblXs());
				linearParams.width=(int) (strMenu.length*80*AppData.getP_MyInfo().get(0).getFblXs());
				Gv.setLayoutParams(linearParams);
				//实例适配器
				Adp_Menu=new Adp_MoreMenu(Yd_RyGl_WdRwTdLst.this,strMenu,Imenu,ImenuSl);
				Gv.setAdapter(Adp_Menu);
				//显示菜单
				Ipos=msg.arg1;
				Pop_Menu.showAtLocation(Vmenu, Gravity.BOTTOM, 0, 0);
				break;
			case 1:// 任务组列表
				// The list is replaced wholesale. The count label calls ArrRwTd() again and prints
				// its size, so three groups give "任务组3个".
				xInfo=D_Sx.ArrRwTd(); 
				btnMx.setText("任务组"+String.valueOf(D_Sx.ArrRwTd().size())+"个");
				Adp = new Adp_RyGl_WdRwTd(xInfo,1,Yd_RyGl_WdRwTdLst.this,hd);
				Lv.setAdapter(Adp);
				Adp.notifyDataSetChanged();
				// The progress bar is hidden only on a successful load; code 215 shows a toast and
				// leaves it visible.
				Pb.setVisibility(View.GONE);
				break;
			case 215: // 加载失败
				Toast.makeText(Yd_RyGl_WdRwTdLst.this,
						"网络不通畅,数据加载失败!", Toast.LENGTH_LONG).show(); 
				break;

			}
		}
	};
	
	 // 沉浸式状态栏
     protected void setStatusBarFullTransparent() {
         // On API 21 and up, content is drawn under a transparent status bar; on 19 and 20, the
         // translucent flag is used instead.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
                 Window window = getWindow();
                 window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                 window.getDecorView().setSystemUiVisibility(
                                 View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                 window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                 window.setStatusBarColor(Color.TRANSPARENT);
         } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  
                 getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
         }
}
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yd_lst_wdlw);
		AppData = (MyApplication) getApplication();

		imgFh = (ImageView) findViewById(R.id.Yd_Lst_WdLw_ImgFh);
		lblTitle = (TextView) findViewById(R.id.Yd_Lst_WdLw_txtName);
		Lv = (ListView) findViewById(R.id.Yd_Lst_WdLw_Lv);
		Pb = (ProgressBar) findViewById(R.id.Yd_Lst_WdLw_PbRef);
		btnMx=(Button) findViewById(R.id.Yd_Lst_WdLw_btnZlw);
		// The label starts at zero and is updated once code 1 arrives.
		btnMx.setText("任务组0个");
		// 初始沉浸式状态栏
		setStatusBarFullTransparent();
		// A missing "uid" extra defaults to 0, which selects the enterprise-wide title and, later,
		// itype 0 for the log screen.
		Iuid=getIntent().getIntExtra("uid", 0);
		if(Iuid==0){
			lblTitle.setText("企业所有任务组");	
		}
		else{
			lblTitle.setText("我的任务组");
		}
		
		// 按钮监听
		imgFh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Yd_RyGl_WdRwTdLst.this.finish();
			}
		});

		// 实例更多菜单View
		Vmenu = LayoutInflater.from(Yd_RyGl_WdRwTdLst.this).inflate(
				R.layout.gg_moremenu_lst, null);
		// 实例化更多菜单弹出层
		Pop_Menu = new PopupWindow(Vmenu,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出层可获取焦点及背景
		Pop_Menu.setFocusable(true);
		Pop_Menu.setBackgroundDrawable(new BitmapDrawable());
		// 菜单网格与取消按钮
		Gv = (GridView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
		lblPopQx = (TextView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);
		lblPopQx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Pop_Menu.dismiss();
			}
		});

		// 更多菜单GridView监听
		Gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(android.widget.AdapterView<?> parent,
					View view, int position, long id) {
				Pop_Menu.dismiss();
				// The tapped item is identified by its title text, not by its position, so the
				// order of strMenu does not matter here.
				TextView tv = (TextView) view.findViewById(R.id.Fx_Main_Txt_Title);
				Intent Ita=new Intent();
			    if(tv.getText().toString().equals("地图预览")){
	                }
			    else if(tv.getText().toString().equals("写日志")){
                   Intent It = new Intent();  
    		       // The group comes from the Ipos set by the most recent code 33.
    		       It.putExtra("tdno", xInfo.get(Ipos).getIrwzid());         		            		       
    		       It.setClass(Yd_RyGl_WdRwTdLst.this, Yd_RyGl_RwRzAdd.class);
    		       startActivityForResult(It, 0);
	            }
			}
		});

		// 加载任务组数据
		D_Sx =new Data_RyGl_RwTd(AppData.getP_MyInfo().get(0).getIGxId(), Iuid,hd,1);
		D_Sx.start();
	}

}
