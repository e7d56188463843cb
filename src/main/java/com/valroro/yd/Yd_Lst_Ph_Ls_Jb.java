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

public class Yd_Lst_Ph_Ls_Jb extends Activity {
	public MyApplication AppData;
	
	private ImageView imgFh,imgHelp;
	private RelativeLayout RelInfo,RelTx;
	private View Vpop,Vmenu;
	private PopupWindow Pop_Menu;
	private Adp_MoreMenu Adp_Menu;
	private GridView Gv;
	
	private String strUserTx;
	private TextView txtUserNc;
	private EditText txtUserDh,txtUserSsCs;
	private ImageView txtUserTx,ImgTx;
	private String strUserName;
	
	private Data_PdSfHy D_PdHy;
	private int IhyId=0;
	private String strStuName="";
	private String strSzSf="";
	private String strSzCs="";
	private String strStuTx="";
	
	private PopupWindow popuwindow;
	
	/**
	 * Starts out holding the same label as the first selection option.
	 */
	private String strSel="班级";
	private TextView lblSelBj,lblSelYx,lblSelXs;
	private int Ipos=0,Isel=0,Itmp=0;
	 
	
	private RefreshListView Lv;
	private ImageView imgLoad;
	private boolean isPos=false;
	private int I_load=0;
	private TextView lblLoad;
	public int I_Ms=0;
	 
	
	private TextView lblR,lblXq,lblZ,lblY;
	 private ImageView imgR,imgXq,imgZ,imgY;
	 
	private View V_Rq,V_Tx;
 	private RelativeLayout RelRq;
 	private TextView lblRq,lblYxMc,lblBjMc,lblMyPm,lblMyRs,lblMyGls,lblMyMc,Rq_lblYear,Rq_lblMonth,Rq_lblYear_Add 
 				,Rq_lblMonth_Add,Rq_lblYear_Pre,Rq_lblMonth_Pre,lblPopQx;
 	private String strRq,strPmR,strScR,strGlsR,strPmXq,strScXq,strGlsXq,strPmZ,strScZ,strGlsZ,strPmY,strScY,strGlsY
 					,strScRa,strScXqa,strScZa,strScYa;
 	private RelativeLayout.LayoutParams linearParams; 
 	private Calendar calendar;
 	private ImageView imgSel_WzGx;
 	private int Iwzgx=1;
 	private AlertDialog Ad;
	private Data_GgEdit D_edit;
 	
 	 private int IsizeR=0,IsizeZ=0,IsizeY=0,IsizeXq=0;
 	 
 	 
 	 public boolean B_LoadR,B_LoadXq,B_LoadZ,B_LoadY;
 	 private int Iyeara,Imontha,Idaya;
 	 
 	 /**
 	  * Each of the four groups R, Xq, Z and Y has its own adapter, data object and item list, so a
 	  * change to one group's loading has to be repeated for the other three.
 	  */
 	 private Adp_YdPm_A Adp_R,Adp_Xq,Adp_Z,Adp_Y;
 	 private Adp_YxPm_A Adp_R_Yx,Adp_Xq_Yx,Adp_Z_Yx,Adp_Y_Yx
 	 					,Adp_R_Bj,Adp_Xq_Bj,Adp_Z_Bj,Adp_Y_Bj;
 	 
 	 private Data_Yd_Pm_Jb D_R,D_Xq,D_Z,D_Y;
 	 private Data_Yd_Pm_Ls_Jb D_R_Yx,D_Xq_Yx,D_Z_Yx,D_Y_Yx
 	 					,D_R_Bj,D_Xq_Bj,D_Z_Bj,D_Y_Bj;
 	 /**
 	  * The lists are created here rather than left null, so the adapters can be bound to them
 	  * before any data arrives.
 	  */
 	 private ArrayList<Item_Gx_YxPm> xInfo_R_Yx=new ArrayList<Item_Gx_YxPm>(),xInfo_Z_Yx=new ArrayList<Item_Gx_YxPm>()
 	 									,xInfo_Y_Yx=new ArrayList<Item_Gx_YxPm>(),xInfo_Xq_Yx=new ArrayList<Item_Gx_YxPm>();
 	 
 	 private ArrayList<Item_YdPx> xInfo_R=new ArrayList<Item_YdPx>(),xInfo_Z=new ArrayList<Item_YdPx>()
				,xInfo_Y=new ArrayList<Item_YdPx>(),xInfo_Xq=new ArrayList<Item_YdPx>();
 	 
 	 private ArrayList<Item_Gx_YxPm>  xInfo_R_Bj=new ArrayList<Item_Gx_YxPm>(),xInfo_Z_Bj=new ArrayList<Item_Gx_YxPm>()
	 									,xInfo_Y_Bj=new ArrayList<Item_Gx_YxPm>(),xInfo_Xq_Bj=new ArrayList<Item_Gx_YxPm>();
 
 	 /**
 	  * Page counters start at 1, not 0, one per list group (R, Xq, Z, Y).
 	  */
 	 private int IpageR=1,IpageZ=1,IpageY=1,IpageXq=1;
 	 private int Iyear,Imonth,Iday,Iweek;
 	 private int Isearch;
 	 
 	 private Data_YdGz_Add D_GzAdd;
 	 
 	 /**
 	  * The menu labels, the icons in Imenu and the counts in ImenuSl are matched by index, so all
 	  * three must stay the same length (six) and in the same order.
 	  */
 	 private String[] strMenu={"计步查阅","飞信Ta","关注Ta","加为好友","赠送礼物","喜欢Ta"};
 	 private int[] Imenu={R.drawable.t_gg_menu_qt334,R.drawable.t_gg_menu_qt311,R.drawable.t_gg_menu_like3
 	 						,R.drawable.t_gg_menu_qt38,R.drawable.t_gg_menu_pic3,R.drawable.t_gg_menu_like31};
 	 
 	 
 	 /**
 	  * Sized to match strMenu; adding a menu entry without growing this array would index past its
 	  * end.
 	  */
 	 private int[] ImenuSl=new int[6];

}
