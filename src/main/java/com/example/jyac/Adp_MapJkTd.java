/*
 * Shows a list of team records (Item_TdInfo) in a list view, one row per record, and turns taps on
 * a row's parts into actions. getView inflates a row or reuses a recycled one, fills its text and
 * icons from the record at that position, and stores the position as the tag of each tappable
 * child. Each click handler reads that tag back into Ipos and then does one of two things. It
 * either posts a Message to the supplied Handler, with a `what` code naming the action and `arg1`
 * holding the row, or it starts a child screen for a result through the supplied Activity.
 */
package com.example.jyac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valroro.cltdgl.Cl_Td_CarLst;
import com.valroro.cltdgl.Cl_Td_CyLst;
import com.valroro.cltdgl.Item_TdInfo;
import com.valroro.xcgl.XcGl_Info_Lst_Rq_Fx;

import java.util.ArrayList;

public class Adp_MapJkTd extends BaseAdapter {
	private Context Con;
	private Activity Ac;
	/**
	 * The constructor replaces this empty list with the caller's own list object, not a copy, so
	 * the row count and clicks always see the list's current contents.
	 */
	private ArrayList<Item_TdInfo> xTdInfo=new ArrayList<Item_TdInfo>();
	private VH vh;
	/**
	 * Ipos is shared by every row and is overwritten by each click with the tapped row's position,
	 * so it only holds a meaningful value inside the handler that just set it.
	 */
	private int Ipos,Ilx;
	private String strCont;	
	private String[] strMyCar;
	/**
	 * Receives every Message-based action from the rows; the constructor replaces this default
	 * Handler with the caller's.
	 */
	private Handler Hd = new Handler();
	
    /**
     * Con is used to inflate rows and to build intents; Ac launches the child screens so that
     * their results return to that activity.
     */
    public Adp_MapJkTd(Context Con, Activity Ac,ArrayList<Item_TdInfo> xTdInfo,int ILx,Handler Hd){ 
    	this.Con=Con;
    	this.Ac=Ac;
    	this.xTdInfo=xTdInfo;
    	this.Ilx=ILx;
    	this.Hd=Hd;    	
    } 
    
    @Override
    public int getCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return xTdInfo.size();
    }
    
    @Override
    public Object getItem(int position) {
        return xTdInfo.get(position);
    }
    
    @Override
    public long getItemId(int position) {
         // The id is just the position, so it is not stable when records are inserted or removed.
         return position;
    }
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// A non-null convertView is a recycled row whose children are already cached in its
    	// holder.
    	View v = convertView;
        if(v==null)
        {
	    	// The vh field is reassigned on every call and points at the holder of the row being
	    	// bound right now.
	    	vh=new VH();
	    	v = LayoutInflater.from(Con).inflate(R.layout.cl_td_lst_item_a, null);
	    	vh.txtTdName=(TextView) v.findViewById(R.id.Cl_Td_Lst_Item_A_txtName);
	    	vh.txtViewCy=(TextView) v.findViewById(R.id.Cl_Td_Lst_Item_A_txtViewCy);
	    	vh.txtViewCar=(TextView) v.findViewById(R.id.Cl_Td_Lst_Item_A_txtViewCar);
	    	vh.imgSel=(ImageView) v.findViewById(R.id.Cl_Td_Lst_Item_A_ImgSel);
	    	vh.imgT=(ImageView) v.findViewById(R.id.Cl_Td_Lst_Item_A_ImgT);
	    	vh.lblLxMc=(TextView) v.findViewById(R.id.Cl_Td_Lst_Item_A_lblLxMc);
	    	vh.lblLxUp=(TextView) v.findViewById(R.id.Cl_Td_Lst_Item_A_lblLxBg);
	    	vh.lblLxYl=(TextView) v.findViewById(R.id.Cl_Td_Lst_Item_A_lblLxYl);
	    	vh.imgJkRy=(ImageView) v.findViewById(R.id.imageView1);
	    	vh.imgJkCl=(ImageView) v.findViewById(R.id.imageView2);
	    	vh.LayJk=(RelativeLayout) v.findViewById(R.id.Cl_Td_Lst_Item_A_LayJk);
	    	vh.LayLx=(RelativeLayout) v.findViewById(R.id.Cl_Td_Lst_Item_A_LayLx);
	    	vh.lblNote=(TextView) v.findViewById(R.id.Cl_Td_Lst_Item_A_lblTdgg);
	    	vh.Ref=(RelativeLayout) v.findViewById(R.id.relativeLayout21);
	    	vh.RefMore=(RelativeLayout) v.findViewById(R.id.Cl_Td_Lst_Item_A_RelMore);
	    	vh.imgMore=(ImageView) v.findViewById(R.id.Cl_Td_Lst_Item_A_imgMore);
	       	v.setTag(vh);
        }
        else
        {
        	// A recycled row gets its holder back from the tag, which avoids repeating the child
        	// lookups.
        	vh = (VH) v.getTag();
        }
    	
		vh.txtViewCy.setText("成员("+xTdInfo.get(position).getIcycount()+")");
		vh.lblNote.setText("公告("+String.valueOf(xTdInfo.get(position).getIGgSl())+")");
		
		// A route id of 0 means no route is set, so a placeholder is shown and the preview label
		// is hidden, which means its click can't fire for that row.
		if(xTdInfo.get(position).getIlxid()==0)
		{
			vh.lblLxMc.setText("还没有设置团队路线");
			vh.lblLxYl.setVisibility(View.GONE);
		}
		else
		{
			vh.lblLxMc.setText(xTdInfo.get(position).getStrLxMc());
			vh.lblLxYl.setVisibility(View.VISIBLE);
		}
		vh.txtViewCar.setText("车辆("+xTdInfo.get(position).getIcarcount()+")");
		vh.txtTdName.setText(xTdInfo.get(position).getStrTdName()+"("+String.valueOf(xTdInfo.get(position).getItdid())+")");
		// An Isel of 1 marks the selected team with a blue top background; any other value gives
		// the white one.
		if(xTdInfo.get(position).getIsel()==1)
		{
			vh.Ref.setBackgroundResource(R.drawable.textview_top_blue_80);
			vh.imgSel.setVisibility(View.GONE);
		}
		else
		{
			vh.imgSel.setVisibility(View.GONE);
			vh.Ref.setBackgroundResource(R.drawable.textview_top_write_80);
		}

		// Ilxxc decides whether the route id refers to a team route (0) or an itinerary; the
		// preview click makes the same choice.
		if(xTdInfo.get(position).getIlxxc()==0)
		{
			vh.lblLxUp.setText("团队路线");
			vh.lblLxYl.setText("预览");
		}
		else
		{
			vh.lblLxUp.setText("团队行程");
			vh.lblLxYl.setText("预览");
		}	
		// Itmp1 and Itmp2 switch the two control icons between the off image (0) and the on image
		// (any other value).
		if(xTdInfo.get(position).getItmp1()==0)
		{
			//关闭
			vh.imgJkRy.setImageResource(R.drawable.t_gg_xz6);
		}
		else
		//开启
			vh.imgJkRy.setImageResource(R.drawable.t_gg_xz4);
		if(xTdInfo.get(position).getItmp2()==0)
		{
			//关闭
			vh.imgJkCl.setImageResource(R.drawable.t_gg_xz6);
		}
		else
		//开启
			vh.imgJkCl.setImageResource(R.drawable.t_gg_xz4);
			
		//查看车队信息
		vh.txtTdName.setTag(position);
		// Positions are re-tagged and listeners replaced on every bind, so a recycled row acts on
		// the record it now shows and not on the one it showed before.
		vh.txtTdName.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {

				// findViewById on a view returns the view itself when the ids match, so t is the
				// tapped name view.
				TextView t=(TextView) v.findViewById(R.id.Cl_Td_Lst_Item_A_txtName);
				Ipos=Integer.valueOf(t.getTag().toString());	
				Message msg = new Message();
				// Code 4 carries the team id in arg2 as well as the row in arg1.
				msg.what = 4;
	        	msg.arg2=xTdInfo.get(Ipos).getItdid();
	        	msg.arg1=Ipos;
	        	Hd.sendMessage(msg);						
		}});

		//查看车辆 选择车辆
		vh.txtViewCar.setTag(position);
		vh.txtViewCar.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				TextView Tv=(TextView) v.findViewById(R.id.Cl_Td_Lst_Item_A_txtViewCar);
				Ipos=Integer.valueOf(Tv.getTag().toString());
	    		xTdInfo.get(Ipos).getItdzt();
		    	TextView t=(TextView) v.findViewById(R.id.Cl_Td_Lst_Item_A_txtViewCar);
		    	// Opens the car list with the team's name and id under request code 1, the same
		    	// code the member list uses.
		    	Intent it=new Intent();
		    	it.putExtra("TdMc", xTdInfo.get(Ipos).getStrTdName());
		    	it.putExtra("TdNo", xTdInfo.get(Ipos).getItdid());
			    it.setClass(Con, Cl_Td_CarLst.class);
	            Ac.startActivityForResult(it, 1);
		}});
		//查询车队成员
		vh.txtViewCy.setTag(position);
		vh.txtViewCy.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				TextView Tv=(TextView) v.findViewById(R.id.Cl_Td_Lst_Item_A_txtViewCy);
				Ipos=Integer.valueOf(Tv.getTag().toString());	
        		xTdInfo.get(Ipos).getItdzt();
		    	Intent it=new Intent();
			    it.putExtra("TdMc", xTdInfo.get(Ipos).getStrTdName());
			    it.putExtra("TdNo", xTdInfo.get(Ipos).getItdid());
			    // The member list gets the creator's id in addition to the team name and id.
			    it.putExtra("CreateUid", xTdInfo.get(Ipos).getIcjrid());
			    it.setClass(Con, Cl_Td_CyLst.class);
			    Ac.startActivityForResult(it, 1);
		}});
		
		//公告
		vh.lblNote.setTag(position);
		vh.lblNote.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				TextView Tv=(TextView) v.findViewById(R.id.Cl_Td_Lst_Item_A_lblTdgg);
				Ipos=Integer.valueOf(Tv.getTag().toString());	
		        Message msg = new Message();
       	        // Code 27 is sent for a tap on the notice label, with only the row position.
       	        msg.what = 27;
       	        msg.arg1=Ipos;
       	        Hd.sendMessage(msg);			
		}});
		
		//控制车队 设置状态
		vh.imgJkRy.setTag(position);
		vh.imgJkRy.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				ImageView Tv=(ImageView) v.findViewById(R.id.imageView1);
				Ipos=Integer.valueOf(Tv.getTag().toString());	
				Message msg = new Message();
	           	// Codes 51 and 52 belong to the two control icons; only the position is passed, so
	           	// the receiver must look the record up itself.
	           	msg.what = 51;
	           	msg.arg1=Ipos;
	           	Hd.sendMessage(msg);			
		}});
		//控制车辆
		vh.imgJkCl.setTag(position);
		vh.imgJkCl.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				ImageView Tv=(ImageView) v.findViewById(R.id.imageView2);
				Ipos=Integer.valueOf(Tv.getTag().toString());	
		        Message msg = new Message();
		       	msg.what = 52;
		       	msg.arg1=Ipos;
		       	Hd.sendMessage(msg);			
		}});
		//查看路线
		vh.lblLxYl.setTag(position);
		vh.lblLxYl.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				TextView Tv=(TextView) v.findViewById(R.id.Cl_Td_Lst_Item_A_lblLxYl);
				Ipos=Integer.valueOf(Tv.getTag().toString());		
				// A team route opens Map_View with Itype 3 and request code 2. An itinerary opens
				// the itinerary screen with its id, its name and an empty picture, under request
				// code 0.
				if(xTdInfo.get(Ipos).getIlxxc()==0)
				{
			    	Intent itb=new Intent();//新建Intent对象 
			    	itb.putExtra("Iid", xTdInfo.get(Ipos).getIlxid());
			    	itb.putExtra("Itype", 3);
			    	itb.setClass(Con, Map_View.class);
					Ac.startActivityForResult(itb, 2);//打开
				}
				else
				{
					Intent It=new Intent();
	   	        	It.putExtra("xcid", xTdInfo.get(Ipos).getIlxid());
	   	        	It.putExtra("xcmc", xTdInfo.get(Ipos).getStrLxMc());
	   	        	It.putExtra("xcpic", "");
	   	        	It.setClass(Con, XcGl_Info_Lst_Rq_Fx.class);
				    Ac.startActivityForResult(It, 0);
				}
		}});		
		//更多
		vh.imgMore.setTag(position);
		vh.imgMore.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				ImageView Tv=(ImageView) v.findViewById(R.id.Cl_Td_Lst_Item_A_imgMore);
				Ipos=Integer.valueOf(Tv.getTag().toString());	
				Message msg = new Message();
		     	// The More icon and its surrounding layout both send code 53, so either tap target
		     	// triggers the same action.
		     	msg.what = 53;
		     	msg.arg1=Ipos;
		       	Hd.sendMessage(msg);
		}});
		
		vh.RefMore.setTag(position);
		vh.RefMore.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				RelativeLayout Tv=(RelativeLayout) v.findViewById(R.id.Cl_Td_Lst_Item_A_RelMore);
				Ipos=Integer.valueOf(Tv.getTag().toString());
				Message msg = new Message();
		     	msg.what = 53;
		     	msg.arg1=Ipos;
		       	Hd.sendMessage(msg);
		}});
		
		vh.Ref.setTag(position);
		vh.Ref.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				RelativeLayout Ref=(RelativeLayout) v.findViewById(R.id.relativeLayout21);
				Ipos=Integer.valueOf(Ref.getTag().toString());	
				//设置选择状态
		        Message msg = new Message();
		       	// Code 1 asks the receiver to change the selection; the background only changes
		       	// after the list rebinds and getView reads the updated Isel.
		       	msg.what = 1;
		       	msg.arg1=Ipos;
		       	Hd.sendMessage(msg);	
		}});
        
		return v;
    }
    
   /**
    * Caches a row's child views and is stored as the row's tag, so recycled rows skip the
    * findViewById calls.
    */
   class VH{
   	   private TextView txtTdName,txtViewCy,txtViewCar,lblLxMc,lblLxYl,lblLxUp,lblNote;
   	   private ImageView  imgSel,imgT,imgMore,imgJkRy,imgJkCl;
   	   private RelativeLayout LayJk,LayLx,Ref,RefMore;
   }
    
	
}
