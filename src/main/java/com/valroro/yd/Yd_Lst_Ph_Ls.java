/*
 * Shows running rankings in one pull-to-refresh list that switches along two axes. Isearch picks
 * the period tab (day, week, month or current cycle, as the date label shows), and Isel picks one
 * of three groupings, which gives twelve parallel list, adapter and loader fields. F_GetData
 * starts a background loader for the current pair and stores it in a field. The loader reports
 * back through the Handler hd, whose cases compare msg.obj with that field so that results from
 * replaced loads are dropped. Pull-down (message 30) reloads page 1, and pull-up (message 20) asks
 * for the next 100-row page, which arrives as message 28 and is appended. Row taps and the popup
 * menu open detail screens or send follow, like and friend requests for rows of the per-person
 * lists.
 */
package com.valroro.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Adp_MoreMenu;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;
import java.util.Calendar;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.Toast;
import com.valroro.pub.Data_SendMsg_Add;
import com.valroro.pub.Data_SysMsg_Add;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Gg_WebView;
import java.util.Locale;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Yd_Lst_Ph_Ls extends Activity{

    private ImageView imgFh;//返回；
    private TextView txtUserNc,lblSelXj,lblSelBj,lblSelXs,lblSelYx;//用户昵称；
    private ImageView imgSel_WzGx,txtUserTx,imgLoad,imgHelp;//用户头像;
    private EditText txtUserDh,txtUserSsCs;//用户电话；
    /**
     * Application object that supplies the signed-in user (first entry of getP_MyInfo, used for
     * user id, group id and the screen scale factor) and the mode flag getP_Bgxms, which switches
     * button and tab wording between two sets.
     */
    public MyApplication AppData;

    /**
     * One list view is shared by all twelve lists, and the adapter set last is the one on screen.
     * So every loader result has to check Isearch and Isel before it calls setAdapter, or it would
     * replace the visible list with the wrong tab.
     */
    private RefreshListView Lv;
    private ImageView imgR,imgZ,imgY,imgXq;
    private TextView lblR,lblZ,lblY,lblXq;
    private View V_Rq,V_Tx;
    private RelativeLayout RelRq,RelTx,RelInfo;
    private Adp_YdPm_A Adp_R,Adp_Z,Adp_Y,Adp_Xq;
    private Adp_YxPm_A Adp_R_Yx,Adp_Z_Yx,Adp_Y_Yx,Adp_Xq_Yx;

    /**
     * Rows of the per-person grouping (Isel 2), one list per period tab. Handler cases 33, 50 and
     * 51 and the popup menu listener index these lists with Ipos.
     */
    private ArrayList<Item_YdPx> xInfo_R=new ArrayList<Item_YdPx>();
    private ArrayList<Item_YdPx> xInfo_Z=new ArrayList<Item_YdPx>();
    private ArrayList<Item_YdPx> xInfo_Y=new ArrayList<Item_YdPx>();
    private ArrayList<Item_YdPx> xInfo_Xq=new ArrayList<Item_YdPx>();

    /**
     * Lists for grouping 0. When a loader's first row has getItmp() equal to 1, it is a summary
     * row: the handler shows it in RelInfo and removes it before the adapter sees the list.
     */
    private ArrayList<Item_Gx_YxPm> xInfo_R_Yx=new ArrayList<Item_Gx_YxPm>();
    private ArrayList<Item_Gx_YxPm> xInfo_Z_Yx=new ArrayList<Item_Gx_YxPm>();
    private ArrayList<Item_Gx_YxPm> xInfo_Y_Yx=new ArrayList<Item_Gx_YxPm>();
    private ArrayList<Item_Gx_YxPm> xInfo_Xq_Yx=new ArrayList<Item_Gx_YxPm>();

    private Adp_YxPm_A Adp_R_Bj,Adp_Z_Bj,Adp_Y_Bj,Adp_Xq_Bj;

    /**
     * Lists for grouping 1, handled the same way as the grouping 0 lists, including the summary
     * first row.
     */
    private ArrayList<Item_Gx_YxPm> xInfo_R_Bj=new ArrayList<Item_Gx_YxPm>();
    private ArrayList<Item_Gx_YxPm> xInfo_Z_Bj=new ArrayList<Item_Gx_YxPm>();
    private ArrayList<Item_Gx_YxPm> xInfo_Y_Bj=new ArrayList<Item_Gx_YxPm>();
    private ArrayList<Item_Gx_YxPm> xInfo_Xq_Bj=new ArrayList<Item_Gx_YxPm>();

    private String strScR,strScZ,strScY,strScXq;
    /**
     * Row count of the last page received for each period. It is compared with 100 to decide
     * whether more pages exist, and every tab, grouping, year-level or pull-down change resets all
     * four to 0.
     */
    private int IsizeR=0,IsizeZ=0,IsizeY=0,IsizeXq=0;
    /**
     * One-based page number that F_GetData passes to the loader for each period. onLoadingMore
     * raises the current tab's page before message 20, and message 20 lowers it again when it
     * refuses to load.
     */
    private int IpageR=1,IpageZ=1,IpageY=1,IpageXq=1;
    private String strPmR,strPmZ,strPmY,strPmXq;//排名；
    private String strGlsR,strGlsZ,strGlsY,strGlsXq;//公里数；
    private String strRq;//日期;
    private String strScRa,strScZa, strScYa,strScXqa;
    private String strUserName,strUserTx;

    private TextView Rq_lblYear,Rq_lblMonth;
    private TextView Rq_lblYear_Add,Rq_lblYear_Pre,Rq_lblMonth_Add,Rq_lblMonth_Pre;
    //Integer(s)
    private int I_load;
    /**
     * Iyear, Imonth, Iday and Iweek hold today's values, read once in onCreate, and build the date
     * label. Iyeara, Imontha and Idaya hold the date chosen in the pickers and go back to today on
     * every tab or grouping switch. Isearch is the period tab: 0 day, 1 week, 2 month, 3 current
     * cycle.
     */
    private int Iweek,Iyear,Imonth,Iday,Iyeara,Imontha,Idaya,Isearch;

    private String strSel="班级";
    /**
     * Ipos is the row index last sent with messages 33, 50 or 51. Isel is the grouping, 0, 1 or 2.
     * Itmp is the index last checked in the year-level dialog, and it keeps that value across
     * openings of the dialog.
     */
    private int Ipos=0,Isel=0,Itmp=0;

    private TextView lblMyMc,lblMyPm,lblMyRs,lblMyGls,lblRq,lblYxMc,lblBjMc;
    private RelativeLayout.LayoutParams linearParams;
    private ImageView ImgTx;

    private PopupWindow Pop_Menu;
    private Adp_MoreMenu Adp_Menu;
    private GridView Gv;
    /**
     * Menu titles. The grid click listener dispatches on the tapped cell's title text, and case 33
     * rewrites entry 2 to the unfollow title when the row is already followed. Renaming an entry
     * here without renaming it in the listener turns off its action.
     */
    private String[] strMenu=new String[]{"跑步查阅","飞信Ta","关注Ta","加为好友","赠送礼物","喜欢Ta"};
    /**
     * Icons parallel to strMenu by index. Both arrays must keep the same length, because case 33
     * takes the grid's column count and width from strMenu.length.
     */
    private int[] Imenu=new int[]{R.drawable.t_gg_menu_qt334,R.drawable.t_gg_menu_qt311,R.drawable.t_gg_menu_like3,R.drawable.t_gg_menu_qt38,R.drawable.t_gg_menu_pic3,R.drawable.t_gg_menu_like31};
    private int[] ImenuSl=new int[]{0,0,0,0,0,0};
    /**
     * Set to 1 each time the friend dialog is built and toggled between 1 and 0 by the image in
     * it. Case 34 passes it to Data_StuToHyAdd when the add request goes out.
     */
    private int Iwzgx=1;//关系;
    private Data_YdGz_Add D_GzAdd;
    private TextView lblLoad,lblPopQx;
    /**
     * Choices of the year-level dialog. The first choice maps Iselxj to 0, and every other choice
     * is parsed with Integer.valueOf, so each later entry must be a plain number or confirming
     * throws NumberFormatException.
     */
    private String[] strXj=new String[]{"全部","2019","2020","2021","2022"};
    /**
     * Passed to every loader in F_GetData; it is 0 when the first year-level choice is picked.
     */
    private int Iselxj=0;
    /**
     * User id of the row the popup menu acts on, taken from arg2 of message 33 and used by follow,
     * gift and the friend add request.
     */
    private int IhyId=0;
    private String strStuName="",strSzSf="",strSzCs="",strStuTx="";

    private boolean isPos;
    private PopupWindow popuwindow;
    private Data_GgEdit D_edit;
    private AlertDialog Ad;
    private Data_PdSfHy D_PdHy;
    private Data_Yd_Pm D_R,D_Z,D_Y,D_Xq;
    /**
     * Set only by F_GetData for grouping 2 when the reply code is below 5. It is cleared at the
     * top of handleMessage when that same loader reports. While it equals the current tab's
     * loader, message 20 refuses to fetch a next page.
     */
    private Data_Yd_Pm D_Sy; //职工首页还没回来的加载
    private Data_Yd_Pm_Ls D_R_Yx,D_Z_Yx,D_Y_Yx,D_Xq_Yx;

    private Data_Yd_Pm_Ls D_R_Bj,D_Z_Bj,D_Y_Bj,D_Xq_Bj;
    private View Vpop,Vmenu;

    private Calendar calendar;
    /**
     * True means the period has no further pages. A page with any count other than 100, for
     * example 37, sets it. A full page of 100 leaves it false. Message 20 fetches only when the
     * flag is false.
     */
    public boolean B_LoadR=false,B_LoadXq=false,B_LoadZ=false,B_LoadY=false;

    /**
     * Set to 1 when message 20 goes on to load and to 0 after a pull-down refresh has restarted
     * the load.
     */
    public int I_Ms=0;
	
	/**
	 * Created without a Looper while the activity is constructed, so it runs on the main thread
	 * and all list and view changes happen here. Codes: 1 to 4 first page per period, 9, 33, 50
	 * and 51 row actions carrying arg1 and arg2, 20 load-more request, 27 reloaded list, 28 next
	 * page, 30 pull-down, 34 friend check result.
	 */
	private Handler hd = new Handler()
	{
		public void handleMessage(Message msg)
		{	
			Intent It = new Intent();		
		    double Da,Db;
			// Clearing D_Sy before the switch, as soon as its own loader reports, lets message 20
			// load further pages once the first page is back, even when the switch later ignores
			// the result as stale.
			if (msg.obj == D_Sy) //首页已回来
				D_Sy = null;
			switch (msg.what)
			{
			case 1:
				// Only the loader now stored for this period in the current grouping counts. A
				// reply from a loader that F_GetData has since replaced, or from another
				// grouping's loader, returns here without touching the indicators or I_load.
				if (msg.obj != (Isel == 0 ? D_R_Yx : Isel == 1 ? D_R_Bj : D_R)) //已被新的加载取代
					break;
				// The pull indicators are hidden and I_load is cleared for a current reply even
				// when the user has moved to another period tab since, so a later pull is not
				// blocked.
				Lv.hideHeaderView();
				Lv.hideFooterView();			
				I_load=0;
				if (Isearch != 0) //别的时段已被选中: 它的列表和汇总不放上
					break;
				switch(Isel)
				{
				case 0:
					// The clear empties the list object the old adapter still holds. The field
					// then points at the loader's own list.
					xInfo_R_Yx.clear();
					xInfo_R_Yx = D_R_Yx.getLc();
					if (xInfo_R_Yx.size() > 0)
					{	
						imgLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");	
						lblLoad.setVisibility(View.GONE);
						// A first row with getItmp() equal to 1 is a summary. Its name, rank, the
						// two distances (divided by 1000 and shown with two decimals, so 5230
						// shows as 5.23) and the two head counts fill RelInfo, and the row is then
						// removed so the adapter shows only ranking rows.
						if (xInfo_R_Yx.get(0).getItmp() == 1)
						{
							RelInfo.setVisibility(View.VISIBLE);							
							lblMyMc.setText(xInfo_R_Yx.get(0).getstrYxMc());							
							// When the per-person distance is 0, a dash placeholder stands in for
							// the rank. The string must parse as an integer here and as a double
							// below, or valueOf throws and the handler stops.
							if (Integer.valueOf(xInfo_R_Yx.get(0).getstrWcGl()) > 0)
							{
								lblMyPm.setText(xInfo_R_Yx.get(0).getstrPm());
							}
							else
							{
								lblMyPm.setText("---");
							}
							Da = Double.valueOf(xInfo_R_Yx.get(0).getstrWcGl())/1000;
							Db = Double.valueOf(xInfo_R_Yx.get(0).getstrZgl())/1000;
							lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
							lblMyRs.setText("考核:"+xInfo_R_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_R_Yx.get(0).getstrZrs()+"人");					
							xInfo_R_Yx.remove(0);
						}
						else
						{
							RelInfo.setVisibility(View.GONE);
						}
					}	
					else
					{
						RelInfo.setVisibility(View.GONE);
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");	
					}				
					// A new adapter is built around the new list and set on the view, because the
					// previous adapter still references the list the field held before.
					Adp_R_Yx = new Adp_YxPm_A(Isel,xInfo_R_Yx,0,Yd_Lst_Ph_Ls.this,hd);				
					Adp_R_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_R_Yx);					
					break;
				case 1:
					xInfo_R_Bj.clear();
					xInfo_R_Bj = D_R_Bj.getLc();
					// Same steps as grouping 0, but on the grouping 1 list and adapter.
					if (xInfo_R_Bj.size() > 0)
					{	
						imgLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");	
						lblLoad.setVisibility(View.GONE);
						if (xInfo_R_Bj.get(0).getItmp() == 1)
						{
							RelInfo.setVisibility(View.VISIBLE);							
							lblMyMc.setText(xInfo_R_Bj.get(0).getstrYxMc());							
							if (Integer.valueOf(xInfo_R_Bj.get(0).getstrWcGl()) > 0)
							{
								lblMyPm.setText(xInfo_R_Bj.get(0).getstrPm());
							}
							else
							{
								lblMyPm.setText("---");
							}
							Da = Double.valueOf(xInfo_R_Bj.get(0).getstrWcGl())/1000;
							Db = Double.valueOf(xInfo_R_Bj.get(0).getstrZgl())/1000;
							lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
							lblMyRs.setText("考核:"+xInfo_R_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_R_Bj.get(0).getstrZrs()+"人");					
							xInfo_R_Bj.remove(0);
						}
						else
						{
							RelInfo.setVisibility(View.GONE);
						}
					}	
					else
					{
						RelInfo.setVisibility(View.GONE);
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");	
					}				
					Adp_R_Bj = new Adp_YxPm_A(Isel,xInfo_R_Bj,0,Yd_Lst_Ph_Ls.this,hd);				
					Adp_R_Bj.notifyDataSetChanged();				
					Lv.setAdapter(Adp_R_Bj);
					break;
				case 2:
					// The per-person grouping has no summary row, so RelInfo is hidden and every
					// returned row is listed.
					RelInfo.setVisibility(View.GONE);
					xInfo_R.clear();
					xInfo_R = D_R.getLc();
					// For example, a first page of 100 rows leaves the flag false, so the next
					// pull-up fetches page 2. A first page of 37 sets it true, and the next
					// pull-up only shows a toast.
					B_LoadR = xInfo_R.size() != 100; //满页则可能还有下一页
					if (xInfo_R.size() > 0)
					{	
						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
					}
					else
					{
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");	
					}				
					// Built with the per-person adapter type, unlike the two other groupings,
					// which use Adp_YxPm_A with Isel as the first argument.
					Adp_R = new Adp_YdPm_A(0,xInfo_R,0,Yd_Lst_Ph_Ls.this,hd);				
					Adp_R.notifyDataSetChanged();
					Lv.setAdapter(Adp_R);
					break;
				}
				break;				
			case 2:
				// Same flow as case 1 for the week tab (Isearch 1): stale replies are skipped, and
				// a reply that arrives after the user left the tab only ends the pull.
				if (msg.obj != (Isel == 0 ? D_Z_Yx : Isel == 1 ? D_Z_Bj : D_Z)) //已被新的加载取代
					break;
				Lv.hideHeaderView();
				Lv.hideFooterView();
				I_load=0;
				if (Isearch != 1) //别的时段已被选中: 它的列表和汇总不放上
					break;
				switch(Isel)
				{
				case 0:
					xInfo_Z_Yx.clear();
					xInfo_Z_Yx = D_Z_Yx.getLc();
					if (xInfo_Z_Yx.size() > 0)
					{	
						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
						if (xInfo_Z_Yx.get(0).getItmp() == 1)
						{
							RelInfo.setVisibility(View.VISIBLE);							
							lblMyMc.setText(xInfo_Z_Yx.get(0).getstrYxMc());							
							if (Integer.valueOf(xInfo_Z_Yx.get(0).getstrWcGl()) > 0)
							{
								lblMyPm.setText(xInfo_Z_Yx.get(0).getstrPm());
							}
							else
							{
								lblMyPm.setText("---");
							}
							Da = Double.valueOf(xInfo_Z_Yx.get(0).getstrWcGl())/1000;
							Db = Double.valueOf(xInfo_Z_Yx.get(0).getstrZgl())/1000;
							lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
							lblMyRs.setText("考核:"+xInfo_Z_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_Z_Yx.get(0).getstrZrs()+"人");					
							xInfo_Z_Yx.remove(0);
						}
						else
						{
							RelInfo.setVisibility(View.GONE);
						}
					}
					else
					{
						RelInfo.setVisibility(View.GONE);
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");	
					}				
					Adp_Z_Yx = new Adp_YxPm_A(Isel,xInfo_Z_Yx,0,Yd_Lst_Ph_Ls.this,hd);				
					Adp_Z_Yx.notifyDataSetChanged();				
					Lv.setAdapter(Adp_Z_Yx);
					break;
				case 1:
					xInfo_Z_Bj.clear();
					xInfo_Z_Bj = D_Z_Bj.getLc();
					if (xInfo_Z_Bj.size() > 0)
					{	
						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
						if (xInfo_Z_Bj.get(0).getItmp() == 1)
						{
							RelInfo.setVisibility(View.VISIBLE);							
							lblMyMc.setText(xInfo_Z_Bj.get(0).getstrYxMc());							
							if (Integer.valueOf(xInfo_Z_Bj.get(0).getstrWcGl()) > 0)
							{
								lblMyPm.setText(xInfo_Z_Bj.get(0).getstrPm());
							}
							else
							{
								lblMyPm.setText("---");
							}
							Da = Double.valueOf(xInfo_Z_Bj.get(0).getstrWcGl())/1000;
							Db = Double.valueOf(xInfo_Z_Bj.get(0).getstrZgl())/1000;
							lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
							lblMyRs.setText("考核:"+xInfo_Z_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_Z_Bj.get(0).getstrZrs()+"人");					
							xInfo_Z_Bj.remove(0);
						}
						else
						{
							RelInfo.setVisibility(View.GONE);
						}
					}
					else
					{
						RelInfo.setVisibility(View.GONE);
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");	
					}				
					Adp_Z_Bj = new Adp_YxPm_A(Isel,xInfo_Z_Bj,0,Yd_Lst_Ph_Ls.this,hd);				
					Adp_Z_Bj.notifyDataSetChanged();				
					Lv.setAdapter(Adp_Z_Bj);
					break;
				case 2:
					RelInfo.setVisibility(View.GONE);
					xInfo_Z.clear();
					xInfo_Z = D_Z.getLc();
					B_LoadZ = xInfo_Z.size() != 100; //满页则可能还有下一页
					if (xInfo_Z.size() > 0)
					{	
						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
					}
					else
					{
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");	
					}			
					Adp_Z = new Adp_YdPm_A(0,xInfo_Z,0,Yd_Lst_Ph_Ls.this,hd);				
					Adp_Z.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z);
					break;
				}				
				break;
			case 3:
				// Same flow for the month tab (Isearch 2) and its three lists.
				if (msg.obj != (Isel == 0 ? D_Y_Yx : Isel == 1 ? D_Y_Bj : D_Y)) //已被新的加载取代
					break;
				Lv.hideHeaderView();
				Lv.hideFooterView();
				I_load=0;
				if (Isearch != 2) //别的时段已被选中: 它的列表和汇总不放上
					break;
				switch(Isel)
				{
				case 0:
					xInfo_Y_Yx.clear();
					xInfo_Y_Yx = D_Y_Yx.getLc();				
					if (xInfo_Y_Yx.size() > 0)
					{	
						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
						if (xInfo_Y_Yx.get(0).getItmp() == 1)
						{
							RelInfo.setVisibility(View.VISIBLE);							
							lblMyMc.setText(xInfo_Y_Yx.get(0).getstrYxMc());							
							if (Integer.valueOf(xInfo_Y_Yx.get(0).getstrWcGl()) > 0)
							{
								lblMyPm.setText(xInfo_Y_Yx.get(0).getstrPm());
							}
							else
							{
								lblMyPm.setText("---");
							}
							Da = Double.valueOf(xInfo_Y_Yx.get(0).getstrWcGl())/1000;
							Db = Double.valueOf(xInfo_Y_Yx.get(0).getstrZgl())/1000;
							lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
							lblMyRs.setText("考核:"+xInfo_Y_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_Y_Yx.get(0).getstrZrs()+"人");					
							xInfo_Y_Yx.remove(0);
						}
						else
						{
							RelInfo.setVisibility(View.GONE);
						}
					}	
					else
					{
						RelInfo.setVisibility(View.GONE);
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");	
					}				
					Adp_Y_Yx = new Adp_YxPm_A(Isel,xInfo_Y_Yx,0,Yd_Lst_Ph_Ls.this,hd);				
					Adp_Y_Yx.notifyDataSetChanged();				
					Lv.setAdapter(Adp_Y_Yx);
					break;
				case 1:
					xInfo_Y_Bj.clear();
					xInfo_Y_Bj = D_Y_Bj.getLc();				
					if (xInfo_Y_Bj.size() > 0)
					{	
						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
						if (xInfo_Y_Bj.get(0).getItmp() == 1)
						{
							RelInfo.setVisibility(View.VISIBLE);							
							lblMyMc.setText(xInfo_Y_Bj.get(0).getstrYxMc());							
							if (Integer.valueOf(xInfo_Y_Bj.get(0).getstrWcGl()) > 0)
							{
								lblMyPm.setText(xInfo_Y_Bj.get(0).getstrPm());
							}
							else
							{
								lblMyPm.setText("---");
							}
							Da = Double.valueOf(xInfo_Y_Bj.get(0).getstrWcGl())/1000;
							Db = Double.valueOf(xInfo_Y_Bj.get(0).getstrZgl())/1000;
							lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
							lblMyRs.setText("考核:"+xInfo_Y_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_Y_Bj.get(0).getstrZrs()+"人");					
							xInfo_Y_Bj.remove(0);
						}
						else
						{
							RelInfo.setVisibility(View.GONE);
						}
					}	
					else
					{
						RelInfo.setVisibility(View.GONE);
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");	
					}				
					Adp_Y_Bj = new Adp_YxPm_A(Isel,xInfo_Y_Bj,0,Yd_Lst_Ph_Ls.this,hd);				
					Adp_Y_Bj.notifyDataSetChanged();				
					Lv.setAdapter(Adp_Y_Bj);
					break;
				case 2:
					RelInfo.setVisibility(View.GONE);
					xInfo_Y.clear();
					xInfo_Y = D_Y.getLc();				
					B_LoadY = xInfo_Y.size() != 100; //满页则可能还有下一页
					if (xInfo_Y.size() > 0)
					{	
						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
					}	
					else
					{
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");	
					}				
					Adp_Y = new Adp_YdPm_A(0,xInfo_Y,0,Yd_Lst_Ph_Ls.this,hd);				
					Adp_Y.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y);
					break;
				}
				break;
			case 4:
				// Same flow for the current-cycle tab (Isearch 3) and its three lists.
				if (msg.obj != (Isel == 0 ? D_Xq_Yx : Isel == 1 ? D_Xq_Bj : D_Xq)) //已被新的加载取代
					break;
				Lv.hideHeaderView();
				Lv.hideFooterView();
				I_load=0;
				if (Isearch != 3) //别的时段已被选中: 它的列表和汇总不放上
					break;
				switch(Isel)
				{
				case 0:
					xInfo_Xq_Yx.clear();
					xInfo_Xq_Yx = D_Xq_Yx.getLc();				
					if (xInfo_Xq_Yx.size() > 0)
					{	
						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
						if (xInfo_Xq_Yx.get(0).getItmp() == 1)
						{
							RelInfo.setVisibility(View.VISIBLE);							
							lblMyMc.setText(xInfo_Xq_Yx.get(0).getstrYxMc());							
							if (Integer.valueOf(xInfo_Xq_Yx.get(0).getstrWcGl()) > 0)
							{
								lblMyPm.setText(xInfo_Xq_Yx.get(0).getstrPm());
							}
							else
							{
								lblMyPm.setText("---");
							}
							Da = Double.valueOf(xInfo_Xq_Yx.get(0).getstrWcGl())/1000;
							Db = Double.valueOf(xInfo_Xq_Yx.get(0).getstrZgl())/1000;
							lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
							lblMyRs.setText("考核:"+xInfo_Xq_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_Xq_Yx.get(0).getstrZrs()+"人");					
							xInfo_Xq_Yx.remove(0);
						}
						else
						{
							RelInfo.setVisibility(View.GONE);
						}
					}
					else
					{
						RelInfo.setVisibility(View.GONE);
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");	
					}				
					Adp_Xq_Yx = new Adp_YxPm_A(Isel,xInfo_Xq_Yx,0,Yd_Lst_Ph_Ls.this,hd);				
					Adp_Xq_Yx.notifyDataSetChanged();				
					Lv.setAdapter(Adp_Xq_Yx);
					break;
				case 1:
					xInfo_Xq_Bj.clear();
					xInfo_Xq_Bj = D_Xq_Bj.getLc();				
					if (xInfo_Xq_Bj.size() > 0)
					{	
						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
						if (xInfo_Xq_Bj.get(0).getItmp() == 1)
						{
							RelInfo.setVisibility(View.VISIBLE);							
							lblMyMc.setText(xInfo_Xq_Bj.get(0).getstrYxMc());							
							if (Integer.valueOf(xInfo_Xq_Bj.get(0).getstrWcGl()) > 0)
							{
								lblMyPm.setText(xInfo_Xq_Bj.get(0).getstrPm());
							}
							else
							{
								lblMyPm.setText("---");
							}
							Da = Double.valueOf(xInfo_Xq_Bj.get(0).getstrWcGl())/1000;
							Db = Double.valueOf(xInfo_Xq_Bj.get(0).getstrZgl())/1000;
							lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
							lblMyRs.setText("考核:"+xInfo_Xq_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_Xq_Bj.get(0).getstrZrs()+"人");					
							xInfo_Xq_Bj.remove(0);
						}
						else
						{
							RelInfo.setVisibility(View.GONE);
						}
					}	
					else
					{
						RelInfo.setVisibility(View.GONE);
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");	
					}				
					Adp_Xq_Bj = new Adp_YxPm_A(Isel,xInfo_Xq_Bj,0,Yd_Lst_Ph_Ls.this,hd);				
					Adp_Xq_Bj.notifyDataSetChanged();				
					Lv.setAdapter(Adp_Xq_Bj);
					break;
				case 2:
					RelInfo.setVisibility(View.GONE);
					xInfo_Xq.clear();
					xInfo_Xq = D_Xq.getLc();				
					B_LoadXq = xInfo_Xq.size() != 100; //满页则可能还有下一页
					if (xInfo_Xq.size() > 0)
					{	
						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
					}	
					else
					{
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");	
					}				
					Adp_Xq = new Adp_YdPm_A(0,xInfo_Xq,0,Yd_Lst_Ph_Ls.this,hd);				
					Adp_Xq.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq);
					break;
				}
				break;
			// Row action for groupings 0 and 1. arg2 goes as the id extra to a drill-down screen:
			// grouping 0 opens Yd_Gx_YxBjPhLst, and grouping 1 opens Yd_Gx_BjXsPhLst with type and
			// opt 0. Grouping 2 has no branch, so nothing happens for it.
			case 9:
				switch (Isel)
				{
				case 0:
					It.putExtra("id", msg.arg2);					
					It.setClass(Yd_Lst_Ph_Ls.this, Yd_Gx_YxBjPhLst.class);
					startActivityForResult(It, 0);					
					break;
				case 1:
					Intent It1 = new Intent();
					It1.putExtra("id", msg.arg2);
					It1.putExtra("type", 0);					
					It1.putExtra("opt", 0);					
					It1.setClass(Yd_Lst_Ph_Ls.this, Yd_Gx_BjXsPhLst.class);
					startActivityForResult(It1, 0);
					break;				
				}
				break;
			// Pull-up request from onLoadingMore, which has already raised the current tab's page.
			// Only the per-person grouping fetches a next page, with reply code 28. Groupings 0
			// and 1 set the flag to true instead, so every later pull-up in them shows the no-data
			// toast.
			case 20:
				switch (Isearch)
				{
				case 0:
					// Loading is refused while a refresh is running (I_load 1) or while this tab's
					// first per-person page is still outstanding (D_Sy is this tab's loader).
					if (I_load==0 && D_Sy != D_R) //首页未回来时不加载下一页
					{
						// The flag is false only when the last page came back with exactly 100
						// rows.
						if(B_LoadR == false)
						{
					    	I_Ms = 1;
							if (Isel == 2)
							{
								F_GetData(0,28);
							}
							else
							{
								B_LoadR = true;
								Lv.hideHeaderView();
								Lv.hideFooterView();
								I_load=0;	
							}						
						}
						else
						{
							Toast.makeText(Yd_Lst_Ph_Ls.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load=0;	
						}
					}
					else
					{
						// While a refresh is running or the first page has not come, the request is
						// dropped, its page is taken back and only the pull indicators are hidden.
						// I_load is left as it is.
						Toast.makeText(Yd_Lst_Ph_Ls.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lv.hideHeaderView();
						Lv.hideFooterView();	
						IpageR--; //这一页没有加载
					}
					break;
				case 1:
					// Same rules for the week tab, using B_LoadZ, D_Z and IpageZ.
					if (I_load==0 && D_Sy != D_Z) //首页未回来时不加载下一页
					{
						if(B_LoadZ == false)
						{
					    	I_Ms = 1;
							if (Isel == 2)
							{
								F_GetData(1,28);
							}
							else
							{
								B_LoadZ = true;
								Lv.hideHeaderView();
								Lv.hideFooterView();
								I_load=0;	
							}						
						}
						else
						{
							Toast.makeText(Yd_Lst_Ph_Ls.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load=0;	
						}
					}
					else
					{
						Toast.makeText(Yd_Lst_Ph_Ls.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lv.hideHeaderView();
						Lv.hideFooterView();	
						IpageZ--; //这一页没有加载
					}
					break;
				case 2:
					// Same rules for the month tab, using B_LoadY, D_Y and IpageY.
					if (I_load==0 && D_Sy != D_Y) //首页未回来时不加载下一页
					{
						if(B_LoadY == false)
						{
					    	I_Ms = 1;
							if (Isel == 2)
							{
								F_GetData(2,28);
							}
							else
							{
								B_LoadY = true;
								Lv.hideHeaderView();
								Lv.hideFooterView();
								I_load=0;	
							}						
						}
						else
						{
							Toast.makeText(Yd_Lst_Ph_Ls.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load=0;	
						}
					}
					else
					{
						Toast.makeText(Yd_Lst_Ph_Ls.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lv.hideHeaderView();
						Lv.hideFooterView();	
						IpageY--; //这一页没有加载
					}
					break;
				case 3:
					// Same rules for the current-cycle tab, using B_LoadXq, D_Xq and IpageXq.
					if (I_load==0 && D_Sy != D_Xq) //首页未回来时不加载下一页
					{
						if(B_LoadXq == false)
						{
					    	I_Ms = 1;
							if (Isel == 2)
							{
								F_GetData(3,28);
							}
							else
							{
								B_LoadXq = true;
								Lv.hideHeaderView();
								Lv.hideFooterView();
								I_load=0;	
							}						
						}
						else
						{
							Toast.makeText(Yd_Lst_Ph_Ls.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load=0;	
						}
					}
					else
					{
						Toast.makeText(Yd_Lst_Ph_Ls.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lv.hideHeaderView();
						Lv.hideFooterView();	
						IpageXq--; //这一页没有加载
					}
					break;
				}			
				break;		
			// Reloaded list. The nested choice picks the loader now current for Isearch and Isel,
			// and the switch runs the branch for Isearch only when msg.obj is that loader.
			// Otherwise the value is -1, no case matches, and only the shared tail below runs.
			case 27:
				switch (msg.obj == (Isearch == 0 ? (Isel == 0 ? D_R_Yx : Isel == 1 ? D_R_Bj : D_R) : Isearch == 1 ? (Isel == 0 ? D_Z_Yx : Isel == 1 ? D_Z_Bj : D_Z)
						: Isearch == 2 ? (Isel == 0 ? D_Y_Yx : Isel == 1 ? D_Y_Bj : D_Y) : (Isel == 0 ? D_Xq_Yx : Isel == 1 ? D_Xq_Bj : D_Xq)) ? Isearch : -1) //别的时段的下拉回来,不动此刻的列表
				{
				case 0:
					switch (Isel)
					{
					case 0:
						// Unlike cases 1 to 4, an empty reply leaves the list, adapter and summary
						// as they were. Only a reply with rows replaces them.
						if (D_R_Yx.getLc().size() > 0)
						{	
							// The count is taken before the summary row is removed, so a page of
							// 100 that includes a summary still counts as full.
							IsizeR = D_R_Yx.getLc().size();
							xInfo_R_Yx = D_R_Yx.getLc();
							if (xInfo_R_Yx.size() > 0)
							{	
								imgLoad.setVisibility(View.GONE);
								lblLoad.setVisibility(View.GONE);
								lblLoad.setText("数据正在努力加载中...");
								if (xInfo_R_Yx.get(0).getItmp() == 1)
								{
									RelInfo.setVisibility(View.VISIBLE);							
									lblMyMc.setText(xInfo_R_Yx.get(0).getstrYxMc());							
									if (Integer.valueOf(xInfo_R_Yx.get(0).getstrWcGl()) > 0)
									{
										lblMyPm.setText(xInfo_R_Yx.get(0).getstrPm());
									}
									else
									{
										lblMyPm.setText("---");
									}
									Da = Double.valueOf(xInfo_R_Yx.get(0).getstrWcGl())/1000;
									Db = Double.valueOf(xInfo_R_Yx.get(0).getstrZgl())/1000;
									lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
									lblMyRs.setText("考核:"+xInfo_R_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_R_Yx.get(0).getstrZrs()+"人");					
									xInfo_R_Yx.remove(0);
								}
								else
								{
									RelInfo.setVisibility(View.GONE);
								}
							}	
							else
							{
								RelInfo.setVisibility(View.GONE);
								imgLoad.setVisibility(View.VISIBLE);
								lblLoad.setVisibility(View.VISIBLE);									
								lblLoad.setText("没有数据可以加载...");	
							}											
							// The adapter already set on the view is only notified, not rebuilt.
							Adp_R_Yx.notifyDataSetChanged();
						}
						break;
					case 1:
						if (D_R_Bj.getLc().size() > 0)
						{	
							IsizeR = D_R_Bj.getLc().size();
							xInfo_R_Bj = D_R_Bj.getLc();
							if (xInfo_R_Bj.size() > 0)
							{	
								imgLoad.setVisibility(View.GONE);
								lblLoad.setVisibility(View.GONE);
								lblLoad.setText("数据正在努力加载中...");
								if (xInfo_R_Bj.get(0).getItmp() == 1)
								{
									RelInfo.setVisibility(View.VISIBLE);							
									lblMyMc.setText(xInfo_R_Bj.get(0).getstrYxMc());							
									if (Integer.valueOf(xInfo_R_Bj.get(0).getstrWcGl()) > 0)
									{
										lblMyPm.setText(xInfo_R_Bj.get(0).getstrPm());
									}
									else
									{
										lblMyPm.setText("---");
									}
									Da = Double.valueOf(xInfo_R_Bj.get(0).getstrWcGl())/1000;
									Db = Double.valueOf(xInfo_R_Bj.get(0).getstrZgl())/1000;
									lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
									lblMyRs.setText("考核:"+xInfo_R_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_R_Bj.get(0).getstrZrs()+"人");					
									xInfo_R_Bj.remove(0);
								}
								else
								{
									RelInfo.setVisibility(View.GONE);
								}
							}	
							else
							{
								RelInfo.setVisibility(View.GONE);
								imgLoad.setVisibility(View.VISIBLE);
								lblLoad.setVisibility(View.VISIBLE);									
								lblLoad.setText("没有数据可以加载...");	
							}											
							Adp_R_Bj.notifyDataSetChanged();
						}
						break;
					case 2:
						if (D_R.getLc().size() > 0)
						{	
							RelInfo.setVisibility(View.GONE);
							IsizeR = D_R.getLc().size();
							xInfo_R = D_R.getLc(); 
							if (xInfo_R.size() > 0)
							{
								imgLoad.setVisibility(View.GONE);
								lblLoad.setVisibility(View.GONE);
								lblLoad.setText("数据正在努力加载中...");
							}
							else
							{
								imgLoad.setVisibility(View.VISIBLE);
								lblLoad.setVisibility(View.VISIBLE);									
								lblLoad.setText("没有数据可以加载...");	
							}											
							Adp_R.notifyDataSetChanged();
						}
						break;
					}
				    // Shared by all three groupings of the day tab: 100 rows keeps further pages
				    // possible, and any other count marks the tab complete.
				    if (IsizeR == 100)
				    {
					   B_LoadR = false;
				    }
					else
					{
					   B_LoadR = true;
					}	
					break;
				case 1:
					switch (Isel)
					{
					case 0:
						if (D_Z_Yx.getLc().size() > 0)
						{	
							imgLoad.setVisibility(View.GONE);
							lblLoad.setVisibility(View.GONE);
							lblLoad.setText("数据正在努力加载中...");
							IsizeZ = D_Z_Yx.getLc().size();
							xInfo_Z_Yx = D_Z_Yx.getLc();
							if (xInfo_Z_Yx.size() > 0)
							{	
								if (xInfo_Z_Yx.get(0).getItmp() == 1)
								{
									RelInfo.setVisibility(View.VISIBLE);							
									lblMyMc.setText(xInfo_Z_Yx.get(0).getstrYxMc());							
									if (Integer.valueOf(xInfo_Z_Yx.get(0).getstrWcGl()) > 0)
									{
										lblMyPm.setText(xInfo_Z_Yx.get(0).getstrPm());
									}
									else
									{
										lblMyPm.setText("---");
									}
									Da = Double.valueOf(xInfo_Z_Yx.get(0).getstrWcGl())/1000;
									Db = Double.valueOf(xInfo_Z_Yx.get(0).getstrZgl())/1000;
									lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
									lblMyRs.setText("考核:"+xInfo_Z_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_Z_Yx.get(0).getstrZrs()+"人");					
									xInfo_Z_Yx.remove(0);
								}
								else
								{
									RelInfo.setVisibility(View.GONE);
								}
							}	
							else
							{
								RelInfo.setVisibility(View.GONE);
								imgLoad.setVisibility(View.VISIBLE);
								lblLoad.setVisibility(View.VISIBLE);									
								lblLoad.setText("没有数据可以加载...");	
							}	
							Adp_Z_Yx.notifyDataSetChanged();
						}
						break;
					case 1:
						if (D_Z_Bj.getLc().size() > 0)
						{	
							imgLoad.setVisibility(View.GONE);
							lblLoad.setVisibility(View.GONE);
							lblLoad.setText("数据正在努力加载中...");
							IsizeZ = D_Z_Bj.getLc().size();
							xInfo_Z_Bj = D_Z_Bj.getLc();
							if (xInfo_Z_Bj.size() > 0)
							{	
								if (xInfo_Z_Bj.get(0).getItmp() == 1)
								{
									RelInfo.setVisibility(View.VISIBLE);							
									lblMyMc.setText(xInfo_Z_Bj.get(0).getstrYxMc());							
									if (Integer.valueOf(xInfo_Z_Bj.get(0).getstrWcGl()) > 0)
									{
										lblMyPm.setText(xInfo_Z_Bj.get(0).getstrPm());
									}
									else
									{
										lblMyPm.setText("---");
									}
									Da = Double.valueOf(xInfo_Z_Bj.get(0).getstrWcGl())/1000;
									Db = Double.valueOf(xInfo_Z_Bj.get(0).getstrZgl())/1000;
									lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
									lblMyRs.setText("考核:"+xInfo_Z_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_Z_Bj.get(0).getstrZrs()+"人");					
									xInfo_Z_Bj.remove(0);
								}
								else
								{
									RelInfo.setVisibility(View.GONE);
								}
							}	
							else
							{
								RelInfo.setVisibility(View.GONE);
								imgLoad.setVisibility(View.VISIBLE);
								lblLoad.setVisibility(View.VISIBLE);									
								lblLoad.setText("没有数据可以加载...");	
							}	
							Adp_Z_Bj.notifyDataSetChanged();
						}
						break;
					case 2:
						if (D_Z.getLc().size() > 0)
						{	
							IsizeZ = D_Z.getLc().size();
							xInfo_Z = D_Z.getLc();
							if (xInfo_Z.size() > 0)
							{	
								imgLoad.setVisibility(View.GONE);
								lblLoad.setVisibility(View.GONE);
								lblLoad.setText("数据正在努力加载中...");
							}	
							else
							{
								imgLoad.setVisibility(View.VISIBLE);
								lblLoad.setVisibility(View.VISIBLE);									
								lblLoad.setText("没有数据可以加载...");	
							}	
							Adp_Z.notifyDataSetChanged();
						}
						// For the week tab, the per-person branch hides RelInfo whether or not
						// rows came back.
						RelInfo.setVisibility(View.GONE);
						break;
					}
				    if (IsizeZ == 100)
				    {
					   B_LoadZ = false;
				    }
					else
					{
					   B_LoadZ = true;
					}					
					break;
				case 2:
					switch (Isel)
					{
					case 0:
						if (D_Y_Yx.getLc().size() > 0)
						{	
							imgLoad.setVisibility(View.GONE);
							lblLoad.setVisibility(View.GONE);
							lblLoad.setText("数据正在努力加载中...");
							IsizeY = D_Y_Yx.getLc().size();
							xInfo_Y_Yx = D_Y_Yx.getLc();
							if (xInfo_Y_Yx.size() > 0)
							{	
								if (xInfo_Y_Yx.get(0).getItmp() == 1)
								{
									RelInfo.setVisibility(View.VISIBLE);							
									lblMyMc.setText(xInfo_Y_Yx.get(0).getstrYxMc());							
									if (Integer.valueOf(xInfo_Y_Yx.get(0).getstrWcGl()) > 0)
									{
										lblMyPm.setText(xInfo_Y_Yx.get(0).getstrPm());
									}
									else
									{
										lblMyPm.setText("---");
									}
									Da = Double.valueOf(xInfo_Y_Yx.get(0).getstrWcGl())/1000;
									Db = Double.valueOf(xInfo_Y_Yx.get(0).getstrZgl())/1000;
									lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
									lblMyRs.setText("考核:"+xInfo_Y_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_Y_Yx.get(0).getstrZrs()+"人");					
									xInfo_Y_Yx.remove(0);
								}
								else
								{
									RelInfo.setVisibility(View.GONE);
								}
							}	
							else
							{
								RelInfo.setVisibility(View.GONE);
								imgLoad.setVisibility(View.VISIBLE);
								lblLoad.setVisibility(View.VISIBLE);									
								lblLoad.setText("没有数据可以加载...");	
							}		
							Adp_Y_Yx.notifyDataSetChanged();
						}
						break;
					case 1:
						if (D_Y_Bj.getLc().size() > 0)
						{	
							imgLoad.setVisibility(View.GONE);
							lblLoad.setVisibility(View.GONE);
							lblLoad.setText("数据正在努力加载中...");
							IsizeY = D_Y_Bj.getLc().size();
							xInfo_Y_Bj = D_Y_Bj.getLc();
							if (xInfo_Y_Bj.size() > 0)
							{	
								if (xInfo_Y_Bj.get(0).getItmp() == 1)
								{
									RelInfo.setVisibility(View.VISIBLE);							
									lblMyMc.setText(xInfo_Y_Bj.get(0).getstrYxMc());							
									if (Integer.valueOf(xInfo_Y_Bj.get(0).getstrWcGl()) > 0)
									{
										lblMyPm.setText(xInfo_Y_Bj.get(0).getstrPm());
									}
									else
									{
										lblMyPm.setText("---");
									}
									Da = Double.valueOf(xInfo_Y_Bj.get(0).getstrWcGl())/1000;
									Db = Double.valueOf(xInfo_Y_Bj.get(0).getstrZgl())/1000;
									lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
									lblMyRs.setText("考核:"+xInfo_Y_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_Y_Bj.get(0).getstrZrs()+"人");					
									xInfo_Y_Bj.remove(0);
								}
								else
								{
									RelInfo.setVisibility(View.GONE);
								}
							}	
							else
							{
								RelInfo.setVisibility(View.GONE);
								imgLoad.setVisibility(View.VISIBLE);
								lblLoad.setVisibility(View.VISIBLE);									
								lblLoad.setText("没有数据可以加载...");	
							}		
							Adp_Y_Bj.notifyDataSetChanged();
						}
						break;
					case 2:
						if (D_Y.getLc().size() > 0)
						{	
							IsizeY = D_Y.getLc().size();
							xInfo_Y = D_Y.getLc();
							if (xInfo_Y.size() > 0)
							{	
								imgLoad.setVisibility(View.GONE);
								lblLoad.setVisibility(View.GONE);
								lblLoad.setText("数据正在努力加载中...");
							}	
							else
							{
								imgLoad.setVisibility(View.VISIBLE);
								lblLoad.setVisibility(View.VISIBLE);									
								lblLoad.setText("没有数据可以加载...");	
							}	
							Adp_Y.notifyDataSetChanged();
						}
						RelInfo.setVisibility(View.GONE);
						break;
					}			    
				    if (IsizeY == 100)
				    {
					   B_LoadY = false;
				    }
					else
					{
					   B_LoadY = true;
					}	
					break;
				case 3:
					switch (Isel)
					{
					case 0:
						if (D_Xq_Yx.getLc().size() > 0)
						{										
							IsizeXq = D_Xq_Yx.getLc().size();
							xInfo_Xq_Yx = D_Xq_Yx.getLc();
							imgLoad.setVisibility(View.GONE);
							lblLoad.setVisibility(View.GONE);
							lblLoad.setText("数据正在努力加载中...");
							if (xInfo_Xq_Yx.size() > 0)
							{	
								if (xInfo_Xq_Yx.get(0).getItmp() == 1)
								{
									RelInfo.setVisibility(View.VISIBLE);							
									lblMyMc.setText(xInfo_Xq_Yx.get(0).getstrYxMc());							
									if (Integer.valueOf(xInfo_Xq_Yx.get(0).getstrWcGl()) > 0)
									{
										lblMyPm.setText(xInfo_Xq_Yx.get(0).getstrPm());
									}
									else
									{
										lblMyPm.setText("---");
									}
									Da = Double.valueOf(xInfo_Xq_Yx.get(0).getstrWcGl())/1000;
									Db = Double.valueOf(xInfo_Xq_Yx.get(0).getstrZgl())/1000;
									lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
									lblMyRs.setText("考核:"+xInfo_Xq_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_Xq_Yx.get(0).getstrZrs()+"人");					
									xInfo_Xq_Yx.remove(0);
								}
								else
								{
									RelInfo.setVisibility(View.GONE);
								}
							}												
							else
							{
								RelInfo.setVisibility(View.GONE);
								imgLoad.setVisibility(View.VISIBLE);
								lblLoad.setVisibility(View.VISIBLE);	
								lblLoad.setText("没有数据可以加载...");	
							}	
							Adp_Xq_Yx.notifyDataSetChanged();
						}
						break;
					case 1:
						if (D_Xq_Bj.getLc().size() > 0)
						{										
							IsizeXq = D_Xq_Bj.getLc().size();
							xInfo_Xq_Bj = D_Xq_Bj.getLc();
							imgLoad.setVisibility(View.GONE);
							lblLoad.setVisibility(View.GONE);
							lblLoad.setText("数据正在努力加载中...");
							if (xInfo_Xq_Bj.size() > 0)
							{	
								if (xInfo_Xq_Bj.get(0).getItmp() == 1)
								{
									RelInfo.setVisibility(View.VISIBLE);							
									lblMyMc.setText(xInfo_Xq_Bj.get(0).getstrYxMc());							
									if (Integer.valueOf(xInfo_Xq_Bj.get(0).getstrWcGl()) > 0)
									{
										lblMyPm.setText(xInfo_Xq_Bj.get(0).getstrPm());
									}
									else
									{
										lblMyPm.setText("---");
									}
									Da = Double.valueOf(xInfo_Xq_Bj.get(0).getstrWcGl())/1000;
									Db = Double.valueOf(xInfo_Xq_Bj.get(0).getstrZgl())/1000;
									lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
									lblMyRs.setText("考核:"+xInfo_Xq_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_Xq_Bj.get(0).getstrZrs()+"人");					
									xInfo_Xq_Bj.remove(0);
								}
								else
								{
									RelInfo.setVisibility(View.GONE);
								}
							}												
							else
							{
								RelInfo.setVisibility(View.GONE);
								imgLoad.setVisibility(View.VISIBLE);
								lblLoad.setVisibility(View.VISIBLE);	
								lblLoad.setText("没有数据可以加载...");	
							}	
							Adp_Xq_Bj.notifyDataSetChanged();
						}
						break;
					case 2:
						if (D_Xq.getLc().size() > 0)
						{	
							IsizeXq = D_Xq.getLc().size();
							xInfo_Xq = D_Xq.getLc();	
							if (xInfo_Xq.size() > 0)
							{
								imgLoad.setVisibility(View.GONE);
								lblLoad.setVisibility(View.GONE);
								lblLoad.setText("数据正在努力加载中...");
							}
							else
							{
								imgLoad.setVisibility(View.VISIBLE);
								lblLoad.setVisibility(View.VISIBLE);	
								lblLoad.setText("没有数据可以加载...");	
							}	
							Adp_Xq.notifyDataSetChanged();
						}
						RelInfo.setVisibility(View.GONE);
						break;
					}
				    if (IsizeXq == 100)
				    {
					   B_LoadXq = false;
				    }
					else
					{
					   B_LoadXq = true;
					}
					break;
				}
				// Every path through this case ends the pull and clears I_load, including a reply
				// that matched no branch.
				Lv.hideHeaderView();
				Lv.hideFooterView();
				I_load=0;			
				break;	
			case 28:
				// The loaders of the current grouping are checked in the order day, week, month,
				// cycle, and the first match names the period to append to. A loader that has
				// since been replaced matches none and goes to default.
				switch (msg.obj == (Isel == 0 ? D_R_Yx : Isel == 1 ? D_R_Bj : D_R) ? 0 : msg.obj == (Isel == 0 ? D_Z_Yx : Isel == 1 ? D_Z_Bj : D_Z) ? 1
						: msg.obj == (Isel == 0 ? D_Y_Yx : Isel == 1 ? D_Y_Bj : D_Y) ? 2 : msg.obj == (Isel == 0 ? D_Xq_Yx : Isel == 1 ? D_Xq_Bj : D_Xq) ? 3 : -1) //下一页加到发出它的时段
				{
				case 0:
					// When the tab was already marked complete by the time the page arrives, its
					// rows are not added and only the toast is shown.
					if (B_LoadR)
					{
						Toast.makeText(Yd_Lst_Ph_Ls.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
					}
					else
					{
						switch (Isel)
						{
						case 0:
							if (D_R_Yx.getLc().size() > 0)
							{
								IsizeR = D_R_Yx.getLc().size();
								// Rows are appended to the list the current adapter holds, so
								// notifying is enough. For example, 100 shown rows plus a page of
								// 45 gives 145 rows, and because 45 is not 100 the tab is marked
								// complete.
								for (int m = 0; m < IsizeR; m++)
								{
									xInfo_R_Yx.add(D_R_Yx.getLc().get(m));
								}
								Adp_R_Yx.notifyDataSetChanged();
							}
							break;
						case 1:
							if (D_R_Bj.getLc().size() > 0)
							{
								IsizeR = D_R_Bj.getLc().size();
								for (int m = 0; m < IsizeR; m++)
								{
									xInfo_R_Bj.add(D_R_Bj.getLc().get(m));
								}
								Adp_R_Bj.notifyDataSetChanged();
							}
							break;
						case 2:
							if (D_R.getLc().size() > 0)
							{
								IsizeR = D_R.getLc().size();
								for (int m = 0; m < IsizeR; m++)
								{
									xInfo_R.add(D_R.getLc().get(m));
								}
								Adp_R.notifyDataSetChanged();
							}
							break;
						}
						// The count of this page alone decides: another full page of 100 keeps
						// pull-up active.
						if (IsizeR == 100)
						{
							B_LoadR = false;
						}
						else
						{
							B_LoadR = true;
						}
					}
					Lv.hideHeaderView();
					Lv.hideFooterView();
					I_load=0;
					break;
				case 1:
					// Same append rules for the week tab.
					if (B_LoadZ)
					{
						Toast.makeText(Yd_Lst_Ph_Ls.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
					}
					else
					{
						switch (Isel)
						{
						case 0:
							if (D_Z_Yx.getLc().size() > 0)
							{
								IsizeZ = D_Z_Yx.getLc().size();
								for (int m = 0; m < IsizeZ; m++)
								{
									xInfo_Z_Yx.add(D_Z_Yx.getLc().get(m));
								}
								Adp_Z_Yx.notifyDataSetChanged();
							}
							break;
						case 1:
							if (D_Z_Bj.getLc().size() > 0)
							{
								IsizeZ = D_Z_Bj.getLc().size();
								for (int m = 0; m < IsizeZ; m++)
								{
									xInfo_Z_Bj.add(D_Z_Bj.getLc().get(m));
								}
								Adp_Z_Bj.notifyDataSetChanged();
							}
							break;
						case 2:
							if (D_Z.getLc().size() > 0)
							{
								IsizeZ = D_Z.getLc().size();
								for (int m = 0; m < IsizeZ; m++)
								{
									xInfo_Z.add(D_Z.getLc().get(m));
								}
								Adp_Z.notifyDataSetChanged();
							}
							break;
						}
						if (IsizeZ == 100)
						{
							B_LoadZ = false;
						}
						else
						{
							B_LoadZ = true;
						}
					}
					Lv.hideHeaderView();
					Lv.hideFooterView();
					I_load=0;
					break;
				case 2:
					// Same append rules for the month tab.
					if (B_LoadY)
					{
						Toast.makeText(Yd_Lst_Ph_Ls.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
					}
					else
					{
						switch (Isel)
						{
						case 0:
							if (D_Y_Yx.getLc().size() > 0)
							{
								IsizeY = D_Y_Yx.getLc().size();
								for (int m = 0; m < IsizeY; m++)
								{
									xInfo_Y_Yx.add(D_Y_Yx.getLc().get(m));
								}
								Adp_Y_Yx.notifyDataSetChanged();
							}
							break;
						case 1:
							if (D_Y_Bj.getLc().size() > 0)
							{
								IsizeY = D_Y_Bj.getLc().size();
								for (int m = 0; m < IsizeY; m++)
								{
									xInfo_Y_Bj.add(D_Y_Bj.getLc().get(m));
								}
								Adp_Y_Bj.notifyDataSetChanged();
							}
							break;
						case 2:
							if (D_Y.getLc().size() > 0)
							{
								IsizeY = D_Y.getLc().size();
								for (int m = 0; m < IsizeY; m++)
								{
									xInfo_Y.add(D_Y.getLc().get(m));
								}
								Adp_Y.notifyDataSetChanged();
							}
							break;
						}
						if (IsizeY == 100)
						{
							B_LoadY = false;
						}
						else
						{
							B_LoadY = true;
						}
					}
					Lv.hideHeaderView();
					Lv.hideFooterView();
					I_load=0;
					break;
				case 3:
					// Same append rules for the current-cycle tab.
					if (B_LoadXq)
					{
						Toast.makeText(Yd_Lst_Ph_Ls.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
					}
					else
					{
						switch (Isel)
						{
						case 0:
							if (D_Xq_Yx.getLc().size() > 0)
							{
								IsizeXq = D_Xq_Yx.getLc().size();
								for (int m = 0; m < IsizeXq; m++)
								{
									xInfo_Xq_Yx.add(D_Xq_Yx.getLc().get(m));
								}
								Adp_Xq_Yx.notifyDataSetChanged();
							}
							break;
						case 1:
							if (D_Xq_Bj.getLc().size() > 0)
							{
								IsizeXq = D_Xq_Bj.getLc().size();
								for (int m = 0; m < IsizeXq; m++)
								{
									xInfo_Xq_Bj.add(D_Xq_Bj.getLc().get(m));
								}
								Adp_Xq_Bj.notifyDataSetChanged();
							}
							break;
						case 2:
							if (D_Xq.getLc().size() > 0)
							{
								IsizeXq = D_Xq.getLc().size();
								for (int m = 0; m < IsizeXq; m++)
								{
									xInfo_Xq.add(D_Xq.getLc().get(m));
								}
								Adp_Xq.notifyDataSetChanged();
							}
							break;
						}
						if (IsizeXq == 100)
						{
							B_LoadXq = false;
						}
						else
						{
							B_LoadXq = true;
						}
					}
					Lv.hideHeaderView();
					Lv.hideFooterView();
					I_load=0;
					break;
				default: //已被新的加载取代
					Lv.hideHeaderView();
					Lv.hideFooterView();
					I_load=0;
				}
				break;
			// Pull-down refresh, sent after onDownPullRefresh has reset every page and size
			// counter. It sets I_load to 1, empties the current list behind a fresh adapter and
			// reloads page 1 with the tab's first-page code (Isearch + 1), so the reply goes
			// through cases 1 to 4.
			case 30:
				switch (Isearch)
				{
				case 0:
					// A pull while I_load is 1 only shows the wait toast. The counters were
					// already reset by onDownPullRefresh, and the load in flight carries on.
					if (I_load==0)
					{	
						I_load = 1;
						isPos = true;	
						switch (Isel)
						{
						case 0:
							xInfo_R_Yx.clear();
							Adp_R_Yx = new Adp_YxPm_A(Isel,xInfo_R_Yx,0,Yd_Lst_Ph_Ls.this,hd);
							Adp_R_Yx.notifyDataSetChanged();
							Lv.setAdapter(Adp_R_Yx);
							break;
						case 1:
							xInfo_R_Bj.clear();
							Adp_R_Bj = new Adp_YxPm_A(Isel,xInfo_R_Bj,0,Yd_Lst_Ph_Ls.this,hd);
							Adp_R_Bj.notifyDataSetChanged();
							Lv.setAdapter(Adp_R_Bj);
							break;
						case 2:
							xInfo_R.clear();
							Adp_R = new Adp_YdPm_A(0,xInfo_R,0,Yd_Lst_Ph_Ls.this,hd);
							Adp_R.notifyDataSetChanged();
							Lv.setAdapter(Adp_R);
							break;
						}
						// Called after I_load is set, so another pull during this load is refused.
						// Clearing the list first means the old rows disappear while page 1 loads.
						F_GetData(0,1);		
						I_Ms = 0;	
					}
					else
					{
						Toast.makeText(Yd_Lst_Ph_Ls.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}
					break;
				case 1:
					// Same refresh steps for the week tab, with reply code 2.
					if (I_load==0)
					{	
						I_load = 1;
						isPos = true;
						switch (Isel)
						{
						case 0:
							xInfo_Z_Yx.clear();
							Adp_Z_Yx = new Adp_YxPm_A(Isel,xInfo_Z_Yx,0,Yd_Lst_Ph_Ls.this,hd);
							Adp_Z_Yx.notifyDataSetChanged();
							Lv.setAdapter(Adp_Z_Yx);
							break;
						case 1:
							xInfo_Z_Bj.clear();
							Adp_Z_Bj = new Adp_YxPm_A(Isel,xInfo_Z_Bj,0,Yd_Lst_Ph_Ls.this,hd);
							Adp_Z_Bj.notifyDataSetChanged();
							Lv.setAdapter(Adp_Z_Bj);
							break;
						case 2:
							xInfo_Z.clear();
							Adp_Z = new Adp_YdPm_A(0,xInfo_Z,0,Yd_Lst_Ph_Ls.this,hd);
							Adp_Z.notifyDataSetChanged();
							Lv.setAdapter(Adp_Z);
							break;
						}
						F_GetData(1,2);		
						I_Ms = 0;	
					}
					else
					{
						Toast.makeText(Yd_Lst_Ph_Ls.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}
					break;
				case 2:
					// Same refresh steps for the month tab, with reply code 3.
					if (I_load==0)
					{	
						I_load = 1;
						isPos = true;	
						switch (Isel)
						{
						case 0:
							xInfo_Y_Yx.clear();
							Adp_Y_Yx = new Adp_YxPm_A(Isel,xInfo_Y_Yx,0,Yd_Lst_Ph_Ls.this,hd);
							Adp_Y_Yx.notifyDataSetChanged();
							Lv.setAdapter(Adp_Y_Yx);
							break;
						case 1:
							xInfo_Y_Bj.clear();
							Adp_Y_Bj = new Adp_YxPm_A(Isel,xInfo_Y_Bj,0,Yd_Lst_Ph_Ls.this,hd);
							Adp_Y_Bj.notifyDataSetChanged();						
							Lv.setAdapter(Adp_Y_Bj);
							break;
						case 2:
							xInfo_Y.clear();
							Adp_Y = new Adp_YdPm_A(0,xInfo_Y,0,Yd_Lst_Ph_Ls.this,hd);
							Adp_Y.notifyDataSetChanged();
							Lv.setAdapter(Adp_Y);
							break;
						}
						F_GetData(2,3);		
						I_Ms = 0;	
					}
					else
					{
						Toast.makeText(Yd_Lst_Ph_Ls.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}
					break;
				case 3:
					// Same refresh steps for the current-cycle tab, with reply code 4.
					if (I_load==0)
					{	
						I_load = 1;
						isPos = true;	
						switch (Isel)
						{
						case 0:
							xInfo_Xq_Yx.clear();
							Adp_Xq_Yx = new Adp_YxPm_A(Isel,xInfo_Xq_Yx,0,Yd_Lst_Ph_Ls.this,hd);
							Adp_Xq_Yx.notifyDataSetChanged();
							Lv.setAdapter(Adp_Xq_Yx);
							break;
						case 1:
							xInfo_Xq_Bj.clear();
							Adp_Xq_Bj = new Adp_YxPm_A(Isel,xInfo_Xq_Bj,0,Yd_Lst_Ph_Ls.this,hd);
							Adp_Xq_Bj.notifyDataSetChanged();
							Lv.setAdapter(Adp_Xq_Bj);
							break;
						case 2:
							xInfo_Xq.clear();
							Adp_Xq = new Adp_YdPm_A(0,xInfo_Xq,0,Yd_Lst_Ph_Ls.this,hd);
							Adp_Xq.notifyDataSetChanged();
							Lv.setAdapter(Adp_Xq);
							break;
						}
						F_GetData(3,4);		
						I_Ms = 0;	
					}
					else
					{
						Toast.makeText(Yd_Lst_Ph_Ls.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}
					break;
				}
				break;
			// Opens the row menu. The grid gets one column per entry and 80 units per cell, scaled
			// by getFblXs. With a factor of 1.5, each cell is 120 high, and six entries make the
			// grid 720 wide.
			case 33:
				Gv.setNumColumns(strMenu.length);
				linearParams = (RelativeLayout.LayoutParams) Gv.getLayoutParams();
				linearParams.height = (int)(80*AppData.getP_MyInfo().get(0).getFblXs());
				linearParams.width = (int)(strMenu.length*80*AppData.getP_MyInfo().get(0).getFblXs());
				Gv.setLayoutParams(linearParams);	
				// arg1 is the row index, arg2 the user id and obj the name. They are kept for the
				// grid click listener and for case 34.
				Ipos = msg.arg1;
				IhyId = msg.arg2;
				strStuName = msg.obj.toString();
				// Entry 2 becomes the unfollow title when the row at Ipos in the current period's
				// per-person list is followed (getIsfgz 1), and the follow title otherwise. The
				// click listener matches these exact strings.
				switch (Isearch)
				{
				case 0:
					if (xInfo_R.get(Ipos).getIsfgz() == 1)
					{
						strMenu[2] = "取消关注";
					}
					else
					{
						strMenu[2] = "关注Ta";
					}
					break;
				case 1:
					if (xInfo_Z.get(Ipos).getIsfgz() == 1)
					{
						strMenu[2] = "取消关注";
					}
					else
					{
						strMenu[2] = "关注Ta";
					}
					break;
				case 2:
					if (xInfo_Y.get(Ipos).getIsfgz() == 1)
					{
						strMenu[2] = "取消关注";
					}
					else
					{
						strMenu[2] = "关注Ta";
					}
					break;
				case 3:
					if (xInfo_Xq.get(Ipos).getIsfgz() == 1)
					{
						strMenu[2] = "取消关注";
					}
					else
					{
						strMenu[2] = "关注Ta";
					}
					break;
				}	
				
				// A new menu adapter is built each time so the rewritten title appears.
				Adp_Menu = new Adp_MoreMenu(Yd_Lst_Ph_Ls.this,strMenu, Imenu,ImenuSl);					
				Gv.setAdapter(Adp_Menu);
				Pop_Menu.showAtLocation(Vmenu, Gravity.BOTTOM, 0, 0);
				break;
			// Reply to the Data_PdSfHy check that the friend dialog starts with code 34. getIzt -1
			// starts the add request plus two notification messages to IhyId. 0 and 1 only show a
			// toast, and any other value does nothing.
			case 34:
				switch (D_PdHy.getIzt())
				{
				case -1:									
					// The user's own id and name, the target id, the target name and the Iwzgx
					// choice made in the dialog go with the request.
					Data_StuToHyAdd Dhy_Add = new Data_StuToHyAdd(AppData.getP_MyInfo().get(0).getIUserId(),strStuName,
											  IhyId,0,Iwzgx,strStuName, Yd_Lst_Ph_Ls.this,hd,0);
					Dhy_Add.start();
					//发送消息通知
					Data_SysMsg_Add D_sysMsg = new Data_SysMsg_Add(IhyId,"好友加入请求通知","好友:"+AppData.getP_MyInfo().get(0).getStrUserName()+"请求您加为好友,加为好友后,您们彼此可看到相互的位置! 请您在好友管理里面进行通过或拒绝!",
											   Yd_Lst_Ph_Ls.this,hd,0);
					D_sysMsg.start();
					Data_SendMsg_Add D_SendMsg = new Data_SendMsg_Add(IhyId,"好友加入请求通知","好友:"+AppData.getP_MyInfo().get(0).getStrUserName()+"请求您加为好友,加为好友后,您们彼此可看到相互的位置! 请您在好友管理里面进行通过或拒绝!",
											   Yd_Lst_Ph_Ls.this,hd,0);
					D_SendMsg.start();
					Toast.makeText(Yd_Lst_Ph_Ls.this, "已经加入,请等待对方审核!", Toast.LENGTH_LONG).show();		
					break;
				case 0:
					Toast.makeText(Yd_Lst_Ph_Ls.this, "已经加入,但好友未通过!", Toast.LENGTH_LONG).show();		
					break;
				case 1:
					Toast.makeText(Yd_Lst_Ph_Ls.this, "Ta已是您的好友了,无需重复加入!", Toast.LENGTH_LONG).show();		
					break;
				}
				break;
			// Shows the row's avatar full screen, only in the per-person grouping. The image
			// address is a fixed prefix plus getstrUserTx, and the popup is anchored at the top
			// left of the window through imgFh.
			case 50:
				Ipos = msg.arg1;
				if (Isel == 2)
				{
					switch (Isearch)
					{
					case 0:	
						F_ViewTx("http://images.example:8803/"+xInfo_R.get(Ipos).getstrUserTx(),ImgTx);
						popuwindow.showAtLocation(imgFh, Gravity.LEFT | Gravity.TOP, 0, 0);
						break;
					case 1:	
						F_ViewTx("http://images.example:8803/"+xInfo_Z.get(Ipos).getstrUserTx(),ImgTx);
						popuwindow.showAtLocation(imgFh, Gravity.LEFT | Gravity.TOP, 0, 0);
						break;
					case 2:	
						F_ViewTx("http://images.example:8803/"+xInfo_Y.get(Ipos).getstrUserTx(),ImgTx);
						popuwindow.showAtLocation(imgFh, Gravity.LEFT | Gravity.TOP, 0, 0);
						break;
					case 3:	
						F_ViewTx("http://images.example:8803/"+xInfo_Xq.get(Ipos).getstrUserTx(),ImgTx);
						popuwindow.showAtLocation(imgFh, Gravity.LEFT | Gravity.TOP, 0, 0);
						break;
					}
				}
				break;
			// Opens Yd_Stu_View with the row's id, name, sex, avatar and both group fields, only
			// in the per-person grouping. Groupings 0 and 1 ignore the message.
			case 51:
				Ipos = msg.arg1;				
				Intent Itm = new Intent();
				if (Isel == 2)
				{
					switch (Isearch)
					{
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
					Itm.setClass(Yd_Lst_Ph_Ls.this, Yd_Stu_View.class);
					startActivityForResult(Itm, 0);
				}
				break;						
			}
		}
	};
	/**
	 * Called by the day picker opened from lblRq. The picker's month is zero-based, so picking the
	 * third month gives monthOfYear 2 and stores 3. The label joins year, month and day with
	 * dashes and no zero padding. It only stores the choice and starts no load.
	 */
	DatePickerDialog.OnDateSetListener setting = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			strRq = new StringBuilder().append(String.valueOf(year)).append("-").append(String.valueOf(monthOfYear+1))
		    .append("-").append(String.valueOf(dayOfMonth)).toString();					
			Iyeara = year;
			Imontha = monthOfYear+1;
			Idaya = dayOfMonth;		
			lblRq.setText(strRq);			
		}
	};

	/**
	 * Binds the views and sets the wording for the current mode. It builds the avatar popup, the
	 * year-level dialog, the row menu and all tab listeners, then selects grouping 0 on the day
	 * tab and starts the first load. The calendar is read before F_GetData because the loaders
	 * receive the year.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yd_px_lst_ls);

		AppData = (MyApplication) getApplication();

		imgFh = (ImageView) findViewById(R.id.Yd_Px_Lst_Ls_ImgFh);
		imgHelp = (ImageView) findViewById(R.id.Yd_Px_Lst_Ls_imgHelp);

		lblSelXj = (TextView) findViewById(R.id.Yd_Px_Lst_Ls_lblXj);

		lblR = (TextView) findViewById(R.id.Yd_Px_Lst_Ls_BtnR);
		lblZ = (TextView) findViewById(R.id.Yd_Px_Lst_Ls_BtnZ);
		lblY = (TextView) findViewById(R.id.Yd_Px_Lst_Ls_BtnY);
		lblXq = (TextView) findViewById(R.id.Yd_Px_Lst_Ls_BtnXq);

		imgR = (ImageView) findViewById(R.id.Yd_Px_Lst_Ls_ImgR);
		imgZ = (ImageView) findViewById(R.id.Yd_Px_Lst_Ls_ImgZ);
		imgY = (ImageView) findViewById(R.id.Yd_Px_Lst_Ls_ImgY);
		imgXq = (ImageView) findViewById(R.id.Yd_Px_Lst_Ls_ImgXq);

		RelInfo = (RelativeLayout) findViewById(R.id.Yd_Px_Lst_Ls_Re3);

		RelRq = (RelativeLayout) findViewById(R.id.Yd_Px_Lst_Ls_Re2);
		lblRq = (TextView) findViewById(R.id.Yd_Px_Lst_Ls_lblRq);

		Lv = (RefreshListView) findViewById(R.id.Yd_Px_Lst_Ls_Lv);

		lblSelYx = (TextView) findViewById(R.id.Yd_Px_Lst_Ls_BtnYx);
		lblSelBj = (TextView) findViewById(R.id.Yd_Px_Lst_Ls_BtnBjPm);
		lblSelXs = (TextView) findViewById(R.id.Yd_Px_Lst_Ls_BtnXs);

		lblMyMc = (TextView) findViewById(R.id.Yd_Px_Lst_Ls_lblInfo);
		lblMyGls = (TextView) findViewById(R.id.Yd_Px_Lst_Ls_lblGls);
		lblMyRs = (TextView) findViewById(R.id.Yd_Px_Lst_Ls_lblRs);
		lblMyPm = (TextView) findViewById(R.id.Yd_Px_Lst_Ls_lblPm);

		imgLoad = (ImageView) findViewById(R.id.Yd_Px_Lst_Ls_ImgLoad);
		lblLoad = (TextView) findViewById(R.id.Yd_Px_Lst_Ls_lblLoad);

		lblMyMc.setText("");
		lblMyGls.setText("");
		lblMyRs.setText("");
		lblMyPm.setText("");

		setStatusBarFullTransparent();

		// Opens the help page in Gg_WebView, with a title chosen by the mode flag.
		imgHelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent It = new Intent();
				It.putExtra("url","http://app.example:8801/help/help57.html");
				if (AppData.getP_Bgxms()) {
					It.putExtra("title", "高校排行操作手册");
				} else {
					It.putExtra("title", "企业排行操作手册");
				}
				It.setClass(Yd_Lst_Ph_Ls.this, Gg_WebView.class);
				startActivityForResult(It, 0);
			}
		});

		// When getP_Bgxms is true, the three grouping buttons and the fourth tab use the school
		// wording; otherwise they use the staff wording.
		if (AppData.getP_Bgxms()) { // 高校模式
			lblSelBj.setText("班级");
			lblSelYx.setText("院系");
			lblSelXs.setText("学生");

			lblXq.setText("本学期");
		} else {
			lblSelBj.setText("部门");
			lblSelYx.setText("处室");
			lblSelXs.setText("职工");

			lblXq.setText("本年度");
		}

		// Full-screen focusable popup for the enlarged avatar. Tapping its background layout
		// dismisses it.
		V_Tx = LayoutInflater.from(this).inflate(R.layout.gg_photo_c, null);
		popuwindow = new PopupWindow(V_Tx, ViewGroup.LayoutParams.MATCH_PARENT,

		ViewGroup.LayoutParams.MATCH_PARENT);
		popuwindow.setFocusable(true);

		ImgTx = (ImageView) V_Tx.findViewById(R.id.Gg_img_photo_C);
		RelTx = (RelativeLayout) V_Tx.findViewById(R.id.Gg_Rel_photo_C);

		RelTx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popuwindow.dismiss();
			}
		});
		// In the year-level dialog, the positive button carries the cancel label and does nothing.
		// The confirming code is attached to the negative button.
		lblSelXj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Ad = new AlertDialog.Builder(Yd_Lst_Ph_Ls.this)

				.setTitle("学界选择")
						.setPositiveButton("取消", null)
						.setNegativeButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Itmp is the index last checked in the single-choice
										// list. The first entry sets Iselxj to 0, and any other
										// entry sets it to that entry's number. The label then
										// shows the entry text with a suffix.
										String str = strXj[Itmp];
										if (str.equals("全部")) {
											Iselxj = 0;
										} else {
											Iselxj = Integer.valueOf(str);
										}
										lblSelXj.setText(str + " (届)");

										// All counters go back to page 1. The branch always
										// rebuilds the per-person list of the current tab, and
										// then F_GetData loads for whatever grouping Isel names.
										IsizeR = 0;
										IsizeZ = 0;
										IsizeY = 0;
										IsizeXq = 0;

										IpageR = 1;
										IpageZ = 1;
										IpageY = 1;
										IpageXq = 1;

										switch (Isearch) {
										case 0:
											xInfo_R.clear();
											Adp_R = new Adp_YdPm_A(0, xInfo_R,
													0, Yd_Lst_Ph_Ls.this,
													hd);
											Adp_R.notifyDataSetChanged();
											Lv.setAdapter(Adp_R);

											strRq = String.valueOf(Iyear) + "年"
													+ String.valueOf(Imonth)
													+ "月" + String.valueOf(Iday)
													+ "日";

											lblRq.setVisibility(View.VISIBLE);
											lblRq.setText(strRq);

											F_GetData(Isearch, 1);
											break;
										case 1:
											xInfo_Z.clear();
											Adp_Z = new Adp_YdPm_A(0, xInfo_Z,
													0, Yd_Lst_Ph_Ls.this,
													hd);
											Adp_Z.notifyDataSetChanged();
											Lv.setAdapter(Adp_Z);

											strRq = String.valueOf(Iyear) + "年"
													+ ",第"
													+ String.valueOf(Iweek)
													+ "周";

											lblRq.setVisibility(View.VISIBLE);
											lblRq.setText(strRq);

											F_GetData(Isearch, 2);
											break;
										case 2:
											xInfo_Y.clear();
											Adp_Y = new Adp_YdPm_A(0, xInfo_Y,
													0, Yd_Lst_Ph_Ls.this,
													hd);
											Adp_Y.notifyDataSetChanged();
											Lv.setAdapter(Adp_Y);

											strRq = String.valueOf(Iyear) + "年"
													+ String.valueOf(Imonth)
													+ "月";

											lblRq.setVisibility(View.VISIBLE);
											lblRq.setText(strRq);

											F_GetData(Isearch, 3);
											break;
										case 3:
											xInfo_Xq.clear();
											Adp_Xq = new Adp_YdPm_A(0,
													xInfo_Xq, 0,
													Yd_Lst_Ph_Ls.this, hd);
											Adp_Xq.notifyDataSetChanged();
											Lv.setAdapter(Adp_Xq);

											// The fourth tab has no date to pick, so its label is
											// a fixed text.
											strRq = "当前考核周期";

											lblRq.setVisibility(View.VISIBLE);
											lblRq.setText(strRq);

											F_GetData(Isearch, 4);
											break;
										}

									}
								})
						.setSingleChoiceItems(strXj, 0,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Itmp = which;
									}
								}).create();
				Ad.show();

			}
		});

		// The row menu popup is focusable and uses an empty background drawable. On older platform
		// versions, a PopupWindow without a background does not close on an outside touch or the
		// back key.
		Vmenu = LayoutInflater.from(this).inflate(R.layout.gg_moremenu_lst,
				null);
		Pop_Menu = new PopupWindow(Vmenu,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		Pop_Menu.setFocusable(true);
		Pop_Menu.setBackgroundDrawable(new BitmapDrawable());
		Gv = (GridView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
		lblPopQx = (TextView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);
		lblPopQx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Pop_Menu.dismiss();
			}
		});

		// Dispatch is by the title text of the tapped cell, not its position, so entry 2 works
		// whether it reads follow or unfollow. Every action reads the current period's per-person
		// list at Ipos, and the popup is dismissed first.
		Gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Pop_Menu.dismiss();

				TextView tv = (TextView) view
						.findViewById(R.id.Fx_Main_Txt_Title);

				Intent It = new Intent();
				// Follow toggles on the row's getIsfgz. 0 starts Data_YdGz_Add and raises the
				// follow count; otherwise Data_GgDel removes the pair matched by the two user ids
				// and lowers it. The row and adapter change at once, without waiting for the
				// server's reply.
				if (tv.getText().toString().equals("关注Ta")
						|| tv.getText().toString().equals("取消关注")) {
					switch (Isearch) {
					case 0:
						if (xInfo_R.get(Ipos).getIsfgz() == 0) {
							D_GzAdd = new Data_YdGz_Add(AppData
									.getP_MyInfo().get(0).getIUserId(),
									IhyId, hd, 0);
							D_GzAdd.start();
							xInfo_R.get(Ipos).setIgzsl(
									xInfo_R.get(Ipos).getIgzsl() + 1);
							xInfo_R.get(Ipos).setIsfgz(1);
							Adp_R.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph_Ls.this,
									"您已关注", Toast.LENGTH_LONG).show();
						} else {
							Data_GgDel D_del = new Data_GgDel("userid="
									+ String.valueOf(AppData.getP_MyInfo()
											.get(0).getIUserId())
									+ " and gzrid=" + String.valueOf(IhyId),
									"Yd_YdGz", hd, 0, 0);
							D_del.start();
							xInfo_R.get(Ipos).setIgzsl(
									xInfo_R.get(Ipos).getIgzsl() - 1);
							xInfo_R.get(Ipos).setIsfgz(0);
							Adp_R.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph_Ls.this,
									"您已取消关注", Toast.LENGTH_LONG).show();
						}
						break;
					case 1:
						if (xInfo_Z.get(Ipos).getIsfgz() == 0) {
							D_GzAdd = new Data_YdGz_Add(AppData
									.getP_MyInfo().get(0).getIUserId(),
									IhyId, hd, 0);
							D_GzAdd.start();
							xInfo_Z.get(Ipos).setIgzsl(
									xInfo_Z.get(Ipos).getIgzsl() + 1);
							xInfo_Z.get(Ipos).setIsfgz(1);
							Adp_Z.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph_Ls.this,
									"您已关注", Toast.LENGTH_LONG).show();
						} else {
							Data_GgDel D_del = new Data_GgDel("userid="
									+ String.valueOf(AppData.getP_MyInfo()
											.get(0).getIUserId())
									+ " and gzrid=" + String.valueOf(IhyId),
									"Yd_YdGz", hd, 0, 0);
							D_del.start();
							xInfo_Z.get(Ipos).setIgzsl(
									xInfo_Z.get(Ipos).getIgzsl() - 1);
							xInfo_Z.get(Ipos).setIsfgz(0);
							Adp_Z.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph_Ls.this,
									"您已取消关注", Toast.LENGTH_LONG).show();
						}
						break;
					case 2:
						if (xInfo_Y.get(Ipos).getIsfgz() == 0) {
							D_GzAdd = new Data_YdGz_Add(AppData
									.getP_MyInfo().get(0).getIUserId(),
									IhyId, hd, 0);
							D_GzAdd.start();
							xInfo_Y.get(Ipos).setIgzsl(
									xInfo_Y.get(Ipos).getIgzsl() + 1);
							xInfo_Y.get(Ipos).setIsfgz(1);
							Adp_Y.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph_Ls.this,
									"您已关注", Toast.LENGTH_LONG).show();
						} else {
							Data_GgDel D_del = new Data_GgDel("userid="
									+ String.valueOf(AppData.getP_MyInfo()
											.get(0).getIUserId())
									+ " and gzrid=" + String.valueOf(IhyId),
									"Yd_YdGz", hd, 0, 0);
							D_del.start();
							xInfo_Y.get(Ipos).setIgzsl(
									xInfo_Y.get(Ipos).getIgzsl() - 1);
							xInfo_Y.get(Ipos).setIsfgz(0);
							Adp_Y.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph_Ls.this,
									"您已取消关注", Toast.LENGTH_LONG).show();
						}
						break;
					case 3:
						if (xInfo_Xq.get(Ipos).getIsfgz() == 0) {
							D_GzAdd = new Data_YdGz_Add(AppData
									.getP_MyInfo().get(0).getIUserId(),
									IhyId, hd, 0);
							D_GzAdd.start();
							xInfo_Xq.get(Ipos).setIgzsl(
									xInfo_Xq.get(Ipos).getIgzsl() + 1);
							xInfo_Xq.get(Ipos).setIsfgz(1);
							Adp_Xq.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph_Ls.this,
									"您已关注", Toast.LENGTH_LONG).show();
						} else {
							Data_GgDel D_del = new Data_GgDel("userid="
									+ String.valueOf(AppData.getP_MyInfo()
											.get(0).getIUserId())
									+ " and gzrid=" + String.valueOf(IhyId),
									"Yd_YdGz", hd, 0, 0);
							D_del.start();
							xInfo_Xq.get(Ipos).setIgzsl(
									xInfo_Xq.get(Ipos).getIgzsl() - 1);
							xInfo_Xq.get(Ipos).setIsfgz(0);
							Adp_Xq.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph_Ls.this,
									"您已取消关注", Toast.LENGTH_LONG).show();
						}
						break;
					}

				}
				// The message screen gets the row's id, name, sex and avatar, a group string made
				// of the two group fields joined by a slash, and fxly 3.
				if (tv.getText().toString().equals("飞信Ta")) {

					switch (Isearch) {
					case 0:
						It.putExtra("jsrid",
								xInfo_R.get(Ipos).getIuserId());

						It.putExtra("jsrname", xInfo_R.get(Ipos)
								.getstrUserName());

						It.putExtra("jsrsex", xInfo_R.get(Ipos)
								.getStrUserSex());

						It.putExtra("jsrtx", xInfo_R.get(Ipos)
								.getstrUserTx());

						It.putExtra("jsrly",
								xInfo_R.get(Ipos).getstrYx() + "/"
										+ xInfo_R.get(Ipos).getstrBj());

						It.putExtra("fxly", 3);

						break;
					case 1:
						It.putExtra("jsrid",
								xInfo_Z.get(Ipos).getIuserId());

						It.putExtra("jsrname", xInfo_Z.get(Ipos)
								.getstrUserName());

						It.putExtra("jsrsex", xInfo_Z.get(Ipos)
								.getStrUserSex());

						It.putExtra("jsrtx", xInfo_Z.get(Ipos)
								.getstrUserTx());

						It.putExtra("jsrly",
								xInfo_Z.get(Ipos).getstrYx() + "/"
										+ xInfo_Z.get(Ipos).getstrBj());

						It.putExtra("fxly", 3);

						break;
					case 2:
						It.putExtra("jsrid",
								xInfo_Y.get(Ipos).getIuserId());

						It.putExtra("jsrname", xInfo_Y.get(Ipos)
								.getstrUserName());

						It.putExtra("jsrsex", xInfo_Y.get(Ipos)
								.getStrUserSex());

						It.putExtra("jsrtx", xInfo_Y.get(Ipos)
								.getstrUserTx());

						It.putExtra("jsrly",
								xInfo_Y.get(Ipos).getstrYx() + "/"
										+ xInfo_Y.get(Ipos).getstrBj());

						It.putExtra("fxly", 3);

						break;
					case 3:
						It.putExtra("jsrid",
								xInfo_Xq.get(Ipos).getIuserId());

						It.putExtra("jsrname", xInfo_Xq.get(Ipos)
								.getstrUserName());

						It.putExtra("jsrsex", xInfo_Xq.get(Ipos)
								.getStrUserSex());

						It.putExtra("jsrtx", xInfo_Xq.get(Ipos)
								.getstrUserTx());

						It.putExtra("jsrly",
								xInfo_Xq.get(Ipos).getstrYx() + "/"
										+ xInfo_Xq.get(Ipos).getstrBj());

						It.putExtra("fxly", 3);

						break;
					}

					It.setClass(Yd_Lst_Ph_Ls.this, Yd_Fx_Add.class);
					startActivityForResult(It, 0);
				}

				// Returns at once with a toast when the row is already a friend (getIsfhy 1).
				// Otherwise it builds the confirmation dialog prefilled with the row's avatar and
				// group fields, and the friend check runs only on confirm.
				if (tv.getText().toString().equals("加为好友")) {
					switch (Isearch) {
					case 0:
						if (xInfo_R.get(Ipos).getIsfhy() == 1) {
							Toast.makeText(
									Yd_Lst_Ph_Ls.this,
									"对方已是您的好友,无需重复加入!", Toast.LENGTH_LONG).show();
							return;
						} else {

							strStuTx = xInfo_R.get(Ipos)
									.getstrUserTx();
							strSzSf = xInfo_R.get(Ipos).getstrSf();
							strSzCs = xInfo_R.get(Ipos).getstrCs();
						}
						break;
					case 1:
						if (xInfo_Z.get(Ipos).getIsfhy() == 1) {
							Toast.makeText(
									Yd_Lst_Ph_Ls.this,
									"对方已是您的好友,无需重复加入!", Toast.LENGTH_LONG).show();
							return;
						} else {

							strStuTx = xInfo_Z.get(Ipos)
									.getstrUserTx();
							strSzSf = xInfo_Z.get(Ipos).getstrSf();
							strSzCs = xInfo_Z.get(Ipos).getstrCs();
						}
						break;
					case 2:
						if (xInfo_Y.get(Ipos).getIsfhy() == 1) {
							Toast.makeText(
									Yd_Lst_Ph_Ls.this,
									"对方已是您的好友,无需重复加入!", Toast.LENGTH_LONG).show();
							return;
						} else {

							strStuTx = xInfo_Y.get(Ipos)
									.getstrUserTx();
							strSzSf = xInfo_Y.get(Ipos).getstrSf();
							strSzCs = xInfo_Y.get(Ipos).getstrCs();
						}

						break;
					case 3:
						if (xInfo_Xq.get(Ipos).getIsfhy() == 1) {
							Toast.makeText(
									Yd_Lst_Ph_Ls.this,
									"对方已是您的好友,无需重复加入!", Toast.LENGTH_LONG).show();
							return;
						} else {

							strStuTx = xInfo_Xq.get(Ipos)
									.getstrUserTx();
							strSzSf = xInfo_Xq.get(Ipos).getstrYx();
							strSzCs = xInfo_Xq.get(Ipos).getstrCs();
						}
						break;
					}

					Vpop = LayoutInflater.from(Yd_Lst_Ph_Ls.this).inflate(
							R.layout.cl_gxaddqr_cy, null);

					txtUserNc = (TextView) Vpop
							.findViewById(R.id.cl_GxAddQr_A_lblUserNc);
					txtUserTx = (ImageView) Vpop
							.findViewById(R.id.cl_GxAddQr_A_imgTx);

					txtUserDh = (EditText) Vpop
							.findViewById(R.id.cl_GxAddQr_A_txtDhHm);
					txtUserSsCs = (EditText) Vpop
							.findViewById(R.id.cl_GxAddQr_A_txtSsCs);
					imgSel_WzGx = (ImageView) Vpop
							.findViewById(R.id.cl_GxAddQr_A_imgWzGx);

					lblYxMc = (TextView) Vpop
							.findViewById(R.id.cl_GxAddQr_A_lblDhHm);
					lblBjMc = (TextView) Vpop
							.findViewById(R.id.cl_GxAddQr_A_lblSsCs);

					// The two field labels follow the same mode flag as the grouping buttons.
					if (AppData.getP_Bgxms()) {
						lblBjMc.setText("班级名称");
						lblYxMc.setText("院系名称");
					} else {
						lblBjMc.setText("部门名称");
						lblYxMc.setText("处室名称");
					}

					txtUserDh.setText(strSzSf);
					txtUserSsCs.setText(strSzCs);

					Iwzgx = 1;

					// An empty avatar string shows the bundled default image and no download
					// starts.
					if (strStuTx.equals("")) {
						txtUserTx
								.setImageResource(R.drawable.t_myinfo_tx_mr);
					} else {
						F_ViewTx(
								"http://app.example:8803/" + strStuTx, txtUserTx);
					}
					txtUserNc.setText(strStuName);

					// Toggles Iwzgx between 1 and 0 and swaps the icon to match. Case 34 reads the
					// value when it sends the add request.
					imgSel_WzGx.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (Iwzgx == 1) {
								imgSel_WzGx
										.setImageResource(R.drawable.t_gg_qx10);
								Iwzgx = 0;
							} else {
								imgSel_WzGx
										.setImageResource(R.drawable.t_gg_qx11);
								Iwzgx = 1;
							}
						}
					});

					Ad = new AlertDialog.Builder(Yd_Lst_Ph_Ls.this)
							.setTitle("添加Ta为好友").setView(Vpop)
							.setCancelable(false)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {

									// Data_PdSfHy gets reply code 34 and the handler, so its
									// result arrives in case 34. Only that case decides whether
									// the add request and notifications go out.
									switch (Isearch) {
									case 0:
										D_PdHy = new Data_PdSfHy(
												Yd_Lst_Ph_Ls.this,

												AppData.getP_MyInfo().get(0)
														.getIUserId(),
												xInfo_R.get(Ipos)
														.getIuserId(), 34, hd);
										break;
									case 1:
										D_PdHy = new Data_PdSfHy(
												Yd_Lst_Ph_Ls.this,

												AppData.getP_MyInfo().get(0)
														.getIUserId(),
												xInfo_Z.get(Ipos)
														.getIuserId(), 34, hd);
										break;
									case 2:
										D_PdHy = new Data_PdSfHy(
												Yd_Lst_Ph_Ls.this,

												AppData.getP_MyInfo().get(0)
														.getIUserId(),
												xInfo_Y.get(Ipos)
														.getIuserId(), 34, hd);
										break;
									case 3:
										D_PdHy = new Data_PdSfHy(
												Yd_Lst_Ph_Ls.this,

												AppData.getP_MyInfo().get(0)
														.getIUserId(),
												xInfo_Xq.get(Ipos)
														.getIuserId(), 34, hd);
										break;
									}

									D_PdHy.start();

									dialog.dismiss();
								}
							}).setNegativeButton("取消", null).create();
					Ad.show();
				}

				// Opens the gift screen with IhyId and the name that message 33 supplied.
				if (tv.getText().toString().equals("赠送礼物")) {
						It = new Intent();
						It.putExtra("uid", IhyId);
						It.putExtra("username", strStuName);

						It.setClass(Yd_Lst_Ph_Ls.this, Yd_Lst_Lw.class);
						startActivityForResult(It, 0);
				}

				// Run lookup acts only in the per-person grouping and passes the same extras as
				// handler case 51.
				if (tv.getText().toString().equals("跑步查阅") && Isel==2) {
					Intent Itm = new Intent();
					switch (Isearch) {
					case 0:
						Itm.putExtra("id",
								xInfo_R.get(Ipos).getIuserId());
						Itm.putExtra("username", xInfo_R.get(Ipos)
								.getstrUserName());
						Itm.putExtra("userxb", xInfo_R.get(Ipos)
								.getStrUserSex());
						Itm.putExtra("usertx", xInfo_R.get(Ipos)
								.getstrUserTx());

						Itm.putExtra("userbj", xInfo_R.get(Ipos)
								.getstrBj());
						Itm.putExtra("useryx", xInfo_R.get(Ipos)
								.getstrYx());
						break;
					case 1:
						Itm.putExtra("id",
								xInfo_Z.get(Ipos).getIuserId());
						Itm.putExtra("username", xInfo_Z.get(Ipos)
								.getstrUserName());
						Itm.putExtra("userxb", xInfo_Z.get(Ipos)
								.getStrUserSex());
						Itm.putExtra("usertx", xInfo_Z.get(Ipos)
								.getstrUserTx());

						Itm.putExtra("userbj", xInfo_Z.get(Ipos)
								.getstrBj());
						Itm.putExtra("useryx", xInfo_Z.get(Ipos)
								.getstrYx());
						break;
					case 2:
						Itm.putExtra("id",
								xInfo_Y.get(Ipos).getIuserId());
						Itm.putExtra("username", xInfo_Y.get(Ipos)
								.getstrUserName());
						Itm.putExtra("userxb", xInfo_Y.get(Ipos)
								.getStrUserSex());
						Itm.putExtra("usertx", xInfo_Y.get(Ipos)
								.getstrUserTx());

						Itm.putExtra("userbj", xInfo_Y.get(Ipos)
								.getstrBj());
						Itm.putExtra("useryx", xInfo_Y.get(Ipos)
								.getstrYx());
						break;
					case 3:
						Itm.putExtra("id",
								xInfo_Xq.get(Ipos).getIuserId());
						Itm.putExtra("username", xInfo_Xq.get(Ipos)
								.getstrUserName());
						Itm.putExtra("userxb", xInfo_Xq.get(Ipos)
								.getStrUserSex());
						Itm.putExtra("usertx", xInfo_Xq.get(Ipos)
								.getstrUserTx());

						Itm.putExtra("userbj", xInfo_Xq.get(Ipos)
								.getstrBj());
						Itm.putExtra("useryx", xInfo_Xq.get(Ipos)
								.getstrYx());
						break;
					}

					Itm.setClass(Yd_Lst_Ph_Ls.this,
							Yd_Stu_View.class);
					startActivityForResult(Itm, 0);
				}

				// Like asks Data_GgEdit to raise the liked user's counter by one with a column
				// expression on the server side, and also adds one to the row's local count so the
				// list updates at once.
				if (tv.getText().toString().equals("喜欢Ta")) {
					switch (Isearch) {
					case 0:
						D_edit = new Data_GgEdit("User_Info", "userid="
								+ String.valueOf(xInfo_R.get(Ipos)
										.getIuserId()), "yddz=yddz+1", hd,
								Yd_Lst_Ph_Ls.this, 0, 0);
						D_edit.start();
						xInfo_R.get(Ipos).setIdzsl(
								xInfo_R.get(Ipos).getIdzsl() + 1);
						Adp_R.notifyDataSetChanged();
						break;
					case 1:
						D_edit = new Data_GgEdit("User_Info", "userid="
								+ String.valueOf(xInfo_Z.get(Ipos)
										.getIuserId()), "yddz=yddz+1", hd,
								Yd_Lst_Ph_Ls.this, 0, 0);
						D_edit.start();
						xInfo_Z.get(Ipos).setIdzsl(
								xInfo_Z.get(Ipos).getIdzsl() + 1);
						Adp_Z.notifyDataSetChanged();
						break;
					case 2:
						D_edit = new Data_GgEdit("User_Info", "userid="
								+ String.valueOf(xInfo_Y.get(Ipos)
										.getIuserId()), "yddz=yddz+1", hd,
								Yd_Lst_Ph_Ls.this, 0, 0);
						D_edit.start();
						xInfo_Y.get(Ipos).setIdzsl(
								xInfo_Y.get(Ipos).getIdzsl() + 1);
						Adp_Y.notifyDataSetChanged();
						break;
					case 3:
						D_edit = new Data_GgEdit("User_Info", "userid="
								+ String.valueOf(xInfo_Xq.get(Ipos)
										.getIuserId()), "yddz=yddz+1", hd,
								Yd_Lst_Ph_Ls.this, 0, 0);
						D_edit.start();
						xInfo_Xq.get(Ipos).setIdzsl(
								xInfo_Xq.get(Ipos).getIdzsl() + 1);
						Adp_Xq.notifyDataSetChanged();
						break;
					}

				}

			}
		});

		// Resets every tab and grouping colour before grouping 0 and the day tab are highlighted
		// for the first load.
		F_IniBtn();
		F_IniType();

		RelInfo.setVisibility(View.GONE);

		lblSelYx.setTextColor(Color.rgb(255, 255, 0));

		lblR.setTextColor(Color.rgb(255, 255, 255));
		imgR.setBackgroundResource(R.drawable.textview_yj_menu_r);
		Isearch = 0;
		// Calendar in the China locale. Iweek comes from WEEK_OF_YEAR, whose numbering follows
		// that locale's first-day-of-week rules.
		calendar = Calendar.getInstance(Locale.CHINA);

		Iyear = calendar.get(Calendar.YEAR);
		Imonth = calendar.get(Calendar.MONTH) + 1;
		Iday = calendar.get(Calendar.DAY_OF_MONTH);
		Iweek = calendar.get(Calendar.WEEK_OF_YEAR);

		Iyeara = Iyear;
		Imontha = Imonth;
		Idaya = Iday;

		Isel = 0;
		// Initial load: day tab, grouping 0, page 1, reply code 1.
		F_GetData(0, 1);

		imgFh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		// The date label opens a picker only on the day tab (date picker) or the month tab (year
		// and month dialog), and in neither case for the per-person grouping.
		lblRq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Isearch == 0 && Isel!=2) {
					DatePickerDialog datePickerDialog = new DatePickerDialog(
							Yd_Lst_Ph_Ls.this, setting, Iyear, Imonth - 1,
							Iday);
					datePickerDialog.show();
				}

				if (Isearch == 2 && Isel!=2) {
					V_Rq = LayoutInflater.from(Yd_Lst_Ph_Ls.this).inflate(
							R.layout.gg_sel_ny, null);

					Rq_lblYear = (TextView) V_Rq
							.findViewById(R.id.Gg_Sel_Ny_lblY);
					Rq_lblMonth = (TextView) V_Rq
							.findViewById(R.id.Gg_Sel_Ny_lblM);

					Rq_lblYear_Add = (TextView) V_Rq
							.findViewById(R.id.Gg_Sel_Ny_lblY_Add);
					Rq_lblYear_Pre = (TextView) V_Rq
							.findViewById(R.id.Gg_Sel_Ny_lblY_Pre);

					Rq_lblMonth_Add = (TextView) V_Rq
							.findViewById(R.id.Gg_Sel_Ny_lblM_Add);
					Rq_lblMonth_Pre = (TextView) V_Rq
							.findViewById(R.id.Gg_Sel_Ny_lblM_Pre);

					// Year and month are held as Integer tags on the two labels; the label text is
					// only for display.
					Rq_lblYear.setText(String.valueOf(Iyear) + "年");
					Rq_lblYear.setTag(Iyear);
					Rq_lblMonth.setText(String.valueOf(Imonth) + "月");
					Rq_lblMonth.setTag(Imonth);

					Rq_lblYear_Add
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Rq_lblYear.setTag(Integer.valueOf(
											Rq_lblYear.getTag().toString())
											.intValue() + 1);
									Rq_lblYear.setText(Rq_lblYear.getTag()
											.toString()
											+ "年");
								}
							});

					Rq_lblYear_Pre
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Rq_lblYear.setTag(Integer.valueOf(
											Rq_lblYear.getTag().toString())
											.intValue() - 1);
									Rq_lblYear.setText(Rq_lblYear.getTag()
											.toString()
											+ "年");
								}
							});

					Rq_lblMonth_Add
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The next month stops at 12 instead of rolling into the next
									// year: 11 goes to 12, and 12 stays 12. Values below 10 get a
									// leading zero in the text, so 9 shows as 09.
									if (Integer.valueOf(
											Rq_lblMonth.getTag().toString())
											.intValue() + 1 >= 12) {
										Rq_lblMonth.setTag(12);
										Rq_lblMonth
												.setText(Rq_lblMonth.getTag()
														.toString()
														+ "月");
									} else {
										Rq_lblMonth.setTag(Integer.valueOf(
												Rq_lblMonth.getTag()
														.toString())
												.intValue() + 1);
										if (Integer.valueOf(
												Rq_lblMonth.getTag().toString())
												.intValue() < 10) {
											Rq_lblMonth.setText("0"
													+ Rq_lblMonth.getTag()
															.toString() + "月");
										} else {
											Rq_lblMonth
													.setText(Rq_lblMonth
															.getTag()
															.toString()
															+ "月");
										}
									}
								}
							});

					Rq_lblMonth_Pre
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The previous month stops at 1: 2 goes to 1, shown as 01, and
									// 1 stays 1.
									if (Integer.valueOf(
											Rq_lblMonth.getTag().toString())
											.intValue() - 1 < 1) {
										Rq_lblMonth.setTag(1);
										Rq_lblMonth.setText("0"
												+ Rq_lblMonth.getTag()
														.toString() + "月");
									} else {

										Rq_lblMonth.setTag(Integer.valueOf(
												Rq_lblMonth.getTag()
														.toString())
												.intValue() - 1);
										if (Integer.valueOf(
												Rq_lblMonth.getTag().toString())
												.intValue() < 10) {
											Rq_lblMonth.setText("0"
													+ Rq_lblMonth.getTag()
															.toString() + "月");
										} else {
											Rq_lblMonth
													.setText(Rq_lblMonth
															.getTag()
															.toString()
															+ "月");
										}
									}
								}
							});

					Ad = new AlertDialog.Builder(Yd_Lst_Ph_Ls.this)

					.setTitle("年月选择")
							.setView(V_Rq)
							.setPositiveButton("取消", null)
							.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											// Confirming stores the picked year and month in
											// Iyeara and Imontha, empties the lists and reloads
											// the month tab with reply code 3.
											Iyeara = Integer.valueOf(Rq_lblYear
													.getTag().toString());
											Imontha = Integer
													.valueOf(Rq_lblMonth
															.getTag().toString());

											strRq = String.valueOf(Iyear) + "年"
													+ String.valueOf(Imonth)
													+ "月";
											lblRq.setText(strRq);

											xInfo_R.clear();
											xInfo_Y.clear();
											xInfo_Xq.clear();

											switch (Isel) {
											case 0:
												xInfo_Y_Yx.clear();
												Adp_Y_Yx.notifyDataSetChanged();
												break;
											case 1:

												xInfo_Y_Bj.clear();
												Adp_Y_Bj.notifyDataSetChanged();
												break;
											case 2:

												xInfo_Y.clear();
												break;
											}

											F_GetData(Isearch, 3);
										}
									}).create();
					Ad.show();
				}

			}
		});

		// Switching grouping resets the picked date to today and every counter to page 1. It
		// highlights the chosen button and reloads only the current period, with its first-page
		// code (Isearch + 1).
		lblSelYx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Isel = 0;
				strSel = "学院";
				F_IniType();
				Iyeara = Iyear;
				Imontha = Imonth;
				Idaya = Iday;

				lblSelXj.setVisibility(View.VISIBLE);

				RelInfo.setVisibility(View.GONE);

				lblSelYx.setTextColor(Color.rgb(255, 255, 0));

				IsizeR = 0;
				IsizeZ = 0;
				IsizeY = 0;
				IsizeXq = 0;

				IpageR = 1;
				IpageZ = 1;
				IpageY = 1;
				IpageXq = 1;

				switch (Isearch) {
				case 0:
					xInfo_R_Yx.clear();
					Adp_R_Yx = new Adp_YxPm_A(Isel, xInfo_R_Yx, 0,
							Yd_Lst_Ph_Ls.this, hd);
					Adp_R_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_R_Yx);

					strRq = String.valueOf(Iyear) + "年"
							+ String.valueOf(Imonth) + "月"
							+ String.valueOf(Iday) + "日";

					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);

					F_GetData(Isearch, 1);
					break;

				case 1:
					xInfo_Z_Yx.clear();
					Adp_Z_Yx = new Adp_YxPm_A(Isel, xInfo_Z_Yx, 0,
							Yd_Lst_Ph_Ls.this, hd);
					Adp_Z_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z_Yx);
					strRq = String.valueOf(Iyear) + "年,第" + String.valueOf(Iweek)
							+ "周";

					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);

					F_GetData(Isearch, 2);
					break;

				case 2:
					xInfo_Y_Yx.clear();
					Adp_Y_Yx = new Adp_YxPm_A(Isel, xInfo_Y_Yx, 0,
							Yd_Lst_Ph_Ls.this, hd);
					Adp_Y_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y_Yx);
					strRq = String.valueOf(Iyear) + "年"
							+ String.valueOf(Imonth) + "月";

					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);

					F_GetData(Isearch, 3);
					break;

				case 3:
					xInfo_Xq_Yx.clear();
					Adp_Xq_Yx = new Adp_YxPm_A(Isel, xInfo_Xq_Yx, 0,
							Yd_Lst_Ph_Ls.this, hd);
					Adp_Xq_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq_Yx);
					strRq = "当前考核周期";

					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);

					F_GetData(Isearch, 4);
					break;
				}
			}
		});

		// Same switch for grouping 1, which loads through the loaders created with the bj
		// argument.
		lblSelBj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				RelInfo.setVisibility(View.GONE);
				Isel = 1;
				Iyeara = Iyear;
				Imontha = Imonth;
				Idaya = Iday;

				strSel = "班级";
				F_IniType();

				IsizeR = 0;
				IsizeZ = 0;
				IsizeY = 0;
				IsizeXq = 0;

				lblSelXj.setVisibility(View.VISIBLE);

				IpageR = 1;
				IpageZ = 1;
				IpageY = 1;
				IpageXq = 1;

				lblSelBj.setTextColor(Color.rgb(255, 255, 0));

				switch (Isearch) {
				case 0:

					xInfo_R_Bj.clear();
					Adp_R_Bj = new Adp_YxPm_A(Isel, xInfo_R_Bj, 0,
							Yd_Lst_Ph_Ls.this, hd);
					Adp_R_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_R_Bj);

					strRq = String.valueOf(Iyear) + "年"
							+ String.valueOf(Imonth) + "月"
							+ String.valueOf(Iday) + "日";

					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);

					F_GetData(Isearch, 1);
					break;

				case 1:
					xInfo_Z_Bj.clear();
					Adp_Z_Bj = new Adp_YxPm_A(Isel, xInfo_Z_Bj, 0,
							Yd_Lst_Ph_Ls.this, hd);
					Adp_Z_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z_Bj);
					strRq = String.valueOf(Iyear) + "年,第" + String.valueOf(Iweek)
							+ "周";

					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);

					F_GetData(Isearch, 2);
					break;

				case 2:
					xInfo_Y_Bj.clear();
					Adp_Y_Bj = new Adp_YxPm_A(Isel, xInfo_Y_Bj, 0,
							Yd_Lst_Ph_Ls.this, hd);
					Adp_Y_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y_Bj);
					strRq = String.valueOf(Iyear) + "年"
							+ String.valueOf(Imonth) + "月";

					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);

					F_GetData(Isearch, 3);
					break;

				case 3:
					xInfo_Xq_Bj.clear();
					Adp_Xq_Bj = new Adp_YxPm_A(Isel, xInfo_Xq_Bj, 0,
							Yd_Lst_Ph_Ls.this, hd);
					Adp_Xq_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq_Bj);
					strRq = "当前考核周期";

					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);

					F_GetData(Isearch, 4);
					break;
				}

			}
		});

		// Same switch for the per-person grouping, whose loaders also record D_Sy for first pages.
		lblSelXs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Isel = 2;
				Iyeara = Iyear;
				Imontha = Imonth;
				Idaya = Iday;

				strSel = "学生";
				lblSelXj.setVisibility(View.VISIBLE);
				RelInfo.setVisibility(View.GONE);
				F_IniType();

				IsizeR = 0;
				IsizeZ = 0;
				IsizeY = 0;
				IsizeXq = 0;

				IpageR = 1;
				IpageZ = 1;
				IpageY = 1;
				IpageXq = 1;

				lblSelXs.setTextColor(Color.rgb(255, 255, 0));

				RelInfo.setVisibility(View.GONE);

				switch (Isearch) {
				case 0:

					xInfo_R.clear();
					Adp_R = new Adp_YdPm_A(0, xInfo_R, 0, Yd_Lst_Ph_Ls.this,
							hd);
					Adp_R.notifyDataSetChanged();
					Lv.setAdapter(Adp_R);

					strRq = String.valueOf(Iyear) + "年"
							+ String.valueOf(Imonth) + "月"
							+ String.valueOf(Iday) + "日";

					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);

					F_GetData(Isearch, 1);
					break;

				case 1:
					xInfo_Z.clear();
					Adp_Z = new Adp_YdPm_A(0, xInfo_Z, 0, Yd_Lst_Ph_Ls.this,
							hd);
					Adp_Z.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z);

					strRq = String.valueOf(Iyear) + "年,第" + String.valueOf(Iweek)
							+ "周";

					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);

					F_GetData(Isearch, 2);
					break;

				case 2:
					xInfo_Y.clear();
					Adp_Y = new Adp_YdPm_A(0, xInfo_Y, 0, Yd_Lst_Ph_Ls.this,
							hd);
					Adp_Y.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y);

					strRq = String.valueOf(Iyear) + "年"
							+ String.valueOf(Imonth) + "月";

					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);

					F_GetData(Isearch, 3);
					break;

				case 3:
					xInfo_Xq.clear();
					Adp_Xq = new Adp_YdPm_A(0, xInfo_Xq, 0, Yd_Lst_Ph_Ls.this,
							hd);
					Adp_Xq.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq);
					strRq = "当前考核周期";

					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);

					F_GetData(Isearch, 4);
					break;
				}
			}
		});

		// Selecting a period tab zeroes the summary labels, resets dates and counters, highlights
		// the tab and reloads the current grouping's list for it with reply code 1. lblZ, lblY and
		// lblXq follow the same steps with codes 2, 3 and 4.
		lblR.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lblMyPm.setText("0");
				lblMyGls.setText("平均0Km/总共0Km");
				lblMyRs.setText("考核0人/总共0人");

				Iyeara = Iyear;
				Imontha = Imonth;
				Idaya = Iday;

				IsizeR = 0;
				IsizeZ = 0;
				IsizeY = 0;
				IsizeXq = 0;

				IpageR = 1;
				IpageZ = 1;
				IpageY = 1;
				IpageXq = 1;

				RelInfo.setVisibility(View.GONE);

				lblRq.setText(String.valueOf(Iyeara) + "年"
						+ String.valueOf(Imontha) + "月"
						+ String.valueOf(Idaya) + "日");

				F_IniBtn();
				lblR.setTextColor(Color.rgb(255, 255, 255));
				imgR.setBackgroundResource(R.drawable.textview_yj_menu_r);

				isPos = true;
				Isearch = 0;

				strRq = String.valueOf(Iyear) + "年" + String.valueOf(Imonth)
						+ "月" + String.valueOf(Iday) + "日";

				lblRq.setVisibility(View.VISIBLE);
				lblRq.setText(strRq);

				switch (Isel) {
				case 0:
					xInfo_R_Yx.clear();
					Adp_R_Yx = new Adp_YxPm_A(Isel, xInfo_R_Yx, 0,
							Yd_Lst_Ph_Ls.this, hd);
					Adp_R_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_R_Yx);
					break;
				case 1:
					xInfo_R_Bj.clear();
					Adp_R_Bj = new Adp_YxPm_A(Isel, xInfo_R_Bj, 0,
							Yd_Lst_Ph_Ls.this, hd);
					Adp_R_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_R_Bj);
					break;
				case 2:

					xInfo_R.clear();
					Adp_R = new Adp_YdPm_A(0, xInfo_R, 0, Yd_Lst_Ph_Ls.this,
							hd);
					Adp_R.notifyDataSetChanged();
					Lv.setAdapter(Adp_R);
					break;
				}

				IpageR = 1;
				F_GetData(0, 1);

			}
		});

		lblZ.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				lblMyPm.setText("0");
				lblMyGls.setText("平均0Km/总共0Km");
				lblMyRs.setText("考核0人/总共0人");

				Iyeara = Iyear;
				Imontha = Imonth;
				Idaya = Iday;

				IsizeR = 0;
				IsizeZ = 0;
				IsizeY = 0;
				IsizeXq = 0;

				IpageR = 1;
				IpageZ = 1;
				IpageY = 1;
				IpageXq = 1;

				RelInfo.setVisibility(View.GONE);

				F_IniBtn();

				lblZ.setTextColor(Color.rgb(255, 255, 255));
				imgZ.setBackgroundResource(R.drawable.textview_yj_menu_r);

				isPos = true;
				Isearch = 1;

				strRq = String.valueOf(Iyear) + "年,第" + String.valueOf(Iweek)
						+ "周";

				lblRq.setVisibility(View.VISIBLE);
				lblRq.setText(strRq);

				switch (Isel) {
				case 0:
					xInfo_Z_Yx.clear();
					Adp_Z_Yx = new Adp_YxPm_A(Isel, xInfo_Z_Yx, 0,
							Yd_Lst_Ph_Ls.this, hd);
					Adp_Z_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z_Yx);
					break;
				case 1:
					xInfo_Z_Bj.clear();
					Adp_Z_Bj = new Adp_YxPm_A(Isel, xInfo_Z_Bj, 0,
							Yd_Lst_Ph_Ls.this, hd);
					Adp_Z_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z_Bj);
					break;
				case 2:
					xInfo_Z.clear();
					Adp_Z = new Adp_YdPm_A(0, xInfo_Z, 0, Yd_Lst_Ph_Ls.this,
							hd);
					Adp_Z.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z);
					break;
				}

				IpageZ = 1;
				F_GetData(1, 2);

			}
		});

		lblY.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lblMyPm.setText("0");
				lblMyGls.setText("平均0Km/总共0Km");
				lblMyRs.setText("考核0人/总共0人");

				F_IniBtn();

				RelInfo.setVisibility(View.GONE);

				Iyeara = Iyear;
				Imontha = Imonth;
				Idaya = Iday;

				lblY.setTextColor(Color.rgb(255, 255, 255));
				imgY.setBackgroundResource(R.drawable.textview_yj_menu_r);

				isPos = true;
				Isearch = 2;

				IsizeR = 0;
				IsizeZ = 0;
				IsizeY = 0;
				IsizeXq = 0;

				IpageR = 1;
				IpageZ = 1;
				IpageY = 1;
				IpageXq = 1;

				// The month and current-cycle tabs make the date row visible; the day and week
				// tabs leave its visibility as it was.
				RelRq.setVisibility(View.VISIBLE);
				strRq = String.valueOf(Iyear) + "年" + String.valueOf(Imonth)
						+ "月";
				lblRq.setText(strRq);

				switch (Isel) {
				case 0:
					xInfo_Y_Yx.clear();
					Adp_Y_Yx = new Adp_YxPm_A(Isel, xInfo_Y_Yx, 0,
							Yd_Lst_Ph_Ls.this, hd);
					Adp_Y_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y_Yx);
					break;
				case 1:
					xInfo_Y_Bj.clear();
					Adp_Y_Bj = new Adp_YxPm_A(Isel, xInfo_Y_Bj, 0,
							Yd_Lst_Ph_Ls.this, hd);
					Adp_Y_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y_Bj);
					break;
				case 2:
					xInfo_Y.clear();
					Adp_Y = new Adp_YdPm_A(0, xInfo_Y, 0, Yd_Lst_Ph_Ls.this,
							hd);
					Adp_Y.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y);

					break;

				}

				IpageY = 1;
				F_GetData(2, 3);
			}
		});

		lblXq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lblMyPm.setText("0");
				lblMyGls.setText("平均0Km/总共0Km");
				lblMyRs.setText("考核0人/总共0人");

				F_IniBtn();

				RelInfo.setVisibility(View.GONE);

				Iyeara = Iyear;
				Imontha = Imonth;
				Idaya = Iday;

				RelRq.setVisibility(View.VISIBLE);

				lblXq.setTextColor(Color.rgb(255, 255, 255));
				imgXq.setBackgroundResource(R.drawable.textview_yj_menu_r);

				isPos = true;
				Isearch = 3;

				IsizeR = 0;
				IsizeZ = 0;
				IsizeY = 0;
				IsizeXq = 0;

				IpageR = 1;
				IpageZ = 1;
				IpageY = 1;
				IpageXq = 1;

				strRq = "当前考核周期";

				lblRq.setVisibility(View.VISIBLE);
				lblRq.setText(strRq);

				switch (Isel) {

				case 0:
					xInfo_Xq_Yx.clear();
					Adp_Xq_Yx = new Adp_YxPm_A(Isel, xInfo_Xq_Yx, 0,
							Yd_Lst_Ph_Ls.this, hd);
					Adp_Xq_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq_Yx);
					break;
				case 1:

					xInfo_Xq_Bj.clear();
					Adp_Xq_Bj = new Adp_YxPm_A(Isel, xInfo_Xq_Bj, 0,
							Yd_Lst_Ph_Ls.this, hd);
					Adp_Xq_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq_Bj);
					break;
				case 2:
					xInfo_Xq.clear();
					Adp_Xq = new Adp_YdPm_A(0, xInfo_Xq, 0, Yd_Lst_Ph_Ls.this,
							hd);
					Adp_Xq.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq);
					break;

				}

				IpageXq = 1;
				F_GetData(3, 4);
			}
		});

		Lv.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onLoadingMore() {
				// advance the page of the current tab and ask the handler to load more
				switch (Isearch) {
				case 0:
					IpageR = IpageR + 1;
					break;
				case 1:
					IpageZ = IpageZ + 1;
					break;
				case 2:
					IpageY = IpageY + 1;
					break;
				case 3:
					IpageXq = IpageXq + 1;
					break;
				}
				// The page is raised before the request, so message 20 can lower it again if it
				// refuses to load.
				Message msg = new Message();
				msg.what = 20;
				hd.sendMessage(msg);
			}

			// Resets the counters of every period, not only the current one, before message 30
			// restarts the load.
			@Override
			public void onDownPullRefresh() {
				Message msg = new Message();

				IsizeR = 0;
				IsizeZ = 0;
				IsizeY = 0;
				IsizeXq = 0;

				IpageR = 1;
				IpageZ = 1;
				IpageY = 1;
				IpageXq = 1;

				msg.what = 30;
				hd.sendMessage(msg);
			}

		});

		strRq = String.valueOf(Iyear) + "年" + String.valueOf(Imonth) + "月"
				+ String.valueOf(Iday) + "日";

		lblRq.setVisibility(View.VISIBLE);
		lblRq.setText(strRq);

	}
		
	
	
	
	/**
	 * Paints every period tab in the unselected colour and clears its underline background.
	 * Callers then highlight one tab.
	 */
	private void F_IniBtn()
    {
    	lblR.setTextColor(Color.rgb(148, 225, 255));
		lblZ.setTextColor(Color.rgb(148, 225, 255));
		lblY.setTextColor(Color.rgb(148, 225, 255));
		lblXq.setTextColor(Color.rgb(148, 225, 255));
        
        imgR.setBackgroundColor(Color.TRANSPARENT);
        imgZ.setBackgroundColor(Color.TRANSPARENT);
        imgY.setBackgroundColor(Color.TRANSPARENT);
        imgXq.setBackgroundColor(Color.TRANSPARENT);

    }
	
	 

	
	
	
	 /**
	  * On API 21 and later, the status bar is drawn transparent over content laid out full screen.
	  * On API 19 and 20, the translucent status flag is used instead. Older versions are left
	  * unchanged.
	  */
	 protected void setStatusBarFullTransparent() {    

	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

	            Window window = getWindow();

	            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

	            window.getDecorView().setSystemUiVisibility(

	                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE

	                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

	            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

	            window.setStatusBarColor(Color.TRANSPARENT);


	        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

	        }

	    }
	 
	 
	 
	 	/**
	 	 * Puts all three grouping buttons back in the unselected colour; callers then highlight
	 	 * the chosen one.
	 	 */
	 	private void F_IniType()
	    {
	    	lblSelYx.setTextColor(Color.rgb(148, 225, 255));
			lblSelBj.setTextColor(Color.rgb(148, 225, 255));
			lblSelXs.setTextColor(Color.rgb(148, 225, 255));
		
			
	    }
	 
	 /**
	  * Starts the background loader for period Ilx (0 to 3) in the current grouping and stores it
	  * in the matching field. The replacement makes the handler ignore any earlier loader for that
	  * slot. xIndex is passed to the loader, and the handler's cases with those numbers (1 to 4
	  * for first pages, 28 for next pages) check msg.obj against these fields.
	  */
	 private void F_GetData(int Ilx,int xIndex)
	 {
		 switch (Isel) {
		 case 0:
			 switch (Ilx) {
			 case 0:
				 // The loading indicator appears only for page 1, so fetching a following page
				 // keeps the current rows visible.
				 if(IpageR==1)
				 {
					 imgLoad.setVisibility(View.VISIBLE);
					 lblLoad.setVisibility(View.VISIBLE);
					 lblLoad.setText("数据正在努力加载中...");
				 }
							// Groupings 0 and 1 both use Data_Yd_Pm_Ls and differ only in the
							// empty or bj argument. Each gets the user id, group id, period, a
							// year value, Iselxj, the handler, the reply code and the page.
							D_R_Yx=new Data_Yd_Pm_Ls(AppData.getP_MyInfo().get(0).getIUserId(),
									AppData.getP_MyInfo().get(0).getIGxId(),
									Ilx,Iyear,"0","",Iselxj, hd, xIndex,IpageR);
							D_R_Yx.start();
		                	
				break;
			 case 1:
				 if(IpageZ==1)
				 {
					 imgLoad.setVisibility(View.VISIBLE);
					 lblLoad.setVisibility(View.VISIBLE);
					 lblLoad.setText("数据正在努力加载中...");
				 }
								D_Z_Yx=new Data_Yd_Pm_Ls(AppData.getP_MyInfo().get(0).getIUserId(),
										AppData.getP_MyInfo().get(0).getIGxId(),
										Ilx,Iyeara,"0","",Iselxj, hd, xIndex,IpageZ);
								D_Z_Yx.start();
		                	
				break;
			 case 2:
				 if(IpageY==1)
				 {
					 imgLoad.setVisibility(View.VISIBLE);
					 lblLoad.setVisibility(View.VISIBLE);
					 lblLoad.setText("数据正在努力加载中...");
				 }
								D_Y_Yx=new Data_Yd_Pm_Ls(AppData.getP_MyInfo().get(0).getIUserId(),
										AppData.getP_MyInfo().get(0).getIGxId(),
										Ilx,Iyeara,"0","",Iselxj, hd, xIndex,IpageY);
								D_Y_Yx.start();
		                	
				break;
			 case 3:
				 if(IpageXq==1)
				 {
					 imgLoad.setVisibility(View.VISIBLE);
					 lblLoad.setVisibility(View.VISIBLE);
					 lblLoad.setText("数据正在努力加载中...");
				 }
								D_Xq_Yx=new Data_Yd_Pm_Ls(AppData.getP_MyInfo().get(0).getIUserId(),
										AppData.getP_MyInfo().get(0).getIGxId(),
										Ilx,Iyeara,"0","",Iselxj, hd, xIndex,IpageXq);
								D_Xq_Yx.start();
		                	
				break;
			default:
				break;
			}
			 
			 
			break;
		 case 1:
			 switch (Ilx) {
			 case 0:
				 if(IpageR==1)
				 {
					 imgLoad.setVisibility(View.VISIBLE);
					 lblLoad.setVisibility(View.VISIBLE);
					 lblLoad.setText("数据正在努力加载中...");
				 }
							D_R_Bj=new Data_Yd_Pm_Ls(AppData.getP_MyInfo().get(0).getIUserId(),
									AppData.getP_MyInfo().get(0).getIGxId(),
									Ilx,Iyear,"0","bj",Iselxj, hd, xIndex,IpageR);
							D_R_Bj.start();
		                	
				break;
			 case 1:
				 if(IpageZ==1)
				 {
					 imgLoad.setVisibility(View.VISIBLE);
					 lblLoad.setVisibility(View.VISIBLE);
					 lblLoad.setText("数据正在努力加载中...");
				 }
								D_Z_Bj=new Data_Yd_Pm_Ls(AppData.getP_MyInfo().get(0).getIUserId(),
										AppData.getP_MyInfo().get(0).getIGxId(),
										Ilx,Iyear,"0","bj",Iselxj, hd, xIndex,IpageZ);
								D_Z_Bj.start();
		                	
				break;
			 case 2:
				 if(IpageY==1)
				 {
					 imgLoad.setVisibility(View.VISIBLE);
					 lblLoad.setVisibility(View.VISIBLE);
					 lblLoad.setText("数据正在努力加载中...");
				 }
								D_Y_Bj=new Data_Yd_Pm_Ls(AppData.getP_MyInfo().get(0).getIUserId(),
										AppData.getP_MyInfo().get(0).getIGxId(),
										Ilx,Iyear,"0","bj",Iselxj, hd, xIndex,IpageY);
								D_Y_Bj.start();
		                	
				break;
			 case 3:
				 if(IpageXq==1)
				 {
					 imgLoad.setVisibility(View.VISIBLE);
					 lblLoad.setVisibility(View.VISIBLE);
					 lblLoad.setText("数据正在努力加载中...");
				 }
								D_Xq_Bj=new Data_Yd_Pm_Ls(AppData.getP_MyInfo().get(0).getIUserId(),
										AppData.getP_MyInfo().get(0).getIGxId(),
										Ilx,Iyear,"0","bj",Iselxj, hd, xIndex,IpageXq);
								D_Xq_Bj.start();
		                	
				break;
			default:
				break;
			}
			break;
		case 2:
			switch (Ilx) {
			case 0:
				if(IpageR==1)
				{
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
						// The per-person grouping uses Data_Yd_Pm with fixed scope texts and the
						// page number, so its replies can be appended page by page in case 28.
						D_R=new Data_Yd_Pm(AppData.getP_MyInfo().get(0).getIUserId(),
								Ilx,"全校","全校",
								AppData.getP_MyInfo().get(0).getIGxId(),0,0,Iselxj, hd, xIndex,IpageR);
						D_R.start();
					
			break;
			case 1:
				if(IpageZ==1)
				{
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
						D_Z=new Data_Yd_Pm(AppData.getP_MyInfo().get(0).getIUserId(),Ilx,"全校","全校",
								AppData.getP_MyInfo().get(0).getIGxId(),0,0,Iselxj, hd, xIndex,IpageZ);
						D_Z.start();
					
			break;
			case 2:
				if(IpageY==1)
				{
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
						D_Y=new Data_Yd_Pm(AppData.getP_MyInfo().get(0).getIUserId(),
								Ilx,"全校","全校",
								AppData.getP_MyInfo().get(0).getIGxId(),0,0,Iselxj, hd, xIndex,IpageY);
						D_Y.start();
					
			break;
			case 3:
				if(IpageXq==1)
				{
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
						D_Xq=new Data_Yd_Pm(AppData.getP_MyInfo().get(0).getIUserId(),
								Ilx,"全校","全校",AppData.getP_MyInfo().get(0).getIGxId(),0,0,Iselxj, hd, xIndex,IpageXq);
						D_Xq.start();
					
			break;
			default:
				break;
			}
			// Reply codes below 5 are first-page loads. Recording this loader blocks message 20
			// for the tab until the loader's own reply clears D_Sy.
			if (xIndex < 5) //首页: 回来之前不加载下一页
				D_Sy = Ilx == 0 ? D_R : Ilx == 1 ? D_Z : Ilx == 2 ? D_Y : D_Xq;
			break;
		default:
			
			break;
		}
	 }
	 
	 
	 
	  /**
	   * Writes the rank, distance, head-count and name labels of the summary block in one call.
	   */
	  private void S_IniMyInfo(String strPm,String strName,String strGls,String strRs)
	    {  
	        lblMyPm.setText(strPm);
	        lblMyGls.setText(strGls);
	        lblMyRs.setText(strRs);
	        lblMyMc.setText(strName);
	    }
	    
	   
	    
	    /**
	     * Loads an image address into the view with Universal Image Loader. A loading drawable
	     * shows meanwhile and an error drawable on failure. Results are cached in memory and on
	     * disk and decoded as RGB_565, which takes two bytes per pixel instead of four.
	     */
	    private void F_ViewTx(String strUrl,ImageView img)
	    {
	    	DisplayImageOptions options = new DisplayImageOptions.Builder()
	        .showImageOnLoading(R.drawable.t_gg_loading7) // resource or drawable
	        .showImageOnFail(R.drawable.t_gg_wrong7) // resource or drawable
	        .cacheInMemory(true) // default false
	        .cacheOnDisk(true) // default false
	         .bitmapConfig(Bitmap.Config.RGB_565)
	        .build();
	    	
	    	ImageLoader.getInstance().displayImage(strUrl,img,options);
	    }
}
