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

/**
 * Activity that holds only field state: four parallel sets of views, adapters, lists and loaders,
 * one per suffix R, Z, Y and Xq, with no lifecycle methods shown.
 */
public class Yd_Lst_Ph_Ls extends Activity{

    private ImageView imgFh;//返回；
    private TextView txtUserNc,lblSelXj,lblSelBj,lblSelXs,lblSelYx;//用户昵称；
    private ImageView imgSel_WzGx,txtUserTx,imgLoad,imgHelp;//用户头像;
    private EditText txtUserDh,txtUserSsCs;//用户电话；
    public MyApplication AppData;

    private RefreshListView Lv;
    private ImageView imgR,imgZ,imgY,imgXq;
    private TextView lblR,lblZ,lblY,lblXq;
    private View V_Rq,V_Tx;
    private RelativeLayout RelRq,RelTx,RelInfo;
    private Adp_YdPm_A Adp_R,Adp_Z,Adp_Y,Adp_Xq;
    private Adp_YxPm_A Adp_R_Yx,Adp_Z_Yx,Adp_Y_Yx,Adp_Xq_Yx;

    /**
     * Each suffix keeps its own list so the four rankings can be filled and paged independently; a
     * list starts empty, never null.
     */
    private ArrayList<Item_YdPx> xInfo_R=new ArrayList<Item_YdPx>();
    private ArrayList<Item_YdPx> xInfo_Z=new ArrayList<Item_YdPx>();
    private ArrayList<Item_YdPx> xInfo_Y=new ArrayList<Item_YdPx>();
    private ArrayList<Item_YdPx> xInfo_Xq=new ArrayList<Item_YdPx>();

    private ArrayList<Item_Gx_YxPm> xInfo_R_Yx=new ArrayList<Item_Gx_YxPm>();
    private ArrayList<Item_Gx_YxPm> xInfo_Z_Yx=new ArrayList<Item_Gx_YxPm>();
    private ArrayList<Item_Gx_YxPm> xInfo_Y_Yx=new ArrayList<Item_Gx_YxPm>();
    private ArrayList<Item_Gx_YxPm> xInfo_Xq_Yx=new ArrayList<Item_Gx_YxPm>();

    private Adp_YxPm_A Adp_R_Bj,Adp_Z_Bj,Adp_Y_Bj,Adp_Xq_Bj;

    private ArrayList<Item_Gx_YxPm> xInfo_R_Bj=new ArrayList<Item_Gx_YxPm>();
    private ArrayList<Item_Gx_YxPm> xInfo_Z_Bj=new ArrayList<Item_Gx_YxPm>();
    private ArrayList<Item_Gx_YxPm> xInfo_Y_Bj=new ArrayList<Item_Gx_YxPm>();
    private ArrayList<Item_Gx_YxPm> xInfo_Xq_Bj=new ArrayList<Item_Gx_YxPm>();

    private String strScR,strScZ,strScY,strScXq;
    /**
     * Per-suffix counters start at 0 and page numbers at 1, so the first request for every list
     * asks for page 1.
     */
    private int IsizeR=0,IsizeZ=0,IsizeY=0,IsizeXq=0;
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
    private int Iweek,Iyear,Imonth,Iday,Iyeara,Imontha,Idaya,Isearch;

    /**
     * Default selection string is 班级, so the class ranking is the starting choice.
     */
    private String strSel="班级";
    private int Ipos=0,Isel=0,Itmp=0;

    private TextView lblMyMc,lblMyPm,lblMyRs,lblMyGls,lblRq,lblYxMc,lblBjMc;
    private RelativeLayout.LayoutParams linearParams;
    private ImageView ImgTx;

    private PopupWindow Pop_Menu;
    private Adp_MoreMenu Adp_Menu;
    private GridView Gv;
    /**
     * strMenu, Imenu and ImenuSl are parallel arrays indexed by the same menu position; all three
     * must stay at six entries and in the same order.
     */
    private String[] strMenu=new String[]{"跑步查阅","飞信Ta","关注Ta","加为好友","赠送礼物","喜欢Ta"};
    private int[] Imenu=new int[]{R.drawable.t_gg_menu_qt334,R.drawable.t_gg_menu_qt311,R.drawable.t_gg_menu_like3,R.drawable.t_gg_menu_qt38,R.drawable.t_gg_menu_pic3,R.drawable.t_gg_menu_like31};
    private int[] ImenuSl=new int[]{0,0,0,0,0,0};
    private int Iwzgx=1;//关系;
    private Data_YdGz_Add D_GzAdd;
    private TextView lblLoad,lblPopQx;
    /**
     * Index 0 (全部) means no year filter; Iselxj starts at 0 to select it, and the year labels
     * follow from index 1.
     */
    private String[] strXj=new String[]{"全部","2019","2020","2021","2022"};
    private int Iselxj=0;
    private int IhyId=0;
    private String strStuName="",strSzSf="",strSzCs="",strStuTx="";

    private boolean isPos;
    private PopupWindow popuwindow;
    private Data_GgEdit D_edit;
    private AlertDialog Ad;
    private Data_PdSfHy D_PdHy;
    private Data_Yd_Pm D_R,D_Z,D_Y,D_Xq;
    private Data_Yd_Pm_Ls D_R_Yx,D_Z_Yx,D_Y_Yx,D_Xq_Yx;

    private Data_Yd_Pm_Ls D_R_Bj,D_Z_Bj,D_Y_Bj,D_Xq_Bj;
    private View Vpop,Vmenu;

    private Calendar calendar;
    /**
     * Public flags, one per suffix, all start false.
     */
    public boolean B_LoadR=false,B_LoadXq=false,B_LoadZ=false,B_LoadY=false;

    public int I_Ms=0;
}
