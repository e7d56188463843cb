/*
 * Shows the positions or routes of one trip in a pull-to-refresh list, with two tabs that switch
 * between the two kinds. The trip's name, its ids and the starting tab come from the launching
 * Intent. F_Ref starts a background loader for the current tab, and F_Sl starts a loader for the
 * tab counts. Each loader gets mHandler and a message code, and mHandler reads the loader's result
 * for that code. Tapping a row sends codes 4, 19 or 16, which open a map or a content view. When
 * one of those returns result code 11, the current tab reloads.
 */
package com.valroro.xcgl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.Map_View;
import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.getdata.Data_GetMyWz;
import com.valroro.getdata.Data_GetXlInfo;
import com.valroro.getdata.Data_GetXlName;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Gg_NrView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.wzgl.Adp_Wz_Item;
import com.valroro.xlgl.Adp_XlInfo_Item;

import java.util.ArrayList;

public class XcGl_Info_Lst_Lx_Fx extends Activity {

	private ImageView btnFh, btnAdd;
	private TextView btnLx, btnWz;
	/**
	 * Trip ids from the Intent, default 0, passed to every loader; F_Ref passes them as text and
	 * F_Sl passes them as ints.
	 */
	private int Irqid,Ixcid;
	private String strXcMc;
	private TextView lblTitle;
	private Data_GetMyWz D_GetWzName;
    private Data_GetXlName Data_GetXlName;
    private Data_GgDel D_QxSc;
    private Data_GetXlInfo D_GetXl;
    
	public MyApplication AppData;
	private ImageView imgLx, imgWz;
	private Data_XcGl_Wz D_WzLst;
	private Data_XcGl_Lx D_XlLst;
	private Data_XcGl_Mx_Add D_LxAdd;
	private Data_XcGl_Lst_LxWzSl D_GetSl;
	
	private PopupWindow popupwindow;
    private RefreshListView Lst; 
    
    public boolean isPos;
	/**
	 * Itype picks the tab the next load is for, where 0 means positions and anything else means
	 * routes. Ipos is the last row index taken from a message.
	 */
	private int Ipos,Itype=0,Ixlid,Iwzid;
	/**
	 * The type of the adapter now on screen, copied from Itype only when a list arrives in case
	 * 21. Case 4 checks this instead of Itype, because Itype changes as soon as a tab is tapped.
	 */
	private int IlstType=0;
	private String StrLx;
	private ArrayList<Adp_XlInfo_Item> XlInfo = new ArrayList<Adp_XlInfo_Item>();
	private ArrayList<Adp_XlInfo_Item> XlInfo_tmp=new ArrayList<Adp_XlInfo_Item>();
	private ArrayList<Adp_Wz_Item> WzInfo = new ArrayList<Adp_Wz_Item>();
	private ArrayList<Adp_Wz_Item> WzInfo_tmp=new ArrayList<Adp_Wz_Item>();
	private ArrayAdapter ArrAdp, ConAdp;
	private Adp_XcGl_Wz_Fx_A Adp_Wz;
	private Adp_XcGl_Lx_Fx_A AdpLx;
	private String[] strXlInfo;

	private AlertDialog Ad;
	
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.xcgl_lst_wz);

    AppData = (MyApplication) getApplication();
    isPos = true;
    setStatusBarFullTransparent();
    
	Intent It = getIntent();
	strXcMc=It.getStringExtra("xcmc");
	Irqid=It.getIntExtra("Irqid", 0);
	Itype=It.getIntExtra("Itype", 0);
	
	Ixcid=It.getIntExtra("Ixcid", 0);
	
    LayoutInflater.from(this);

    btnFh = (ImageView) findViewById(R.id.XcGl_Lst_Wz_ImgFh);
    btnAdd = (ImageView) findViewById(R.id.XcGl_Lst_Wz_imgAdd);
    // The add button is hidden, so its listener below only runs if the view is made visible again.
    btnAdd.setVisibility(View.GONE);
    
    btnLx = (TextView) findViewById(R.id.XcGl_Lst_Wz_Wz_lblXcLx);
    btnWz = (TextView) findViewById(R.id.XcGl_Lst_Wz_Wz_lblXcWz);
    
    imgLx = (ImageView) findViewById(R.id.XcGl_Lst_Wz_Wz_imgXcLx);
    imgWz = (ImageView) findViewById(R.id.XcGl_Lst_Wz_Wz_imgXcWz);
    
    Lst = (RefreshListView) findViewById(R.id.XcGl_Lst_Wz_Lv);
    lblTitle=(TextView) findViewById(R.id.XcGl_Lst_Wz_lblTitle);
    
     lblTitle.setText(strXcMc);
     
   
    // 加号
    btnAdd.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
              	//判断是路线还是位置	
                if(Itype==0){
               // 点击添加位置按钮
               D_GetWzName = new Data_GetMyWz(XcGl_Info_Lst_Lx_Fx.this,
                        (int) AppData.getP_MyInfo().get(0).getIUserId(),
                        mHandler, 50);
                D_GetWzName.start();
                }else{
               //点击添加路线按钮
               Data_GetXlName = new Data_GetXlName(XcGl_Info_Lst_Lx_Fx.this,
                        AppData.getP_MyInfo().get(0).getIUserId(), 
                        mHandler,49);
                Data_GetXlName.start();	
                	
                }
        }
    });

    // 返回键
    btnFh.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    });
    
    // 路线
    btnLx.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //路线点击获得路线列表
        	S_IniBtn();
        	Itype=1;
            F_Ref(21);

            btnLx.setTextColor(Color.rgb(00, 198, 251));
            imgLx.setBackgroundResource(R.drawable.t_bj_sel);
        	
        }
    });

    // 位置
    btnWz.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	S_IniBtn();
            btnWz.setTextColor(Color.rgb(00, 198, 251));
            imgWz.setBackgroundResource(R.drawable.t_bj_sel);
            Itype=0;
            F_Ref(21);
        }
    });
    
	  //listveiw下拉刷新FOOT以及头部都先消除
	  Lst.setOnRefreshListener(new OnRefreshListener() {
		    @Override
		    public void onLoadingMore() {
	       	  // Loading more is not supported; hiding both views just ends the spinner the list
	       	  // started.
	       	  Lst.hideHeaderView();
	           Lst.hideFooterView();
	             
		    }

		    @Override
		    public void onDownPullRefresh() {
	             // 刷新
		    	Message Msg=new Message();
		    	// Code 30 reloads the current tab and the tab counts as well.
		    	Msg.what=30;
		    		
		    	 mHandler.sendMessage(Msg);
		    }
		    });
	  // The first load uses Itype from the Intent, so the tab highlighted just after it must
	  // match. S_IniBtn greys both tabs first.
	  S_IniBtn();
	  F_Ref(21);
      F_Sl();
//      虚拟点击
   if(Itype==0){
      btnWz.setTextColor(Color.rgb(00, 198, 251));
      imgWz.setBackgroundResource(R.drawable.t_bj_sel);
   }else{
      btnLx.setTextColor(Color.rgb(00, 198, 251));
      imgLx.setBackgroundResource(R.drawable.t_bj_sel);
   }      
   
  }

  /**
   * Created as a field of the Activity, so it is bound to the main thread's looper. Loader results
   * and list-row events all arrive here and may touch views. Codes 99, 100, 102 and 105 only show
   * a toast.
   */
  public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 99:
			    //提示数据读取失败！
                Toast.makeText(XcGl_Info_Lst_Lx_Fx.this, "数据读取失败!",
                        Toast.LENGTH_LONG).show();
				break;
			case 102:
				Toast.makeText(XcGl_Info_Lst_Lx_Fx.this,
						 "评论数据添加失败,请重新添加!",
						Toast.LENGTH_LONG).show();
				break;
			case 100:
			    //数据删除失败
				Toast.makeText(XcGl_Info_Lst_Lx_Fx.this,
						 "数据删除失败!",
						Toast.LENGTH_LONG).show();
				break;
			case 105:
				Toast.makeText(XcGl_Info_Lst_Lx_Fx.this,
						 "点赞处理失败!",
						Toast.LENGTH_LONG).show();
				break;
			case 20:
				//更新Lv数据
                isPos = true;
            	// Code 20 reloads with code 21, so the new rows arrive through case 21 like any
            	// other load.
            	F_Ref(21);
				break;
			//位置地图
			case  4:
				// msg.obj holds the row index as text. With IlstType 0 (the type of the list shown
				// now) it indexes WzInfo, otherwise XlInfo. The index must be in range for that list.
				Ipos=Integer.valueOf(msg.obj.toString());
				
                Intent itb = new Intent();
                if(IlstType==0){
                itb.putExtra("X",WzInfo.get(Ipos).getX());
                itb.putExtra("Y",WzInfo.get(Ipos).getY());
                itb.putExtra("Name",WzInfo.get(Ipos).getstrWzLx()+":"+WzInfo.get(Ipos).getStrMc());
                //表示位置
                itb.putExtra("Itype", 1);
                itb.setClass(XcGl_Info_Lst_Lx_Fx.this, Map_View.class);
                }else{
                //此处传入路线ID
                itb.putExtra("Iid", XlInfo.get(Ipos).getIxlid());
                //表示路线
                itb.putExtra("Itype", 3);
                itb.setClass(XcGl_Info_Lst_Lx_Fx.this, Map_View.class);

                }
                // Request code 2 is not checked in onActivityResult; only the result code decides
                // whether to reload.
                startActivityForResult(itb, 2);
				
				break;
			case 19:
                // Case 19 always indexes WzInfo, whatever tab is shown. It sends the user's own
                // coordinates as Xm/Ym together with the row's X/Y. For example, obj "3" reads
                // WzInfo.get(3).
                Ipos=Integer.valueOf(msg.obj.toString());
                Intent itc = new Intent();

                itc.putExtra("Xm", AppData.getP_MyInfo().get(0).getUserDx());
                itc.putExtra("Ym", AppData.getP_MyInfo().get(0).getUserDy());

                itc.putExtra("X",WzInfo.get(Ipos).getX());
                itc.putExtra("Y",WzInfo.get(Ipos).getY());
                //表示获取当前位置
                itc.putExtra("Itype", 2);
                itc.setClass(XcGl_Info_Lst_Lx_Fx.this, Map_View.class);
                startActivityForResult(itc, 2);

				break;
			case 16:
				//查看内容
				Ipos=msg.arg1;
				Intent Ita = new Intent();
				Ita.putExtra("nr", msg.obj.toString());
				Ita.setClass(XcGl_Info_Lst_Lx_Fx.this, Gg_NrView.class);
				startActivityForResult(Ita, 0);
				break;
			case 30:
				isPos = true;
				F_Ref(21);
				  F_Sl();
				break;
			//列表刷新
			case  21:
				// Recorded before the branch so later row events index the list that this adapter
				// shows.
				IlstType=Itype;
				if(Itype==0)
				{
					WzInfo.clear();
					// The loader hands over its own list, which WzInfo_tmp may already name (a late
					// answer of the other tab reads the newest loader), so it is never cleared. WzInfo
					// is cleared and refilled, so the adapter's list never shares an object with the loader.
					WzInfo_tmp=D_WzLst.getWzInfo();
					WzInfo.addAll(WzInfo_tmp);
					// A new adapter is built on every refresh, with mHandler, so its rows can post
					// codes 4 and 19 back here.
					Adp_Wz= new Adp_XcGl_Wz_Fx_A(XcGl_Info_Lst_Lx_Fx.this, 
				            XcGl_Info_Lst_Lx_Fx.this, 
				            mHandler,
				            1,
				            WzInfo,
				            AppData.getP_MyInfo().get(0).getIUserId());
			        Adp_Wz.notifyDataSetChanged();
			        Lst.setAdapter(Adp_Wz); 
				}
			else{
				XlInfo.clear();
				// The route branch follows the same copy pattern, and its adapter also gets the
				// user's current coordinates.
				XlInfo_tmp=D_XlLst.getXlInfo();
				XlInfo.addAll(XlInfo_tmp);
		         AdpLx=new Adp_XcGl_Lx_Fx_A(XcGl_Info_Lst_Lx_Fx.this, 
                		 XlInfo,
                		 XcGl_Info_Lst_Lx_Fx.this,
                		 mHandler,
                		 (int) AppData.getP_MyInfo().get(0).getIUserId(),
			             AppData.getP_MyInfo().get(0).getUserDx(),
			             AppData.getP_MyInfo().get(0).getUserDy());
				 AdpLx.notifyDataSetChanged();
		         Lst.setAdapter(AdpLx);
				}
		         
				// Ends the pull-to-refresh spinner started by onDownPullRefresh once the rows are
				// in place.
				Lst.hideHeaderView();
				Lst.hideFooterView();
				
				break;
			//路线位置数量
			case  52:
				// For example, loader counts of 3 and 5 give the tab labels "行程位置(3)" and
				// "行程路线(5)".
				btnWz.setText("行程位置"+"("+D_GetSl.getIwzsl()+")");
				btnLx.setText("行程路线"+"("+D_GetSl.getIlxsl()+")");
				break;
			}
			super.handleMessage(msg);
		}
	};

    
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Any activity started from here that returns 11 makes the current tab reload, whatever its
    // request code was.
    if (resultCode == 11)
    {
        isPos = true;
    	F_Ref(21);
    }
  }
  
  /**
   * On 5.0 and later the layout extends under a transparent status bar. On 4.4 the system's
   * translucent status flag is used instead, and earlier versions are left unchanged.
   */
  protected void setStatusBarFullTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21表示5.0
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

  /**
   * xindex is the message code the loader reports back with, and all callers pass 21. Each call
   * replaces D_XlLst or D_WzLst, so case 21 reads the newest loader of the current type.
   */
  private void F_Ref(int xindex)
  {
	  //路线或位置
      if(Itype==1)
      {
      D_XlLst = new Data_XcGl_Lx(XcGl_Info_Lst_Lx_Fx.this,
    		  AppData.getP_MyInfo().get(0).getIUserId(),
    		  mHandler,
    		  xindex,
    		  String.valueOf(Irqid),
     		  String.valueOf(Ixcid));
      D_XlLst.start();
      }
      else
      {
      D_WzLst = new Data_XcGl_Wz(XcGl_Info_Lst_Lx_Fx.this,
    		                     AppData.getP_MyInfo().get(0).getIUserId(),
    		                     mHandler,
    		                     xindex,
                                 String.valueOf(Irqid),
                 		         String.valueOf(Ixcid));
      D_WzLst.start();
      }
  }
  
 
  /**
   * Starts the count loader with code 52. The handler reads its position and route counts from
   * D_GetSl, so the field must hold this loader when 52 arrives.
   */
  private void F_Sl()
  {
	 D_GetSl = new Data_XcGl_Lst_LxWzSl(XcGl_Info_Lst_Lx_Fx.this,
      		mHandler,  			            
			Irqid,
  		    52,
      		Ixcid);
    D_GetSl.start();
  }
  
  /**
   * Greys both tab labels and clears both indicators. Callers then highlight the chosen tab with
   * rgb(0, 198, 251) and the selected background.
   */
  private void S_IniBtn()
  {
        btnWz.setTextColor(Color.rgb(128, 128, 128));
        btnLx.setTextColor(Color.rgb(128, 128, 128));
        imgWz.setBackgroundColor(Color.TRANSPARENT);
        imgLx.setBackgroundColor(Color.TRANSPARENT);
  }
  
 

}
