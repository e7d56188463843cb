/*
 * Binds each Adp_XlInfo_Item of a list shared with the host to a recycled row from
 * xl_info_lst_item_read_a, filling author, date, title, description, counts, type icon, favorite
 * badge, score and a preview of the latest comment. Images load through the universal image loader
 * via F_ViewTx. Each clickable view carries its row position as a tag, and its listener reads that
 * position back. The listener then posts a numbered Message to the host's Handler, starts an
 * activity for a result through the host Activity, or opens a comment dialog. Listeners write
 * shared fields such as Ipos, Et and Ad, so those fields reflect the most recent click.
 */
package com.valroro.xlgl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.example.jyac.R;
import com.valroro.fxgl.Fx_GridView;
import com.valroro.pub.CircleImageView;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Gg_PhotoLst;
import com.valroro.pub.ImagePagerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Xl_Info_Lst_AdpScXl_A extends BaseAdapter {

	Context Con;
	private Activity Act;
	
	/**
	 * Holder of the row being bound; it is reassigned on every getView call, so it is only
	 * meaningful during that call.
	 */
	private Vh vh;
	private int Uid;
	
	private String strTmp="";	
		
	
	String[] StrInfo;
	private ArrayList<String> ArrUrl=new ArrayList<String>();
	private EditText txtName;
	private EditText txtBz;
	/**
	 * Row position written by most click listeners before they use it, and read later by the
	 * comment dialog's confirm button.
	 */
	private int Ipos;
	/**
	 * Receives every Message the row listeners post; the constructor replaces this default Handler
	 * with the host's.
	 */
	public Handler mHandler=new Handler();
	 /**
	  * Row data indexed by list position; getCount, getView and every listener read from it, so
	  * the host must keep positions in step with what is shown.
	  */
	 ArrayList<Adp_XlInfo_Item> XlInfo=new ArrayList<Adp_XlInfo_Item>();
	
	 
	/**
	 * Coordinates from the constructor; a positive X makes a new comment go through the GPS path
	 * with LatLng(X, Y).
	 */
	private double X;
	private double Y;
	/**
	 * Input box of the most recently opened comment dialog; its tag holds the route id that the
	 * confirm button parses back to an int.
	 */
	private EditText Et;
	
	private AlertDialog Ad;
	private Data_Xl_Pl_Add D_PlAdd;
	private Data_GgEdit D_edit;
	private Switch StGx;
	private Fx_GridView Gv;
	private int ixlid;
	private double tmpX,tmpY;
	private int Itmpzt;	
	/**
	 * Comment count of the row whose comment dialog was opened last, passed on to whichever
	 * comment-add helper runs.
	 */
	private int Isl;
	private String[] strZp;	
	private String strWhe;
	private String strCont;
	private GPS_XlDzAdd D_GpsDz;
	private Data_Xl_Dz_Add D_DzAdd;
	private Data_XlDel D_Del;
	private Data_GgDel D_QxSc;
	private GPS_XlPlAdd Gps_PlAdd;
	private LatLng Lg;
	/**
	 * Keeps the list reference, host Activity, Handler, user id and coordinates; nothing is loaded
	 * here, rows are built lazily in getView.
	 */
	public Xl_Info_Lst_AdpScXl_A(Context Con,ArrayList<Adp_XlInfo_Item> XlInfo,Activity A,
			Handler h,int Uid,double x,double y)
	{
		this.Con=Con;
		this.Act=A;
		this.Uid=Uid;
		mHandler=h;
		this.XlInfo=XlInfo;
		this.X=x;
		this.Y=y;
				
	}
	
	@Override
	public int getCount() {
		return XlInfo.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the row object; callers wanting data must index
		// XlInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates and looks up all child views only for a fresh row; recycled rows reuse the Vh
		// stored as the view's tag, so every field below must be set on each bind.
		if (null == convertView) {
			vh = new Vh();
			convertView = LayoutInflater.from(Con).inflate(R.layout.xl_info_lst_item_read_a,null);
			
			vh.imgTx = (ImageView) convertView.findViewById(R.id.Xl_Info_Lst_Read_A_Img);
			vh.imgHyLx=(ImageView)convertView.findViewById(R.id.Xl_Info_Lst_Read_A_ImgHyLx);
			vh.lblName = (TextView) convertView.findViewById(R.id.Xl_Info_Lst_Read_A_lblUserName);
			vh.lblWzSj = (TextView) convertView.findViewById(R.id.Xl_Info_Lst_Read_A_lblSj);
			
			vh.lblTitle= (TextView) convertView.findViewById(R.id.Xl_Info_Lst_Read_A_lblName);
			
			vh.lblBz= (TextView) convertView.findViewById(R.id.Xl_Info_Lst_Read_A_lblBz);
			
			vh.imgLx=(ImageView)convertView.findViewById(R.id.Xl_Info_Lst_Read_A_lblLx);
			
			vh.lblPlView=(TextView)convertView.findViewById(R.id.Xl_Info_Lst_Read_A_lblPlView);
			vh.lblPicSl=(TextView)convertView.findViewById(R.id.Xl_Info_Lst_Read_A_lblPicSl);
			vh.lblScSl=(TextView)convertView.findViewById(R.id.Xl_Info_Lst_Read_A_lblZp);
			vh.lblTj=(TextView)convertView.findViewById(R.id.Xl_Info_Lst_Read_A_lblTj);
			vh.lblMapView=(TextView)convertView.findViewById(R.id.Xl_Info_Lst_Read_A_lblDtZs);
			vh.lblYy=(TextView)convertView.findViewById(R.id.Xl_Info_Lst_Read_A_lblYy);
			vh.lblSc=(TextView)convertView.findViewById(R.id.Xl_Info_Lst_Read_A_lblFxZt);
			
			vh.lblPlWrite=(TextView)convertView.findViewById(R.id.Xl_Info_Lst_Read_A_lblPl);
			
			
			
			vh.ImgPic=(ImageView)convertView.findViewById(R.id.Xl_Info_Lst_Read_A_imgPic);
		
			vh.lblZf=(TextView)convertView.findViewById(R.id.Xl_Info_Lst_Read_A_lblZf);
			
			vh.imgScSl=(ImageView)convertView.findViewById(R.id.Xl_Info_Lst_Read_A_imgZp);
			vh.imgTj=(ImageView)convertView.findViewById(R.id.Xl_Info_Lst_Read_A_imgTj);
			
			vh.imgLxYl=(ImageView)convertView.findViewById(R.id.Xl_Info_Lst_Read_A_imgDtZs);
			vh.imgDtYy=(ImageView)convertView.findViewById(R.id.Xl_Info_Lst_Read_A_imgYy);
			vh.imgZf=(ImageView)convertView.findViewById(R.id.Xl_Info_Lst_Read_A_imgZf);
						
			vh.RalPl=(RelativeLayout)convertView.findViewById(R.id.relativeLayout5);
			
			vh.ImgPlUserTx=(CircleImageView)convertView.findViewById(R.id.Xl_Info_Lst_Read_A_imgPlTx);
			vh.lblPlNr=(TextView)convertView.findViewById(R.id.Xl_Info_Lst_Read_A_lblPlNr);
			vh.lblPlRq=(TextView)convertView.findViewById(R.id.Xl_Info_Lst_Read_A_lblPlRq);
			vh.lblPlUserName=(TextView)convertView.findViewById(R.id.Xl_Info_Lst_Read_A_lblPlName);
			
			vh.lblPf=(TextView)convertView.findViewById(R.id.Xl_Info_Lst_Read_A_lblPf);
			vh.imgPf=(ImageView)convertView.findViewById(R.id.Xl_Info_Lst_Read_A_imgPf);
			
			vh.lblPfRs=(TextView)convertView.findViewById(R.id.Xl_Info_Lst_Read_A_lblPfRs);
						
			convertView.setTag(vh);
		} else {
			vh = (Vh) convertView.getTag();
		}
		// An empty avatar URL shows the default picture. The pending load for this ImageView is
		// canceled first, so a download started for the row's previous occupant cannot overwrite
		// the default later.
		if(XlInfo.get(position).getstrUserTx().equals(""))
		{
			ImageLoader.getInstance().cancelDisplayTask(vh.imgTx);
			vh.imgTx.setImageResource(R.drawable.t_myinfo_tx_mr);
		}
		else{
			 F_ViewTx(XlInfo.get(position).getstrUserTx(),vh.imgTx);
		}
		
		// getIfxzt of 0 selects getstrUserName for the name line; any other value selects
		// getstrUserNc.
		if(XlInfo.get(position).getIfxzt()==0)
		{
			vh.lblName.setText(XlInfo.get(position).getstrUserName());
			
		}else
		{
			vh.lblName.setText(XlInfo.get(position).getstrUserNc());
		}
		strTmp=XlInfo.get(position).getstrXlSj();	
		
			// Keeps only the text before the first space, so a timestamp of the form date, space,
			// time is reduced to its date part. Slashes in that date then become dashes.
			strTmp=strTmp.substring(0, strTmp.indexOf(" "));
		
		strTmp="发布:"+strTmp.replace("/", "-");
		vh.lblWzSj.setText(strTmp);
		vh.lblTitle.setText(XlInfo.get(position).getstrXlMc());
		if(XlInfo.get(position).getstrXlMs().equals(""))
		{
			vh.lblBz.setVisibility(View.GONE);
		}
		else
		{
			vh.lblBz.setVisibility(View.VISIBLE);
			// Descriptions shorter than 300 characters are shown whole. At 300 or more, characters
			// 0 to 299 are shown plus a read-more suffix; a 450-character text loses its last 150,
			// and one of exactly 300 gets the suffix with nothing dropped.
			if(XlInfo.get(position).getstrXlMs().length()<300)
			{
				vh.lblBz.setText(XlInfo.get(position).getstrXlMs());
			}
			else{
				vh.lblBz.setText(XlInfo.get(position).getstrXlMs().substring(0,300)+".....【点击查阅更多】");
			}
			
		}		
		vh.lblPlView.setText("评论:"+String.valueOf(XlInfo.get(position).getIpl()));
		vh.lblScSl.setText("已有"+String.valueOf(XlInfo.get(position).getIsc())+"人收藏");
		vh.lblTj.setText("途经:"+String.valueOf(XlInfo.get(position).getItj())+"处(点击查阅)");
		// Resets the photo count for recycled rows; it is overwritten below when getstrZp is
		// non-empty.
		vh.lblPicSl.setText("图0张");
		String strPIcDz="";
		if(!XlInfo.get(position).getstrZp().equals(""))
		{
			ArrUrl=new ArrayList<String>();
			// getstrZp is a comma-separated list of photo paths. The first becomes the thumbnail
			// URL under the media base and the piece count becomes the label: three paths such as
			// a,b,c give the first as thumbnail and a count of 3.
			String[] strM=XlInfo.get(position).getstrZp().split(",");
			strPIcDz="http://media.example:8803/"+strM[0];
			vh.lblPicSl.setText("图"+String.valueOf(strM.length)+"张");
		}
		
		if(strPIcDz.equals(""))
		{
			ImageLoader.getInstance().cancelDisplayTask(vh.ImgPic);
			vh.ImgPic.setImageResource(R.drawable.t_lx_mr);
		}
		else {
			 F_ViewTx(strPIcDz,vh.ImgPic);
		}
		
		// These checks are independent rather than chained, and because the compared strings all
		// differ, at most one of them sets the icon for a given type.
		if(XlInfo.get(position).getstrXlLx().equals(""))
		{
			vh.imgLx.setImageResource(R.drawable.t_lxgl_qt);
		}
		
		if(XlInfo.get(position).getstrXlLx().equals("自驾游"))
		{
			vh.imgLx.setImageResource(R.drawable.t_lxgl_zjy);
		}
		
		if(XlInfo.get(position).getstrXlLx().equals("运输专线") || XlInfo.get(position).getstrXlLx().equals("配送路线"))
		{
			vh.imgLx.setImageResource(R.drawable.t_lxgl_yszx);
		}
		
		if(XlInfo.get(position).getstrXlLx().equals("徒步探险") )
		{
			vh.imgLx.setImageResource(R.drawable.t_lxgl_tbtx);
		}
		
		if(XlInfo.get(position).getstrXlLx().equals("任务路线") || XlInfo.get(position).getstrXlLx().equals("任务行程"))
		{
			vh.imgLx.setImageResource(R.drawable.t_lxgl_rwxc);
		}
		
		if(XlInfo.get(position).getstrXlLx().equals("旅游路线") )
		{
			vh.imgLx.setImageResource(R.drawable.t_lxgl_ly);
		}
		
		
		
		
		// getIfxr of 1 takes precedence and marks the row as the user's own. Otherwise getIcszt of
		// 1 shows the favorited badge and anything else shows not favorited. The favorite click
		// handler relies on this own-resource text to ignore the click.
		if(XlInfo.get(position).getIfxr()==1)
		{
			vh.lblSc.setText("我的资源");
			vh.lblSc.setVisibility(View.VISIBLE);
			vh.lblSc.setBackgroundResource(R.drawable.textview_yj_write_gray_b);
		}
		else if(XlInfo.get(position).getIcszt()==1)
		{
			vh.lblSc.setText("已收藏");			
			vh.lblSc.setBackgroundResource(R.drawable.textview_yj_menu_reda);
			vh.lblSc.setVisibility(View.VISIBLE);
		}
		else
		{
			vh.lblSc.setText("未收藏");
			vh.lblSc.setVisibility(View.VISIBLE);
			vh.lblSc.setBackgroundResource(R.drawable.textview_yj_write_green2);
		}
		// With no comments the preview block is hidden and the link reads as a plain more-comments
		// entry; otherwise it shows the count and the newest comment's text, date, author and
		// avatar.
		if(XlInfo.get(position).getIpl()==0){
			vh.lblPlView.setVisibility(View.VISIBLE);
			vh.lblPlView.setText("更多评论");
			vh.RalPl.setVisibility(View.GONE);
		}
		else
		{
			vh.lblPlView.setText("更多评论查阅("+String.valueOf(XlInfo.get(position).getIpl())+")");
			vh.RalPl.setVisibility(View.VISIBLE);
			vh.lblPlNr.setText(XlInfo.get(position).getstrPlNr());
			vh.lblPlRq.setText(XlInfo.get(position).getstrPlRq());
			vh.lblPlUserName.setText(XlInfo.get(position).getstrPlName());
			if(XlInfo.get(position).getStrPlTx().equals(""))
			{
				ImageLoader.getInstance().cancelDisplayTask(vh.ImgPlUserTx);
				vh.ImgPlUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
			}
			else{
				
				if(XlInfo.get(position).getStrPlTx().contains("http://")){
					 F_ViewTx(XlInfo.get(position).getStrPlTx(),vh.ImgPlUserTx);
				}
				else{
					F_ViewTx("http://media.example:8803/"+XlInfo.get(position).getStrPlTx(),vh.ImgPlUserTx);
				}
				
			}
		}
		// Positive getIhylx values show the membership icon, with 1 and 2 mapped to two different
		// drawables; zero or negative hides it.
		if (XlInfo.get(position).getIhylx()>0){
			switch(XlInfo.get(position).getIhylx())
			{
			case 1:
				vh.imgHyLx.setImageResource(R.drawable.t_gg_vip9);
				break;
			case 2:
				vh.imgHyLx.setImageResource(R.drawable.t_gg_vip4);
				break;
			}
			vh.imgHyLx.setVisibility(View.VISIBLE);
			
		}
		else
		{
			vh.imgHyLx.setVisibility(View.GONE);
		}
		
		// The score arrives as a formatted string, and exactly 0.00 is shown as unscored rather
		// than as a zero score.
		if(XlInfo.get(position).getStrpf().equals("0.00"))
		{
			vh.lblPf.setText("未评分");
		}
		else
		{
			vh.lblPf.setText(XlInfo.get(position).getStrpf()+"分");
		}
		
		vh.lblPfRs.setText(String.valueOf(XlInfo.get(position).getIpfrs())+"人");
		
		// Positions travel as view tags and are parsed back in each listener. Calling findViewById
		// on the clicked view with its own id returns that same view.
		vh.imgPf.setTag(position);
		vh.imgPf.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    ImageView Tv=(ImageView) v.findViewById(R.id.Xl_Info_Lst_Read_A_imgPf);
			    int Ipos=Integer.valueOf(Tv.getTag().toString());
			    // Already-scored rows only get a toast. Otherwise message 36 carries the position
			    // in arg1 and the host Handler decides what follows.
			    if(XlInfo.get(Ipos).getIpfzt()==1){
			    	 	// The message shows getIwdfs(), the user's score; getIfxr() decides the "我的资源" badge.
			    	 	Toast.makeText(Con, "您已经评过分了,您的评分是:"+XlInfo.get(Ipos).getIwdfs()+"分!", Toast.LENGTH_LONG).show();
			    }
			    else{
			    	Message M=new Message();
					M.what=36;
					M.arg1=Ipos;
					mHandler.sendMessage(M); 
					       
			    }
					
						
			}
		});
		
		vh.imgDtYy.setTag(position);
		vh.imgDtYy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 ImageView Tv=(ImageView) v.findViewById(R.id.Xl_Info_Lst_Read_A_imgYy);
				 // Posts message 5 with the position boxed as an Integer in obj, not in arg1.
				 Ipos=Integer.valueOf(Tv.getTag().toString());
				Message M=new Message();
				M.what=5;
				M.obj=Ipos;
				mHandler.sendMessage(M);
			}
		});	
		
		vh.lblPlView.setTag(position);
		vh.lblPlView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 TextView Tv=(TextView) v.findViewById(R.id.Xl_Info_Lst_Read_A_lblPlView);
				 Ipos=Integer.valueOf(Tv.getTag().toString());
					Intent It=new Intent();					
					// Opens the comment list for this route, keyed by getIxlid under Ifxid, with
					// request code 1 so the host Activity's onActivityResult sees the return.
					It.putExtra("Ifxid", XlInfo.get(Ipos).getIxlid());
					It.setClass(Con, Xl_Pl_Lst.class);
					
					Act.startActivityForResult(It, 1);
			}
		});
		
		
		vh.imgLxYl.setTag(position);
		vh.imgLxYl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 ImageView Tv=(ImageView) v.findViewById(R.id.Xl_Info_Lst_Read_A_imgDtZs);
				 Ipos=Integer.valueOf(Tv.getTag().toString());
				Message M=new Message();
				// Posts message 4 with the position in obj, in the same shape as the message 5
				// handler above.
				M.what=4;
				M.obj=Ipos;
				mHandler.sendMessage(M);
			}
		});
		
		vh.lblPlWrite.setTag(position);
		vh.lblPlWrite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 				 				 
				// Builds a fresh dialog each click. The confirm button reads Et, Ipos, Isl and Ad
				// as fields when pressed, so they hold the values set by this most recent comment
				// click.
				View View_Pl = LayoutInflater.from(Con).inflate(R.layout.gg_searchnr,null);	
				Et=(EditText)View_Pl.findViewById(R.id.Gg_SearChNr_txtNr);
				Et.setHeight(200);
				Et.setHint("请输入您要评论的内容...");
				
				TextView Tv=(TextView)v.findViewById(R.id.Xl_Info_Lst_Read_A_lblPl);
				Ipos=Integer.valueOf(Tv.getTag().toString());
				Isl=XlInfo.get(Ipos).getIpl();
				Et.setTag(XlInfo.get(Ipos).getIxlid());
				
				Ad=new AlertDialog.Builder(Con).setTitle("评论添加")
					    	       .setView(View_Pl)
					    	       .setPositiveButton("确定", new DialogInterface.OnClickListener(){
					    	       @SuppressWarnings("deprecation")
								@Override
					    	        public void onClick(DialogInterface dialog, int which)
					    	        {
					    	    		// Whitespace-only input is rejected with a toast and the
					    	    		// dialog stays open. Valid input goes through one of two
					    	    		// helpers, both reporting with code 8, the position and
					    	    		// the prior comment count.
					    	    		if (Et.getText().toString().trim().length()>0)
					    	    		{
					    	    			
					    	    			//判断是定位还是写入
					    	    			if(X>0)
					    	    			{
					    	    				// Because X is positive, the GPS helper is given
					    	    				// LatLng(X, Y) and F_GetWz is called on it.
					    	    				Lg=new LatLng(X,Y);	
					    	    				
					    	    				Gps_PlAdd=new GPS_XlPlAdd(Uid,Con,mHandler,8,Et.getText().toString(),
					    	    				Lg,Integer.parseInt(Et.getTag().toString()),Ipos,Isl);
					    	    				Gps_PlAdd.F_GetWz();
					    	    				Ad.dismiss();
					    	    			}
					    	    			else
					    	    			{
					    	    				// Without coordinates the plain helper thread is
					    	    				// started with empty strings for the two location
					    	    				// arguments.
					    	    				D_PlAdd=new Data_Xl_Pl_Add(Uid,
							    				Et.getText().toString(),
							    				Integer.parseInt(Et.getTag().toString()),
							    				Con,
							    				mHandler,
							    				8,"","",Ipos,Isl);
					    	    				D_PlAdd.start();		        
							                    Ad.dismiss();
					    	    			}
					    	    			
					    	    			

					    	    		}
					    	    		else
					    	    		{
					    	    			Toast.makeText(Con,"评论内容不能为空!",Toast.LENGTH_LONG).show();
					    	    		}
					    	        }
					    	    }).setNegativeButton("取消", null).create();
						Ad.show();
				
			
			}
		});
		
		vh.lblSc.setTag(position);
		vh.lblSc.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 TextView Tv=(TextView) v.findViewById(R.id.Xl_Info_Lst_Read_A_lblFxZt);
				 Ipos=Integer.valueOf(Tv.getTag().toString());
				 // Clicks on the user's own resource do nothing. Otherwise message 22 is sent when
				 // already favorited and 23 when not, with the position in arg1, leaving the
				 // actual toggle to the host.
				 if(!Tv.getText().toString().equals("我的资源"))
				 {
					 int izt= XlInfo.get(Ipos).getIcszt(); 	
					 
					 Message M=new Message();					
					 M.arg1=Ipos;
					 
					 if(izt==1){
						 	M.what=22; 
						}
						else
						{
							M.what=23; 
						}
						 mHandler.sendMessage(M);				 
				 }
				
			}
		});
		
		vh.lblName.setTag(position);
		vh.lblName.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		vh.lblBz.setTag(position);
		vh.lblBz.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Message M=new Message();
				 TextView Tv=(TextView) v.findViewById(R.id.Xl_Info_Lst_Read_A_lblBz);
				 // Message 16 carries the position twice: parsed into arg1 and as the raw tag
				 // object in obj.
				 M.arg1=Integer.valueOf(Tv.getTag().toString());
				 M.obj=Tv.getTag();
				 M.what=16;
				 mHandler.sendMessage(M);
			}
		});
		
		vh.imgTj.setTag(position);
		vh.imgTj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 ImageView Tv=(ImageView) v.findViewById(R.id.Xl_Info_Lst_Read_A_imgTj);
				 // The icon and the label below both open Xl_Tj_Lst for the same route with ind 0
				 // and request code 1.
				 Ipos=Integer.valueOf(Tv.getTag().toString());
				Intent It=new Intent();				
				It.putExtra("Ifxid", XlInfo.get(Ipos).getIxlid());
				It.putExtra("ind",0);
				It.setClass(Con, Xl_Tj_Lst.class);
				
				Act.startActivityForResult(It, 1);
			}
		});
		
		vh.lblTj.setTag(position);
		vh.lblTj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 TextView Tv=(TextView) v.findViewById(R.id.Xl_Info_Lst_Read_A_lblTj);
				 Ipos=Integer.valueOf(Tv.getTag().toString());
				Intent It=new Intent();				
				It.putExtra("Ifxid",XlInfo.get(Ipos).getIxlid());
				It.putExtra("ind",0);
				It.setClass(Con, Xl_Tj_Lst.class);
				
				Act.startActivityForResult(It, 1);
			}
		});
		
		vh.lblPicSl.setTag(position);
		vh.lblPicSl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 TextView Tv=(TextView) v.findViewById(R.id.Xl_Info_Lst_Read_A_lblPicSl);
				 int Ipos=Integer.valueOf(Tv.getTag().toString());
				 //判断图片大于零张
				 if(!XlInfo.get(Ipos).getstrZp().equals(""))
				 {
					Intent It = new Intent();		
					It.putExtra("xcid", XlInfo.get(Ipos).getIxlid());
					It.putExtra("jhid",0);
					It.putExtra("xcmc",XlInfo.get(Ipos).getstrXlMc());
					It.putExtra("type", 0);		
					It.putExtra("fl",1);		
					It.setClass(Con, Gg_PhotoLst.class);					
					Act.startActivityForResult(It, 0);	
				 }
				 else
				 {
					Toast.makeText(Con,"此路线未上传照片!",Toast.LENGTH_LONG).show();
				 }			
				
				
			}
		});
		
		vh.ImgPic.setTag(position);
		vh.ImgPic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 ImageView Tv=(ImageView) v.findViewById(R.id.Xl_Info_Lst_Read_A_imgPic);
				 int Ipos=Integer.valueOf(Tv.getTag().toString());
				 //判断图片大于零张
				 if(!XlInfo.get(Ipos).getstrZp().equals(""))
				 {
					Intent It = new Intent();		
					It.putExtra("xcid", XlInfo.get(Ipos).getIxlid());
					It.putExtra("jhid",0);
					It.putExtra("xcmc",XlInfo.get(Ipos).getstrXlMc());
					It.putExtra("type", 0);		
					It.putExtra("fl",1);		
					It.setClass(Con, Gg_PhotoLst.class);					
					Act.startActivityForResult(It, 0);	
				 }
				 else
				 {
					Toast.makeText(Con,"此路线未上传照片!",Toast.LENGTH_LONG).show();
				 }			
				
				
			}
		});
		
		
		vh.imgZf.setTag(position);
		vh.imgZf.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 ImageView Tv=(ImageView) v.findViewById(R.id.Xl_Info_Lst_Read_A_imgZf);
				 Ipos=Integer.valueOf(Tv.getTag().toString());
				 Message M=new Message();
				 // Message 33 with the position in arg1; what happens next is decided by the host
				 // Handler.
				 M.what=33;
				 M.arg1=Ipos;
				 mHandler.sendMessage(M);
			}
		});	
					
		
		return convertView;
	}
	

	/**
	 * Launches ImagePagerActivity with the image URL list, the start index, a row position in ipos
	 * and two parallel lists in urldz and urlsm, using request code 0.
	 */
	protected void imageBrower(int position, ArrayList<String> urls2,int ip,ArrayList<String> urlsDz,ArrayList<String> urlsSm) {
		// 浏览组图	
		Intent intent = new Intent(Con, ImagePagerActivity.class);
		intent.putExtra("ipos",ip);
		intent.putExtra("iopt",0);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		intent.putExtra("urldz", urlsDz);
		intent.putExtra("ilx", 1);
		intent.putExtra("urlsm", urlsSm);
		
		Act.startActivityForResult(intent, 0);
	}

		

	
	
	/**
	 * Cached child views of one row, stored as the row's tag so recycled rows skip the
	 * findViewById lookups.
	 */
	static class Vh{
		private ImageView imgTx;
		private TextView lblName;
		private TextView lblWzSj;
		private TextView lblTitle;
		private TextView lblBz;
		private TextView lblPlView;
		private TextView lblPicSl;
		private TextView lblScSl;
		private TextView lblTj;
		private TextView lblMapView;
		private TextView lblSc;
		private TextView lblPlWrite;
		private TextView lblYy;
		private TextView lblZf;
		private ImageView ImgPic;
		private ImageView imgLx;
		private ImageView imgHyLx;
		private ImageView imgLxYl,imgTj,imgScSl,imgZf;
		private ImageView imgDtYy;
		
		//更多评论
		private RelativeLayout RalPl;
		private CircleImageView ImgPlUserTx;
		private TextView lblPlNr,lblPlUserName,lblPlRq;
		private TextView lblPf;
		private ImageView imgPf; 
		private TextView lblPfRs;
		
	}
	
	/**
	 * Builds options on every call: a loading placeholder, an error image, memory and disk
	 * caching, and RGB_565 decoding, which uses 2 bytes per pixel instead of the 4 of ARGB_8888.
	 */
	private void F_ViewTx(String strUrl,ImageView img)
	{
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.t_gg_loading7) // 设置图片下载期间显示的图片
		.showImageOnFail(R.drawable.t_gg_wrong7) // 设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		 	           
		.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
			           .build(); // 创建配置过得DisplayImageOption对象	
	
		ImageLoader.getInstance().displayImage(strUrl, img, options);
	
	}	
	
}
