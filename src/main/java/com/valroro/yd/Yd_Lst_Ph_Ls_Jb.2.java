package com.valroro.yd;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Adp_MoreMenu;
import com.valroro.pub.Data_SendMsg_Add;
import com.valroro.pub.Data_SysMsg_Add;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

/**
 * Activity that shows ranking lists in a pull-to-refresh list. Isearch picks one of four list
 * groups (R, Z, Y, Xq) and Isel picks the list kind. Isel 0 and 1 use Adp_YxPm_A over Item_Gx_YxPm
 * rows, and Isel 2 uses Adp_YdPm_A over Item_YdPx rows. All results arrive as messages to the
 * handler hd.
 */
public class Yd_Lst_Ph_Ls_Jb extends Activity {


	private View Vmenu;  

	public MyApplication AppData; //定义全局变量.
	private boolean isPos;
	private PopupWindow Pop_Menu;   //菜单
	private PopupWindow popuwindow;   //图片

	/**
	 * 0 means the current request is a refresh and 1 means it loads a following page.
	 */
	public int I_Ms=0;  //0:刷新/1:加载

	/**
	 * True once a page came back with fewer than 100 rows, which blocks further paging for that
	 * group. It is reset only by a full 100-row page.
	 */
	public boolean B_LoadR = false;  //标志位,是否已没有更多数据
	public boolean B_LoadZ = false;  //标志位,是否已没有更多数据
	public boolean B_LoadY = false;  //标志位,是否已没有更多数据
	public boolean B_LoadXq = false;  //标志位,是否已没有更多数据
	/**
	 * 1 while a refresh is in progress. Messages 27 and 28 set it back to 0.
	 */
	private int I_load = 0; //标志位,是否正在加载


	private Adp_YdPm_A Adp_R;  //适配器
	private Data_Yd_Pm_Jb D_R;  //数据源

	private Adp_YdPm_A Adp_Z;  //适配器
	private Data_Yd_Pm_Jb D_Z;  //数据源

	private Adp_YdPm_A Adp_Y;  //适配器
	private Data_Yd_Pm_Jb D_Y;  //数据源

	private Adp_YdPm_A Adp_Xq;  //适配器
	private Data_Yd_Pm_Jb D_Xq;  //数据源


	private Adp_YxPm_A Adp_R_Bj;  //适配器
	private Data_Yd_Pm_Ls_Jb D_R_Bj;  //数据源
	private Adp_YxPm_A Adp_Z_Bj;  //适配器
	private Data_Yd_Pm_Ls_Jb D_Z_Bj;  //数据源
	private Adp_YxPm_A Adp_Y_Bj;  //适配器
	private Data_Yd_Pm_Ls_Jb D_Y_Bj;  //数据源
	private Adp_YxPm_A Adp_Xq_Bj;  //适配器
	private Data_Yd_Pm_Ls_Jb D_Xq_Bj;  //数据源

	private Adp_YxPm_A Adp_R_Yx;  //适配器
	private Data_Yd_Pm_Ls_Jb D_R_Yx;  //数据源
	private Adp_YxPm_A Adp_Z_Yx;  //适配器
	private Data_Yd_Pm_Ls_Jb D_Z_Yx;  //数据源
	private Adp_YxPm_A Adp_Y_Yx;  //适配器
	private Data_Yd_Pm_Ls_Jb D_Y_Yx;  //数据源
	private Adp_YxPm_A Adp_Xq_Yx;  //适配器
	private Data_Yd_Pm_Ls_Jb D_Xq_Yx;  //数据源


	private ArrayList<Item_Gx_YxPm> xInfo_R_Yx=new ArrayList<Item_Gx_YxPm>();
	private ArrayList<Item_Gx_YxPm> xInfo_Z_Yx=new ArrayList<Item_Gx_YxPm>();
	private ArrayList<Item_Gx_YxPm> xInfo_Y_Yx=new ArrayList<Item_Gx_YxPm>();
	private ArrayList<Item_Gx_YxPm> xInfo_Xq_Yx=new ArrayList<Item_Gx_YxPm>();

	private ArrayList<Item_YdPx> xInfo_R=new ArrayList<Item_YdPx>();
	private ArrayList<Item_YdPx> xInfo_Z=new ArrayList<Item_YdPx>();
	private ArrayList<Item_YdPx> xInfo_Y=new ArrayList<Item_YdPx>();
	private ArrayList<Item_YdPx> xInfo_Xq=new ArrayList<Item_YdPx>();


	private ArrayList<Item_Gx_YxPm> xInfo_R_Bj=new ArrayList<Item_Gx_YxPm>();
	private ArrayList<Item_Gx_YxPm> xInfo_Z_Bj=new ArrayList<Item_Gx_YxPm>();
	private ArrayList<Item_Gx_YxPm> xInfo_Y_Bj=new ArrayList<Item_Gx_YxPm>();
	private ArrayList<Item_Gx_YxPm> xInfo_Xq_Bj=new ArrayList<Item_Gx_YxPm>();


	private int IsizeR=0;
	private int IsizeZ=0;
	private int IsizeY=0;
	private int IsizeXq=0;

	private RelativeLayout RelInfo; 

	private ImageView ImgTx;  //头像
	private TextView lblMyMc,lblMyPm,lblMyGls,lblMyRs; 

	private ImageView imgFh;   //返回按钮
	private ImageView imgLoad;   //数据加载
	private TextView lblLoad;  //数据加载

	private RefreshListView Lv;  

	/**
	 * Selects the list group: 0 for R, 1 for Z, 2 for Y and 3 for Xq.
	 */
	private int Isearch=0;  //默认



	private GridView Gv; 
	private RelativeLayout.LayoutParams linearParams; 



	//定义变量
	private int Ipos=0;
	/**
	 * Selects the list kind: 0 and 1 for the Adp_YxPm_A lists, and 2 for the Adp_YdPm_A lists,
	 * which are the only ones with paging, a menu, an avatar view and a detail view.
	 */
	private int Isel=0;

	/**
	 * Entry 2 is rewritten in message 33 to match the person's follow state. The order must match
	 * Imenu position for position.
	 */
	private String[] strMenu={"计步查阅","飞信Ta","关注Ta","加为好友","赠送礼物","喜欢Ta"};
	private int [] Imenu=new int[]{R.drawable.t_gg_menu_qt334,R.drawable.t_gg_menu_qt311,	R.drawable.t_gg_menu_like3,R.drawable.t_gg_menu_qt38,R.drawable.t_gg_menu_pic3,R.drawable.t_gg_menu_like31};
	private int [] ImenuSl=new int[6];

	private Adp_MoreMenu Adp_Menu;	

	/**
	 * Passed as the relation value when a friend request is created.
	 */
	private int Iwzgx=1;   //关系

	private int IhyId=0; //ID
	private String strStuName=""; //学生姓名

	private TextView lblRq; 
	private String strRq;
	private int Iyeara,Imontha,Idaya;
	private Data_PdSfHy D_PdHy; //判断学生是否已经被加入


	/**
	 * Created in a field initializer, so this Handler binds to the looper of the thread that
	 * builds the Activity (the main thread). That is what lets the handlers below touch views
	 * directly. Loader threads report back by message code: 1 to 4 carry a fresh result for group
	 * 0 to 3, 27 and 28 carry a following page, and 30 starts a refresh.
	 */
	private Handler hd = new Handler(){  
		public void handleMessage(Message msg) {  
			Data_SysMsg_Add D_sysMsg;
			Data_SendMsg_Add D_SendMsg;
			Data_StuToHyAdd Dhy_Add;
			Intent Itm = new Intent();
			switch (msg.what){
			case 1:  //读取数据完成

				Lv.hideHeaderView();
				Lv.hideFooterView();

				// Each Isel branch has its own data source, list and adapter. A result must be
				// read from the source that matches the current Isel, or the rows would not fit
				// the adapter.
				switch(Isel){
				case 0:

					// This clear() empties the list object the previous adapter still holds. The
					// field is then repointed at the list returned by getLc().
					xInfo_R_Yx.clear();

					xInfo_R_Yx=D_R_Yx.getLc(); 

					if(xInfo_R_Yx.size()>0){
						imgLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
						lblLoad.setVisibility(View.GONE);
						//定义个人信息
						if (xInfo_R_Yx.get(0).getItmp()==1){
							RelInfo.setVisibility(View.VISIBLE);

							lblMyMc.setText(xInfo_R_Yx.get(0).getstrYxMc());
							// Integer.valueOf throws NumberFormatException when getstrWcGl() is
							// not a plain integer, and that exception would end this message. A
							// value of 0 or less shows "---" instead of a rank.
							if (Integer.valueOf(xInfo_R_Yx.get(0).getstrWcGl())>0){
								lblMyPm.setText(xInfo_R_Yx.get(0).getstrPm());
							}else{
								lblMyPm.setText("---");
							}
							lblMyGls.setText("人均:"+xInfo_R_Yx.get(0).getstrWcGl()+"步/总共:"+xInfo_R_Yx.get(0).getstrZgl()+"步");
							lblMyRs.setText("考核:"+xInfo_R_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_R_Yx.get(0).getstrZrs()+"人");

							// The removal must come after the header fields are read, because they
							// all come from index 0.
							xInfo_R_Yx.remove(0);  //删除本人资料
						}else{
							RelInfo.setVisibility(View.GONE);
						}

					}else{
						RelInfo.setVisibility(View.GONE);
						//如果加载数据为空,这要显示错误信息
						imgLoad.setVisibility(View.VISIBLE);	
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
					}

					// A new adapter is built over the list just loaded. Otherwise the ListView
					// would keep drawing the old list object that was cleared above.
					Adp_R_Yx=new Adp_YxPm_A(Isel,xInfo_R_Yx,1,Yd_Lst_Ph_Ls_Jb.this,hd);
					Adp_R_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_R_Yx);
					break;

				case 1:

					xInfo_R_Bj.clear();

					xInfo_R_Bj=D_R_Bj.getLc(); 

					if(xInfo_R_Bj.size()>0){

						imgLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
						lblLoad.setVisibility(View.GONE);
						//定义个人信息
						if (xInfo_R_Bj.get(0).getItmp()==1){
							RelInfo.setVisibility(View.VISIBLE);

							lblMyMc.setText(xInfo_R_Bj.get(0).getstrYxMc());
							if (Integer.valueOf(xInfo_R_Bj.get(0).getstrWcGl())>0){
								lblMyPm.setText(xInfo_R_Bj.get(0).getstrPm());
							}else{
								lblMyPm.setText("---");
							}
							lblMyGls.setText("人均:"+xInfo_R_Bj.get(0).getstrWcGl()+"步/总共:"+xInfo_R_Bj.get(0).getstrZgl()+"步");
							lblMyRs.setText("考核:"+xInfo_R_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_R_Bj.get(0).getstrZrs()+"人");

							xInfo_R_Bj.remove(0);  //删除本人资料
						}else{
							RelInfo.setVisibility(View.GONE);
						}


					}else{

						RelInfo.setVisibility(View.GONE);
						//如果加载数据为空,这要显示错误信息
						imgLoad.setVisibility(View.VISIBLE);	
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
					}

					Adp_R_Bj=new Adp_YxPm_A(Isel,xInfo_R_Bj,1,Yd_Lst_Ph_Ls_Jb.this,hd);
					Adp_R_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_R_Bj);
					break;



				case 2:

					// Rows for Isel 2 never carry the viewer's summary, so the header stays hidden
					// for this branch.
					RelInfo.setVisibility(View.GONE);

					xInfo_R.clear();

					xInfo_R=D_R.getLc(); 

					if(xInfo_R.size()>0){

						imgLoad.setVisibility(View.GONE);	
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");

					}else{

						//如果加载数据为空,这要显示错误信息
						imgLoad.setVisibility(View.VISIBLE);	
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
					}
					// Isel 2 adapters receive 0 as their first argument, whereas the Isel 0 and 1
					// adapters receive Isel itself.
					Adp_R=new Adp_YdPm_A(0,xInfo_R,1,Yd_Lst_Ph_Ls_Jb.this,hd);
					Adp_R.notifyDataSetChanged();
					Lv.setAdapter(Adp_R);
					break;
				}

				break;

			case 2:  //读取数据完成

				Lv.hideHeaderView();
				Lv.hideFooterView();

				switch(Isel){
				case 0:

					xInfo_Z_Yx.clear();

					xInfo_Z_Yx=D_Z_Yx.getLc(); 

					if(xInfo_Z_Yx.size()>0){

						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");

						//定义个人信息
						if (xInfo_Z_Yx.get(0).getItmp()==1){
							RelInfo.setVisibility(View.VISIBLE);

							lblMyMc.setText(xInfo_Z_Yx.get(0).getstrYxMc());
							if (Integer.valueOf(xInfo_Z_Yx.get(0).getstrWcGl())>0){
								lblMyPm.setText(xInfo_Z_Yx.get(0).getstrPm());
							}else{
								lblMyPm.setText("---");
							}
							lblMyGls.setText("人均:"+xInfo_Z_Yx.get(0).getstrWcGl()+"步/总共:"+xInfo_Z_Yx.get(0).getstrZgl()+"步");
							lblMyRs.setText("考核:"+xInfo_Z_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_Z_Yx.get(0).getstrZrs()+"人");

							xInfo_Z_Yx.remove(0);  //删除本人资料
						}else{
							RelInfo.setVisibility(View.GONE);
						}

					}else{
						RelInfo.setVisibility(View.GONE);
						//如果加载数据为空,这要显示错误信息
						imgLoad.setVisibility(View.VISIBLE);	
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
					}

					Adp_Z_Yx=new Adp_YxPm_A(Isel,xInfo_Z_Yx,1,Yd_Lst_Ph_Ls_Jb.this,hd);
					Adp_Z_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z_Yx);
					break;

				case 1:

					xInfo_Z_Bj.clear();

					xInfo_Z_Bj=D_Z_Bj.getLc(); 

					if(xInfo_Z_Bj.size()>0){
						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");

						//定义个人信息
						if (xInfo_Z_Bj.get(0).getItmp()==1){
							RelInfo.setVisibility(View.VISIBLE);

							lblMyMc.setText(xInfo_Z_Bj.get(0).getstrYxMc());
							if (Integer.valueOf(xInfo_Z_Bj.get(0).getstrWcGl())>0){
								lblMyPm.setText(xInfo_Z_Bj.get(0).getstrPm());
							}else{
								lblMyPm.setText("---");
							}
							lblMyGls.setText("人均:"+xInfo_Z_Bj.get(0).getstrWcGl()+"步/总共:"+xInfo_Z_Bj.get(0).getstrZgl()+"步");
							lblMyRs.setText("考核:"+xInfo_Z_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_Z_Bj.get(0).getstrZrs()+"人");

							xInfo_Z_Bj.remove(0);  //删除本人资料
						}else{
							RelInfo.setVisibility(View.GONE);
						}

					}else{
						RelInfo.setVisibility(View.GONE);
						//如果加载数据为空,这要显示错误信息
						imgLoad.setVisibility(View.VISIBLE);	
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
					}
					Adp_Z_Bj=new Adp_YxPm_A(Isel,xInfo_Z_Bj,1,Yd_Lst_Ph_Ls_Jb.this,hd);
					Adp_Z_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z_Bj);
					break;

				case 2:

					RelInfo.setVisibility(View.GONE);

					xInfo_Z.clear();

					xInfo_Z=D_Z.getLc(); 

					if(xInfo_Z.size()>0){
						imgLoad.setVisibility(View.GONE);	
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
					}else{

						//如果加载数据为空,这要显示错误信息
						imgLoad.setVisibility(View.VISIBLE);	
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
					}
					Adp_Z=new Adp_YdPm_A(0,xInfo_Z,1,Yd_Lst_Ph_Ls_Jb.this,hd);
					Adp_Z.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z);
					break;
				}



				break;
			case 3:  //读取数据完成

				Lv.hideHeaderView();
				Lv.hideFooterView();

				switch(Isel){
				case 0:

					xInfo_Y_Yx.clear();

					xInfo_Y_Yx=D_Y_Yx.getLc(); 

					if(xInfo_Y_Yx.size()>0){

						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
						//定义个人信息
						if (xInfo_Y_Yx.get(0).getItmp()==1){
							RelInfo.setVisibility(View.VISIBLE);

							lblMyMc.setText(xInfo_Y_Yx.get(0).getstrYxMc());
							if (Integer.valueOf(xInfo_Y_Yx.get(0).getstrWcGl())>0){
								lblMyPm.setText(xInfo_Y_Yx.get(0).getstrPm());
							}else{
								lblMyPm.setText("---");
							}
							lblMyGls.setText("人均:"+xInfo_Y_Yx.get(0).getstrWcGl()+"步/总共:"+xInfo_Y_Yx.get(0).getstrZgl()+"步");
							lblMyRs.setText("考核:"+xInfo_Y_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_Y_Yx.get(0).getstrZrs()+"人");

							xInfo_Y_Yx.remove(0);  //删除本人资料
						}else{
							RelInfo.setVisibility(View.GONE);
						}

					}else{
						RelInfo.setVisibility(View.GONE);
						//如果加载数据为空,这要显示错误信息
						imgLoad.setVisibility(View.VISIBLE);	
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
					}

					Adp_Y_Yx=new Adp_YxPm_A(Isel,xInfo_Y_Yx,1,Yd_Lst_Ph_Ls_Jb.this,hd);
					Adp_Y_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y_Yx);
					break;

				case 1:

					xInfo_Y_Bj.clear();

					xInfo_Y_Bj=D_Y_Bj.getLc(); 

					if(xInfo_Y_Bj.size()>0){

						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");

						//定义个人信息
						if (xInfo_Y_Bj.get(0).getItmp()==1){
							RelInfo.setVisibility(View.VISIBLE);

							lblMyMc.setText(xInfo_Y_Bj.get(0).getstrYxMc());
							if (Integer.valueOf(xInfo_Y_Bj.get(0).getstrWcGl())>0){
								lblMyPm.setText(xInfo_Y_Bj.get(0).getstrPm());
							}else{
								lblMyPm.setText("---");
							}
							lblMyGls.setText("人均:"+xInfo_Y_Bj.get(0).getstrWcGl()+"步/总共:"+xInfo_Y_Bj.get(0).getstrZgl()+"步");
							lblMyRs.setText("考核:"+xInfo_Y_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_Y_Bj.get(0).getstrZrs()+"人");

							xInfo_Y_Bj.remove(0);  //删除本人资料
						}else{
							RelInfo.setVisibility(View.GONE);
						}
					}else{
						RelInfo.setVisibility(View.GONE);
						//如果加载数据为空,这要显示错误信息
						imgLoad.setVisibility(View.VISIBLE);	
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
					}

					Adp_Y_Bj=new Adp_YxPm_A(Isel,xInfo_Y_Bj,1,Yd_Lst_Ph_Ls_Jb.this,hd);
					Adp_Y_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y_Bj);
					break;

				case 2:

					RelInfo.setVisibility(View.GONE);

					xInfo_Y.clear();

					xInfo_Y=D_Y.getLc(); 

					if(xInfo_Y.size()>0){

						imgLoad.setVisibility(View.GONE);	
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");

					}else{
						//如果加载数据为空,这要显示错误信息
						imgLoad.setVisibility(View.VISIBLE);	
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
					}
					Adp_Y=new Adp_YdPm_A(0,xInfo_Y,1,Yd_Lst_Ph_Ls_Jb.this,hd);
					Adp_Y.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y);
					break;
				}



				break;
			case 4:  //读取数据完成

				Lv.hideHeaderView();
				Lv.hideFooterView();

				switch(Isel){
				case 0:

					xInfo_Xq_Yx.clear();

					xInfo_Xq_Yx=D_Xq_Yx.getLc(); 

					if(xInfo_Xq_Yx.size()>0){

						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");

						//定义个人信息
						if (xInfo_Xq_Yx.get(0).getItmp()==1){
							RelInfo.setVisibility(View.VISIBLE);

							lblMyMc.setText(xInfo_Xq_Yx.get(0).getstrYxMc());
							if (Integer.valueOf(xInfo_Xq_Yx.get(0).getstrWcGl())>0){
								lblMyPm.setText(xInfo_Xq_Yx.get(0).getstrPm());
							}else{
								lblMyPm.setText("---");
							}
							lblMyGls.setText("人均:"+xInfo_Xq_Yx.get(0).getstrWcGl()+"步/总共:"+xInfo_Xq_Yx.get(0).getstrZgl()+"步");
							lblMyRs.setText("考核:"+xInfo_Xq_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_Xq_Yx.get(0).getstrZrs()+"人");

							xInfo_Xq_Yx.remove(0);  //删除本人资料
						}else{
							RelInfo.setVisibility(View.GONE);
						}

					}else{
						RelInfo.setVisibility(View.GONE);
						//如果加载数据为空,这要显示错误信息
						imgLoad.setVisibility(View.VISIBLE);	
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
					}

					Adp_Xq_Yx=new Adp_YxPm_A(Isel,xInfo_Xq_Yx,1,Yd_Lst_Ph_Ls_Jb.this,hd);
					Adp_Xq_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq_Yx);
					break;

				case 1:

					xInfo_Xq_Bj.clear();

					xInfo_Xq_Bj=D_Xq_Bj.getLc(); 

					if(xInfo_Xq_Bj.size()>0){

						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
						//定义个人信息
						if (xInfo_Xq_Bj.get(0).getItmp()==1){
							RelInfo.setVisibility(View.VISIBLE);

							lblMyMc.setText(xInfo_Xq_Bj.get(0).getstrYxMc());
							if (Integer.valueOf(xInfo_Xq_Bj.get(0).getstrWcGl())>0){
								lblMyPm.setText(xInfo_Xq_Bj.get(0).getstrPm());
							}else{
								lblMyPm.setText("---");
							}
							lblMyGls.setText("人均:"+xInfo_Xq_Bj.get(0).getstrWcGl()+"步/总共:"+xInfo_Xq_Bj.get(0).getstrZgl()+"步");
							lblMyRs.setText("考核:"+xInfo_Xq_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_Xq_Bj.get(0).getstrZrs()+"人");

							xInfo_Xq_Bj.remove(0);  //删除本人资料
						}else{
							RelInfo.setVisibility(View.GONE);
						}


					}else{
						RelInfo.setVisibility(View.GONE);
						//如果加载数据为空,这要显示错误信息
						imgLoad.setVisibility(View.VISIBLE);	
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
					}

					Adp_Xq_Bj=new Adp_YxPm_A(Isel,xInfo_Xq_Bj,1,Yd_Lst_Ph_Ls_Jb.this,hd);
					Adp_Xq_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq_Bj);
					break;

				case 2:

					RelInfo.setVisibility(View.GONE);


					xInfo_Xq.clear();

					xInfo_Xq=D_Xq.getLc(); 

					if(xInfo_Xq.size()>0){

						imgLoad.setVisibility(View.GONE);	
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
					}else{

						//如果加载数据为空,这要显示错误信息
						imgLoad.setVisibility(View.VISIBLE);	
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
					}
					Adp_Xq=new Adp_YdPm_A(0,xInfo_Xq,1,Yd_Lst_Ph_Ls_Jb.this,hd);
					Adp_Xq.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq);
					break;
				}



				break;


			// The row id arrives in arg2. For Isel 0 the display name also arrives in obj, and obj
			// must not be null because toString() is called on it. Other Isel values open nothing.
			case 9:  //查看明细

				switch (Isel){
				case 0:
					Itm.putExtra("id", msg.arg2);
					Itm.putExtra("yxmc", msg.obj.toString());
					Itm.setClass(Yd_Lst_Ph_Ls_Jb.this, Yd_Gx_YxBjPhLst_Jb.class);
					startActivityForResult(Itm, 0);
					break;
				case 1:
				{
					Intent It1 = new Intent();
					It1.putExtra("id", msg.arg2);
					It1.putExtra("type", 0);
					It1.putExtra("opt", 0);
					It1.setClass(Yd_Lst_Ph_Ls_Jb.this, Yd_Gx_BjXsPhLst.class);
					startActivityForResult(It1, 0);
					break;
				}
				}

				break;


			// Pull-up to load more for the current group. It goes ahead only when no load is
			// running (I_load==0) and the group's no-more-data flag is still false.
			case 20:     //上滑动拉,加载记录

				switch (Isearch){

				case 0:

					if(I_load==0) //表示未加载
					{
						if(B_LoadR==false){ //还有数据可加载
							//设置加载标志
							I_Ms=1;
							// Only Isel 2 lists are paged. For the other kinds, the no-more flag
							// is set and the list indicators are closed without any request.
							if (Isel==2){  
								F_GetData(0,28);
							}else{
								B_LoadR = true;
								Lv.hideHeaderView();
								Lv.hideFooterView();	
								I_load=0;
							}

						}else{
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load=0;
						}
					}else{
						Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lv.hideHeaderView();
						Lv.hideFooterView();
					}
					break;

				case 1:

					if(I_load==0) //表示未加载
					{
						if(B_LoadZ==false){ //还有数据可加载
							//设置加载标志
							I_Ms=1;
							if (Isel==2){  
								F_GetData(1,28);
							}else{
								B_LoadZ = true;
								Lv.hideHeaderView();
								Lv.hideFooterView();	
								I_load=0;	
							}

						}else{
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load=0;
						}
					}else{
						Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lv.hideHeaderView();
						Lv.hideFooterView();
					}
					break;

				case 2:

					if(I_load==0) //表示未加载
					{
						if(B_LoadY==false){ //还有数据可加载
							//设置加载标志
							I_Ms=1;
							if (Isel==2){  
								F_GetData(2,28);
							}else{
								B_LoadR = true;
								Lv.hideHeaderView();
								Lv.hideFooterView();	
								I_load=0;
							}

						}else{
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load=0;
						}
					}else{
						Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lv.hideHeaderView();
						Lv.hideFooterView();
					}
					break;

				case 3:     

					if(I_load==0) //表示未加载
					{
						if(B_LoadXq==false){ //还有数据可加载
							//设置加载标志
							I_Ms=1;
							if (Isel==2){  
								F_GetData(3,28);
							}else{
								B_LoadR = true;
								Lv.hideHeaderView();
								Lv.hideFooterView();	
								I_load=0;
							}

						}else{
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load=0;
						}
					}else{
						Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lv.hideHeaderView();
						Lv.hideFooterView();
					}
					break;

				}			

				break;

			// Following page that replaces the list. It applies the same own-row header handling
			// as messages 1 to 4, but it refreshes the existing adapter instead of creating a new
			// one.
			case 27:

				switch (Isearch){
				case 0:

					switch (Isel) {
					case 0:

						// An empty result leaves the list and the header as they were. Only the
						// page size and the flags below are updated.
						if (D_R_Yx.getLc().size()>0){

							IsizeR=D_R_Yx.getLc().size();

							xInfo_R_Yx= D_R_Yx.getLc();

							if(xInfo_R_Yx.size()>0){
								imgLoad.setVisibility(View.GONE);	
								lblLoad.setVisibility(View.GONE);
								lblLoad.setText("数据正在努力加载中...");

								//定义个人信息
								if (xInfo_R_Yx.get(0).getItmp()==1){
									RelInfo.setVisibility(View.VISIBLE);

									lblMyMc.setText(xInfo_R_Yx.get(0).getstrYxMc());
									if (Integer.valueOf(xInfo_R_Yx.get(0).getstrWcGl())>0){
										lblMyPm.setText(xInfo_R_Yx.get(0).getstrPm());
									}else{
										lblMyPm.setText("---");
									}
									lblMyGls.setText("人均:"+xInfo_R_Yx.get(0).getstrWcGl()+"步/总共:"+xInfo_R_Yx.get(0).getstrZgl()+"步");
									lblMyRs.setText("考核:"+xInfo_R_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_R_Yx.get(0).getstrZrs()+"人");

									xInfo_R_Yx.remove(0);  //删除本人资料
								}else{
									RelInfo.setVisibility(View.GONE);
								}

							}else{
								RelInfo.setVisibility(View.GONE);
								//如果加载数据为空,这要显示错误信息
								imgLoad.setVisibility(View.VISIBLE);	
								lblLoad.setVisibility(View.VISIBLE);
								lblLoad.setText("没有数据可以加载...");
							}
							Adp_R_Yx.notifyDataSetChanged();
						}
						break;

					case 1:

						if (D_R_Bj.getLc().size()>0){

							IsizeR=D_R_Bj.getLc().size();

							xInfo_R_Bj= D_R_Bj.getLc();

							if(xInfo_R_Bj.size()>0){
								//添加数据
								imgLoad.setVisibility(View.GONE);	
								lblLoad.setVisibility(View.GONE);
								lblLoad.setText("数据正在努力加载中...");
								//定义个人信息
								if (xInfo_R_Bj.get(0).getItmp()==1){
									RelInfo.setVisibility(View.VISIBLE);

									lblMyMc.setText(xInfo_R_Bj.get(0).getstrYxMc());
									if (Integer.valueOf(xInfo_R_Bj.get(0).getstrWcGl())>0){
										lblMyPm.setText(xInfo_R_Bj.get(0).getstrPm());
									}else{
										lblMyPm.setText("---");
									}
									lblMyGls.setText("人均:"+xInfo_R_Bj.get(0).getstrWcGl()+"步/总共:"+xInfo_R_Bj.get(0).getstrZgl()+"步");
									lblMyRs.setText("考核:"+xInfo_R_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_R_Bj.get(0).getstrZrs()+"人");

									xInfo_R_Bj.remove(0);  //删除本人资料
								}else{
									RelInfo.setVisibility(View.GONE);
								}

							}else{
								RelInfo.setVisibility(View.GONE);
								//如果加载数据为空,这要显示错误信息
								imgLoad.setVisibility(View.VISIBLE);	
								lblLoad.setVisibility(View.VISIBLE);
								lblLoad.setText("没有数据可以加载...");
							}
							Adp_R_Bj.notifyDataSetChanged();

						}

						break;
					case 2:

						if (D_R.getLc().size()>0){

							RelInfo.setVisibility(View.GONE);

							IsizeR=D_R.getLc().size();

							xInfo_R= D_R.getLc();

							if(xInfo_R.size()>0){
								imgLoad.setVisibility(View.GONE);	
								lblLoad.setVisibility(View.GONE);
								lblLoad.setText("数据正在努力加载中...");

							}else{
								//如果加载数据为空,这要显示错误信息
								imgLoad.setVisibility(View.VISIBLE);	
								lblLoad.setVisibility(View.VISIBLE);
								lblLoad.setText("没有数据可以加载...");
							}
							Adp_R.notifyDataSetChanged();

						}
						break;
					}

					// Pages hold at most 100 rows. A full page of exactly 100 means more rows may
					// exist, so loading stays enabled. Any other count, for example 37, marks the
					// group as exhausted. Note that IsizeR keeps its previous value when the
					// result was empty.
					if (IsizeR==100){
						B_LoadR = false;
					}else{
						B_LoadR = true;
					}

					break;


				case 1:

					switch (Isel) {
					case 0:

						if (D_Z_Yx.getLc().size()>0){
							//添加数据
							imgLoad.setVisibility(View.GONE);	
							lblLoad.setVisibility(View.GONE);
							lblLoad.setText("数据正在努力加载中...");
							IsizeZ=D_Z_Yx.getLc().size();

							xInfo_Z_Yx= D_Z_Yx.getLc();
							if(xInfo_Z_Yx.size()>0){
								//定义个人信息
								if (xInfo_Z_Yx.get(0).getItmp()==1){
									RelInfo.setVisibility(View.VISIBLE);

									lblMyMc.setText(xInfo_Z_Yx.get(0).getstrYxMc());
									if (Integer.valueOf(xInfo_Z_Yx.get(0).getstrWcGl())>0){
										lblMyPm.setText(xInfo_Z_Yx.get(0).getstrPm());
									}else{
										lblMyPm.setText("---");
									}
									lblMyGls.setText("人均:"+xInfo_Z_Yx.get(0).getstrWcGl()+"步/总共:"+xInfo_Z_Yx.get(0).getstrZgl()+"步");
									lblMyRs.setText("考核:"+xInfo_Z_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_Z_Yx.get(0).getstrZrs()+"人");

									xInfo_Z_Yx.remove(0);  //删除本人资料
								}else{
									RelInfo.setVisibility(View.GONE);
								}

							}else{
								RelInfo.setVisibility(View.GONE);
								//如果加载数据为空,这要显示错误信息
								imgLoad.setVisibility(View.VISIBLE);	
								lblLoad.setVisibility(View.VISIBLE);
								lblLoad.setText("没有数据可以加载...");
							}
							Adp_Z_Yx.notifyDataSetChanged();
						}	

						break;

					case 1:

						if (D_Z_Bj.getLc().size()>0){
							//添加数据
							imgLoad.setVisibility(View.GONE);	
							lblLoad.setVisibility(View.GONE);
							lblLoad.setText("数据正在努力加载中...");
							IsizeZ=D_Z_Bj.getLc().size();

							xInfo_Z_Bj= D_Z_Bj.getLc();

							if(xInfo_Z_Bj.size()>0){
								//定义个人信息
								if (xInfo_Z_Bj.get(0).getItmp()==1){
									RelInfo.setVisibility(View.VISIBLE);
									lblMyMc.setText(xInfo_Z_Bj.get(0).getstrYxMc());
									if (Integer.valueOf(xInfo_Z_Bj.get(0).getstrWcGl())>0){
										lblMyPm.setText(xInfo_Z_Bj.get(0).getstrPm());
									}else{
										lblMyPm.setText("---");
									}
									double Dyb,Daq;
									// Dyb and Daq are the step values divided by 1000, for example
									// 5300 becomes 5.3. Neither is displayed, and Double.valueOf
									// throws on text that is not numeric.
									Dyb=Double.valueOf(xInfo_Z_Bj.get(0).getstrWcGl())/1000;
									Daq=Double.valueOf(xInfo_Z_Bj.get(0).getstrZgl())/1000;
									lblMyGls.setText("人均:"+xInfo_Z_Bj.get(0).getstrWcGl()+"步/总共:"+xInfo_Z_Bj.get(0).getstrZgl()+"步");
									lblMyRs.setText("考核:"+xInfo_Z_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_Z_Bj.get(0).getstrZrs()+"人");

									xInfo_Z_Bj.remove(0);  //删除本人资料
								}else{
									RelInfo.setVisibility(View.GONE);
								}
							}else{
								RelInfo.setVisibility(View.GONE);
								//如果加载数据为空,这要显示错误信息
								imgLoad.setVisibility(View.VISIBLE);	
								lblLoad.setVisibility(View.VISIBLE);
								lblLoad.setText("没有数据可以加载...");
							}
							Adp_Z_Bj.notifyDataSetChanged();
						}	
						break;
					case 2:
						if (D_Z.getLc().size()>0){

							IsizeZ=D_Z.getLc().size();

							xInfo_Z= D_Z.getLc();

							if(xInfo_Z.size()>0){
								imgLoad.setVisibility(View.GONE);	
								lblLoad.setVisibility(View.GONE);
								lblLoad.setText("数据正在努力加载中...");
							}else{
								//如果加载数据为空,这要显示错误信息
								imgLoad.setVisibility(View.VISIBLE);	
								lblLoad.setVisibility(View.VISIBLE);
								lblLoad.setText("没有数据可以加载...");
							}
							Adp_Z.notifyDataSetChanged();

						}
						RelInfo.setVisibility(View.GONE);
						break;

					}
					if (IsizeZ==100){
						B_LoadZ = false;
					}else{
						B_LoadZ = true;
					}

					break;
				case 2:

					switch (Isel) {
					case 0:
						if (D_Y_Yx.getLc().size()>0){
							//添加数据
							imgLoad.setVisibility(View.GONE);	
							lblLoad.setVisibility(View.GONE);
							lblLoad.setText("数据正在努力加载中...");

							IsizeY=D_Y_Yx.getLc().size();

							xInfo_Y_Yx= D_Y_Yx.getLc();
							if(xInfo_Y_Yx.size()>0){
								//定义个人信息
								if (xInfo_Y_Yx.get(0).getItmp()==1){
									RelInfo.setVisibility(View.VISIBLE);

									lblMyMc.setText(xInfo_Y_Yx.get(0).getstrYxMc());
									if (Integer.valueOf(xInfo_Y_Yx.get(0).getstrWcGl())>0){
										lblMyPm.setText(xInfo_Y_Yx.get(0).getstrPm());
									}else{
										lblMyPm.setText("---");
									}
									double Dyb,Daq;
									Dyb=Double.valueOf(xInfo_Y_Yx.get(0).getstrWcGl())/1000;
									Daq=Double.valueOf(xInfo_Y_Yx.get(0).getstrZgl())/1000;
									lblMyGls.setText("人均:"+xInfo_Y_Yx.get(0).getstrWcGl()+"步/总共:"+xInfo_Y_Yx.get(0).getstrZgl()+"步");
									lblMyRs.setText("考核:"+xInfo_Y_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_Y_Yx.get(0).getstrZrs()+"人");

									xInfo_Y_Yx.remove(0);  //删除本人资料
								}else{
									RelInfo.setVisibility(View.GONE);
								}
							}else{
								RelInfo.setVisibility(View.GONE);
								//如果加载数据为空,这要显示错误信息
								imgLoad.setVisibility(View.VISIBLE);	
								lblLoad.setVisibility(View.VISIBLE);
								lblLoad.setText("没有数据可以加载...");
							}

							Adp_Y_Yx.notifyDataSetChanged();
						}	
						break;

					case 1:

						if (D_Y_Bj.getLc().size()>0){
							//添加数据
							imgLoad.setVisibility(View.GONE);	
							lblLoad.setVisibility(View.GONE);
							lblLoad.setText("数据正在努力加载中...");
							IsizeY=D_Y_Bj.getLc().size();

							xInfo_Y_Bj= D_Y_Bj.getLc();

							if(xInfo_Y_Bj.size()>0){
								//定义个人信息
								if (xInfo_Y_Bj.get(0).getItmp()==1){
									RelInfo.setVisibility(View.VISIBLE);

									lblMyMc.setText(xInfo_Y_Bj.get(0).getstrYxMc());
									if (Integer.valueOf(xInfo_Y_Bj.get(0).getstrWcGl())>0){
										lblMyPm.setText(xInfo_Y_Bj.get(0).getstrPm());
									}else{
										lblMyPm.setText("---");
									}
									lblMyGls.setText("人均:"+xInfo_Y_Bj.get(0).getstrWcGl()+"步/总共:"+xInfo_Y_Bj.get(0).getstrZgl()+"步");
									lblMyRs.setText("考核:"+xInfo_Y_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_Y_Bj.get(0).getstrZrs()+"人");

									xInfo_Y_Bj.remove(0);  //删除本人资料
								}else{
									RelInfo.setVisibility(View.GONE);
								}
							}else{
								RelInfo.setVisibility(View.GONE);
								//如果加载数据为空,这要显示错误信息
								imgLoad.setVisibility(View.VISIBLE);	
								lblLoad.setVisibility(View.VISIBLE);
								lblLoad.setText("没有数据可以加载...");
							}
							Adp_Y_Bj.notifyDataSetChanged();
						}	

						break;
					case 2:
						if (D_Y.getLc().size()>0){

							IsizeY=D_Y.getLc().size();

							xInfo_Y= D_Y.getLc();

							if(xInfo_Y.size()>0){
								imgLoad.setVisibility(View.GONE);	
								lblLoad.setVisibility(View.GONE);
								lblLoad.setText("数据正在努力加载中...");

							}else{
								//如果加载数据为空,这要显示错误信息
								imgLoad.setVisibility(View.VISIBLE);	
								lblLoad.setVisibility(View.VISIBLE);
								lblLoad.setText("没有数据可以加载...");
							}
							Adp_Y.notifyDataSetChanged();

						}
						RelInfo.setVisibility(View.GONE);
						break;

					}
					if (IsizeY==100){
						B_LoadY = false;
					}else{
						B_LoadY = true;
					}
					break;
				case 3:
					switch (Isel) {
					case 0:


						if (D_Xq_Yx.getLc().size()>0){

							IsizeXq=D_Xq_Yx.getLc().size();

							xInfo_Xq_Yx= D_Xq_Yx.getLc();
							imgLoad.setVisibility(View.GONE);	
							lblLoad.setVisibility(View.GONE);
							lblLoad.setText("数据正在努力加载中...");
							if(xInfo_Xq_Yx.size()>0){
								//定义个人信息
								if (xInfo_Xq_Yx.get(0).getItmp()==1){
									RelInfo.setVisibility(View.VISIBLE);

									lblMyMc.setText(xInfo_Xq_Yx.get(0).getstrYxMc());
									if (Integer.valueOf(xInfo_Xq_Yx.get(0).getstrWcGl())>0){
										lblMyPm.setText(xInfo_Xq_Yx.get(0).getstrPm());
									}else{
										lblMyPm.setText("---");
									}
									lblMyGls.setText("人均:"+xInfo_Xq_Yx.get(0).getstrWcGl()+"步/总共:"+xInfo_Xq_Yx.get(0).getstrZgl()+"步");
									lblMyRs.setText("考核:"+xInfo_Xq_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_Xq_Yx.get(0).getstrZrs()+"人");

									xInfo_Xq_Yx.remove(0);  //删除本人资料
								}else{
									RelInfo.setVisibility(View.GONE);
								}


							}else{
								RelInfo.setVisibility(View.GONE);
								//如果加载数据为空,这要显示错误信息
								imgLoad.setVisibility(View.VISIBLE);	
								lblLoad.setVisibility(View.VISIBLE);
								lblLoad.setText("没有数据可以加载...");
							}
							Adp_Xq_Yx.notifyDataSetChanged();

						}	

						break;

					case 1:

						if (D_Xq_Bj.getLc().size()>0){

							IsizeXq=D_Xq_Bj.getLc().size();

							xInfo_Xq_Bj= D_Xq_Bj.getLc();

							imgLoad.setVisibility(View.GONE);	
							lblLoad.setVisibility(View.GONE);
							lblLoad.setText("数据正在努力加载中...");

							if(xInfo_Xq_Bj.size()>0){
								//定义个人信息
								if (xInfo_Xq_Bj.get(0).getItmp()==1){
									RelInfo.setVisibility(View.VISIBLE);

									lblMyMc.setText(xInfo_Xq_Bj.get(0).getstrYxMc());
									if (Integer.valueOf(xInfo_Xq_Bj.get(0).getstrWcGl())>0){
										lblMyPm.setText(xInfo_Xq_Bj.get(0).getstrPm());
									}else{
										lblMyPm.setText("---");
									}
									lblMyGls.setText("人均:"+xInfo_Xq_Bj.get(0).getstrWcGl()+"步/总共:"+xInfo_Xq_Bj.get(0).getstrZgl()+"步");
									lblMyRs.setText("考核:"+xInfo_Xq_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_Xq_Bj.get(0).getstrZrs()+"人");

									xInfo_Xq_Bj.remove(0);  //删除本人资料
								}else{
									RelInfo.setVisibility(View.GONE);
								}
							}else{
								RelInfo.setVisibility(View.GONE);
								//如果加载数据为空,这要显示错误信息
								imgLoad.setVisibility(View.VISIBLE);	
								lblLoad.setVisibility(View.VISIBLE);
								lblLoad.setText("没有数据可以加载...");
							}
							Adp_Xq_Bj.notifyDataSetChanged();
						}	

						break;
					case 2:

						if (D_Xq.getLc().size()>0){

							IsizeXq=D_Xq.getLc().size();

							xInfo_Xq= D_Xq.getLc();

							if(xInfo_Xq.size()>0){
								imgLoad.setVisibility(View.GONE);	
								lblLoad.setVisibility(View.GONE);
								lblLoad.setText("数据正在努力加载中...");

							}else{
								//如果加载数据为空,这要显示错误信息
								imgLoad.setVisibility(View.VISIBLE);	
								lblLoad.setVisibility(View.VISIBLE);
								lblLoad.setText("没有数据可以加载...");
							}
							Adp_Xq.notifyDataSetChanged();

						}

						RelInfo.setVisibility(View.GONE);
						break;

					}
					if (IsizeXq==100){
						B_LoadXq = false;
					}else{
						B_LoadXq = true;
					}
					break;

				}	


				// Closes the list's loading indicators and clears the busy flag, so the next pull
				// can start a request.
				Lv.hideHeaderView();
				Lv.hideFooterView();	
				I_load=0;

				break;



			// Appends a following page to the list already bound to the current adapter. No
			// own-summary row is stripped on this path.
			case 28:  //处理数据

				switch (Isearch){

				case 0:


					// A true flag means the last page was short, so no data is appended. The
					// indicators and I_load are still reset below so the list does not stay busy.
					if(B_LoadR==true){
						Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
					}else{


						switch (Isel) {
						case 0:

							if (D_R_Yx.getLc().size()>0){

								IsizeR=D_R_Yx.getLc().size();
								// The loop copies rows one by one into the bound list, so the
								// adapter sees them after notifyDataSetChanged().
								for(int i=0;i<IsizeR;i++)
								{
									xInfo_R_Yx.add(D_R_Yx.getLc().get(i));
								}
								Adp_R_Yx.notifyDataSetChanged();
							}	
							break;

						case 1:

							if (D_R_Bj.getLc().size()>0){

								IsizeR=D_R_Bj.getLc().size();
								for(int i=0;i<IsizeR;i++)
								{
									xInfo_R_Bj.add(D_R_Bj.getLc().get(i));
								}
								Adp_R_Bj.notifyDataSetChanged();
							}	

							break;
						case 2:

							if (D_R.getLc().size()>0){

								IsizeR=D_R.getLc().size();
								for(int i=0;i<IsizeR;i++)
								{
									xInfo_R.add(D_R.getLc().get(i));
								}
								Adp_R.notifyDataSetChanged();
							}	
							break;
						}

						// The same 100-row full-page rule as in message 27 decides whether a
						// further page may be requested.
						if (IsizeR==100){
							B_LoadR = false;
						}else{
							B_LoadR = true;
						}

					}

					Lv.hideHeaderView();
					Lv.hideFooterView();	

					I_load=0;
					break;

				case 1:

					if(B_LoadZ==true){
						Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
					}else{
						switch (Isel) {
						case 0:

							if (D_Z_Yx.getLc().size()>0){

								IsizeZ=D_Z_Yx.getLc().size();
								for(int i=0;i<IsizeZ;i++)
								{
									xInfo_Z_Yx.add(D_Z_Yx.getLc().get(i));
								}
								Adp_Z_Yx.notifyDataSetChanged();
							}	
							break;

						case 1:

							if (D_Z_Bj.getLc().size()>0){

								IsizeZ=D_Z_Bj.getLc().size();
								for(int i=0;i<IsizeZ;i++)
								{
									xInfo_Z_Bj.add(D_Z_Bj.getLc().get(i));
								}
								Adp_Z_Bj.notifyDataSetChanged();
							}	
							break;
						case 2:

							if (D_Z.getLc().size()>0){

								IsizeZ=D_Z.getLc().size();
								for(int i=0;i<IsizeZ;i++)
								{
									xInfo_Z.add(D_Z.getLc().get(i));
								}
								Adp_Z.notifyDataSetChanged();
							}	
							break;
						}

						if (IsizeZ==100){
							B_LoadZ = false;
						}else{
							B_LoadZ = true;
						}
					}

					Lv.hideHeaderView();
					Lv.hideFooterView();	
					I_load=0;
					break;

				case 2:

					if(B_LoadY==true){
						Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
					}else{
						switch (Isel) {
						case 0:

							if (D_Y_Yx.getLc().size()>0){

								IsizeY=D_Y_Yx.getLc().size();
								for(int i=0;i<IsizeY;i++)
								{
									xInfo_Y_Yx.add(D_Y_Yx.getLc().get(i));
								}
								Adp_Y_Yx.notifyDataSetChanged();
							}	
							break;

						case 1:

							if (D_Y_Bj.getLc().size()>0){

								IsizeY=D_Y_Bj.getLc().size();
								for(int i=0;i<IsizeY;i++)
								{
									xInfo_Y_Bj.add(D_Y_Bj.getLc().get(i));
								}
								Adp_Y_Bj.notifyDataSetChanged();
							}	
							break;
						case 2:
							if (D_Y.getLc().size()>0){

								IsizeY=D_Y.getLc().size();
								for(int i=0;i<IsizeY;i++)
								{
									xInfo_Y.add(D_Y.getLc().get(i));
								}
								Adp_Y.notifyDataSetChanged();
							}	
							break;
						}

						if (IsizeY==100){
							B_LoadY = false;
						}else{
							B_LoadY = true;
						}
					}

					Lv.hideHeaderView();
					Lv.hideFooterView();	
					I_load=0;
					break;

				case 3:

					if(B_LoadXq==true){
						Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
					}else{

						switch (Isel) {
						case 0:

							if (D_Xq_Yx.getLc().size()>0){

								IsizeXq=D_Xq_Yx.getLc().size();
								for(int i=0;i<IsizeXq;i++)
								{
									xInfo_Xq_Yx.add(D_Xq_Yx.getLc().get(i));
								}
								Adp_Xq_Yx.notifyDataSetChanged();
							}	

							break;

						case 1:

							if (D_Xq_Bj.getLc().size()>0){

								IsizeXq=D_Xq_Bj.getLc().size();
								for(int i=0;i<IsizeXq;i++)
								{
									xInfo_Xq_Bj.add(D_Xq_Bj.getLc().get(i));
								}
								Adp_Xq_Bj.notifyDataSetChanged();
							}	
							break;
						case 2:

							if (D_Xq.getLc().size()>0){

								IsizeXq=D_Xq.getLc().size();
								for(int i=0;i<IsizeXq;i++)
								{
									xInfo_Xq.add(D_Xq.getLc().get(i));
								}
								Adp_Xq.notifyDataSetChanged();
							}	
							break;
						}

						if (IsizeXq==100){
							B_LoadXq = false;
						}else{
							B_LoadXq = true;
						}
					}

					Lv.hideHeaderView();
					Lv.hideFooterView();	
					I_load=0;
					break;

				}			
				break;


			// Refresh for the current group. I_load is set to 1 before the request, so a second
			// pull made while this one is running only shows the waiting toast.
			case 30:   //刷新

				switch (Isearch){

				case 0:


					if(I_load==0) //表示未加载
					{
						I_load=1;
						isPos=true;
						switch (Isel){
						case 0:
							// The list is emptied and bound to a new adapter before the request
							// starts, so old rows are not shown while loading.
							xInfo_R_Yx.clear();
							Adp_R_Yx = new Adp_YxPm_A(Isel,xInfo_R_Yx,1,Yd_Lst_Ph_Ls_Jb.this,hd);
							Adp_R_Yx.notifyDataSetChanged();
							Lv.setAdapter(Adp_R_Yx);
							break;
						case 1:
							xInfo_R_Bj.clear();
							Adp_R_Bj = new Adp_YxPm_A(Isel,xInfo_R_Bj,1,Yd_Lst_Ph_Ls_Jb.this,hd);
							Adp_R_Bj.notifyDataSetChanged();
							Lv.setAdapter(Adp_R_Bj);
							break;


						case 2:
							xInfo_R.clear();
							Adp_R = new Adp_YdPm_A(0,xInfo_R,1,Yd_Lst_Ph_Ls_Jb.this,hd);
							Adp_R.notifyDataSetChanged();
							Lv.setAdapter(Adp_R);
							break;

						}
						// The second argument is the reply code: group 0 answers with message 1,
						// group 1 with 2, group 2 with 3 and group 3 with 4. That reply replaces
						// the list.
						F_GetData(0,1);
						// I_Ms 0 marks the request as a refresh rather than a following page.
						I_Ms=0;
					}else{
						Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}
					break;

				case 1:

					if(I_load==0) //表示未加载
					{
						I_load=1;
						isPos=true;
						switch (Isel){
						case 0:
							xInfo_Z_Yx.clear();
							Adp_Z_Yx = new Adp_YxPm_A(Isel,xInfo_Z_Yx,1,Yd_Lst_Ph_Ls_Jb.this,hd);
							Adp_Z_Yx.notifyDataSetChanged();
							Lv.setAdapter(Adp_Z_Yx);
							break;

						case 1:
							xInfo_Z_Bj.clear();
							Adp_Z_Bj = new Adp_YxPm_A(Isel,xInfo_Z_Bj,1,Yd_Lst_Ph_Ls_Jb.this,hd);
							Adp_Z_Bj.notifyDataSetChanged();
							Lv.setAdapter(Adp_Z_Bj);
							break;
						case 2:
							xInfo_Z.clear();
							Adp_Z = new Adp_YdPm_A(0,xInfo_Z,1,Yd_Lst_Ph_Ls_Jb.this,hd);
							Adp_Z.notifyDataSetChanged();
							Lv.setAdapter(Adp_Z);
							break;

						}

						F_GetData(1,2);
						I_Ms=0;
					}else{
						Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}


					break;

				case 2:

					if(I_load==0) //表示未加载
					{
						I_load=1;
						isPos=true;
						switch (Isel){
						case 0:
							xInfo_Y_Yx.clear();
							Adp_Y_Yx = new Adp_YxPm_A(Isel,xInfo_Y_Yx,1,Yd_Lst_Ph_Ls_Jb.this,hd);
							Adp_Y_Yx.notifyDataSetChanged();
							Lv.setAdapter(Adp_Y_Yx);
							break;

						case 1:
							xInfo_Y_Bj.clear();
							Adp_Y_Bj = new Adp_YxPm_A(Isel,xInfo_Y_Bj,1,Yd_Lst_Ph_Ls_Jb.this,hd);
							Adp_Y_Bj.notifyDataSetChanged();
							Lv.setAdapter(Adp_Y_Bj);
							break;
						case 2:
							xInfo_Y.clear();
							Adp_Y = new Adp_YdPm_A(0,xInfo_Y,1,Yd_Lst_Ph_Ls_Jb.this,hd);
							Adp_Y.notifyDataSetChanged();
							Lv.setAdapter(Adp_Y);
							break;
						}
						F_GetData(2,3);
						I_Ms=0;
					}else{
						Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}
					break;

				case 3:
					if(I_load==0) //表示未加载
					{
						I_load=1;
						isPos=true;
						switch (Isel){
						case 0:
							xInfo_Xq_Yx.clear();
							Adp_Xq_Yx = new Adp_YxPm_A(Isel,xInfo_Xq_Yx,1,Yd_Lst_Ph_Ls_Jb.this,hd);
							Adp_Xq_Yx.notifyDataSetChanged();
							Lv.setAdapter(Adp_Xq_Yx);
							break;

						case 1:
							xInfo_Xq_Bj.clear();
							Adp_Xq_Bj = new Adp_YxPm_A(Isel,xInfo_Xq_Bj,1,Yd_Lst_Ph_Ls_Jb.this,hd);
							Adp_Xq_Bj.notifyDataSetChanged();
							Lv.setAdapter(Adp_Xq_Bj);
							break;
						case 2:
							xInfo_Xq.clear();
							Adp_Xq = new Adp_YdPm_A(0,xInfo_Xq,1,Yd_Lst_Ph_Ls_Jb.this,hd);
							Adp_Xq.notifyDataSetChanged();
							Lv.setAdapter(Adp_Xq);
							break;
						}
						F_GetData(3,4);
						I_Ms=0;
					}else{
						Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}

					break;				
				}			

				break;





			// Opens the per-person menu. arg1 is the row position, arg2 the person's id and obj
			// the name, and obj must not be null.
			case 33:

				Gv.setNumColumns(strMenu.length);  //每个菜单项一列

				linearParams = (RelativeLayout.LayoutParams) Gv.getLayoutParams(); //取菜单GridView当前的布局参数
				// The size scales with getFblXs() from the first MyInfo entry, so that list must
				// not be empty. For example, 6 menu items at scale 1.5 give a height of 80×1.5=120
				// and a width of 6×80×1.5=720 pixels. The int cast truncates any fraction.
				linearParams.height = (int) (80 * AppData.getP_MyInfo().get(0).getFblXs());
				linearParams.width =(int) (strMenu.length * 80
						* AppData.getP_MyInfo().get(0).getFblXs());

				Gv.setLayoutParams(linearParams);  //高度=80,宽度=菜单项数*80

				Ipos=msg.arg1; //位置
				IhyId=msg.arg2; //好友ID	
				strStuName=msg.obj.toString();
				//根据是否已关注设置菜单文字

				switch (Isearch){
				case 0:
					// The follow state is read from the Isel 2 list of the current group at
					// position Ipos. The position must be valid for that list, or get() throws
					// IndexOutOfBoundsException. Only menu entry 2 changes its text.
					if (xInfo_R.get(Ipos).getIsfgz()==1){
						strMenu[2]="取消关注";
					}else{
						strMenu[2]="关注Ta";
					}
					break;

				case 1:
					if (xInfo_Z.get(Ipos).getIsfgz()==1){
						strMenu[2]="取消关注";
					}else{
						strMenu[2]="关注Ta";
					}
					break;
				case 2:
					if (xInfo_Y.get(Ipos).getIsfgz()==1){
						strMenu[2]="取消关注";
					}else{
						strMenu[2]="关注Ta";
					}
					break;
				case 3:

					if (xInfo_Xq.get(Ipos).getIsfgz()==1){
						strMenu[2]="取消关注";
					}else{
						strMenu[2]="关注Ta";
					}
					break;
				}
				// A new menu adapter is built on each open so the changed entry 2 text is shown.
				// ImenuSl stays all zero in this class.
				Adp_Menu=new Adp_MoreMenu(Yd_Lst_Ph_Ls_Jb.this,strMenu,Imenu,ImenuSl);	
				Gv.setAdapter(Adp_Menu);

				Pop_Menu.showAtLocation(Vmenu, Gravity.BOTTOM, 0, 0);

				break;

			// Reply to the "is already a friend" check. getIzt() returning 1 means already a
			// friend, 0 means a request is pending, and -1 means not yet requested. Any other
			// value does nothing.
			case 34:

				// 判断是否被加入
				switch (D_PdHy.getIzt())
				{

				case 1:
					Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "Ta已是您的好友了,无需重复加入!", Toast.LENGTH_LONG).show();
					break;

				case 0:
					Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "已经加入,但好友未通过!", Toast.LENGTH_LONG).show();
					break;
				case -1:

					// For -1, three independent threads are started: the friend-add record, a
					// system message and a sent message. Iwzgx is passed as the relation value.
					// Each thread is given hd, and the toast is shown without waiting for any of
					// them.
					Dhy_Add=new Data_StuToHyAdd(AppData.getP_MyInfo().get(0).getIUserId(),strStuName,IhyId,0,Iwzgx,strStuName,Yd_Lst_Ph_Ls_Jb.this,hd,0);
					Dhy_Add.start();



					D_sysMsg=new Data_SysMsg_Add(IhyId,"好友加入请求通知","好友:"+strStuName+"请求您加为好友,加为好友后,您们彼此可看到相互的位置! 请您在好友管理里面进行通过或拒绝!",Yd_Lst_Ph_Ls_Jb.this,hd,0);
					D_sysMsg.start();

					D_SendMsg=new Data_SendMsg_Add(IhyId,"好友加入请求通知","好友:"+strStuName+"请求您加为好友,加为好友后,您们彼此可看到相互的位置! 请您在好友管理里面进行通过或拒绝!",Yd_Lst_Ph_Ls_Jb.this,hd,0);
					D_SendMsg.start();



					Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "已经加入,请等待对方审核!", Toast.LENGTH_LONG).show();	
					break;

				}

				break;


			// The avatar is shown only for Isel 2 rows, the only item type shown here with
			// getstrUserTx(). arg1 must be a valid position in the current group's list.
			case 50:  //选择查看头像


				Ipos=msg.arg1; //位置

				if (Isel==2){  //个人头像

					switch (Isearch){

					case 0:
						F_ViewTx("http://img.example:8803/"+xInfo_R.get(Ipos).getstrUserTx(), ImgTx);
						popuwindow.showAtLocation(imgFh, Gravity.TOP|Gravity.LEFT, 0, 0);
						break;

					case 1:
						F_ViewTx("http://img.example:8803/"+xInfo_Z.get(Ipos).getstrUserTx(), ImgTx);
						popuwindow.showAtLocation(imgFh, Gravity.TOP|Gravity.LEFT, 0, 0);

						break;

					case 2:
						F_ViewTx("http://img.example:8803/"+xInfo_Y.get(Ipos).getstrUserTx(), ImgTx);
						popuwindow.showAtLocation(imgFh, Gravity.TOP|Gravity.LEFT, 0, 0);

						break;

					case 3:
						F_ViewTx("http://img.example:8803/"+xInfo_Xq.get(Ipos).getstrUserTx(), ImgTx);
						popuwindow.showAtLocation(imgFh, Gravity.TOP|Gravity.LEFT, 0, 0);

						break;


					}			
				}

				break;

			// Opens the person view only for Isel 2 rows, passing the row's id, name, sex, avatar
			// path and two further fields taken from the item.
			case 51:   //查看信息

				Ipos=msg.arg1; //位置

				Itm = new Intent();

				if (Isel==2){  //个人头像

					switch (Isearch){

					case 0:
						Itm.putExtra("id", xInfo_R.get(Ipos).getIuserId());
						Itm.putExtra("username", xInfo_R.get(Ipos).getstrUserName());
						Itm.putExtra("userxb", xInfo_R.get(Ipos).getStrUserSex());
						Itm.putExtra("usertx", xInfo_R.get(Ipos).getstrUserTx());
						Itm.putExtra("userbj", xInfo_R.get(Ipos).getstrBj());
						Itm.putExtra("useryx", xInfo_R.get(Ipos).getstrYx());

						break;
					case 1:
						Itm.putExtra("id", xInfo_Z.get(Ipos).getIuserId());
						Itm.putExtra("username", xInfo_Z.get(Ipos).getstrUserName());
						Itm.putExtra("userxb", xInfo_Z.get(Ipos).getStrUserSex());
						Itm.putExtra("usertx", xInfo_Z.get(Ipos).getstrUserTx());
						Itm.putExtra("userbj", xInfo_Z.get(Ipos).getstrBj());
						Itm.putExtra("useryx", xInfo_Z.get(Ipos).getstrYx());
						break;
					case 2:
						Itm.putExtra("id", xInfo_Y.get(Ipos).getIuserId());
						Itm.putExtra("username", xInfo_Y.get(Ipos).getstrUserName());
						Itm.putExtra("userxb", xInfo_Y.get(Ipos).getStrUserSex());
						Itm.putExtra("usertx", xInfo_Y.get(Ipos).getstrUserTx());
						Itm.putExtra("userbj", xInfo_Y.get(Ipos).getstrBj());
						Itm.putExtra("useryx", xInfo_Y.get(Ipos).getstrYx());
						break;
					case 3:
						Itm.putExtra("id", xInfo_Xq.get(Ipos).getIuserId());
						Itm.putExtra("username", xInfo_Xq.get(Ipos).getstrUserName());
						Itm.putExtra("userxb", xInfo_Xq.get(Ipos).getStrUserSex());
						Itm.putExtra("usertx", xInfo_Xq.get(Ipos).getstrUserTx());
						Itm.putExtra("userbj", xInfo_Xq.get(Ipos).getstrBj());
						Itm.putExtra("useryx", xInfo_Xq.get(Ipos).getstrYx());
						break;

					}			
					Itm.setClass(Yd_Lst_Ph_Ls_Jb.this, Yd_Stu_View.class); 
					startActivityForResult(Itm, 0);	  
				}				

				break;
			}
		}
	};
	/**
	 * Stores the date picked in the dialog. DatePicker months start at 0, so 1 is added: month 0
	 * is shown as 1. The text is built without zero padding, so single-digit months and days stay
	 * one digit wide.
	 */
	DatePickerDialog.OnDateSetListener setting = new DatePickerDialog.OnDateSetListener(){
		public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
			strRq=new StringBuilder().append(String.valueOf(year)).append("-").append(String.valueOf(monthOfYear+1)).append("-").append(String.valueOf(dayOfMonth)).toString();
			Iyeara=year;
			// Imontha holds the month counted from 1, the same value that appears in strRq.
			Imontha=monthOfYear+1;
			Idaya=dayOfMonth;
			lblRq.setText(strRq);
		}
	};

}
