/*
 * A dashboard screen for one enterprise account that shows vehicle dispatch figures and personnel
 * figures, with three grids of menu tiles that open list and map screens through
 * startActivityForResult. onCreate binds the views, builds each grid's adapter from three parallel
 * arrays (labels, icons, badge counts), and then starts three loader threads that report back to
 * mHandler, which fills the labels, progress rings and badge counts. The GPS monitoring flag is
 * shared by two tiles and is kept in both AppData and SharedPreferences. If either GPS tile was
 * tapped, the screen returns result 175 when it closes, and onActivityResult passes certain child
 * results up to the caller.
 */
package com.valroro.cldd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.dll.RoundProgress;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_SysMsg_Add;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.user.Adp_MyMain;
import com.valroro.yd.Data_Gx_Main;
import com.valroro.yd.Map_RyGl_FbTj;
import com.valroro.yd.Yd_GxKhBzLst_A;
import com.valroro.yd.Yd_Gx_MyLst;
import com.valroro.yd.Yd_Gx_MyLst_LsSh;
import com.valroro.yd.Yd_Gx_TeacherViewLst;
import com.valroro.yd.Yd_Gx_TzLst;
import com.valroro.yd.Yd_Lst_RyGl_DrJkBjMx;
import com.valroro.yd.Yd_RyGl_DtYjBjLst;
import com.valroro.yd.Yd_RyGl_RyWzMxLst;
import com.valroro.yd.Yd_RyGl_WdRwTdLst;
import com.valroro.yd.Yd_RyGl_YxBmSxLst;
import com.valroro.yd.Yd_RyGl_YxSxLst;

public class Qy_MainMenu extends Activity {   
	
	/**
	 * These labels are written only from mHandler: the lblClDd_ labels from message 1 and the
	 * lblRyGl_ labels from message 2. Several of them also open a list screen when tapped.
	 */
	private TextView lblClDd_KpClZs,lblClDd_YpCl,lblClDd_YpBfb,lblClDd_ZCls,lblClDd_ZcCls,lblClDd_ZcClBfb,lblClDd_GpsZsl,lblClDd_GpsZxSl,
	lblClDd_GpsZxBfb,lblClDd_PcZrw,lblClDd_PcZxRw,lblTitle,
	lblRyGl_Zpb,lblRyGl_Zjb,lblRyGl_ClSxBfb,lblRyGl_ClSxSl,lblRyGl_ClZsl,lblRyGl_RySxBfb,lblRyGl_RySxSl,lblRyGl_RyZsl,lblRyGl_FbSl,
	lblRyGl_BmSl,lblRyGl_YjBj,lblRyGl_JkBj;
	private RelativeLayout RelClDd;
    private ImageView imgFh;
    /**
     * Each ring receives a whole-number percentage from mHandler. The ClDd rings get a value
     * computed there, and the RyGl rings get a percentage supplied by the loader.
     */
    private RoundProgress RpClDd_PcZt,RpClDd_ClZt,RpClDd_GpsZt,RpRyGl_Cl,RpRyGl_Ry;
    private Bitmap bit;
    private GridView Gv_ClDd,GvRyGl_Gr,GvRyGl_Qy;
    /**
     * Holds the logout confirmation dialog, which is rebuilt each time the 注销 tile is tapped.
     */
    private AlertDialog Ad;
    /**
     * The loaders are kept as fields because mHandler reads their getters after each thread posts
     * its message, so each must be assigned before it is started.
     */
    private Data_GetClDdInfo D_notesl;
    private Adp_MyMain Adp_ClDd,Adp_RyGl_Gr,Adp_RyGl_Qy ;
    private Data_Gx_Main D_gx;
    private Data_GetRyJgInfo D_qyry;
    public MyApplication AppData ;
    /**
     * strRyGl_Gr, Irygl_Gr and Irygl_grSl are parallel by index. Tap handling matches on label
     * text, so a renamed label also needs its equals check changed. Only index 1 (通知公告) of
     * Irygl_grSl gets a count, from message 2.
     */
    public String[] strRyGl_Gr={"考核标准","通知公告","我的任务","惠民商城","用工招聘"}  ;
    public int[] Irygl_Gr={R.drawable.t_pbgl_bz,R.drawable.t_qymain_qytz,R.drawable.t_qymain_qyrwzx,R.drawable.t_qymain_qyhmsc1,R.drawable.t_qymain_qyzp} ;
    public int[] Irygl_grSl=new int[5];
    
    /**
     * Irygl_Qy[0] is the GPS icon, which is swapped when monitoring is toggled. Irygl_qySl indexes
     * 3, 4 and 5 (我的部门, 我的临时组, 领导加入审核) are filled from message 3.
     */
    public String[] strRyGl_Qy={"GPS设备监控","企业任务","人员分布","我的部门","我的临时组","领导加入审核","领导管理","注销"} ;
    public int[] Irygl_Qy={R.drawable.t_qymain_cljk,R.drawable.t_qymain_qyrw,R.drawable.t_qymain_ryfb,R.drawable.t_qymain_qywdbm,R.drawable.t_qymain_qylsz,R.drawable.t_qymain_qyldsh1,R.drawable.t_qymain_qyldgl1,R.drawable.t_qymain_qytc} ;
    public int[] Irygl_qySl=new int[8];
    /**
     * Set to true the first time either GPS tile is tapped and never cleared, so any later exit
     * returns result 175.
     */
    private boolean B_Jk=false;
    /**
     * Icldd[3] is this grid's GPS icon and follows the same flag as Irygl_Qy[0].
     */
    public String[] strClDd={"用车申请","车辆审批","车辆归车","车辆GPS监控","车辆查阅","车辆报警"} ;
    public int[] Icldd={R.drawable.t_myyd_pbjl,R.drawable.t_myyd_wdkh,R.drawable.t_qymain_clgd,R.drawable.t_qymain_cljk,R.drawable.t_qymain_clcy,R.drawable.t_qymain_clbj} ;
	public int[] IclddSl=new int[6];
	
	/**
	 * Calls getP_MyInfo().get(0) in many places, so the user info list in MyApplication must hold
	 * at least one entry before this screen opens. Otherwise the get(0) calls throw.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qy_main);
		setStatusBarFullTransparent();
		lblClDd_KpClZs =(TextView)findViewById(R.id.Qy_Main_lblKpcSl);
		lblClDd_YpCl=(TextView)findViewById(R.id.Qy_Main_lblKpCl);
		lblClDd_YpBfb=(TextView)findViewById(R.id.Qy_Main_lblKpClBfb);
		lblClDd_ZCls=(TextView)findViewById(R.id.Qy_Main_lblZcClSl);
		lblClDd_ZcCls=(TextView)findViewById(R.id.Qy_Main_lblZcCl);
		lblClDd_ZcClBfb=(TextView)findViewById(R.id.Qy_Main_lblZcClBfb);
		lblClDd_GpsZsl=(TextView)findViewById(R.id.Qy_Main_lblZGpsSl);
		lblClDd_GpsZxSl=(TextView)findViewById(R.id.Qy_Main_lblSxGpsSl);
		lblClDd_GpsZxBfb=(TextView)findViewById(R.id.Qy_Main_lblGpsZxBfb);
		lblClDd_PcZrw=(TextView)findViewById(R.id.Qy_Main_lblZpcRw);
		lblClDd_PcZxRw=(TextView)findViewById(R.id.Qy_Main_lblZxpcRw);
        Gv_ClDd=(GridView)findViewById(R.id.Qy_Main_Gv_ClGl);
        RpClDd_PcZt=(RoundProgress)findViewById(R.id.Qy_Main_RpgKpCl);
        RpClDd_ClZt=(RoundProgress)findViewById(R.id.Qy_Main_RpgZcCl);
        RpClDd_GpsZt=(RoundProgress)findViewById(R.id.Qy_Main_RpgGps);
        RelClDd=(RelativeLayout)findViewById(R.id.Yd_Pb_Main_RelClGl);
        lblTitle= (TextView) findViewById(R.id.Yd_Pb_Main_txtName);
        lblRyGl_Zpb=(TextView)findViewById(R.id.Qy_Main_RyGl_lblZPb);
		lblRyGl_Zjb=(TextView)findViewById(R.id.Qy_Main_RyGl_lblZjb);
		lblRyGl_ClSxBfb=(TextView)findViewById(R.id.Qy_Main_RyGl_lblClSxL);
		lblRyGl_ClSxSl=(TextView)findViewById(R.id.Qy_Main_RyGl_lblClSxZs);
		lblRyGl_ClZsl=(TextView)findViewById(R.id.Qy_Main_RyGl_lblClZs);
		RpRyGl_Cl=(RoundProgress)findViewById(R.id.Qy_Main_RyGl_RpCl);
		RpRyGl_Ry=(RoundProgress)findViewById(R.id.Qy_Main_RpRy_RyGl);
		lblRyGl_RySxBfb=(TextView)findViewById(R.id.Qy_Main_RyGl_lblSxBfb);
		lblRyGl_RySxSl=(TextView)findViewById(R.id.Qy_Main_RyGl_lblZPbBz0);
		lblRyGl_RyZsl=(TextView)findViewById(R.id.Qy_Main_RyGl_lblRyZs);
		lblRyGl_FbSl=(TextView)findViewById(R.id.Qy_Main_RyGl_lblFbSl);
		lblRyGl_BmSl=(TextView)findViewById(R.id.Qy_Main_RyGl_lblBmSl);
		lblRyGl_YjBj=(TextView)findViewById(R.id.Qy_Main_RyGl_lblYjSl);
		lblRyGl_JkBj=(TextView)findViewById(R.id.Qy_Main_RyGl_lblJkSl);
		GvRyGl_Gr=(GridView)findViewById(R.id.Qy_Main_RyGl_Gv);
		GvRyGl_Qy=(GridView)findViewById(R.id.Qy_Main_RyGl_Gv_Gy);
		// Tapping the vehicle online percentage opens ClDd_JkDxLst, the same screen as the 车辆查阅
		// tile.
		lblRyGl_ClSxBfb.setOnClickListener(new OnClickListener() {					
		@Override
		public void onClick(View v) {
				Intent It= new Intent();
				It.setClass(Qy_MainMenu.this, ClDd_JkDxLst.class);
				Qy_MainMenu.this.startActivityForResult(It, 0);}		
		     });
		lblRyGl_RySxBfb.setOnClickListener(new OnClickListener() {					
		@Override
		public void onClick(View v) {
				Intent It= new Intent();
				It.putExtra("yx", "");
				It.putExtra("bm", "");
				It.setClass(Qy_MainMenu.this, Yd_RyGl_RyWzMxLst.class);
				Qy_MainMenu.this.startActivityForResult(It, 0);}		
		     });
		lblRyGl_BmSl.setOnClickListener(new OnClickListener() {					
		@Override
		public void onClick(View v) {
				Intent It= new Intent();
				It.setClass(Qy_MainMenu.this, Yd_RyGl_YxBmSxLst.class);
				Qy_MainMenu.this.startActivityForResult(It, 0);}		
		     });
		lblRyGl_FbSl.setOnClickListener(new OnClickListener() {					
		@Override
		public void onClick(View v) {
				Intent It= new Intent();
				It.setClass(Qy_MainMenu.this, Yd_RyGl_YxSxLst.class);
				Qy_MainMenu.this.startActivityForResult(It, 0);}		
		     });
		lblRyGl_YjBj.setOnClickListener(new OnClickListener() {					
		@Override
		public void onClick(View v) {
				Intent It= new Intent();
				It.setClass(Qy_MainMenu.this, Yd_RyGl_DtYjBjLst.class);
				Qy_MainMenu.this.startActivityForResult(It, 0);}		
		     });
		lblRyGl_JkBj.setOnClickListener(new OnClickListener() {					
		@Override
		public void onClick(View v) {
				Intent It= new Intent();
				It.setClass(Qy_MainMenu.this, Yd_Lst_RyGl_DrJkBjMx.class);
				Qy_MainMenu.this.startActivityForResult(It, 0);}		
		     });
        imgFh=(ImageView)findViewById(R.id.Yd_Pb_Main_ImgFh);
		AppData = (MyApplication) this.getApplication();//这里的context是Application的字段保存全局变量
        lblTitle.setText(AppData.getP_MyInfo().get(0).getstrYhlx_qy_cldd_ZzhName());
        // Both task counters open ClDd_RwLst_DqSyRw and differ only in the rwlx extra: 1 from this
        // label and 0 from the total label below.
        lblClDd_PcZxRw.setOnClickListener(new OnClickListener() {
        	@Override					
        	public void onClick(View v) {
        		Intent It= new Intent();
        		It.putExtra("rwlx", 1);
        		It.setClass(Qy_MainMenu.this, ClDd_RwLst_DqSyRw.class);
        		Qy_MainMenu.this.startActivityForResult(It, 0);}		
        	});
        lblClDd_PcZrw.setOnClickListener(new OnClickListener() {
    		@Override					
    		public void onClick(View v) {
    			Intent It= new Intent();
    			It.putExtra("rwlx", 0);
    			It.setClass(Qy_MainMenu.this, ClDd_RwLst_DqSyRw.class);
    			Qy_MainMenu.this.startActivityForResult(It, 0);}		
    		});
        // Behaves the same as onBackPressed.
        imgFh.setOnClickListener(new OnClickListener() {					
		@Override
		public void onClick(View v) {
			if (B_Jk)
			{Qy_MainMenu.this.setResult(175);}
				Qy_MainMenu.this.finish();
		}		
	   });
       // The GPS icons are chosen from the stored flag before the adapters are built, so the first
       // draw already shows the current state. A flag of 1 selects the cljk1 icon in both the
       // vehicle grid and the enterprise grid.
       if (AppData.getIqycljkbs()==1)
       {
    	 Icldd[3]=R.drawable.t_qymain_cljk1;
    	 Irygl_Qy[0]=R.drawable.t_qymain_cljk1;
       }else
        {
    	  Icldd[3]=R.drawable.t_qymain_cljk;
    	  Irygl_Qy[0]=R.drawable.t_qymain_cljk;
        }
        // An icon or count changes by writing an element of the array given to the adapter and
        // then calling notifyDataSetChanged on that adapter, as the toggle branches below do.
        Adp_RyGl_Gr = new Adp_MyMain(this,strRyGl_Gr,Irygl_Gr,Irygl_grSl);
        GvRyGl_Gr.setAdapter(Adp_RyGl_Gr);
        Adp_RyGl_Gr.notifyDataSetChanged();
        GvRyGl_Gr.setOnItemClickListener(new GridView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	   			// The action depends on the tapped tile's title text, not its position, so
	   			// reordering the arrays keeps tiles working as long as the strings match exactly.
	   			TextView tv= (TextView) v.findViewById(R.id.Fx_Main_Txt_Title);
	   			Intent It= new Intent();
	   			if (tv.getText().toString().equals("考核标准")) {
	   				It.setClass(Qy_MainMenu.this, Yd_GxKhBzLst_A.class);
	   				Qy_MainMenu.this.startActivityForResult(It, 0);
	   			}
	   			if (tv.getText().toString().equals("通知公告")) {
	   				It.setClass(Qy_MainMenu.this, Yd_Gx_TzLst.class);
	   				Qy_MainMenu.this.startActivityForResult(It, 0);
	   			}
	   			if (tv.getText().toString().equals("我的任务")) {
	   				// Passes the current user id cast to int, while the 企业任务 tile opens the same
	   				// list with uid 0.
	   				It.putExtra("uid",(int)AppData.getP_MyInfo().get(0).getIUserId());
	   				It.setClass(Qy_MainMenu.this, Yd_RyGl_WdRwTdLst.class);
	   				Qy_MainMenu.this.startActivityForResult(It, 0);
	   			}
	   			// Two tiles only show a not-enabled toast and open nothing.
	   			if (tv.getText().toString().equals("惠民商城")) {
	   				Toast.makeText(Qy_MainMenu.this, "此项功能企业未开通!",Toast.LENGTH_LONG).show();
	   			}
	   			if (tv.getText().toString().equals("用工招聘")) {
	   				Toast.makeText(Qy_MainMenu.this, "此项功能企业未开通!",Toast.LENGTH_LONG).show();
					}
	   			}});
        Adp_RyGl_Qy = new Adp_MyMain(this,strRyGl_Qy,Irygl_Qy,Irygl_qySl);
        GvRyGl_Qy.setAdapter(Adp_RyGl_Qy);
        Adp_RyGl_Qy.notifyDataSetChanged();
        GvRyGl_Qy.setOnItemClickListener(new GridView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	   			TextView tv= (TextView) v.findViewById(R.id.Fx_Main_Txt_Title);
	   			Intent It= new Intent();
	   			// Flips the shared flag in both AppData and preferences. Example: flag 0, tap,
	   			// then "1" is saved, the flag becomes 1 and the icon becomes cljk1. Tapping
	   			// 车辆GPS监控 next reads 1 and turns it back to 0. This branch updates only
	   			// Irygl_Qy[0] and this grid's adapter.
	   			if (tv.getText().toString().equals("GPS设备监控")) {
	   				B_Jk=true;
	   				if(AppData.getIqycljkbs()==0)
	   				{
	   					F_Save_QyClJk("1");
	   					AppData.setIqycljkbs(1);
	   				    Irygl_Qy[0]=R.drawable.t_qymain_cljk1;
	   				    Toast.makeText(Qy_MainMenu.this, "已经开启对企业GPS设备在地图上的监控定位!", Toast.LENGTH_LONG).show();
	   				    Adp_RyGl_Qy.notifyDataSetChanged();
	   				}else
	   				{
	   					F_Save_QyClJk("0");
	   					AppData.setIqycljkbs(0);
	   					Irygl_Qy[0]=R.drawable.t_qymain_cljk;
	   					Toast.makeText(Qy_MainMenu.this, "已经停止对企业GPS定位设备在地图上的监控定位!", Toast.LENGTH_LONG).show();
	   					Adp_RyGl_Qy.notifyDataSetChanged();
	   				}
	   			}
	   			if (tv.getText().toString().equals("企业任务")) {
	   				It.putExtra("uid",0);
	   				It.setClass(Qy_MainMenu.this, Yd_RyGl_WdRwTdLst.class);
	   				Qy_MainMenu.this.startActivityForResult(It, 0);
	   			}
	   			if (tv.getText().toString().equals("人员分布")) {
					// The map screen gets 0 for lxid, rwid, type, yxid and bjid, an empty cs, and
					// the enterprise id from getIGxId as qyid.
					It.putExtra("lxid", 0);
					It.putExtra("rwid", 0);
					It.putExtra("type", 0);//查看类型
					It.putExtra("yxid", 0);
					It.putExtra("bjid", 0);
					It.putExtra("qyid", AppData.getP_MyInfo().get(0).getIGxId());
					It.putExtra("cs", "");
					It.setClass(com.valroro.cldd.Qy_MainMenu.this, Map_RyGl_FbTj.class);
					Qy_MainMenu.this.startActivityForResult(It, 0);
				}
	   			if (tv.getText().toString().equals("我的部门")) {
					// The same list screen serves both tiles, with itype 0 here and 1 for 我的临时组.
					It.putExtra("itype",0);
					It.setClass(Qy_MainMenu.this, Yd_Gx_MyLst.class);
					Qy_MainMenu.this.startActivityForResult(It, 0);
				}
	   			if (tv.getText().toString().equals("我的临时组")) {
					It.putExtra("itype",1);
					It.setClass(Qy_MainMenu.this, Yd_Gx_MyLst.class);
					Qy_MainMenu.this.startActivityForResult(It, 0);
				}
	   			if (tv.getText().toString().equals("领导加入审核")) {
					It.setClass(Qy_MainMenu.this, Yd_Gx_MyLst_LsSh.class);
					Qy_MainMenu.this.startActivityForResult(It, 0);
				}
	   			if (tv.getText().toString().equals("领导管理")) {
					It.setClass(Qy_MainMenu.this, Yd_Gx_TeacherViewLst.class);
					Qy_MainMenu.this.startActivityForResult(It, 0);
				}	
	   			if (tv.getText().toString().equals("注销")) {
				// The positive button is labelled 取消 and has a null listener, so it only closes
				// the dialog. The negative button, 确定注销, does the logout.
				Ad = new AlertDialog.Builder(Qy_MainMenu.this)//定义一个警告对话框
				.setTitle("询问")
				.setMessage("当您注销后,您的所有权限将全部取消!是否确定注销?")
				.setPositiveButton("取消", null)
				.setNegativeButton("确定注销", 
				new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{
					// Starts a delete thread on YdNs_Base_Permission with the condition
					// userid=<current id>, reporting with what 9. mHandler has no case for 9 or 0,
					// and this screen stays open afterwards.
					Data_GgDel D_del=new Data_GgDel("userid="+String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()),"YdNs_Base_Permission",mHandler,9,0);
					D_del.start();
					// getP_Bgxms only chooses the wording of the system message (teacher or
					// enterprise leader). The same user id receives it either way.
					if (AppData.getP_Bgxms())
					{
						Data_SysMsg_Add D_sysMsg=new Data_SysMsg_Add((int)AppData.getP_MyInfo().get(0).getIUserId(),"个人注销老师权限","您自己已退出老师,您将失去所有的老师管理与查阅权限!",Qy_MainMenu.this,mHandler,0);
						D_sysMsg.start();
					}else
					{
						Data_SysMsg_Add D_sysMsg=new Data_SysMsg_Add((int)AppData.getP_MyInfo().get(0).getIUserId(),"个人注销企业领导权限","您自己已退出企业领导,您将失去所有的企业管理与查阅权限!",Qy_MainMenu.this,mHandler,0);
						D_sysMsg.start();
					}	
					}}).create();
					Ad.show();}
				}});
        Adp_ClDd = new Adp_MyMain(this,strClDd,Icldd,IclddSl);
        Gv_ClDd.setAdapter(Adp_ClDd);
        Adp_ClDd.notifyDataSetChanged();
        Gv_ClDd.setOnItemClickListener(new GridView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	   			TextView tv= (TextView) v.findViewById(R.id.Fx_Main_Txt_Title);
	   			Intent It= new Intent();
	   			if (tv.getText().toString().equals("用车申请")) {
	   				It.setClass(Qy_MainMenu.this, ClDd_MyLst_Sq.class);
	   				Qy_MainMenu.this.startActivityForResult(It, 0);
	   			}
	   			if (tv.getText().toString().equals("车辆审批")) {
	   				It.setClass(Qy_MainMenu.this,ClDd_MyLst_Sp.class);
	   				Qy_MainMenu.this.startActivityForResult(It, 0);
				}
	   			if (tv.getText().toString().equals("车辆归车")) {
	   				It.setClass(Qy_MainMenu.this, ClDd_MyLst_Gd.class);
	   				Qy_MainMenu.this.startActivityForResult(It, 0);
				}
	   			// The same toggle as the GPS tile in the enterprise grid, sharing one flag, but it
	   			// changes only Icldd[3] and Adp_ClDd.
	   			if (tv.getText().toString().equals("车辆GPS监控")) {
	   				B_Jk=true;
	   				if(AppData.getIqycljkbs()==0)
	   				{
	   				  F_Save_QyClJk("1");
	   				  AppData.setIqycljkbs(1);
	   				  Icldd[3]=R.drawable.t_qymain_cljk1;
	   				  Toast.makeText(Qy_MainMenu.this, "已经开启对企业车辆在地图上的GPS监控定位!", Toast.LENGTH_LONG).show();
	   				  Adp_ClDd.notifyDataSetChanged();
	   				}else
	   				{
	   					F_Save_QyClJk("0");
	   				    AppData.setIqycljkbs(0);
	   					Icldd[3]=R.drawable.t_qymain_cljk;
	   					Toast.makeText(Qy_MainMenu.this, "已经停止对企业车辆在地图上的GPS监控定位!", Toast.LENGTH_LONG).show();
	   					Adp_ClDd.notifyDataSetChanged();
	   				}
				}
	   			if (tv.getText().toString().equals("车辆查阅")) {
	   				It.setClass(Qy_MainMenu.this, ClDd_JkDxLst.class);
	   				Qy_MainMenu.this.startActivityForResult(It, 0);
				}
	   			if (tv.getText().toString().equals("车辆报警")) {
	   				It.setClass(Qy_MainMenu.this, ClDd_ClBjInfo_Lst.class);
	   				Qy_MainMenu.this.startActivityForResult(It, 0);
				}
	   			}});
		// The loaders start only after all adapters exist, because their messages make mHandler
		// touch Adp_RyGl_Gr and Adp_RyGl_Qy. Each reports with its own what code: 1, 3 and 2 in
		// start order.
		D_notesl=new Data_GetClDdInfo((int)AppData.getP_MyInfo().get(0).getIUserId(),AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(),mHandler,1);
	    D_notesl.start();
	    D_gx=new Data_Gx_Main(AppData.getP_MyInfo().get(0).getIUserId(),AppData.getP_MyInfo().get(0).getIGxId(),0,mHandler,3);
		D_gx.start();
		D_qyry=new Data_GetRyJgInfo(AppData.getP_MyInfo().get(0).getIGxId(),mHandler,2);
		D_qyry.start();
	}
		
	
	/**
	 * Result codes not listed below are ignored, and this screen stays open.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// 查看轨迹回放 (141), and a car chosen in ClDd_JkDxLst to monitor (14, 15, 16, 155) or its track (161): each goes on to the map
    	if (resultCode == 141 || resultCode == 14 || resultCode == 15 || resultCode == 16 || resultCode == 155 || resultCode == 161) {
    		// Passes the child's Intent on unchanged, so the caller receives the chosen item's
    		// extras along with the same code.
    		setResult(resultCode, data);
    		finish();
    	}
    }
	
	/**
	 * Without a GPS toggle no result is set, so the caller gets the default RESULT_CANCELED.
	 */
	@Override
	public void onBackPressed() {
		if (B_Jk)
		{Qy_MainMenu.this.setResult(175);}
			Qy_MainMenu.this.finish();
	}
	
     /**
      * Created while the activity object is being constructed on the main thread, so messages from
      * the loader threads are handled on the UI thread, where views may be changed.
      */
     public Handler mHandler=new Handler(){   
		@Override
		public void handleMessage(Message msg) {
			// Each what value belongs to one loader started at the end of onCreate: 1 is D_notesl,
			// 2 is D_qyry and 3 is D_gx; each sends 99 when its load fails. The same handler is
			// also passed to the deletion and message threads with what 9 and 0, which fall through with no case.
			switch (msg.what){
			case 1:
				// Example: getIypcl 3 and getIkpcl 12 give 3/12*100 = 25.0, so the label shows
				// "25.0%" and the ring gets 25. A divisor of 0 gives Infinity or NaN in the label
				// and Integer.MAX_VALUE or 0 after the int cast.
				lblClDd_KpClZs.setText("可派"+D_notesl.getIkpcl()+"辆");
				lblClDd_YpCl.setText(String.valueOf(D_notesl.getIypcl())+"辆");
				double Da=((Double.valueOf(D_notesl.getIypcl())/Double.valueOf(D_notesl.getIkpcl()))*100);
				lblClDd_YpBfb.setText(String.valueOf(Math.floor(Da))+"%");
				RpClDd_PcZt.setProgress((int)Math.floor(Da));
				
				lblClDd_ZCls.setText("总共"+D_notesl.getIclsl()+"辆");
				lblClDd_ZcCls.setText(String.valueOf(D_notesl.getIzcclsl())+"辆");
				// Uses the same formula for working vehicles out of all vehicles, and below it for
				// online GPS units out of all GPS units.
				Da=((Double.valueOf(D_notesl.getIzcclsl())/Double.valueOf(D_notesl.getIclsl()))*100);
				lblClDd_ZcClBfb.setText(String.valueOf(Math.floor(Da))+"%");
				RpClDd_ClZt.setProgress((int)Math.floor(Da));
				
				lblClDd_GpsZsl.setText("总共"+D_notesl.getIgpssl()+"辆");
				lblClDd_GpsZxSl.setText(String.valueOf(D_notesl.getIgpszxsl())+"辆");
				Da=((Double.valueOf(D_notesl.getIgpszxsl())/Double.valueOf(D_notesl.getIgpssl()))*100);
				lblClDd_GpsZxBfb.setText(String.valueOf(Math.floor(Da))+"%");
				RpClDd_GpsZt.setProgress((int)Math.floor(Da));
				
				lblClDd_PcZrw.setText(String.valueOf(D_notesl.getIdqpczrw())+"个");
				lblClDd_PcZxRw.setText(String.valueOf(D_notesl.getIdqpczxrw())+"个");
				Adp_RyGl_Gr.notifyDataSetChanged();
				break;
			case 2:
				// Unlike case 1, no percentage is computed here. getIgpssxbfb and getIryzxbfb are
				// shown and set on the rings as the loader gives them.
				lblRyGl_Zpb.setText(String.valueOf(D_qyry.getDpbgls()));
				lblRyGl_Zjb.setText(String.valueOf(D_qyry.getIzlbs()));
				lblRyGl_ClSxBfb.setText(String.valueOf(D_qyry.getIgpssxbfb())+"%");
				lblRyGl_ClSxSl.setText(String.valueOf(D_qyry.getIgpszxsl())+"辆");
				lblRyGl_ClZsl.setText("车辆"+String.valueOf(D_qyry.getIgpssl())+"辆");
				RpRyGl_Cl.setProgress(D_qyry.getIgpssxbfb());
				RpRyGl_Ry.setProgress(D_qyry.getIryzxbfb());
				lblRyGl_RySxBfb.setText(String.valueOf(D_qyry.getIryzxbfb())+"%");
				lblRyGl_RySxSl.setText(String.valueOf(D_qyry.getIryzxsl())+"人");
				lblRyGl_RyZsl.setText("总共"+String.valueOf(D_qyry.getIrysl())+"人");
				lblRyGl_FbSl.setText(String.valueOf(D_qyry.getIfbsl()));
				lblRyGl_BmSl.setText(String.valueOf(D_qyry.getIbmsl()));
				lblRyGl_YjBj.setText(String.valueOf(D_qyry.getIyjbjsl()));
				lblRyGl_JkBj.setText(String.valueOf(D_qyry.getIjkbjsl()));
				// No notify follows this write. The personal grid is redrawn by the
				// notifyDataSetChanged in case 1 or by a later redraw, and the 通知公告 badge shows
				// then.
				Irygl_grSl[1]=D_qyry.getItzsl();
				break;
			case 3:
				// The three counts arrive as strings and are parsed with Integer.valueOf, so a
				// non-numeric value throws NumberFormatException on the UI thread.
				Irygl_qySl[3]=Integer.valueOf(D_gx.getstrXzbShSl());
				Irygl_qySl[4]=Integer.valueOf(D_gx.getstrTybShSl());
				Irygl_qySl[5]=Integer.valueOf(D_gx.getstrLsShSl());
				Adp_RyGl_Qy.notifyDataSetChanged();
				break;
			case 99: //三个加载之一失败
				Toast.makeText(Qy_MainMenu.this, "数据加载失败!", Toast.LENGTH_SHORT).show();
				break;
				
			}
			super.handleMessage(msg);
			}
	 	};
	 	
   // 设置沉浸式状态栏透明化
             protected void setStatusBarFullTransparent() {      
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
              // 5.0以上
                   Window window = getWindow();  
               //clear FLAG_TRANSLUCENT_STATUS flag:
               window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // LAYOUT_FULLSCREEN lets the content draw under the status bar, so qy_main itself
                // must leave room at the top. On API 19 and 20 the translucent flag does the same,
                // and below 19 nothing is changed.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
               //add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
               window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // finally change the color
                 window.setStatusBarColor(Color.TRANSPARENT);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
                          // 4.4 - 5.0
                          getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                          }
                         }
             /**
              * Writes the value under key qycljk in the private preferences file wdhl. Callers
              * pass "1" or "0" and set AppData.setIqycljkbs to match, keeping the stored and
              * in-memory flags in step. commit writes synchronously, and its boolean result is not
              * checked.
              */
             public void F_Save_QyClJk(String strQyId)
     		 {
     			   SharedPreferences sharedPreferences= getSharedPreferences("wdhl", Context.MODE_PRIVATE); 
     		       SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
     		       editor.putString("qycljk", strQyId);
     		       editor.commit();
     		 }
}
