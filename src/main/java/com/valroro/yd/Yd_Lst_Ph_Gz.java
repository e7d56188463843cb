/*
 * Shows a paged leaderboard of the users this account follows, ranked by distance or step count,
 * with four period tabs that each keep their own row list, page number, adapter and loader. Each
 * tab or mode switch and each pull gestures call F_GetData, which starts a Data_Yd_Pm_Gz loader,
 * and the loader's reply returns through the handler hd with the loader itself in msg.obj. The
 * handler uses that reference to drop stale replies. It also strips the current user's own row
 * from page one into the header, and appends later pages. A long-press style menu offers
 * messaging, friend request, gift, like and unfollow actions, which start other loaders or
 * activities. I_load and D_Sy gate overlapping loads, and the B_Load flags record whether more
 * pages may exist.
 */
package com.valroro.yd;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Adp_MoreMenu;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Data_SendMsg_Add;
import com.valroro.pub.Data_SysMsg_Add;
import com.valroro.pub.Gg_WebView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Yd_Lst_Ph_Gz extends Activity {
	private ImageView imgFh;
	private TextView lblTitle,lblR,lblZ,lblY,lblXq;
	private TextView btnPb,btnJb;
	private ImageView imgR,imgZ,imgY,imgXq;
	private ImageView imgHelp;
	/**
	 * Pull-to-refresh list shared by all four tabs; each tab switch swaps in that tab's adapter
	 * rather than creating a new list view.
	 */
	private RefreshListView Lv;
	/**
	 * One adapter per period tab, each rebuilt whenever its tab's first page is replaced;
	 * load-more replies call notifyDataSetChanged on the existing one, so it must exist before a
	 * page-two reply arrives.
	 */
	private Adp_YdPm_Gz Adp_R,Adp_Z,Adp_Y,Adp_Xq;
	private int Itype=0;  //类别(0为公里,1为步数)
	/**
	 * The latest loader started for each tab; the handler compares msg.obj against these, so
	 * starting a new loader makes any earlier reply for that tab stale.
	 */
	private Data_Yd_Pm_Gz D_R,D_Z,D_Y,D_Xq;//   http数据方法类
	/**
	 * Holds the first-page loader (message codes 1 to 4) until its reply is handled, then is set
	 * back to null at the top of the handler.
	 */
	private Data_Yd_Pm_Gz D_Sy; //首页还没回来的加载
	//0为刷新数据,1为加载更多数据
	public int I_Ms;    //读取数据方式
	/**
	 * Row lists per tab; after a first page is handled, index 0 is no longer the current user's
	 * own row, so positions here match adapter positions.
	 */
	private ArrayList<Item_YdPx> xInfo_R=new ArrayList<Item_YdPx>();
	private ArrayList<Item_YdPx> xInfo_Z=new ArrayList<Item_YdPx>();
	private ArrayList<Item_YdPx> xInfo_Y=new ArrayList<Item_YdPx>();
	private ArrayList<Item_YdPx> xInfo_Xq=new ArrayList<Item_YdPx>();
	/**
	 * Row count of the last refresh or load-more reply for each tab; left unchanged when a reply
	 * is empty.
	 */
	private int IsizeR=0,IsizeZ=0,IsizeY=0,IsizeXq=0;  //每次取到的数据长度  如果等于100 表示尚有可能继续加载数据
	/**
	 * Page numbers start at 1 and are passed to the loader when it is constructed, so they must be
	 * changed before F_GetData is called.
	 */
	private int IpageR=1,IpageZ=1,IpageY=1,IpageXq=1;   //分页页码
	/**
	 * Row index of the last avatar or menu request, taken from msg.arg1 and used later against the
	 * current tab's list.
	 */
	private int Ipos=0;  //下拉列表点击的第几个
	private int Isel=0;
	private int Itmp=0;
	private TextView lblMyPm,txtUserNc,lblMyGls;
	private ImageView imgMyTx;
	private EditText txtUserDh,txtUserSsCs;
	private TextView lblYxMc,lblBjMc;
	private TextView lblPopQx,lblMyName;
	private ImageView txtUserTx;
	private ImageView imgSel_WzGx;// 位置分享与否
	private View Vpop;
	//弹出photo选择框
	private View V_Tx;
	private PopupWindow popuwindow;
	private ImageView ImgTx;
	private RelativeLayout RelTx;
	
	//弹出菜单
	private View Vmenu;
	private PopupWindow Pop_Menu;
	private GridView Gv;
	private Adp_MoreMenu Adp_Menu;
	private int Isearch;
	private String strPmR,strPmZ,strPmY,strPmXq;
	private String strScR,strScZ,strScY,strScXq;
	private String strScRa,strScZa,strScYa,strScXqa;
	private String strGlsR,strGlsZ,strGlsY,strGlsXq;
	private String strUserTx;
	private String strUserName;
	private int I_load; //是否在加载中 1加载中 0是空闲状态
	/**
	 * True means no further page is expected, the reverse of what the name suggests; a reply of
	 * exactly 100 rows sets it to false so load-more is allowed.
	 */
	public boolean B_LoadR;
	public boolean B_LoadZ;
	public boolean B_LoadY;
	public boolean B_LoadXq;
	private RelativeLayout.LayoutParams linearParams;
	private boolean isPos;
	public MyApplication AppData;
	private AlertDialog Ad;
	/**
	 * Menu labels and Imenu icons are parallel arrays paired by index, and the item click handler
	 * matches these exact label strings, so renaming an entry requires changing both places.
	 */
	private String[] strMenu={"飞信Ta","加为好友","赠送礼物","喜欢Ta","取消关注"};
	private int[] Imenu={R.drawable.t_gg_menu_qt311,R.drawable.t_gg_menu_sbzr3,
			R.drawable.t_gg_menu_pic3,R.drawable.t_gg_menu_like31,R.drawable.t_gg_menu_del31};
	/**
	 * Never filled in this class, so every menu badge count passed to Adp_MoreMenu stays at Java's
	 * default of zero.
	 */
	private int[] ImenuSl=new int[5];
	private Data_PdSfHy D_PdHy;// 查看用户是否为好友
	/**
	 * Location-sharing choice sent with a friend request; reset to 1 each time the add-friend
	 * dialog opens and toggled by its checkbox image.
	 */
	private int Iwzgx=1; //位置共享是否
	/**
	 * User id of the row the menu was opened for, taken from msg.arg2.
	 */
	private int IhyId=0;
	private Data_GgEdit D_edit;
	private String strStuName="",strSzSf="",strSzCs="";
	private String strStuTx="";
	
	/**
	 * Created on the thread that constructs the Activity, the main thread, so every list and view
	 * change in handleMessage runs on the UI thread.
	 */
	private Handler hd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			Intent it=new Intent();
			// Any reply from the pending first-page loader releases the D_Sy gate, whatever its
			// message code.
			if(msg.obj==D_Sy) //首页已回来
				D_Sy=null;
			switch (msg.what) {
			// Load-more request sent by onLoadingMore after it has already advanced the current
			// tab's page number.
			case 20:
				
				switch (Isearch) {
				case 0:
					// Proceeds only when no refresh is running and the tab's first page has come
					// back; otherwise the page number is stepped back so the next attempt asks for
					// the same page.
					if(I_load==0 && D_Sy!=D_R) //首页未回来时不加载下一页
					{
					    if(B_LoadR==false)
					    {
					    	I_Ms=1;
					        F_GetData(0,28);
					    }
						else
						{
							// No further page exists, so the header and footer are hidden and the
							// busy flag is cleared. The page number raised by onLoadingMore is not
							// undone on this path.
							Toast.makeText(Yd_Lst_Ph_Gz.this,"没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load=0;
							return;
						}
					}
					else
					{
						Toast.makeText(Yd_Lst_Ph_Gz.this,"数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lv.hideHeaderView();
						Lv.hideFooterView();
						IpageR--; //这一页没有加载
					}
					break;
				case 1:
					if(I_load==0 && D_Sy!=D_Z) //首页未回来时不加载下一页
					{
					    if(B_LoadZ==false)
					    {
					    	I_Ms=1;
					        F_GetData(1,28);
					    }
						else
						{
							Toast.makeText(Yd_Lst_Ph_Gz.this,"没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load=0;
							return;
						}
					}
					else
					{
						Toast.makeText(Yd_Lst_Ph_Gz.this,"数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lv.hideHeaderView();
						Lv.hideFooterView();
						IpageZ--; //这一页没有加载
					}
					break;
				case 2:
					if(I_load==0 && D_Sy!=D_Y) //首页未回来时不加载下一页
					{
					    if(B_LoadY==false)
					    {
					    	I_Ms=1;
					        F_GetData(2,28);
					    }
						else
						{
							Toast.makeText(Yd_Lst_Ph_Gz.this,"没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load=0;
							return;
						}
					}
					else
					{
						Toast.makeText(Yd_Lst_Ph_Gz.this,"数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lv.hideHeaderView();
						Lv.hideFooterView();
						IpageY--; //这一页没有加载
					}
					break;
				case 3:
					if(I_load==0 && D_Sy!=D_Xq) //首页未回来时不加载下一页
					{
					    if(B_LoadXq==false)
					    {
					    	I_Ms=1;
					        F_GetData(3,28);
					    }
						else
						{
							Toast.makeText(Yd_Lst_Ph_Gz.this,"没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load=0;
							return;
						}
					}
					else
					{
						Toast.makeText(Yd_Lst_Ph_Gz.this,"数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lv.hideHeaderView();
						Lv.hideFooterView();
						IpageXq--; //这一页没有加载
					}
					break;	
				}			
				break;	
			case 1:
				// First-page reply for the first period tab; codes 2, 3 and 4 repeat this logic
				// for the other tabs.
				if(msg.obj!=D_R) //已被新的加载取代
					break;
				xInfo_R.clear();
				// The list is replaced by the loader's list. The more-pages flag is computed
				// before the own row is removed, so a full page of 100 includes that row. For
				// example, 100 rows sets B_LoadR false, while 37 rows sets it true.
				xInfo_R=D_R.getLc();
				B_LoadR=xInfo_R.size()!=100; //满页则可能还有下一页
				// A reply for a tab that is no longer selected still updates that tab's list and
				// flag but is not shown.
				if(Isearch!=0) //别的时段已被选中: 它的列表和名次不放上
					break;
				// On page one the server's first row describes the current user, so it fills the
				// header and is removed from the ranking. S_IniMyInfo is always called with slot 0
				// here, whichever tab is active.
				if(xInfo_R.size()>0&&IpageR==1)
				{
					//此用户的头像 名称等间接写入
					strUserTx=xInfo_R.get(0).getstrUserTx();
					strUserName=xInfo_R.get(0).getstrUserName();
					S_IniMyInfo(String.valueOf(xInfo_R.get(0).getIpm()),xInfo_R.get(0).getstrUserTx(),xInfo_R.get(0).getstrUserName(),
							String.valueOf(xInfo_R.get(0).getD_Gls()),xInfo_R.get(0).getISc(),0);
					xInfo_R.remove(0);
				}
				// A fresh adapter is built over the new list object because the old adapter still
				// refers to the previous list.
				Adp_R = new Adp_YdPm_Gz(xInfo_R, Yd_Lst_Ph_Gz.this,
						hd, Itype);
				Adp_R.notifyDataSetChanged();	
				Lv.setAdapter(Adp_R);
				break;
			case 2:
				if(msg.obj!=D_Z) //已被新的加载取代
					break;
				xInfo_Z.clear();
				xInfo_Z=D_Z.getLc();
				B_LoadZ=xInfo_Z.size()!=100; //满页则可能还有下一页
				if(Isearch!=1) //别的时段已被选中: 它的列表和名次不放上
					break;
				if(xInfo_Z.size()>0&&IpageZ==1)
				{
					//此用户的头像 名称等间接写入
					strUserTx=xInfo_Z.get(0).getstrUserTx();
					strUserName=xInfo_Z.get(0).getstrUserName();
					S_IniMyInfo(String.valueOf(xInfo_Z.get(0).getIpm()),xInfo_Z.get(0).getstrUserTx(),xInfo_Z.get(0).getstrUserName(),
							String.valueOf(xInfo_Z.get(0).getD_Gls()),xInfo_Z.get(0).getISc(),0);
					xInfo_Z.remove(0);
				}
				Adp_Z = new Adp_YdPm_Gz(xInfo_Z, Yd_Lst_Ph_Gz.this,
						hd, Itype);
				Adp_Z.notifyDataSetChanged();	
				Lv.setAdapter(Adp_Z);
				break;
			case 3:
				if(msg.obj!=D_Y) //已被新的加载取代
					break;
				xInfo_Y.clear();
				xInfo_Y=D_Y.getLc();
				B_LoadY=xInfo_Y.size()!=100; //满页则可能还有下一页
				if(Isearch!=2) //别的时段已被选中: 它的列表和名次不放上
					break;
				if(xInfo_Y.size()>0&&IpageY==1)
				{
					//此用户的头像 名称等间接写入
					strUserTx=xInfo_Y.get(0).getstrUserTx();
					strUserName=xInfo_Y.get(0).getstrUserName();
					S_IniMyInfo(String.valueOf(xInfo_Y.get(0).getIpm()),xInfo_Y.get(0).getstrUserTx(),xInfo_Y.get(0).getstrUserName(),
							String.valueOf(xInfo_Y.get(0).getD_Gls()),xInfo_Y.get(0).getISc(),0);
					xInfo_Y.remove(0);
				}
				Adp_Y = new Adp_YdPm_Gz(xInfo_Y, Yd_Lst_Ph_Gz.this,
						hd, Itype);
				Adp_Y.notifyDataSetChanged();	
				Lv.setAdapter(Adp_Y);
				break;
			case 4:
				if(msg.obj!=D_Xq) //已被新的加载取代
					break;
				xInfo_Xq.clear();
				xInfo_Xq=D_Xq.getLc();
				B_LoadXq=xInfo_Xq.size()!=100; //满页则可能还有下一页
				if(Isearch!=3) //别的时段已被选中: 它的列表和名次不放上
					break;
				if(xInfo_Xq.size()>0&&IpageXq==1)
				{
					//此用户的头像 名称等间接写入
					strUserTx=xInfo_Xq.get(0).getstrUserTx();
					strUserName=xInfo_Xq.get(0).getstrUserName();
					S_IniMyInfo(String.valueOf(xInfo_Xq.get(0).getIpm()),xInfo_Xq.get(0).getstrUserTx(),xInfo_Xq.get(0).getstrUserName(),
							String.valueOf(xInfo_Xq.get(0).getD_Gls()),xInfo_Xq.get(0).getISc(),0);
					xInfo_Xq.remove(0);
				}
				Adp_Xq = new Adp_YdPm_Gz(xInfo_Xq, Yd_Lst_Ph_Gz.this,
						hd, Itype);
				Adp_Xq.notifyDataSetChanged();	
				Lv.setAdapter(Adp_Xq);
				break;
			case 27:
				// Refresh reply: the switch selects the active tab only if msg.obj is that tab's
				// current loader, otherwise -1, which matches no case and falls through to the UI
				// reset below.
				switch (msg.obj==(Isearch==0?D_R:Isearch==1?D_Z:Isearch==2?D_Y:D_Xq)?Isearch:-1) { //别的时段的下拉回来,不动此刻的列表
				case 0:
					// An empty refresh leaves the old rows on screen, and IsizeR keeps its
					// previous value for the flag check that follows.
					if(D_R.getLc().size()>0)
					{
						IsizeR=D_R.getLc().size();
						xInfo_R.clear();
						xInfo_R=D_R.getLc();
						if(xInfo_R.size()>0&&IpageR==1)
						{
							//此用户的头像 名称等间接写入
							strUserTx=xInfo_R.get(0).getstrUserTx();
							strUserName=xInfo_R.get(0).getstrUserName();
							S_IniMyInfo(String.valueOf(xInfo_R.get(0).getIpm()),xInfo_R.get(0).getstrUserTx(),xInfo_R.get(0).getstrUserName(),
									String.valueOf(xInfo_R.get(0).getD_Gls()),xInfo_R.get(0).getISc(),0);
							xInfo_R.remove(0);
						}
						Adp_R = new Adp_YdPm_Gz(xInfo_R, Yd_Lst_Ph_Gz.this,
								hd, Itype);
						Adp_R.notifyDataSetChanged();	
						Lv.setAdapter(Adp_R);
					}
					// Same rule as the first page: exactly 100 rows means another page may exist.
					// For example, IsizeR 100 sets false, and 64 sets true.
					if(IsizeR==100)
					{
						B_LoadR=false;
					}
					else
					{
						B_LoadR=true;
					}
					break;
				case 1:
					if(D_Z.getLc().size()>0)
					{
						IsizeZ=D_Z.getLc().size();
						xInfo_Z.clear();
						xInfo_Z=D_Z.getLc();
						if(xInfo_Z.size()>0&&IpageZ==1)
						{
							//此用户的头像 名称等间接写入
							strUserTx=xInfo_Z.get(0).getstrUserTx();
							strUserName=xInfo_Z.get(0).getstrUserName();
							S_IniMyInfo(String.valueOf(xInfo_Z.get(0).getIpm()),xInfo_Z.get(0).getstrUserTx(),xInfo_Z.get(0).getstrUserName(),
									String.valueOf(xInfo_Z.get(0).getD_Gls()),xInfo_Z.get(0).getISc(),0);
							xInfo_Z.remove(0);
						}
						Adp_Z = new Adp_YdPm_Gz(xInfo_Z, Yd_Lst_Ph_Gz.this,
								hd, Itype);
						Adp_Z.notifyDataSetChanged();	
						Lv.setAdapter(Adp_Z);
					}
					if(IsizeZ==100)
					{
						B_LoadZ=false;
					}
					else
					{
						B_LoadZ=true;
					}
					break;
				case 2:
					if(D_Y.getLc().size()>0)
					{
						IsizeY=D_Y.getLc().size();
						xInfo_Y.clear();
						xInfo_Y=D_Y.getLc();
						// Unlike the other tabs this branch has no size check of its own, but the
						// enclosing size check already guarantees at least one row.
						if(IpageY==1)
						{
							//此用户的头像 名称等间接写入
							strUserTx=xInfo_Y.get(0).getstrUserTx();
							strUserName=xInfo_Y.get(0).getstrUserName();
							S_IniMyInfo(String.valueOf(xInfo_Y.get(0).getIpm()),xInfo_Y.get(0).getstrUserTx(),xInfo_Y.get(0).getstrUserName(),
									String.valueOf(xInfo_Y.get(0).getD_Gls()),xInfo_Y.get(0).getISc(),0);
							xInfo_Y.remove(0);
						}	
						Adp_Y = new Adp_YdPm_Gz(xInfo_Y, Yd_Lst_Ph_Gz.this,
								hd, Itype);
						Adp_Y.notifyDataSetChanged();	
						Lv.setAdapter(Adp_Y);
					}
					if(IsizeY==100)
					{
						B_LoadY=false;
					}
					else
					{
						B_LoadY=true;
					}
					break;
				case 3:
					if(D_Xq.getLc().size()>0)
					{
						IsizeXq=D_Xq.getLc().size();
						xInfo_Xq.clear();
						xInfo_Xq=D_Xq.getLc();
						if(xInfo_Xq.size()>0&&IpageXq==1)
						{
							//此用户的头像 名称等间接写入
							strUserTx=xInfo_Xq.get(0).getstrUserTx();
							strUserName=xInfo_Xq.get(0).getstrUserName();
							S_IniMyInfo(String.valueOf(xInfo_Xq.get(0).getIpm()),xInfo_Xq.get(0).getstrUserTx(),xInfo_Xq.get(0).getstrUserName(),
									String.valueOf(xInfo_Xq.get(0).getD_Gls()),xInfo_Xq.get(0).getISc(),0);
							xInfo_Xq.remove(0);
						}
						Adp_Xq = new Adp_YdPm_Gz(xInfo_Xq, Yd_Lst_Ph_Gz.this,
								hd, Itype);
						Adp_Xq.notifyDataSetChanged();	
						Lv.setAdapter(Adp_Xq);
					}	
					if(IsizeXq==100)
					{
						B_LoadXq=false;
					}
					else
					{
						B_LoadXq=true;
					}
					break;	
				}
				// Runs for matched and stale refresh replies alike, so any refresh reply clears
				// the busy flag.
				Lv.hideHeaderView();
				Lv.hideFooterView();
				I_load=0;
				break;
			case 28:
				// Load-more reply: it is routed to whichever tab's loader sent it, even if the
				// user has since switched tabs, so the rows join the list they were requested for.
				switch (msg.obj==D_R?0:msg.obj==D_Z?1:msg.obj==D_Y?2:msg.obj==D_Xq?3:-1) { //下一页加到发出它的时段
				case 0:
					// The flag may have become true while this page was in flight, for example
					// after a short refresh, in which case the fetched rows are discarded.
					if(B_LoadR==true)
					{
						Toast.makeText(Yd_Lst_Ph_Gz.this,"已经没有数据可以加载!", Toast.LENGTH_LONG).show();		
					}
					else
					{
						if(D_R.getLc().size()>0)
						{
							IsizeR=D_R.getLc().size();
							// Rows are appended after the existing ones; no own-row stripping
							// happens here, because these replies are for pages above one.
							for(int m=0;m<IsizeR;m++)
							{
								xInfo_R.add(D_R.getLc().get(m));
							}
							Adp_R.notifyDataSetChanged();
						}
						if(IsizeR==100)
						{
							B_LoadR=false;
						}
						else
						{
							B_LoadR=true;
						}
					}
					Lv.hideHeaderView();
					Lv.hideFooterView();
					I_load=0;
					break;
				case 1:
					if(B_LoadZ==true)
					{
						Toast.makeText(Yd_Lst_Ph_Gz.this,"已经没有数据可以加载!", Toast.LENGTH_LONG).show();		
					}
					else
					{
						if(D_Z.getLc().size()>0)
						{
							IsizeZ=D_Z.getLc().size();
							for(int m=0;m<IsizeZ;m++)
							{
								xInfo_Z.add(D_Z.getLc().get(m));
							}
							Adp_Z.notifyDataSetChanged();
						}
						if(IsizeZ==100)
						{
							B_LoadZ=false;
						}
						else
						{
							B_LoadZ=true;
						}
					}
					Lv.hideHeaderView();
					Lv.hideFooterView();
					I_load=0;
					break;
				case 2:
					if(B_LoadY==true)
					{
						Toast.makeText(Yd_Lst_Ph_Gz.this,"已经没有数据可以加载!", Toast.LENGTH_LONG).show();		
					}
					else
					{
						if(D_Y.getLc().size()>0)
						{
							IsizeY=D_Y.getLc().size();
							for(int m=0;m<IsizeY;m++)
							{
								xInfo_Y.add(D_Y.getLc().get(m));
							}
							Adp_Y.notifyDataSetChanged();
						}
						if(IsizeY==100)
						{
							B_LoadY=false;
						}
						else
						{
							B_LoadY=true;
						}
					}
					Lv.hideHeaderView();
					Lv.hideFooterView();
					I_load=0;
					break;
				case 3:
					if(B_LoadXq==true)
					{
						Toast.makeText(Yd_Lst_Ph_Gz.this,"已经没有数据可以加载!", Toast.LENGTH_LONG).show();		
					}
					else
					{
						if(D_Xq.getLc().size()>0)
						{
							IsizeXq=D_Xq.getLc().size();
							for(int m=0;m<IsizeXq;m++)
							{
								xInfo_Xq.add(D_Xq.getLc().get(m));
							}
							Adp_Xq.notifyDataSetChanged();	
						}
						if(IsizeXq==100)
						{
							B_LoadXq=false;
						}
						else
						{
							B_LoadXq=true;
						}
					}
					Lv.hideHeaderView();
					Lv.hideFooterView();
					I_load=0;
					break;
				// A reply from a loader that has since been replaced adds nothing, but it still
				// hides the indicators and clears the busy flag.
				default: //已被新的加载取代
					Lv.hideHeaderView();
					Lv.hideFooterView();
					I_load=0;
				}
				
				
				break;
			// Pull-down refresh request; onDownPullRefresh has already reset the tab's page to 1.
			case 30:
				switch (Isearch) {
				case 0:
					// I_load is set before the loader starts so that further refresh and load-more
					// requests are refused until the code 27 reply clears it. Code 27 is not below
					// 5, so D_Sy is not set.
					if(I_load==0){
						I_load=1;//正在加载时间不能刷新
						isPos=true;	
						F_GetData(0,27);
						I_Ms=0;		
					}
					else
					{
						Toast.makeText(Yd_Lst_Ph_Gz.this,"数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();		
					}
					break;
				case 1:
					if(I_load==0){
						I_load=1;//正在加载时间不能刷新
						isPos=true;	
						F_GetData(1,27);
						I_Ms=0;		
					}
					else
					{
						Toast.makeText(Yd_Lst_Ph_Gz.this,"数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();		
					}
					break;
				case 2:
					if(I_load==0){
						I_load=1;//正在加载时间不能刷新
						isPos=true;	
						F_GetData(2,27);
						I_Ms=0;		
					}
					else
					{
						Toast.makeText(Yd_Lst_Ph_Gz.this,"数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();		
					}
					break;
				case 3:
					if(I_load==0){
						I_load=1;//正在加载时间不能刷新
						isPos=true;	
						F_GetData(3,27);
						I_Ms=0;		
					}
					else
					{
						Toast.makeText(Yd_Lst_Ph_Gz.this,"数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();		
					}
					break;
				}
				break;
			case 33:// 弹出菜单
				// Sizes the menu grid to one 80-unit cell per entry, scaled by the stored factor.
				// For example, with a factor of 1.5, 5 entries give a height of 120 px and a width
				// of 600 px.
				Gv.setNumColumns(strMenu.length);
				linearParams = (RelativeLayout.LayoutParams) Gv
						.getLayoutParams();
				linearParams.height = (int)(80*AppData.getP_MyInfo().get(0).getFblXs());
				linearParams.width = (int) (strMenu.length * 80*AppData.getP_MyInfo().get(0).getFblXs()); 
				Gv.setLayoutParams(linearParams);
				Adp_Menu = new Adp_MoreMenu(Yd_Lst_Ph_Gz.this, strMenu,
						Imenu,ImenuSl);
				Gv.setAdapter(Adp_Menu);
				// Code 33 carries the row position in arg1, the followed user's id in arg2 and the
				// display name in obj; obj must be non-null for toString.
				Ipos=msg.arg1;
				IhyId=msg.arg2;
				strStuName = msg.obj.toString();
				Pop_Menu.showAtLocation(Vmenu, Gravity.BOTTOM, 0, 0);
				break;
			case 34://判断是否为好友
				// Reply from Data_PdSfHy started by the add-friend dialog: -1 sends a new request,
				// 0 means a request is pending, 1 means already friends, and any other value does
				// nothing.
				switch (D_PdHy.getIzt()) {
				case -1:
					// Three independent loaders are started together: one stores the request and
					// two deliver the notice text. None of their replies are awaited before the
					// toast appears. strUserName comes from the own row of an earlier first page.
					Data_StuToHyAdd Dhy = null;
					Dhy = new Data_StuToHyAdd(
							AppData.getP_MyInfo().get(0).getIUserId(), strStuName, IhyId, 0,Iwzgx,
							strStuName, Yd_Lst_Ph_Gz.this, hd, 0);
					Dhy.start();// 执行添加数据
					Data_SysMsg_Add D_sysMsg = new Data_SysMsg_Add(IhyId, "好友加入请求通知",
							"好友:" + strUserName+"请求您加为好友,加为好友后,您们彼此可看到相互的位置! "
									+"请您在好友管理里面进行通过或拒绝!", Yd_Lst_Ph_Gz.this, hd, 0);
					D_sysMsg.start();
					Data_SendMsg_Add D_SendMsg = new Data_SendMsg_Add(
							IhyId, "好友加入请求通知","好友:" + strUserName+"请求您加为好友,加为好友后,您们彼此可看到相互的位置! "
									+"请您在好友管理里面进行通过或拒绝!", Yd_Lst_Ph_Gz.this, hd, 0);
					D_SendMsg.start();
					Toast.makeText(Yd_Lst_Ph_Gz.this, "已经加入,请等待对方审核!",
							Toast.LENGTH_LONG).show();
					break;
				case 0:
					Toast.makeText(Yd_Lst_Ph_Gz.this, "已经加入,但好友未通过!",
							Toast.LENGTH_LONG).show();
					break;
				case 1:
					Toast.makeText(Yd_Lst_Ph_Gz.this, "Ta已是您的好友了,无需重复加入!",
							Toast.LENGTH_LONG).show();
					break;
				}
				break;
			// Shows the enlarged avatar for the row in arg1 of the current tab, loaded from the
			// image host plus the row's stored path.
			case 50:// 查看头像
				Ipos=msg.arg1;
				switch (Isearch) {
				case 0:
					F_ViewTx("http://app.example:8803/"
							+ xInfo_R.get(Ipos)
									.getstrUserTx(), ImgTx);
					// imgFh is only an anchor for the window token; the popup is full screen, so
					// the offsets do not matter visually.
					popuwindow.showAtLocation(imgFh, Gravity.LEFT
							| Gravity.TOP, 0, 0);
					break;
				case 1:
					F_ViewTx("http://app.example:8803/"
							+ xInfo_Z.get(Ipos)
									.getstrUserTx(), ImgTx);
					popuwindow.showAtLocation(imgFh, Gravity.LEFT
							| Gravity.TOP, 0, 0);
					break;
				case 2:
					F_ViewTx("http://app.example:8803/"
							+ xInfo_Y.get(Ipos)
									.getstrUserTx(), ImgTx);
					popuwindow.showAtLocation(imgFh, Gravity.LEFT
							| Gravity.TOP, 0, 0);
					break;
				case 3:
					F_ViewTx("http://app.example:8803/"
							+ xInfo_Xq.get(Ipos)
									.getstrUserTx(), ImgTx);
					popuwindow.showAtLocation(imgFh, Gravity.LEFT
							| Gravity.TOP, 0, 0);
					break;
				}
				
				break;
			}
			
		}
	};
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yd_px_lst_hy);
		AppData = ((MyApplication) getApplication());
		imgFh = (ImageView) findViewById(R.id.Yd_Px_Lst_Hy_ImgFh);
		lblTitle = (TextView)findViewById(R.id.Yd_Px_Lst_Hy_lblTitle);
		
		lblR = (TextView)findViewById(R.id.Yd_Px_Lst_Hy_BtnR);
		lblZ = (TextView)findViewById(R.id.Yd_Px_Lst_Hy_BtnZ);
		lblY = (TextView)findViewById(R.id.Yd_Px_Lst_Hy_BtnY);
		lblXq = (TextView)findViewById(R.id.Yd_Px_Lst_Hy_BtnXq);
		
		imgR = (ImageView)findViewById(R.id.Yd_Px_Lst_Hy_ImgR);
		imgZ = (ImageView)findViewById(R.id.Yd_Px_Lst_Hy_ImgZ);
		imgY= (ImageView)findViewById(R.id.Yd_Px_Lst_Hy_ImgY);
		imgXq = (ImageView)findViewById(R.id.Yd_Px_Lst_Hy_ImgXq);
		
		imgHelp=(ImageView) findViewById(R.id.Yd_Px_Lst_Hy_ImgHelp);
		
		Lv = (RefreshListView) findViewById(R.id.Yd_Px_Lst_Hy_Lv);
		
		//模式切换按钮集
		btnPb = (TextView) findViewById(R.id.Yd_Px_Lst_Hy_BtnPb);
		btnJb = (TextView) findViewById(R.id.Yd_Px_Lst_Hy_BtnJb);
		
		//个人的头像显示
		lblMyPm = (TextView) findViewById(R.id.Yd_Px_Lst_Hy_lblPm);
		imgMyTx = (ImageView) findViewById(R.id.Yd_Px_Lst_Hy_imgTx);
		lblMyGls = (TextView) findViewById(R.id.Yd_Px_Lst_Hy_lblGls);
		lblMyName=(TextView) findViewById(R.id.Yd_Px_Lst_Hy_lblName);
	
		// Default header text until a first page supplies the user's own rank and total.
		lblMyPm.setText("无排名");
		lblMyGls.setText("0公里");
		Itype=0;
		F_IniMs();
		btnPb.setBackgroundResource(R.drawable.textview_yj_menu_ydz);
		lblTitle.setText("关注运动排行");
		setStatusBarFullTransparent();
		// Switching to distance mode reloads only the current tab's first page. The other tabs
		// keep rows fetched in the old mode until they are reselected.
		btnPb.setOnClickListener(new OnClickListener() {
			// 切换到公里排行
			public void onClick(View v) {
				Itype=0;	
				F_IniMs();
				btnPb.setBackgroundResource(R.drawable.textview_yj_menu_ydz);
				// Itype was just set to 0, so only the distance branch runs here.
				if(Itype==0)
				{
					lblMyPm.setText("无排名");
					lblMyGls.setText("0公里");
				}
				else
				{
					lblMyPm.setText("无排名");
					lblMyGls.setText("0步");
				}
				isPos=true;
				switch (Isearch) {
				case 0:	
					xInfo_R.clear();
					Adp_R = new Adp_YdPm_Gz(xInfo_R, Yd_Lst_Ph_Gz.this,
							hd, Itype);
					Adp_R.notifyDataSetChanged();	
					Lv.setAdapter(Adp_R);		 	
					IpageR=1;
					// First-page message codes are the tab index plus one, matching handler cases
					// 1 to 4, and being below 5 they also set the D_Sy gate.
					F_GetData(0,1);
					break;
				case 1:	
					xInfo_Z.clear();
					Adp_Z = new Adp_YdPm_Gz(xInfo_Z, Yd_Lst_Ph_Gz.this,
							hd, Itype);
					Adp_Z.notifyDataSetChanged();	
					Lv.setAdapter(Adp_Z);
					IpageZ=1;
					F_GetData(1,2);
					break;
				case 2:	
					xInfo_Y.clear();
					Adp_Y = new Adp_YdPm_Gz(xInfo_Y, Yd_Lst_Ph_Gz.this,
							hd, Itype);
					Adp_Y.notifyDataSetChanged();	
					Lv.setAdapter(Adp_Y);
					IpageY=1;
					F_GetData(2,3);
					break;
				case 3:	
					xInfo_Xq.clear();
					Adp_Xq = new Adp_YdPm_Gz(xInfo_Xq, Yd_Lst_Ph_Gz.this,
							hd, Itype);
					Adp_Xq.notifyDataSetChanged();	
					Lv.setAdapter(Adp_Xq);
					IpageXq=1;
					F_GetData(3,4);
					break;
				}	

			}
		});
		// Mirrors the distance button with Itype 1, so the adapters and header show steps.
		btnJb.setOnClickListener(new OnClickListener() {
			// 切换到步数排行
			public void onClick(View v) {
				Itype=1;	
				F_IniMs();
				btnJb.setBackgroundResource(R.drawable.textview_yj_menu_ydz);
				if(Itype==0)
				{
					lblMyPm.setText("无排名");
					lblMyGls.setText("0公里");
				}
				else
				{
					lblMyPm.setText("无排名");
					lblMyGls.setText("0步");
				}
				isPos=true;
				switch (Isearch) {
				case 0:	
					xInfo_R.clear();
					Adp_R = new Adp_YdPm_Gz(xInfo_R, Yd_Lst_Ph_Gz.this,
							hd, Itype);
					Adp_R.notifyDataSetChanged();	
					Lv.setAdapter(Adp_R);		 	
					IpageR=1;
					F_GetData(0,1);
					break;
				case 1:	
					xInfo_Z.clear();
					Adp_Z = new Adp_YdPm_Gz(xInfo_Z, Yd_Lst_Ph_Gz.this,
							hd, Itype);
					Adp_Z.notifyDataSetChanged();	
					Lv.setAdapter(Adp_Z);
					IpageZ=1;
					F_GetData(1,2);
					break;
				case 2:	
					xInfo_Y.clear();
					Adp_Y = new Adp_YdPm_Gz(xInfo_Y, Yd_Lst_Ph_Gz.this,
							hd, Itype);
					Adp_Y.notifyDataSetChanged();	
					Lv.setAdapter(Adp_Y);
					IpageY=1;
					F_GetData(2,3);
					break;
				case 3:	
					xInfo_Xq.clear();
					Adp_Xq = new Adp_YdPm_Gz(xInfo_Xq, Yd_Lst_Ph_Gz.this,
							hd, Itype);
					Adp_Xq.notifyDataSetChanged();	
					Lv.setAdapter(Adp_Xq);
					IpageXq=1;
					F_GetData(3,4);
					break;
				}	
			}
		});
	
		imgHelp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {              
				Intent It=new Intent();
				It.putExtra("url", "http://app.example:8801/help/help51.html");
				It.putExtra("title", "关注运动排行操作手册");
				It.setClass(Yd_Lst_Ph_Gz.this, Gg_WebView.class);
				startActivityForResult(It, 0);
			}
		});
		//初始化弹出照片	
		V_Tx = LayoutInflater.from(this).inflate(R.layout.gg_photo_c, null);
		// Full-screen avatar viewer; tapping its background layout closes it.
		popuwindow = new PopupWindow(V_Tx, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popuwindow.setFocusable(true);
		ImgTx=(ImageView) V_Tx.findViewById(R.id.Gg_img_photo_C);
		RelTx=(RelativeLayout) V_Tx.findViewById(R.id.Gg_Rel_photo_C);
		RelTx.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popuwindow.dismiss();
			}
		});
		//初始化弹出菜单
		Vmenu = LayoutInflater.from(this).inflate(
				R.layout.gg_moremenu_lst, null);
		// Bottom menu popup. Its background drawable lets PopupWindow dismiss on outside touches
		// and Back on older Android versions.
		Pop_Menu = new PopupWindow(Vmenu, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		Pop_Menu.setFocusable(true);
		Pop_Menu.setBackgroundDrawable(new BitmapDrawable());
		Gv = (GridView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
		lblPopQx=(TextView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);
		lblPopQx.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				Pop_Menu.dismiss();
			}
		});
		// The clicked entry is identified by its displayed title rather than by position, and
		// every check runs in turn with at most one matching.
		Gv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Pop_Menu.dismiss();
				TextView tv = (TextView) view
						.findViewById(R.id.Fx_Main_Txt_Title);
				Intent It=new Intent();
				// Passes the selected row's id, name, sex and avatar plus a fixed source tag to
				// the messaging screen.
				if (tv.getText().toString().equals("飞信Ta")) {
					switch (Isearch) {
					case 0:
						It.putExtra("jsrid",xInfo_R.get(Ipos).getIuserId());
						It.putExtra("jsrname", xInfo_R.get(Ipos).getstrUserName());
						It.putExtra("jsrsex", xInfo_R.get(Ipos).getStrUserSex());
						It.putExtra("jsrtx", xInfo_R.get(Ipos).getstrUserTx());
						It.putExtra("jsrly", "来自关注的人");//来源
						It.putExtra("fxly", 2);
						break;
					case 1:
						It.putExtra("jsrid",xInfo_Z.get(Ipos).getIuserId());
						It.putExtra("jsrname", xInfo_Z.get(Ipos).getstrUserName());
						It.putExtra("jsrsex", xInfo_Z.get(Ipos).getStrUserSex());
						It.putExtra("jsrtx", xInfo_Z.get(Ipos).getstrUserTx());
						It.putExtra("jsrly", "来自关注的人");//来源
						It.putExtra("fxly", 2);
						break;
					case 2:
						It.putExtra("jsrid",xInfo_Y.get(Ipos).getIuserId());
						It.putExtra("jsrname", xInfo_Y.get(Ipos).getstrUserName());
						It.putExtra("jsrsex", xInfo_Y.get(Ipos).getStrUserSex());
						It.putExtra("jsrtx", xInfo_Y.get(Ipos).getstrUserTx());
						It.putExtra("jsrly", "来自关注的人");//来源
						It.putExtra("fxly", 2);
						break;
					case 3:
						It.putExtra("jsrid",xInfo_Xq.get(Ipos).getIuserId());
						It.putExtra("jsrname", xInfo_Xq.get(Ipos).getstrUserName());
						It.putExtra("jsrsex", xInfo_Xq.get(Ipos).getStrUserSex());
						It.putExtra("jsrtx", xInfo_Xq.get(Ipos).getstrUserTx());
						It.putExtra("jsrly", "来自关注的人");//来源
						It.putExtra("fxly", 2);
						break;
					}
					
					It.setClass(Yd_Lst_Ph_Gz.this, Yd_Fx_Add.class);
					startActivityForResult(It, 0);
				}

				if (tv.getText().toString().equals("加为好友")) {
					switch (Isearch) {
					case 0:
						// Uses the friend flag already in the row to refuse a repeat request
						// without a server call.
						if(xInfo_R.get(Ipos).getIsfhy()==1)
						{
							Toast.makeText(Yd_Lst_Ph_Gz.this,
									"对方已是您的好友,无需重复加入!", Toast.LENGTH_LONG)
									.show();
							return;
						}
						strStuTx=xInfo_R.get(Ipos).getstrUserTx();
						strSzSf=xInfo_R.get(Ipos).getstrSf();
						strSzCs=xInfo_R.get(Ipos).getstrCs();
						break;
					case 1:
						if(xInfo_Z.get(Ipos).getIsfhy()==1)
						{
							Toast.makeText(Yd_Lst_Ph_Gz.this,
									"对方已是您的好友,无需重复加入!", Toast.LENGTH_LONG)
									.show();
							return;
						}
						strStuTx=xInfo_Z.get(Ipos).getstrUserTx();
						strSzSf=xInfo_Z.get(Ipos).getstrSf();
						strSzCs=xInfo_Z.get(Ipos).getstrCs();
						break;
					case 2:
						if(xInfo_Y.get(Ipos).getIsfhy()==1)
						{
							Toast.makeText(Yd_Lst_Ph_Gz.this,
									"对方已是您的好友,无需重复加入!", Toast.LENGTH_LONG)
									.show();
							return;
						}
						strStuTx=xInfo_Y.get(Ipos).getstrUserTx();
						strSzSf=xInfo_Y.get(Ipos).getstrSf();
						strSzCs=xInfo_Y.get(Ipos).getstrCs();
						break;
					case 3:
						if(xInfo_Xq.get(Ipos).getIsfhy()==1)
						{
							Toast.makeText(Yd_Lst_Ph_Gz.this,
									"对方已是您的好友,无需重复加入!", Toast.LENGTH_LONG)
									.show();
							return;
						}
						strStuTx=xInfo_Xq.get(Ipos).getstrUserTx();
						strSzSf=xInfo_Xq.get(Ipos).getstrSf();
						strSzCs=xInfo_Xq.get(Ipos).getstrCs();
						break;
					}
					
					// Builds the confirm dialog view, prefilled with the row's province and city
					// and its avatar, or a default image when the path is empty.
					Vpop = LayoutInflater.from(Yd_Lst_Ph_Gz.this).inflate(R.layout.cl_gxaddqr_cy, null);
					txtUserNc=(TextView) Vpop.findViewById(R.id.cl_GxAddQr_A_lblUserNc);
					txtUserTx=(ImageView) Vpop.findViewById(R.id.cl_GxAddQr_A_imgTx);
					txtUserDh=(EditText) Vpop.findViewById(R.id.cl_GxAddQr_A_txtDhHm);
					txtUserSsCs=(EditText) Vpop.findViewById(R.id.cl_GxAddQr_A_txtSsCs);
					imgSel_WzGx=(ImageView) Vpop.findViewById(R.id.cl_GxAddQr_A_imgWzGx);
					lblYxMc=(TextView) Vpop.findViewById(R.id.cl_GxAddQr_A_lblDhHm);
					lblBjMc=(TextView) Vpop.findViewById(R.id.cl_GxAddQr_A_lblSsCs);
					lblBjMc.setText("所在省份");
					lblYxMc.setText("所在城市");
					
					txtUserDh.setText(strSzSf);
					txtUserSsCs.setText(strSzCs);
					Iwzgx=1;
					if(strStuTx.equals(""))
					{
						txtUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
					}
					else
					{
						F_ViewTx("http://app.example:8803/"+strStuTx, txtUserTx);
					}
					txtUserNc.setText(strStuName);
					imgSel_WzGx.setOnClickListener(new OnClickListener() {				
						@Override
						public void onClick(View v) {
							// Toggles the share flag and its check image between the two states.
							if(Iwzgx==1)
							{
								imgSel_WzGx.setImageResource(R.drawable.t_gg_qx10);
								Iwzgx=0;
							}
							else
							{
								imgSel_WzGx.setImageResource(R.drawable.t_gg_qx11);	
								Iwzgx=1;
							}
						}
					});
					Ad = new AlertDialog.Builder(Yd_Lst_Ph_Gz.this)
					.setTitle("添加Ta为好友")
					.setView(Vpop)
					.setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton) {
							switch (Isearch) {
							case 0:
								// Confirming starts a friend check against the row at Ipos in the
								// current tab; its result comes back as handler code 34, which
								// decides whether to send the request.
								D_PdHy = new Data_PdSfHy(Yd_Lst_Ph_Gz.this, AppData.getP_MyInfo()
										.get(0).getIUserId(),
										xInfo_R.get(Ipos).getIuserId(),
										34, hd);
								break;
							case 1:
								D_PdHy = new Data_PdSfHy(Yd_Lst_Ph_Gz.this, AppData.getP_MyInfo()
										.get(0).getIUserId(),
										xInfo_Z.get(Ipos).getIuserId(),
										34, hd);
								break;
							case 2:
								D_PdHy = new Data_PdSfHy(Yd_Lst_Ph_Gz.this, AppData.getP_MyInfo()
										.get(0).getIUserId(),
										xInfo_Y.get(Ipos).getIuserId(),
										34, hd);
								break;
							case 3:
								D_PdHy = new Data_PdSfHy(Yd_Lst_Ph_Gz.this, AppData.getP_MyInfo()
										.get(0).getIUserId(),
										xInfo_Xq.get(Ipos).getIuserId(),
										34, hd);
								break;
							}
							
							D_PdHy.start();// 先需要判断是否已经为好友
							dialog.dismiss();
						}
					}).setNegativeButton("取消", null).create();
					Ad.show();
					
				}

				// Gift screen receives the user id and name captured from the menu message, not
				// from the list row.
				if (tv.getText().toString().equals("赠送礼物")) {
					 It = new Intent();
					 It.putExtra("uid", IhyId);
					 It.putExtra("username", strStuName);
					 It.setClass(Yd_Lst_Ph_Gz.this,Yd_Lst_Lw.class);
					 startActivityForResult(It, 0);

				}

				if (tv.getText().toString().equals("取消关注")) {
					// The positive button keeps following and only closes the dialog; the negative
					// button performs the unfollow.
					Ad = new AlertDialog.Builder(Yd_Lst_Ph_Gz.this)
					.setTitle("询问").setMessage("您确认取消对【"+strStuName+"】的关注吗?")
					.setPositiveButton("继续关注", null)
					.setNegativeButton("取消关注", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
						Data_GgDel D_del;
						// Deletes the follow record matching this account's id and the followed
						// user's id, then removes the row locally without waiting for the server
						// reply.
						D_del = new Data_GgDel("userid="+String.valueOf(AppData.getP_MyInfo().get(0).getIUserId())
						+  " and gzrid="+String.valueOf(IhyId), "Yd_YdGz", hd, 0, 0);
						D_del.start();// 执行删除数据
						switch (Isearch) {
						case 0:
							xInfo_R.remove(Ipos);
							Adp_R.notifyDataSetChanged();	
							break;
						case 1:
							xInfo_Z.remove(Ipos);
							Adp_Z.notifyDataSetChanged();	
							break;
						case 2:
							xInfo_Y.remove(Ipos);
							Adp_Y.notifyDataSetChanged();	
							break;
						case 3:
							xInfo_Xq.remove(Ipos);
							Adp_Xq.notifyDataSetChanged();	
							break;
						}
						
						}
					}).create(); 
					Ad.show();

				}		
				if (tv.getText().toString().equals("喜欢Ta")) {
					//点赞数增多
					switch (Isearch) {
					case 0:	
						// Increments the user's like count on the server and the local row count
						// at the same time, so the display updates before the server confirms.
						D_edit = new Data_GgEdit("User_Info", "userid="+String.valueOf(xInfo_R.get(Ipos).getIuserId()), 
								"yddz=yddz+1", hd, Yd_Lst_Ph_Gz.this, 0, 0);
						D_edit.start();
						xInfo_R.get(Ipos).setIdzsl(xInfo_R.get(Ipos).getIdzsl()+1);
						Adp_R.notifyDataSetChanged();
						break;
					case 1:	
						D_edit = new Data_GgEdit("User_Info", "userid="+String.valueOf(xInfo_Z.get(Ipos).getIuserId()), 
								"yddz=yddz+1", hd, Yd_Lst_Ph_Gz.this, 0, 0);
						D_edit.start();
						xInfo_Z.get(Ipos).setIdzsl(xInfo_Z.get(Ipos).getIdzsl()+1);
						Adp_Z.notifyDataSetChanged();
						break;
					case 2:	
						D_edit = new Data_GgEdit("User_Info", "userid="+String.valueOf(xInfo_Y.get(Ipos).getIuserId()), 
								"yddz=yddz+1", hd, Yd_Lst_Ph_Gz.this, 0, 0);
						D_edit.start();
						xInfo_Y.get(Ipos).setIdzsl(xInfo_Y.get(Ipos).getIdzsl()+1);
						Adp_Y.notifyDataSetChanged();
						break;
					case 3:	
						D_edit = new Data_GgEdit("User_Info", "userid="+String.valueOf(xInfo_Xq.get(Ipos).getIuserId()), 
								"yddz=yddz+1", hd, Yd_Lst_Ph_Gz.this, 0, 0);
						D_edit.start();
						xInfo_Xq.get(Ipos).setIdzsl(xInfo_Xq.get(Ipos).getIdzsl()+1);
						Adp_Xq.notifyDataSetChanged();
						break;
					}
				}
			}
		});
		// Initial state: the first period tab is selected and its first page is requested.
		F_IniBtn();
		lblR.setTextColor(Color.rgb(255, 255, 255));
		imgR.setBackgroundResource(R.drawable.textview_yj_menu_r);
		Isearch=0;
		F_GetData(0,1);
		
		imgFh.setOnClickListener(new OnClickListener() {
	        public void onClick(View v) {
	        	// Closing returns result code 0 to whatever started this activity for a result.
	        	Yd_Lst_Ph_Gz.this.setResult(0);
				Yd_Lst_Ph_Gz.this.finish();
			}
	    });
		
		lblR.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(Itype==0)
				{
					lblMyPm.setText("无排名");
					lblMyGls.setText("0公里");
				}
				else
				{
					lblMyPm.setText("无排名");
					lblMyGls.setText("0步");
				}
				F_IniBtn();
				lblR.setTextColor(Color.rgb(255, 255, 255));
				imgR.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos=true;
				Isearch=0;
				// Clearing the list and resetting the adapter before loading keeps old rows from
				// showing while the new first page is in flight.
				xInfo_R.clear();
				Adp_R = new Adp_YdPm_Gz(xInfo_R, Yd_Lst_Ph_Gz.this,
						hd, Itype);
				Adp_R.notifyDataSetChanged();	
				Lv.setAdapter(Adp_R);		 	
				IpageR=1;
				F_GetData(0,1);
			}
		});
		lblZ.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(Itype==0)
				{
					lblMyPm.setText("无排名");
					lblMyGls.setText("0公里");
				}
				else
				{
					lblMyPm.setText("无排名");
					lblMyGls.setText("0步");
				}
				F_IniBtn();
				lblZ.setTextColor(Color.rgb(255, 255, 255));
				imgZ.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos=true;
				Isearch=1;
				xInfo_Z.clear();
				Adp_Z = new Adp_YdPm_Gz(xInfo_Z, Yd_Lst_Ph_Gz.this,
						hd, Itype);
				Adp_Z.notifyDataSetChanged();	
				Lv.setAdapter(Adp_Z);
				IpageZ=1;
				F_GetData(1,2);
			}
		});
		lblY.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(Itype==0)
				{
					lblMyPm.setText("无排名");
					lblMyGls.setText("0公里");
				}
				else
				{
					lblMyPm.setText("无排名");
					lblMyGls.setText("0步");
				}
				F_IniBtn();
				lblY.setTextColor(Color.rgb(255, 255, 255));
				imgY.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos=true;
				Isearch=2;
				xInfo_Y.clear();
				Adp_Y = new Adp_YdPm_Gz(xInfo_Y, Yd_Lst_Ph_Gz.this,
						hd, Itype);
				Adp_Y.notifyDataSetChanged();	
				Lv.setAdapter(Adp_Y);
				IpageY=1;
				F_GetData(2,3);
			}
		});
		lblXq.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(Itype==0)
				{
					lblMyPm.setText("无排名");
					lblMyGls.setText("0公里");
				}
				else
				{
					lblMyPm.setText("无排名");
					lblMyGls.setText("0步");
				}
				F_IniBtn();
				lblXq.setTextColor(Color.rgb(255, 255, 255));
				imgXq.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos=true;
				Isearch=3;
				xInfo_Xq.clear();
				Adp_Xq = new Adp_YdPm_Gz(xInfo_Xq, Yd_Lst_Ph_Gz.this,
						hd, Itype);
				Adp_Xq.notifyDataSetChanged();	
				Lv.setAdapter(Adp_Xq);	
				IpageXq=1;
				F_GetData(3,4);
			}
		});
		Lv.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onLoadingMore() {
				
				// The page is advanced here, before code 20 is handled; the handler steps it back
				// if the load is refused while busy.
				Message msg = new Message();
				switch (Isearch) {
				case 0:
					IpageR++;
					break;
				case 1:
					IpageZ++;
					break;
				case 2:
					IpageY++;
					break;
				case 3:
					IpageXq++;
					break;
				}		
				
				msg.what = 20;
				hd.sendMessage(msg);
			}
			@Override
			public void onDownPullRefresh() {
				Message msg = new Message();
				switch (Isearch) {
				case 0:
					IpageR=1;
					break;
				case 1:
					IpageZ=1;
					break;
				case 2:
					IpageY=1;
					break;
				case 3:
					IpageXq=1;
					break;
				}	
				msg.what = 30;
				hd.sendMessage(msg);				
			}
		});
	}
	/**
	 * Resets all four period labels to the unselected colour and clears their indicators; callers
	 * then highlight the chosen tab.
	 */
	private void F_IniBtn(){
		
		lblR.setTextColor(Color.rgb(148, 225, 255));
		lblZ.setTextColor(Color.rgb(148, 225, 255));
		lblY.setTextColor(Color.rgb(148, 225, 255));
		lblXq.setTextColor(Color.rgb(148, 225, 255));
		
		imgR.setBackgroundColor(Color.TRANSPARENT);
		imgZ.setBackgroundColor(Color.TRANSPARENT);
		imgY.setBackgroundColor(Color.TRANSPARENT);
		imgXq.setBackgroundColor(Color.TRANSPARENT);
		
	}
	//取数
	private void F_GetData(int Ilx,int xIndex)
	{
		// Builds the loader from the logged-in user's id, the tab index, the reply code and the
		// tab's current page and mode, and stores it so that replies can be matched to it.
		switch (Ilx) {
		case 0:
			D_R = new Data_Yd_Pm_Gz(
					AppData.getP_MyInfo().get(0).getIUserId(),Ilx,
					hd, xIndex,IpageR,Itype);
			D_R.start();// 取运动排行数据
			break;
		case 1:
			D_Z = new Data_Yd_Pm_Gz(
					AppData.getP_MyInfo().get(0).getIUserId(),Ilx,
					hd, xIndex,IpageZ,Itype);
			D_Z.start();// 取运动排行数据
			break;
		case 2:
			D_Y = new Data_Yd_Pm_Gz(
					AppData.getP_MyInfo().get(0).getIUserId(),Ilx,
					hd, xIndex,IpageY,Itype);
			D_Y.start();// 取运动排行数据
			break;
		case 3:
			D_Xq = new Data_Yd_Pm_Gz(
					AppData.getP_MyInfo().get(0).getIUserId(),Ilx,
					hd, xIndex,IpageXq,Itype);
			D_Xq.start();// 取运动排行数据
			break;
		}
		// Codes 1 to 4 are first-page loads; load-more uses 28 and refresh uses 27, so neither
		// sets the gate. For example, F_GetData(2,3) sets D_Sy to D_Y until D_Y's reply arrives.
		if(xIndex<5) //首页: 回来之前不加载下一页
			D_Sy=Ilx==0?D_R:Ilx==1?D_Z:Ilx==2?D_Y:D_Xq;
		
	}
	//全透明
		 protected void setStatusBarFullTransparent() {    
		      // From Lollipop on, the layout extends under a fully transparent status bar. On
		      // KitKat only the translucent flag is available, and earlier versions are left
		      // unchanged.
		      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		         Window window = getWindow();
		         window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		         View decorView = window.getDecorView();
		         int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
		                      View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		         decorView.setSystemUiVisibility(option);
		         window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		         window.setStatusBarColor(Color.TRANSPARENT);//设置状态栏为透明颜色
		      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		         getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		      }
	}
	
	//初始化个人信息
	private void S_IniMyInfo(String strPm,String strTx,String strName,String strGls,int Isc,int Ilx){
		lblMyName.setText(strName);
		// An empty avatar path selects a default image based on the logged-in user's sex in
		// AppData. strTx must not be null.
		if(strTx.equals("")) {
			if(AppData.getP_MyInfo().get(0).getStrUserSex().equals("男"))
			{
				imgMyTx.setImageResource(R.drawable.t_myinfo_tx_mr);	
			}
			else
			{
				imgMyTx.setImageResource(R.drawable.t_myinfo_tx_mr_gril);	
			}
			
		}
		else {
			F_ViewTx("http://app.example:8803/"
					+ strTx, imgMyTx);
		}
		// Formats Isc as a duration string. For example, 5000 gives 1 hour and 23 minutes, 125
		// gives 2, 45 gives 45, and 0 or less gives the zero text. Exactly 3600 takes the second
		// branch and gives 60.
		String strSc="";
		if(Isc>0)
		{
			int Imz=Isc;
			if(Isc>3600)
			{
				// Integer division already truncates, so floor does not change the result; the
				// leftover Iy is computed but not displayed.
				int Ixs=(int) Math.floor(Imz/3600);
				int Ifz=(int) Math.floor((Imz-Ixs*3600)/60);
				@SuppressWarnings("unused")
				int Iy=Imz-Ixs*3600-Ifz*60;
				strSc=String.valueOf(Ixs)+"时"+String.valueOf(Ifz)+"分";
			}
			else
			{
				if(Imz>60)
				{
					int Ifz=(int) Math.floor(Imz/60);
					@SuppressWarnings("unused")
					int Iy=Imz-Ifz*60;
					strSc=String.valueOf(Ifz)+"分";
				}
				else
				{
					strSc=String.valueOf(Imz)+"分";
				}
			}
		}
		else
		{
			strSc="0分钟";
		}
		// Stores rank, total and duration in the fields for slot Ilx and shows rank and total.
		// Callers in this class always pass 0.
		switch (Ilx) {
		case 0:
			strGlsR=strGls;
			strScR=strSc;
			strPmR=strPm;
			lblMyPm.setText("第"+strPmR+"名");
			if(Itype==0)
			{
				lblMyGls.setText(strGlsR+"公里");
			}
			else
			{
				// Step mode parses the total as a double and truncates it. For example, "1234.0"
				// shows as 1234 steps, and a non-numeric string throws NumberFormatException.
				lblMyGls.setText(String.valueOf(new Double(strGlsR).intValue())+"步");
			}
			break;
		case 1:
			strGlsZ=strGls;
			strScZ=strSc;
			strPmZ=strPm;
			lblMyPm.setText("第"+strPmZ+"名");
			if(Itype==0)
			{
				lblMyGls.setText(strGlsZ+"公里");
			}
			else
			{
				lblMyGls.setText(String.valueOf(new Double(strGlsZ).intValue())+"步");
			}
			break;
		case 2:
			strGlsY=strGls;
			strScY=strSc;
			strPmY=strPm;
			lblMyPm.setText("第"+strPmY+"名");
			if(Itype==0)
			{
				lblMyGls.setText(strGlsY+"公里");
			}
			else
			{
				lblMyGls.setText(String.valueOf(new Double(strGlsY).intValue())+"步");
			}
			break;
		case 3:
			strGlsXq=strGls;
			strScXq=strSc;
			strPmXq=strPm;
			lblMyPm.setText("第"+strPmXq+"名");
			if(Itype==0)
			{
				lblMyGls.setText(strGlsXq+"公里");
			}
			else
			{
				lblMyGls.setText(String.valueOf(new Double(strGlsXq).intValue())+"步");
			}
			break;
		}	
		
	}
	
	/**
	 * Clears both mode buttons' highlight; the caller then highlights the selected one.
	 */
	@SuppressWarnings("deprecation")
	private void F_IniMs(){
		
		btnPb.setBackgroundColor(Color.TRANSPARENT);
		btnJb.setBackgroundColor(Color.TRANSPARENT);
		
	}
	private void F_ViewTx(String strUrl, ImageView img) {
		// Images are cached in memory and on disk and decoded as RGB_565, which uses 2 bytes per
		// pixel instead of 4. Placeholders are shown while loading and on failure.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.t_gg_loading7)
				.showImageOnFail(R.drawable.t_gg_wrong7).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// Loads asynchronously into the view; ImageLoader must already have been initialised with
		// a configuration, or the library throws.
		ImageLoader.getInstance().displayImage(strUrl, img, options);
	

	}
	

}
