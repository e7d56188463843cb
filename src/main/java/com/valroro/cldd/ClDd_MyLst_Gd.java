/*
 * Shows a vehicle dispatch archive screen with two tabs, current archive and history archive, each
 * filled by its own Data_ClDd_ClGd loader that reports back to mHandler. onCreate starts both
 * loaders; replies with what=1 fill the current list and what=111 fill the history list, and
 * Isearch decides which list's adapter the shared RefreshListView shows. A pull-down posts 30,
 * which reloads the visible tab through F_Ref, while I_load blocks overlapping loads. Message 33
 * opens a bottom popup for the chosen row, whose action either starts ClSq_Gc or writes a start
 * time and then reloads through message 4. A result code of 11 from a started activity reloads
 * both tabs.
 */
package com.valroro.cldd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Adp_MoreMenu;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ClDd_MyLst_Gd extends Activity
{
	private TextView  txtTitle;
	private ImageView btnFh;//返回按钮
	private ImageView btnAdd;//添加按钮
	private TextView  lblLoad;
	private ImageView imgLoad;
	private RefreshListView Lst;
	
	private TextView btnSq;//当前归档
	private TextView btnSp;//历史归档
	private ImageView imgSq;
	private ImageView imgSp;
	
	/**
	 * Set true by the tab buttons and by a pull-down, false once a current-archive reply has
	 * rebuilt the list.
	 */
	public  boolean isPos;//判断是否滚动到最后一条
	private int     Itype = 0;
	/**
	 * Page numbers passed to the loaders; the shown code only ever sets them to 1.
	 */
	private int     Ipage_Gd = 1;
	private int     Ipage_Ls = 1;
	/**
	 * Selects the visible tab and so which list, adapter and loader every handler case and F_Ref
	 * work on.
	 */
	public  int     Isearch =0;//0为当前归档,1为历史归档
	
	private Adp_ClDd_ClGd Adp_Gd;
	private Adp_ClDd_ClGd Adp_Ls;
	private ArrayList<Item_ClGd> xInfo_Gd = new ArrayList<Item_ClGd>();
	private ArrayList<Item_ClGd> xInfo_Gd_tmp = new ArrayList<Item_ClGd>();
	private ArrayList<Item_ClGd> xInfo_Ls = new ArrayList<Item_ClGd>();
	private ArrayList<Item_ClGd> xInfo_Ls_tmp = new ArrayList<Item_ClGd>();
	
	public  MyApplication  AppData;
	private Data_ClDd_ClGd D_Gd;
	private Data_ClDd_ClGd D_Ls;
	
    /**
     * Row counts from the latest loader replies; they drive the tab caption and whether the
     * empty-data hint is shown.
     */
    private int    Isqsl;//当前归档的数量
    private int    Ispsl;//历史归档的数量
    private int    Igdsl;
    public  int    I_Ms;
    private long   Uid = 0; 
    
    /**
     * Guard against overlapping pull-down loads: 0 lets message 30 start a load, 1 makes it toast
     * instead, and the reply cases 1 and 111 reset it to 0.
     */
    public  int      I_load;//判断加载数据，当为等于1时，不允许拉动加载
    public  boolean  B_Load;
    
    //底部菜单相关参数
	private Adp_MoreMenu Adp_Menu;
	private GridView Gv;
	private PopupWindow Pop_Menu;
	private View Vmenu;
	private TextView lblPopQx;
    private int     Ipos=0;
    private int     Iid=0;
    private int     Iuid;
	/**
	 * Single-entry menu whose label and icon are overwritten per row in message 33 before the
	 * popup is shown; the label text is what the grid click handler later matches.
	 */
	private String[] strMenu={"我要归车"};
	private int[]    Imenu={R.drawable.t_gg_menu_qt331};
	private int[]    ImenuSl=new int[1];
	private RelativeLayout.LayoutParams linearParams;
    private AlertDialog Ad;
	
	private EditText Et;
	
	private SeekBar Pf_SbPf;
	private TextView Pf_lblFs;
	private View Pf_View;
	
    /**
     * Handler created with the activity on the main thread, so loaders and the editor can report
     * from elsewhere while all list and view updates run here.
     */
    public Handler mHandler = new Handler() 
    {  
        public void handleMessage(Message msg)
        {  
            switch (msg.what)
            {
            // Takes the loader's rows as the new current list; the count is read every time, even
            // when the history tab is visible, so the caption stays right.
            case 1://刷新当前归档列表
                xInfo_Gd=new ArrayList<Item_ClGd>();
                xInfo_Gd=D_Gd.getInfo();
                Isqsl = D_Gd.getInfo().size();
                // The adapter is only swapped when the current tab is visible, so a late reply
                // does not replace the history list on screen.
                if(Isearch==0)
                {
                	
                	Adp_Gd = new Adp_ClDd_ClGd (xInfo_Gd, ClDd_MyLst_Gd.this,mHandler);
                    Adp_Gd.notifyDataSetChanged(); 
                    Lst.setAdapter(Adp_Gd); 
                    isPos=false;
                }
                
                btnSq.setText("出车归档("+String.valueOf(Isqsl)+")");
                Lst.hideHeaderView(); 
	            Lst.hideFooterView();
	            I_load=0;
	            // On the history tab the empty-data hint belongs to that tab, so this reply leaves
	            // it alone.
	            if(Isearch!=0) //选中的是历史归档,提示由它自己显示
	            	break;
	            
	            if(Isqsl>0)
                {
                	lblLoad.setVisibility(View.GONE);
                	imgLoad.setVisibility(View.GONE);
                }else {
                	lblLoad.setVisibility(View.VISIBLE);
                	lblLoad.setText("没有数据可以加载...");
                	imgLoad.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                switch(Isearch)
                {
                case 0:
                {
                	Intent It = new Intent();
                	startActivityForResult(It, 0);
                	break;
                }
                case 1:
                {
                	Intent It = new Intent();
                	startActivityForResult(It, 0);
                	break;
                }
                case 2:
                {
                	Intent It = new Intent();
                	startActivityForResult(It, 0);
                	break;
                }
                }
                break;
            // Reply from the Data_GgEdit started by the "现在出车" confirmation; reloads page 1 of the
            // current archive with reply code 1.
            case 4://出车信息更新后刷新列表
            	Itype=0;
            	Ipage_Gd=1;
            	D_Gd = new Data_ClDd_ClGd((int)Uid,AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(),Ipage_Gd,0,mHandler,1);
        	    D_Gd.start(); 
            	break;
            // Refills the visible tab's list from the last loader result; an empty result leaves
            // the old rows and count in place and only updates the hint.
            case 25://刷新数据
                switch(Isearch)
                {
                case 0:
                	if(D_Gd.getInfo().size()>0)
                	{
                	   Isqsl=D_Gd.getInfo().size();
                	   
                	   btnSq.setText("当前审批("+String.valueOf(Isqsl)+")");
                	   xInfo_Gd_tmp=D_Gd.getInfo();
                	   xInfo_Gd.clear();
                	   xInfo_Gd.addAll(xInfo_Gd_tmp);
                	   Adp_Gd.notifyDataSetChanged(); 
                	}
                	if(Isqsl>0)
                    {
                    	lblLoad.setVisibility(View.GONE);
                    	imgLoad.setVisibility(View.GONE);
                    }else {
                    	lblLoad.setVisibility(View.VISIBLE);
                    	lblLoad.setText("没有数据可以加载...");
                    	imgLoad.setVisibility(View.VISIBLE);
                    }
                	break;
                case 1:
                	if(D_Ls.getInfo().size()>0)
                	{
                	   Ispsl=D_Ls.getInfo().size();
                	   xInfo_Ls_tmp=D_Ls.getInfo();
                	   xInfo_Ls.clear();
                	   xInfo_Ls.addAll(xInfo_Ls_tmp);
                	   Adp_Ls.notifyDataSetChanged(); 
                	}
                	if(Ispsl>0)
                    {
                    	lblLoad.setVisibility(View.GONE);
                    	imgLoad.setVisibility(View.GONE);
                    }else {
                    	lblLoad.setVisibility(View.VISIBLE);
                    	lblLoad.setText("没有数据可以加载...");
                    	imgLoad.setVisibility(View.VISIBLE);
                    }
                	break;
                }
                break;
            // Pull-down request from onDownPullRefresh; it reloads only the visible tab, passing
            // the reply code that tab's handler case expects (1 or 111).
            case 30:
            	if(I_load==0)
                {
            		switch(Isearch)
            		{
            		case 0:
            			F_Ref(1);
	                	break;
            		case 1:
            			F_Ref(111);
            			break;
            			}
	            	 // Marks a load as running until case 1 or 111 clears it; a second pull before
	            	 // then only shows the waiting toast.
	            	 I_load=1;
	            	 isPos=true;
	            	 I_Ms=0;
                }else {
                	Toast.makeText(ClDd_MyLst_Gd.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show(); 
                }
                break;
            // arg1 carries the row position; the menu is only offered on the current tab because
            // the click handler reads xInfo_Gd.
            case 33://显示所选记录的底部菜单
            	if(Isearch==0)
            	{
            		Ipos=msg.arg1;
            		
            		//取出相应的菜单
                	Gv.setNumColumns(strMenu.length);
                	linearParams = (RelativeLayout.LayoutParams) Gv.getLayoutParams();
                	// Sizes the grid from the screen scale, 80 units per menu entry; with
                	// getPFbl() at 1.5 and one entry this gives 120 by 120.
                	linearParams.height=(int) (80.0*AppData.getPFbl());
                    linearParams.width = (int)(strMenu.length*80*AppData.getPFbl());
                    Gv.setLayoutParams(linearParams);
                    // Row state 0 offers "现在出车" (start the trip); any other state offers "我要归车"
                    // (return the vehicle).
                    switch(xInfo_Gd.get(Ipos).getIzt())
                    {
                    case 0:
                    	strMenu[0]="现在出车";
                    	Imenu[0]=R.drawable.t_gg_menu_qt338;
                    	break;
                    default:
                    	strMenu[0]="我要归车";
                    	Imenu[0]=R.drawable.t_gg_menu_qt331;
                    	break;
                    }
            		
                	// A new adapter is built each time because the label and icon arrays were just
                	// changed in place.
                	Adp_Menu=new Adp_MoreMenu(ClDd_MyLst_Gd.this,strMenu, Imenu,ImenuSl);
            		Gv.setAdapter(Adp_Menu);
            		Pop_Menu.showAtLocation(Vmenu, Gravity.BOTTOM, 0, 0);
                	
            	}
            	
                break;
            case 99://读取数据失败
            	Toast.makeText(ClDd_MyLst_Gd.this, "数据读取失败!", Toast.LENGTH_LONG).show(); 
            	break;
            case 100://数据删除失败
            	Toast.makeText(ClDd_MyLst_Gd.this, "数据删除失败!", Toast.LENGTH_LONG).show(); 
            	break;
            // History archive reply: the list and count are always stored, but the adapter and
            // hint only change when the history tab is visible.
            case 111:
            	xInfo_Ls=new ArrayList<Item_ClGd>();
            	xInfo_Ls=D_Ls.getInfo();
            	Ispsl = D_Ls.getInfo().size();
            	Lst.hideHeaderView(); 
            	Lst.hideFooterView();
            	I_load=0;
            	if(Isearch==1)
                {
                Adp_Ls = new Adp_ClDd_ClGd (xInfo_Ls, ClDd_MyLst_Gd.this,mHandler); //列表在点选历史归档之后才回来
                Lst.setAdapter(Adp_Ls); 
                Adp_Ls.notifyDataSetChanged();
                
	            
	            if(Ispsl>0)
                {
                	lblLoad.setVisibility(View.GONE);
                	imgLoad.setVisibility(View.GONE);
                }else {
                	lblLoad.setVisibility(View.VISIBLE);
                	lblLoad.setText("没有数据可以加载...");
                	imgLoad.setVisibility(View.VISIBLE);
                }
                }
            	break;
            }
               
            super.handleMessage(msg);
        } 
    };
    
	
	/**
	 * Builds the views, wires the tab buttons, pull-down and popup menu, then selects the current
	 * tab and starts both loaders.
	 */
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_clgl_lst_sq); 
        
        //初始化全局变量
        AppData=(MyApplication)getApplication();
        isPos=true;
        
        // Uses the first entry of the app's user info for the user id and company id passed to
        // every loader.
        Uid=AppData.getP_MyInfo().get(0).getIUserId();
        
        //初始化控件
        txtTitle=(TextView)findViewById(R.id.Qy_ClGl_Lst_Sq_lblTitle);
        btnFh=(ImageView)findViewById(R.id.Qy_ClGl_Lst_Sq_ImgFh);
        btnAdd=(ImageView)findViewById(R.id.Qy_ClGl_Lst_Sq_imgAdd);
        Lst=(RefreshListView)findViewById(R.id.Qy_ClGl_Lst_Sq_Lv);
        
        btnSq=(TextView)findViewById(R.id.Qy_ClGl_Lst_Sq_btnWdSq);
        btnSp=(TextView)findViewById(R.id.Qy_ClGl_Lst_Sq_btnWdSp);
        btnSq.setText("当前归档");
        btnSp.setText("历史归档");
        btnAdd.setVisibility(View.GONE);  //不显示添加按钮
        imgSq=(ImageView)findViewById(R.id.Qy_ClGl_Lst_Sq_imgWdSq);
        imgSp=(ImageView)findViewById(R.id.Qy_ClGl_Lst_Sq_imgWdSp);
        lblLoad=(TextView)findViewById(R.id.Qy_ClGl_Lst_Sq_lblLoad);
        imgLoad=(ImageView)findViewById(R.id.Qy_ClGl_Lst_Sq_imgLoad);
        
        //返回按钮
        btnFh.setOnClickListener(new Button.OnClickListener()
        {
        	public void onClick(View v) 
        	{
        		finish();
        	}
        });
        
        //当前归档按钮
        btnSq.setOnClickListener(new Button.OnClickListener()
        {
        	// Switches to the current tab with whatever rows were last loaded; no new load is
        	// started here.
        	public void onClick(View v) 
        	{
        		S_IniBtn();
 			    btnSq.setTextColor(Color.rgb(255, 255, 255));
 			    imgSq.setBackgroundResource(R.drawable.t_bj_sel);
 			    Itype=0;
             	Isearch=0;
             	isPos=true;
             	Adp_Gd = new Adp_ClDd_ClGd (xInfo_Gd, ClDd_MyLst_Gd.this,mHandler);
                Adp_Gd.notifyDataSetChanged(); 
                Lst.setAdapter(Adp_Gd); 
 			    
                if(Isqsl>0)
                {
                	lblLoad.setVisibility(View.GONE);
                	imgLoad.setVisibility(View.GONE);
                }else {
                	lblLoad.setVisibility(View.VISIBLE);
                	lblLoad.setText("没有数据可以加载...");
                	imgLoad.setVisibility(View.VISIBLE);
                }
 			    
        	}
        });
        
        //历史归档按钮
        btnSp.setOnClickListener(new Button.OnClickListener()
        {
        	// Switches to the history tab from the cached history rows and count, again without
        	// starting a load.
        	public void onClick(View v) 
        	{
        		S_IniBtn();
 			    btnSp.setTextColor(Color.rgb(255, 255, 255));
 			    imgSp.setBackgroundResource(R.drawable.t_bj_sel);
 			    Itype=0;
             	Isearch=1;
             	isPos=true;
             	Adp_Ls = new Adp_ClDd_ClGd (xInfo_Ls, ClDd_MyLst_Gd.this,mHandler);
                Adp_Ls.notifyDataSetChanged(); 
                Lst.setAdapter(Adp_Ls); 
                
                if(Ispsl>0)
                {
                	lblLoad.setVisibility(View.GONE);
                	imgLoad.setVisibility(View.GONE);
                }else {
                	lblLoad.setVisibility(View.VISIBLE);
                	lblLoad.setText("没有数据可以加载...");
                	imgLoad.setVisibility(View.VISIBLE);
                }
 			    
        	}
        });
        
        
        //拉动刷新事件
        Lst.setOnRefreshListener(new OnRefreshListener()
		{
			// Loading more pages is not done here; the list header and footer are simply hidden.
			public void onLoadingMore() {
				Lst.hideHeaderView(); 
			    Lst.hideFooterView();
			}

			// Pull-down is routed through message 30 so the I_load guard and tab choice are
			// handled in one place.
			public void onDownPullRefresh() {
    		    Message msg=new Message();
    		    msg.what=30;
    		    mHandler.sendMessage(msg);
			}
		
		});
        
        //初始化底部菜单
        //导入弹出窗口控件
        Vmenu=LayoutInflater.from(this).inflate(R.layout.gg_moremenu_lst, null);
    	
        //设置一个PopuWidow对象
        Pop_Menu=new PopupWindow(Vmenu,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    	
    	//设置可获取焦点
    	Pop_Menu.setFocusable(true);
    	// A background drawable is set on the popup window, which it needs before taps outside it
    	// can dismiss it.
    	Pop_Menu.setBackgroundDrawable(new BitmapDrawable());
    	
    	//获取控件
    	Gv=(GridView)Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
    	lblPopQx=(TextView)Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);
    	lblPopQx.setOnClickListener(new TextView.OnClickListener()
        {
        	public void onClick(View v) 
        	{
        		Pop_Menu.dismiss();
        	}
        });
    	
    	//菜单事件
        Gv.setOnItemClickListener(new GridView.OnItemClickListener()
        {
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view, int position,
        			long id) 
        	{
        		 //关闭菜单
                 Pop_Menu.dismiss();
                 // The chosen action is found by the cell's label text, so these strings must
                 // match those set in message 33.
                 TextView tv=(TextView)view.findViewById(R.id.Fx_Main_Txt_Title);
                 
                 Intent It = new Intent();
                 
                 if (tv.getText().toString().equals("我要归车")) {
                	// Passes the selected row's id, plate, departure time and target distance to
                	// ClSq_Gc; its result code 11 reloads both lists in onActivityResult.
                	It.putExtra("id", xInfo_Gd.get(Ipos).getIcdid());
                	It.putExtra("ch", xInfo_Gd.get(Ipos).getstrCph());
                	It.putExtra("ccsj", xInfo_Gd.get(Ipos).getstrCcSj());
                	It.putExtra("mbds", xInfo_Gd.get(Ipos).getImbgl());
                    It.setClass(ClDd_MyLst_Gd.this, ClSq_Gc.class);
                    startActivityForResult(It, 0);
                }
                 // Asks for confirmation before writing the start time for the selected dispatch
                 // record.
                 if (tv.getText().toString().equals("现在出车")) {
                    //启用提示窗口
                    Ad=new AlertDialog.Builder(ClDd_MyLst_Gd.this)
                    .setTitle("询问")
                    .setMessage("是否确定开始执行此出车任务")
                    .setPositiveButton("取消", null)
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialog, int which) {
                            //获取系统时间
                            Date now = new Date();
                            // Time is stored as text in the form yyyy-MM-dd HH:mm:ss inside the
                            // update clause.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String strTim=dateFormat.format(now).toString();
                            String str_Up="actualusetime='"+strTim+"'";
                            
                            // Updates the dispatch row whose id matches the selected record; the
                            // handler gets code 4 back, which reloads the current list.
                            Data_GgEdit D_edit=new Data_GgEdit("SubSys_Company_Dispatch","id="+String.valueOf(xInfo_Gd.get(Ipos).getIcdid()),str_Up,mHandler,ClDd_MyLst_Gd.this,4,0);
                 	        D_edit.start();
                        	
    					}
                    }).create();
                    Ad.show();
                 }
        	}
        });
    	
        // Default state: current tab highlighted and selected before the first replies arrive.
        S_IniBtn();
 	    btnSq.setTextColor(Color.rgb(255, 255, 255));
 	    imgSq.setBackgroundResource(R.drawable.t_bj_sel);
 	    Itype=0;
     	Isearch=0;
     	txtTitle.setText("车辆归档");
    	// Current archive loader on page 1 with kind 0, replying with code 1.
    	D_Gd = new Data_ClDd_ClGd((int)Uid,AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(),Ipage_Gd,0,mHandler,1);
	    D_Gd.start();
	    // History archive loader with kind 1, replying with code 111; both run at once and can
	    // finish in either order.
	    D_Ls = new Data_ClDd_ClGd((int)Uid,AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(),Ipage_Ls,1,mHandler,111);
	    D_Ls.start();
        
    }
	
	/**
	 * Starts a fresh loader for the visible tab, with index as the reply code; the new loader
	 * replaces the field so later handler cases read its results.
	 */
	private void F_Ref(int index) {
		switch(Isearch)
        {
		case 0:
	    	D_Gd = new Data_ClDd_ClGd((int)Uid,AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(),Ipage_Gd,0,mHandler,index);
		    D_Gd.start(); 
		    break;
		case 1:
	    	D_Ls = new Data_ClDd_ClGd((int)Uid,AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(),Ipage_Ls,1,mHandler,index);
		    D_Ls.start(); 
	    	break;
		}
		
	}

	//初始化按钮
	private void S_IniBtn()
	{
		// Resets both tab captions to the unselected colour and clears their markers; callers then
		// highlight the chosen tab.
		btnSq.setTextColor(Color.rgb(148, 225, 255));
		btnSp.setTextColor(Color.rgb(148, 225, 255));
		imgSq.setBackgroundColor(Color.TRANSPARENT);
		imgSp.setBackgroundColor(Color.TRANSPARENT);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Resets both page numbers and the tab to current, then reloads both lists so the returned
		// change shows in either tab.
		if(resultCode==11) // 出车归档操作返回刷新页面
		{
		   //初始化控件
           S_IniBtn();
 		   btnSq.setTextColor(Color.rgb(255, 255, 255));
 		   imgSq.setBackgroundResource(R.drawable.t_bj_sel);
 		   Itype=0;
           Isearch=0;
           Ipage_Gd = 1;
           Ipage_Ls = 1;
           D_Gd = new Data_ClDd_ClGd((int)Uid,AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(),Ipage_Gd,0,mHandler,1);
           D_Gd.start();
           D_Ls = new Data_ClDd_ClGd((int)Uid,AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(),Ipage_Ls,1,mHandler,111);
		   D_Ls.start();
		}
		
	}
	
}
