/*
 * Shows the dated plan entries of one itinerary, whose id and name arrive as the "xcid" and "xcmc"
 * extras, and lets the user add, edit, delete, comment on, like and attach media to each entry.
 * Loading is layered: F_Ref starts a background Data_XcGl_Lst_Rq, the handler's case 21 fills
 * XlInfo and starts one Data_XcJhMx_Lst per row (case 210), and that starts one Data_XcJhWz_Lst
 * per detail (case 211). Row adapter callbacks and worker replies all arrive as Message codes on
 * mHandler, which stores the chosen row in Ipos before acting. Child screens are opened with
 * request code 0, and onActivityResult reloads the list for selected result codes. Leaving returns
 * 11 when something was deleted locally, or 1001 with map data from the map button.
 */
package com.valroro.xcgl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.getdata.Data_GetXc_LxWzNum;
import com.valroro.pub.Adp_MoreMenu;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Gg_NrView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.Item_WzSel;
import com.valroro.pub.MyApplication;
import com.valroro.vedio.SpView_Lst;
import com.valroro.vedio.VideoRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class XcGl_Info_Lst_Rq extends Activity {
	
    public MyApplication AppData;	
	
    private RadioOnClick radioOnClick = new RadioOnClick(0);
    private ArrayAdapter ArrAdp;
    private ArrayAdapter ConAdp;
	private Data_XcGl_Lst_Rq D_XlLst;
	private Data_GgDel D_QxSc;
	private Data_XcGl_Mx_Add D_LxAdd;
    private Data_GetXc_LxWzNum D_GetXcLxWzNum;

    /**
     * Set to true only after a plan date is removed from the list; the back arrow and
     * onBackPressed then return result 11 instead of finishing with no result.
     */
    private boolean B_BRef=false;	
	
	/**
	 * Row index into XlInfo shared by the menu, the dialogs and most handler cases; each path
	 * writes it before reading rows, and the delete dialogs read it again when the confirm button
	 * is pressed.
	 */
	private int Ipos;
	/**
	 * Index of a detail entry inside XlInfo.get(Ipos).getArrJhMx(), set by cases 25 and 26.
	 */
	private int Itmp;

	private int Ixcid;
	
	private String StrLx;
	private int Ixlid;
	private int Irqid;
	private String strWhe;
	private String strXcMc;
	
	private String strRqId;
	private String strXlInfo[];
	
	private TextView lblTitle;
	private TextView lblXcName;
	private ListView Lst;
	private Adp_XcGl_Lst_Rq_A AdpSc;

	private ImageView  btnFh;
	private ImageView  btnAdd;
	private ImageView  btnMap;
	
	/**
	 * Location count and plan-date id from D_GetXcLxWzNum, filled in by case 27; until that reply
	 * arrives the map button sends 0 and null.
	 */
	private int Iwzsl=0;
	
    private Adp_MoreMenu Adp_Menu;
	
	private View Vmenu; 
	private PopupWindow Pop_Menu;
	private GridView Gv;
	
    private TextView lblPopQx;

    private PopupWindow popupwindow;
    
    /**
     * Menu captions and their icons are parallel five-element arrays; the grid click handler
     * matches the tapped caption against these same literals, so renaming a caption here means
     * renaming it there too.
     */
    private String[] strMenu_Wd={"\u8ba1\u5212\u660e\u7ec6\u6dfb\u52a0","\u4fee\u6539\u8ba1\u5212","\u7167\u7247\u4e0a\u4f20","\u89c6\u9891\u4e0a\u4f20","\u5220\u9664\u8ba1\u5212"};
    private int[] Imenu_Wd={R.drawable.t_gg_menu_add3,R.drawable.t_gg_menu_edit3,R.drawable.t_gg_menu_photo3,
    		                R.drawable.t_gg_menu_sp3,R.drawable.t_gg_menu_del3}; 
    /**
     * Five zero values handed to Adp_MoreMenu together with the captions and icons.
     */
    private int[] ImenuSl_Wd=new int[5];
	
	private Data_XcJhMx_Lst D_JhMx;
	private Data_XcJhWz_Lst D_MxWzLst;
    private EditText Et;	
    private AlertDialog Ad;
    
	/**
	 * Rows shown by the list adapter; case 21 clears and refills this same object, so the adapter
	 * and the handler cases index the same entries.
	 */
	private ArrayList<Item_XcGl_Rq> XlInfo=new ArrayList<Item_XcGl_Rq>();  
	private ArrayList<Item_XcGl_Rq> XlInfo_tmp=new ArrayList<Item_XcGl_Rq>();
	
	public boolean isPos;
	
	/**
	 * Reads the itinerary id (0 if the extra is missing) and name, wires the bottom popup menu and
	 * header buttons, then starts the plan list load and the location-count query.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xcgl_lst_lx);
		
		AppData =(MyApplication) this.getApplication();				
		isPos=true;
		
		setStatusBarFullTransparent();
		LayoutInflater.from(this);
		Intent It=getIntent();
		Ixcid=It.getIntExtra("xcid", 0);
		strXcMc=It.getStringExtra("xcmc");
		
		lblTitle=(TextView)findViewById(R.id.XcGl_Lst_Lx_lblTitle);
		lblXcName=(TextView)findViewById(R.id.XcGl_Lst_Lx_lblXcMc);

		btnFh=(ImageView)findViewById(R.id.XcGl_Lst_Lx_ImgFh);
		btnAdd=(ImageView)findViewById(R.id.XcGl_Lst_Lx_imgAdd);
		btnMap=(ImageView)findViewById(R.id.XcGl_Lst_Lx_imgMap);
		
		Lst=(ListView)findViewById(R.id.XcGl_Lst_Lx_Lv);
		
		lblXcName.setText(strXcMc);
		lblTitle.setText("\u884c\u7a0b\u89c4\u5212\u7ba1\u7406");
		
		Vmenu=LayoutInflater.from(this).inflate(R.layout.gg_moremenu_lst, null);
		// Bottom menu popup spanning the screen width; focusable so it takes touches, and the
		// empty BitmapDrawable background lets a tap outside dismiss it.
		Pop_Menu=new PopupWindow(Vmenu,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		Pop_Menu.setFocusable(true);
		Pop_Menu.setBackgroundDrawable(new BitmapDrawable());
		
		Gv=(GridView)Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv); 
		lblPopQx=(TextView)Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx); 	    
		lblPopQx.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {			
				Pop_Menu.dismiss();
			  }
		});						
		
		// The tapped cell is identified by the text of its title view rather than by position, and
		// acts on the row saved in Ipos by case 51.
		Gv.setOnItemClickListener(new AdapterView.OnItemClickListener(){				
 	          @Override
 	          public void onItemClick(AdapterView<?> parent, View view,int position, long id) {  
 	        	  Pop_Menu.dismiss();
 	        	  TextView tv=(TextView)view.findViewById(R.id.Fx_Main_Txt_Title);
 	        	  Intent It=new Intent();
 	        	  if(tv.getText().toString().equals("\u8ba1\u5212\u660e\u7ec6\u6dfb\u52a0")){
 	      	        It.putExtra("jhid",XlInfo.get(Ipos).getIxcrqid());
 	      	        It.putExtra("rq",XlInfo.get(Ipos).getStrXcRq());
 	      	        It.setClass(XcGl_Info_Lst_Rq.this, XcGl_Info_Rq_Mx_Add.class);
 				    startActivityForResult(It,0); 
 	        	  }
 	        	  if(tv.getText().toString().equals("\u4fee\u6539\u8ba1\u5212")){
					  It.putExtra("Itype",0);
					  It.putExtra("xcmc",XlInfo.get(Ipos).getStrXcRq());
					  It.putExtra("xcms",XlInfo.get(Ipos).getStrXcMxSm());
					  It.putExtra("xczt",XlInfo.get(Ipos).getStrXcZt());
					  It.putExtra("Irqid",XlInfo.get(Ipos).getIxcrqid());
 	        	  }
 	        	  if(tv.getText().toString().equals("\u7167\u7247\u4e0a\u4f20")){
 	 		        It.putExtra("xcid",XlInfo.get(Ipos).getIxcid());
 	 		        It.putExtra("Ipos",Ipos);
 	 		        It.putExtra("jhid",XlInfo.get(Ipos).getIxcrqid());
 	        		It.setClass(XcGl_Info_Lst_Rq.this,XcGl_PicAdd.class);
 	 			    startActivityForResult(It,0);	
 	        	  } 
 	        	  if(tv.getText().toString().equals("\u89c6\u9891\u4e0a\u4f20")){
 	 		         It.putExtra("id",XlInfo.get(Ipos).getIxcid());
 	 		         It.putExtra("ywlx", 2);
 	 		         It.putExtra("tmpid",XlInfo.get(Ipos).getIxcrqid());
 	 		         It.setClass(XcGl_Info_Lst_Rq.this,VideoRecord.class);
 	 			     startActivityForResult(It,0);		        		  
 	        	  }
 	        	  if(tv.getText().toString().equals("\u5220\u9664\u8ba1\u5212")){
 	        		   // The negative button carries the delete action; the positive button only
 	        		   // closes the dialog.
 	        		   Ad =new AlertDialog.Builder(XcGl_Info_Lst_Rq.this)
	                   .setTitle("\u8ba1\u5212\u65e5\u671f\u5220\u9664")
	                   .setMessage("\u60a8\u786e\u5b9a\u8981\u5220\u9664\u6b64\u8ba1\u5212\u65e5\u671f\u5417?")
	                   .setNegativeButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int which) {	                	   
	                  //---------删除计划日期-----------                                     	                	   
                      //1-计划	   
              	      String strWhe="xcrqid="+String.valueOf(XlInfo.get(Ipos).getIxcrqid());
      		          // Four background deletes remove the plan date and its dependent records
      		          // from four tables, each filtered on the same plan-date id under a different
      		          // column name; for id 42 the filters are xcrqid=42, XcRqID=42, XcJhId=42 and
      		          // JhId=42.
      		          Data_GgDel  D_del = new Data_GgDel(strWhe,"User_XcGl_Rq",mHandler,0,Ipos);
      		          D_del.start();	
      		        //2-计划明细
              	      strWhe="XcRqID="+String.valueOf(XlInfo.get(Ipos).getIxcrqid());
      		          Data_GgDel  D_dela = new Data_GgDel(strWhe,"User_XcGl_Mx",mHandler,0,Ipos);
      		          D_dela.start();		
	  		        //3-计划位置
	            	  strWhe="XcJhId="+String.valueOf(XlInfo.get(Ipos).getIxcrqid());
	    		          Data_GgDel  D_delb = new Data_GgDel(strWhe,"User_XcGl_Mx_Xx",mHandler,0,0);
	    		          D_delb.start();		
	    		    //4-位置的点    		          
	            	  strWhe="JhId="+String.valueOf(XlInfo.get(Ipos).getIxcrqid());
	    		          Data_GgDel  D_delc = new Data_GgDel(strWhe,"User_XcGl_Mx_Xx_Wz",mHandler,0,0);
	    		          D_delc.start();	      		          
             		//--------------------------
              		XlInfo.remove(Ipos);
		            // The row has just been dropped from XlInfo without waiting for the four
		            // deletes to reply, so the list updates at once.
		            AdpSc.notifyDataSetChanged();	   
              		B_BRef=true; 
	               }
	                  })
	                  .setPositiveButton("\u53d6\u6d88", null).create();
	                  Ad.show();    
                
        	             
 	        	  }
 	          }
		});			 
		
		// Opens the full itinerary name in Gg_NrView, for names too long for the header label.
		lblXcName.setOnClickListener(new View.OnClickListener(){		
			 @Override
			  public void onClick(View v) {				  
				  Intent Ita=new Intent();
				  Ita.putExtra("nr", lblXcName.getText().toString());
			      Ita.setClass(XcGl_Info_Lst_Rq.this,Gg_NrView.class);
			      startActivityForResult(Ita,0);											  
			  }
		 });				
		
		  // Back arrow; same outcome as onBackPressed, returning 11 only if a plan date was
		  // deleted here.
		  btnFh.setOnClickListener(new View.OnClickListener(){			 
			 @Override
			  public void onClick(View v) {	
				 if(B_BRef==false){
				     finish();		
				  }else{				
					  setResult(11);
					  finish();
				  }
			  }
		 }); 
		  
			// Starts XcGl_Info_Rq_Add for this itinerary; its result code decides in
			// onActivityResult whether the list reloads.
			btnAdd.setOnClickListener(new View.OnClickListener(){			 
				 @Override
				  public void onClick(View v) {
					 Intent It=new Intent();
					 It.putExtra("xcid",Ixcid);
				     It.setClass(XcGl_Info_Lst_Rq.this,XcGl_Info_Rq_Add.class);
				     startActivityForResult(It,0);
				  }
			 }); 		
			
			//------地图查看---------
			btnMap.setOnClickListener(new View.OnClickListener(){			 
				 @Override
				  public void onClick(View v) {
					  // Closes this screen with result 1001, passing the itinerary id, name,
					  // location count and plan-date id from case 27 back to the caller.
					  Intent It=new Intent(); 
					  It.putExtra("lxid",Ixcid);
					  It.putExtra("jkmc_lxmc",strXcMc);
					  It.putExtra("jkmc_wzsl",Iwzsl);
					  It.putExtra("jkmc_xcrqid",strRqId);
				      setResult(1001,It); 
					  finish();
				  }
			 }); 		
		
		//----->异步绑定方式---->启动子线程--显示-->		  	  				
		  F_Ref(21);	
		  // Filter text is appended with a leading " and "; for xcid 5 it becomes " and xcid=5".
		  // Its reply is read in case 27.
		  D_GetXcLxWzNum=new Data_GetXc_LxWzNum(this," and xcid="+String.valueOf(Ixcid),
                  mHandler,27);
		  D_GetXcLxWzNum.start();	
	}

	
	/**
	 * Result 11 tells the caller to reload; without a deletion the screen closes with no result
	 * set.
	 */
	@Override
	public void onBackPressed() {
		 if(B_BRef==false){
		     finish();		
		  }else{				
			  setResult(11);
			  finish();
		  }
	}
	
	/**
	 * On API 21 and up the layout flags let content draw under the status bar and its color
	 * becomes transparent; on API 19 and 20 only the translucent-status flag is set; older
	 * versions are left unchanged.
	 */
	protected void setStatusBarFullTransparent() {
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
	        Window window = getWindow();
	        //clear FLAG_TRANSLUCENT_STATUS flag:
	        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        //添加Flag把状态栏设置为可绘制模式
	        window.getDecorView().setSystemUiVisibility(
	               View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	        // Needed on API 21 and up for setStatusBarColor to take effect.
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        //设置状态栏颜色
	        window.setStatusBarColor(Color.TRANSPARENT);
	    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    }
	}
	
	/**
	 * Dispatches every reply and UI callback by msg.what; row-based cases take the row index from
	 * msg.arg1, except 25 and 26 which take it from msg.arg2 and the detail index from msg.arg1.
	 */
	public Handler mHandler=new Handler(){
        public void handleMessage(Message msg) {      	
            switch(msg.what){ 
            // Shows an input dialog; an empty or whitespace-only entry only shows a toast, while
            // any other text is sent in the background and mirrored into the row at once.
            case 19:
            	 //计划点评
            	 Ipos= msg.arg1;
            	 //添加界面
                 //引入数量映射的布局表
                 View Vv= View.inflate(XcGl_Info_Lst_Rq.this, R.layout.fx_pl_add, null);
                 Et=(EditText) Vv.findViewById(R.id.Fx_Pl_Add_txtAdd);
                 AlertDialog ad=new AlertDialog.Builder(XcGl_Info_Lst_Rq.this)
                 .setTitle("\u6dfb\u52a0\u8bc4\u8bba").setView(Vv).setPositiveButton("\u786e\u5b9a",new DialogInterface.OnClickListener() {
                  public void  onClick(DialogInterface dialog, int whichButton){
                	//保存评论 
                	if(Et.getText().toString().trim().equals("")==true){
                        Toast.makeText(XcGl_Info_Lst_Rq.this,"\u8bc4\u8bba\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a!",Toast.LENGTH_LONG).show();
                	}else{    
            		// The saved comment is tied to the current user id and to the row's itinerary
            		// and plan-date ids.
            		Data_XcGl_Pl_Add D_PlAdd=new  Data_XcGl_Pl_Add(AppData.getP_MyInfo().get(0).getIUserId(),
            		Et.getText().toString(),"0",String.valueOf(XlInfo.get(Ipos).getIxcid()),
            		String.valueOf(XlInfo.get(Ipos).getIxcrqid()),
            		XcGl_Info_Lst_Rq.this,mHandler,0,0);
            		D_PlAdd.start();
            		
            		//加入本地
            		Date date=new Date();
        		    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
        		    String time=sdf.format(date);
            		// Local copy shows the new comment right away with the current time formatted
            		// as yyyy-MM-dd HH:mm:ss in 24-hour form and an empty avatar field.
            		XlInfo.get(Ipos).setStrPlNr(Et.getText().toString());
            		XlInfo.get(Ipos).setStrPlRq(time);
            		XlInfo.get(Ipos).setStrPlUserTx("");
            		XlInfo.get(Ipos).setStrPlUser(AppData.getP_MyInfo().get(0).getStrUserName());
            		// Comment count is kept as a string, so it is parsed, incremented and stored
            		// back; "3" becomes "4". A non-numeric value would throw
            		// NumberFormatException.
            		XlInfo.get(Ipos).setStrXcPlSl(String.valueOf(Integer.valueOf(XlInfo.get(Ipos).getStrXcPlSl())+1));
		            AdpSc.notifyDataSetChanged();
            		Toast.makeText(XcGl_Info_Lst_Rq.this,"\u611f\u8c22\u60a8\u7684\u8bc4\u8bba\u4e0e\u652f\u6301!",Toast.LENGTH_LONG).show();
            		dialog.dismiss();
                	}             		
                  }
               }).setNegativeButton("\u53d6\u6d88", null).create();
              ad.show();		            	 
               break;                
            // Reloads the plan list, running case 21 again.
            case 20:
      	     //数据删除成功--->刷新
            	 //---刷新数据---
            	 F_Ref(21);
                 break;
            // Codes 105, 102, 99 and 100 only show a long toast and change no state.
            case 105:
                Toast.makeText(XcGl_Info_Lst_Rq.this,"\u70b9\u8d5e\u5904\u7406\u5931\u8d25!",Toast.LENGTH_LONG).show();	
                 break;                 
            case 102:	
            	Toast.makeText(XcGl_Info_Lst_Rq.this,"\u8bc4\u8bba\u6570\u636e\u6dfb\u52a0\u5931\u8d25,\u8bf7\u91cd\u65b0\u6dfb\u52a0!",Toast.LENGTH_LONG).show();
            	break;	 
            case 99:	
            	Toast.makeText(XcGl_Info_Lst_Rq.this,"\u6570\u636e\u8bfb\u53d6\u5931\u8d25!",Toast.LENGTH_LONG).show();
            	break;	                   	
            case 100:	
            	Toast.makeText(XcGl_Info_Lst_Rq.this,"\u6570\u636e\u5220\u9664\u5931\u8d25!",Toast.LENGTH_LONG).show();
            	break;	   
            // Opens SpView_Lst for the row's itinerary and plan date with opt set to 1.
            case 23:            	   
         	   Ipos=msg.arg1;     
        	   Intent Ity =new Intent();
  		       Ity.putExtra("xcid",XlInfo.get(Ipos).getIxcid());
  		       Ity.putExtra("jhid",XlInfo.get(Ipos).getIxcrqid());
  		       Ity.putExtra("opt",1);
  		       Ity.setClass(XcGl_Info_Lst_Rq.this,SpView_Lst.class);
 		       startActivityForResult(Ity,0);            		 	        	
        	  break;              
             // Replaces the list object that later cases index into with the one carried in
             // msg.obj.
             case 41: 
             	XlInfo=(ArrayList<Item_XcGl_Rq>)msg.obj;
        	 break;     
             // Reload request from RadioOnClick's background add; rebuilds the whole list.
             case 30:
            	 isPos=true;
            	 F_Ref(21);
            	 break;
             // Cases 12 and 11 both open XcGl_Info_Lst_Lx for the row's plan date and differ only
             // in Itype, 0 here and 1 in case 11.
             case 12:
            	 //修改路程
          	     Ipos=msg.arg1;     
          	     Intent Itd =new Intent();
	 		     Itd.putExtra("Itype",0);
	 		     Itd.putExtra("xcmc",strXcMc);
	 		     Itd.putExtra("Ixcid",Ixcid);
	 		     Itd.putExtra("Irqid",XlInfo.get(Ipos).getIxcrqid());
			     Itd.setClass(XcGl_Info_Lst_Rq.this,XcGl_Info_Lst_Lx.class);
		        startActivityForResult(Itd,0); 		        		        	 		        
            	 break;
             case 11: 
            	 //新增路程
          	     Ipos=msg.arg1;     
          	     Intent Itc =new Intent();
	 		     Itc.putExtra("Itype",1);
	 		     Itc.putExtra("Irqid",XlInfo.get(Ipos).getIxcrqid());
	 		     Itc.putExtra("xcmc",strXcMc);
	 		     Itc.putExtra("Ixcid",Ixcid);
			     Itc.setClass(XcGl_Info_Lst_Rq.this,XcGl_Info_Lst_Lx.class);
		         startActivityForResult(Itc,0); 		        		        	 
            	 break;            
            // The description is trimmed before being passed to XcGl_Info_Rq_Mody.
            case 13:
            	//修改计划
        	    Ipos=msg.arg1;     		       
	            Intent Itb =new Intent();
	 		    Itb.putExtra("Itype",0);
	 		    Itb.putExtra("xcmc",XlInfo.get(Ipos).getStrXcRq());
	 		    Itb.putExtra("xcms",XlInfo.get(Ipos).getStrXcMxSm().trim());
	 		    Itb.putExtra("xczt",XlInfo.get(Ipos).getStrXcZt());
			    Itb.putExtra("Irqid",XlInfo.get(Ipos).getIxcrqid());
			    Itb.setClass(XcGl_Info_Lst_Rq.this,XcGl_Info_Rq_Mody.class);
			    startActivityForResult(Itb,0); 
		        break;  
			// Shows the row's full description text in Gg_NrView.
			case 16:
			   //查看计划说明
			   Ipos=msg.arg1;     		          
			   Intent Ita=new Intent();
		       Ita.putExtra("nr",XlInfo.get(Ipos).getStrXcMxSm());
			   Ita.setClass(XcGl_Info_Lst_Rq.this,Gg_NrView.class);
			   startActivityForResult(Ita,0);		        	        
				break;		
			// Like count is a numeric string incremented locally, e.g. "7" becomes "8", and the
			// list is redrawn without a reload.
			case 17:
				 //点赞数加1
				  Ipos=msg.arg1;    
			      XlInfo.get(Ipos).setStrXcDzSl(String.valueOf(Integer.valueOf(XlInfo.get(Ipos).getStrXcDzSl())+1));
		          AdpSc.notifyDataSetChanged();	
				 break;	
			// Opens the comment list for the row with zpid 0.
			case 18:              		          
			      Ipos=msg.arg1;      
                      Intent Itf=new Intent();
	 			      Itf.putExtra("xcid",XlInfo.get(Ipos).getIxcid());
	 			      Itf.putExtra("jhid",XlInfo.get(Ipos).getIxcrqid());
	 			      Itf.putExtra("zpid",0);
	 			      Itf.setClass(XcGl_Info_Lst_Rq.this,XcGl_Pl_Lst.class);
	 			      startActivityForResult(Itf,0);
	        	  break;
             // Same screen and extras as the menu's detail-add entry, reached from a row control
             // instead.
             case 24:
          	     //添加计划明细
          	     Ipos=msg.arg1;     		         
          	     Intent Itd1 =new Intent();
	 		     Itd1.putExtra("jhid",XlInfo.get(Ipos).getIxcrqid());
			     Itd1.putExtra("rq",XlInfo.get(Ipos).getStrXcRq());
			     Itd1.setClass(XcGl_Info_Lst_Rq.this,XcGl_Info_Rq_Mx_Add.class);
		         startActivityForResult(Itd1,0); 		        		           	 
             	 break;
             // Builds a fresh menu adapter each time before showing the popup at the bottom, 20
             // pixels up.
             case 51:
            	//下方菜单列表显示
      	        Gv.setNumColumns(strMenu_Wd.length);
	            LayoutParams linearParams = (LayoutParams) Gv.getLayoutParams(); //取菜单网格当前的布局参数
	            // Sizes scale by the screen factor from the user info: with factor 1.5 and five
	            // entries the height is 1.5*80 = 120 and the width 1.5*400 = 600 pixels.
	            linearParams.height=(int)(AppData.getP_MyInfo().get(0).getFblXs()*80.0) ; // 高度按屏幕比例设置
	            linearParams.width=(int)(AppData.getP_MyInfo().get(0).getFblXs()*(double)(strMenu_Wd.length*80)) ; // 宽度按菜单项数和屏幕比例设置
	            Gv.setLayoutParams(linearParams); //应用设置好的布局参数
    	        Adp_Menu =new Adp_MoreMenu(XcGl_Info_Lst_Rq.this,strMenu_Wd,Imenu_Wd,ImenuSl_Wd);
    	        Gv.setAdapter(Adp_Menu);	
    	        // The row is recorded here so the grid click handler can act on it after the popup
    	        // closes.
    	        Ipos=msg.arg1; 
                Pop_Menu.showAtLocation(Vmenu,Gravity.BOTTOM, 0, 20); 
                break;
			// Same delete sequence as the popup menu's delete entry, but reached from a row
			// callback that supplies the row in msg.arg1.
			case 22:
				Ipos=msg.arg1;		
				Ad =new AlertDialog.Builder(XcGl_Info_Lst_Rq.this)
	            .setTitle("\u8ba1\u5212\u65e5\u671f\u5220\u9664")
	            .setMessage("\u60a8\u786e\u5b9a\u8981\u5220\u9664\u6b64\u8ba1\u5212\u65e5\u671f\u5417?")
	            .setNegativeButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	        	//---------删除计划日期-----------                                        	                	   
                //1-计划	   
        	      String strWhe="xcrqid="+String.valueOf(XlInfo.get(Ipos).getIxcrqid());
  		          Data_GgDel  D_del = new Data_GgDel(strWhe,"User_XcGl_Rq",mHandler,0,Ipos);
  		          D_del.start();	
  		        //2-计划明细
        	      strWhe="XcRqID="+String.valueOf(XlInfo.get(Ipos).getIxcrqid());
  		          Data_GgDel  D_dela = new Data_GgDel(strWhe,"User_XcGl_Mx",mHandler,0,Ipos);
  		          D_dela.start();		
  		        //3-计划位置
      	        strWhe="XcJhId="+String.valueOf(XlInfo.get(Ipos).getIxcrqid());
  		          Data_GgDel  D_delb = new Data_GgDel(strWhe,"User_XcGl_Mx_Xx",mHandler,0,0);
  		          D_delb.start();		
  		        //4-位置的点    		          
        	      strWhe="JhId="+String.valueOf(XlInfo.get(Ipos).getIxcrqid());
  		          Data_GgDel  D_delc = new Data_GgDel(strWhe,"User_XcGl_Mx_Xx_Wz",mHandler,0,0);
  		          D_delc.start();	      		          
       		  //--------------------------
        		XlInfo.remove(Ipos);
      		    AdpSc.notifyDataSetChanged();	   
        		B_BRef=true; 
			    }
	            })
	            .setPositiveButton("\u53d6\u6d88", null).create();
	            Ad.show();    
				break;
			// Deletes one detail entry and its locations by the detail id; the strWhe built first
			// is not used by either delete.
			case 25:
			     //删除明细
				Ipos=msg.arg2;		
				Itmp=msg.arg1;
				Ad =new AlertDialog.Builder(XcGl_Info_Lst_Rq.this)
	            .setTitle("\u8ba1\u5212\u660e\u7ec6\u5220\u9664")
	            .setMessage("\u60a8\u786e\u5b9a\u8981\u5220\u9664\u6b64\u8ba1\u5212\u65e5\u671f\u4e0b\u7684\u6240\u9009\u8ba1\u5212\u660e\u7ec6\u5417?")
	            .setNegativeButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	        	//---------删除计划明细-----------                                     
	                //1-计划明细	   
        	      String strWhe="xcrqid="+String.valueOf(XlInfo.get(Ipos).getIxcrqid());
  		          String strWhe1="id="+String.valueOf(XlInfo.get(Ipos).getArrJhMx().get(Itmp).getIjhmxId()); 
  		          Data_GgDel  D_del = new Data_GgDel(strWhe1,"User_XcGl_Mx_Xx",mHandler,0,0);
  		          D_del.start();	
  		        //2-计划明细位置
  		          strWhe1="JhXxId="+String.valueOf(XlInfo.get(Ipos).getArrJhMx().get(Itmp).getIjhmxId()); 
  		          Data_GgDel  D_dela = new Data_GgDel(strWhe1,"User_XcGl_Mx_Xx_Wz",mHandler,0,0);
  		          D_dela.start();		
       		  //--------------------------
      		    XlInfo.get(Ipos).getArrJhMx().remove(Itmp);
      		    // The detail entry is removed locally before the background deletes reply, then
      		    // the list is redrawn.
      		    AdpSc.notifyDataSetChanged();	
			    }
	            })
	            .setPositiveButton("\u53d6\u6d88", null).create();
	            Ad.show();     				
				break;
			// Passes the detail's id, start and end times, trimmed description and the row's date
			// to XcGl_Info_Rq_Mx_Mody.
			case 26:
			     //修改计划明细
				Ipos=msg.arg2;		
				Itmp=msg.arg1;		       
	            Intent Itu =new Intent();
	            Itu.putExtra("jhmxid",XlInfo.get(Ipos).getArrJhMx().get(Itmp).getIjhmxId());
	            Itu.putExtra("jhid",XlInfo.get(Ipos).getIxcrqid());
	            Itu.putExtra("qssj",XlInfo.get(Ipos).getArrJhMx().get(Itmp).getstrQsSj());
	            Itu.putExtra("jssj",XlInfo.get(Ipos).getArrJhMx().get(Itmp).getstrJsSj());
	            Itu.putExtra("ms",XlInfo.get(Ipos).getArrJhMx().get(Itmp).getstrSm().trim());
	            Itu.putExtra("rq",XlInfo.get(Ipos).getStrXcRq());
	            Itu.setClass(XcGl_Info_Lst_Rq.this,XcGl_Info_Rq_Mx_Mody.class);
	            startActivityForResult(Itu,0); 		        		  
				break;				
             // Only a positive msg.arg2 stores the detail list in row msg.arg1 and starts one
             // location query per detail, tagged with code 211, the detail index and the row
             // index.
             case 210: 
           	   //查询行程明细
                if(msg.arg2>0){
           	    ArrayList<Item_JhMx> ArrJhMx=(ArrayList<Item_JhMx>)msg.obj;
           	    XlInfo.get(msg.arg1).setArrJhMx(ArrJhMx);
          	    //查询行程的位置
           	    for(int i=0;i<ArrJhMx.size();i++){
                Item_MyInfo P =AppData.getP_MyInfo().get(0);     
	            D_MxWzLst=new Data_XcJhWz_Lst(XcGl_Info_Lst_Rq.this,P.getIUserId(),
	            		ArrJhMx.get(i).getIjhmxId(),mHandler,211,i,msg.arg1);
	            D_MxWzLst.start();
           	    } 
                }                  	
           	  break;						
             // An empty location list leaves the detail's current locations in place, but the list
             // is redrawn either way.
             case 211: 
          	   //查询行程的位置
               ArrayList<Item_WzSel> Arr=new  ArrayList<Item_WzSel>();
          	   Arr=(ArrayList<Item_WzSel>)msg.obj;
          	   if(Arr.size()>0){
          	   XlInfo.get(msg.arg1).getArrJhMx().get(msg.arg2).setArrWz(Arr);
          	   }
		       AdpSc.notifyDataSetChanged();	    
          	  break;                  
             // Reads the totals straight from the query object rather than from the message.
             case 27: 
            		Iwzsl=D_GetXcLxWzNum.getIWzCount();
            		strRqId=D_GetXcLxWzNum.getStrXcRqId();
               break;
             // Stores msg.arg2 as the row's like-type value without redrawing.
             case 40:
            	 //点赞
        	        Ipos=msg.arg1;   
        	        XlInfo.get(Ipos).setIzplx(msg.arg2);
                 break;               
             // Rebuilds the screen from D_XlLst, so F_Ref must have assigned D_XlLst before this
             // case runs.
             case 21: 
            	//查询行程规划 
               XlInfo.clear();
          	   //查询行程计划 
          	   XlInfo_tmp.clear();
               // XlInfo_tmp now points to D_XlLst's own list; only its entries are copied into
               // XlInfo.
               XlInfo_tmp=D_XlLst.getXlInfo();
        	   XlInfo.addAll(XlInfo_tmp);
        	    
        	   // A new adapter is created and attached on each reload, bound to XlInfo and the
        	   // screen factor, and given mHandler for its row callbacks.
        	   AdpSc=new Adp_XcGl_Lst_Rq_A(XcGl_Info_Lst_Rq.this,XcGl_Info_Lst_Rq.this,XlInfo,AppData.getP_MyInfo().get(0).getFblXs(),
        			   mHandler);                                                    
	           AdpSc.notifyDataSetChanged();	    
	           Lst.setAdapter(AdpSc);
	           //查询行程明细
	           for(int i=0;i<XlInfo.size();i++){
	           // One detail query per row, tagged with the row index so case 210 knows which row
	           // to fill; replies can arrive in any order.
	           D_JhMx=new Data_XcJhMx_Lst(XcGl_Info_Lst_Rq.this,XlInfo.get(i).getIxcrqid(),
           		                            mHandler,210,i);
	           D_JhMx.start();
	           }                  	
        	   break;       
            } 
            super.handleMessage(msg);
         }  
	 }; 
	 
	 //刷新
	 private void F_Ref(int xindex){
		  // Replaces D_XlLst with a new query for the current user and itinerary; xindex is the
		  // message code that case handling later uses, 21 at every call site here.
		  D_XlLst =new Data_XcGl_Lst_Rq(XcGl_Info_Lst_Rq.this,AppData.getP_MyInfo().get(0).getIUserId(),mHandler,xindex,Ixcid);	   
          D_XlLst.start();		
	 }	
	 
		//子页面返回后刷新
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
			super.onActivityResult(requestCode, resultCode, data);	
			// Results 1 (photos uploaded), 11, 12 and 299 from child screens cause a reload. Any
			// other result leaves the list as it is.
			switch (resultCode) {	
				// The request code is not checked, since every child screen here is started with
				// request code 0.
				case 1:
				case 12:
				case 11:		
		            //刷新
					isPos=true;
			    	F_Ref(21);
					break;
				case 299:		
		            //刷新
					isPos=true;
			    	F_Ref(21);
					break;					
			}	
		}			
		
		
		/**
		 * Dialog click listener that records the chosen item index; it only acts when its caption
		 * matches one literal, adding a record in the background and answering with code 30.
		 */
		class RadioOnClick implements DialogInterface.OnClickListener {
			private int index;
			private String strCaption;			 
			
			public RadioOnClick(int index) {				 
				this.index = index;				 
			}			 
			 
			public void setIndex(int index) {
				this.index = index;
			}			 
			 
			public int getIndex() {
				return index;
			}
			 public void setMenuCaption(String MenuCaption){
				 strCaption=MenuCaption;				 
			 }
			 
			 public String getMenuCaption(){
				 return strCaption;				 
			 }
			 
			 /**
			  * strCaption must be set through setMenuCaption before any click, since the
			  * comparison calls equals on it.
			  */
			 public void onClick(DialogInterface dialog, int whichButton) {
			  //获取在列表中选种的值，set进index
			  setIndex(whichButton);	 
			  // Sends the current Irqid, Ixlid and Ixcid values with fixed flags; the dialog
			  // closes whether or not the add was started.
			  if(strCaption.equals("\u8def\u7ebf\u6dfb\u52a0")){
				  D_LxAdd =new Data_XcGl_Mx_Add(mHandler,30,String.valueOf(Irqid),"1",
						  "","1",String.valueOf(Ixlid),String.valueOf(Ixcid));
		          D_LxAdd.start();				
			  }
			  dialog.dismiss();			
		  }			
		}		
}
