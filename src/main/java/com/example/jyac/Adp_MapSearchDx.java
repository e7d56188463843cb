/*
 * Binds a list of user or vehicle records to rows of a search list and sends a Handler message
 * when parts of a row are tapped. getView reuses each row's view lookups through a tag-stored
 * ViewHolder, then picks the badge, icon, status text and time line by switching on getIzt() and,
 * inside some cases, on getIjl(). Avatars with a non-empty URL are loaded through F_ViewTx, and
 * each row also starts a GPS_WzInfo lookup for its lblWz label. Every clickable child is tagged
 * with its row position, and its click listener reads that tag back and passes it to the caller's
 * Handler as arg1.
 */
package com.example.jyac;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valroro.getdata.Item_UserInfo_Jk;
import com.valroro.wzgl.GPS_WzInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Adp_MapSearchDx extends BaseAdapter
{
	private Context context;
	private int listType;
	/**
	 * Position of the most recent click. It is written by every listener in every row, so it only
	 * holds the value until the next click.
	 */
	private int Ipos;
	private int Iitype;
	private String strV[];
	/**
	 * Record of the row being bound. It is reassigned at the start of each getView call, so it is
	 * not tied to any one row.
	 */
	private Item_UserInfo_Jk xItem; 
	private GPS_WzInfo Gps_Wz;
	/**
	 * Id string that case 4 parses with Integer.valueOf on each bind, so it must hold digits or
	 * that bind throws NumberFormatException.
	 */
	private String strCjrId;
	
	/**
	 * The constructor replaces this default Handler with the caller's, so every click message
	 * reaches the caller's handler.
	 */
	private Handler handler=new Handler();
	
	// 往listview里填充数据的list
	private ArrayList<Item_UserInfo_Jk> Arr = new ArrayList<Item_UserInfo_Jk>();
    
    /**
     * Keeps the child views of one inflated row so recycled rows skip findViewById. One instance
     * is stored as the row's tag.
     */
    static class ViewHolder 
    {
        TextView lblNr,lblGz,lblXz,lblLx,lblGj,lblWz,lblDlbs
        ,lblGls,lblZxZt,lblSj,lblXxSend,lblLcTj;
        ImageView imgNr;
        RelativeLayout LayNr;

    }
	/**
	 * Shared field that getView points at the current row's holder. It is only meaningful during a
	 * single getView call.
	 */
	private ViewHolder holder;
	
    /**
     * Keeps a reference to the caller's list rather than a copy. Changes the caller makes to that
     * list show up after the adapter is notified. The Handler given here receives every click
     * message.
     */
    public Adp_MapSearchDx(ArrayList<Item_UserInfo_Jk> Arr,Context context,Handler handler,String strCjrId) 
    {
    	this.Arr=Arr;	
		this.context=context;
		this.handler=handler;
		this.context = context;
		this.strCjrId=strCjrId;
			
	}
    
    @Override
	public int getCount(){
		return Arr.size();
	}

	@Override
	public Object getItem(int position){
		return Arr.get(position);
	}

	@Override
	public long getItemId(int position){
		// The position doubles as the id, so ids are only stable while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{  
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// children are found once. A non-null convertView already carries its holder in its tag.
		if (convertView == null) 
		{
            holder = new ViewHolder();  
            convertView = LayoutInflater.from(context).inflate( R.layout.search_jkdx_item_a, null);   
            
            holder.lblNr = (TextView)convertView.findViewById(R.id.Search_jkDx_Item_A_lblNr);   
            holder.imgNr = (ImageView) convertView.findViewById(R.id.Search_jkDx_Item_A_ImgNr); 
            holder.lblLx = (TextView) convertView.findViewById(R.id.Search_jkDx_Item_A_lblLx); 
            holder.lblGj = (TextView) convertView.findViewById(R.id.Search_jkDx_Item_A_lblLsGj);
            holder.lblGz = (TextView) convertView.findViewById(R.id.Search_jkDx_Item_A_lblLxGz);
            holder.lblXz = (TextView) convertView.findViewById(R.id.Search_jkDx_Item_A_lblXzLx);
            holder.lblLcTj = (TextView) convertView.findViewById(R.id.Search_jkDx_Item_A_lblLcTj);
            holder.lblWz = (TextView) convertView.findViewById(R.id.Search_jkDx_Item_A_lblWz);
            holder.lblGls = (TextView) convertView.findViewById(R.id.Search_jkDx_Item_A_lblGlsA);   
            holder.lblZxZt  = (TextView) convertView.findViewById(R.id.Search_jkDx_Item_A_lblSx);
            holder.lblSj  = (TextView) convertView.findViewById(R.id.Search_jkDx_Item_A_lblGls);
            holder.lblXxSend=(TextView) convertView.findViewById(R.id.Search_jkDx_Item_A_lbllblXxFs);
            holder.LayNr = (RelativeLayout) convertView.findViewById(R.id.Search_jkDx_Item_A_LayNr);
            holder.lblDlbs=(TextView) convertView.findViewById(R.id.Search_jkDx_Item_A_lblQdZt);
            // Storing the holder as the tag is what lets the else branch below recover it when
            // this view is recycled.
            convertView.setTag(holder);
        }
        else 
        {  
        	// Recycled rows still show the previous record's text, visibility and backgrounds. Any
        	// view that a branch below leaves untouched keeps those old values.
        	holder = (ViewHolder) convertView.getTag();  
        }
		 
       
		xItem = Arr.get(position);		 
		// The lblZxZt visibility is set in both branches, so a recycled row never keeps the
		// previous record's state.
		if(xItem.getBgpsZt())
		{
			 holder.lblZxZt.setVisibility(View.VISIBLE);
		}
		else
		{
			 holder.lblZxZt.setVisibility(View.GONE);
		}
		// A new GPS_WzInfo is made on every bind and is given lblWz to fill with a position
		// derived from getLg(), if lblWz still shows this row when the lookup ends.
		Gps_Wz=new GPS_WzInfo(holder.lblWz, xItem.getLg(), context);
		Gps_Wz.F_GetWz();
		
		 // getStrUserLxDh() must parse as a double. Values above 1000 are shown in kilometres and
		 // the rest in metres, both with one decimal place. For example, 2500 gives "2.5" followed
		 // by the kilometre unit. Exactly 1000 is not above 1000, so it shows as "1000.0" in
		 // metres.
		 if(Double.valueOf(xItem.getStrUserLxDh())>1000)
		 {
			 // Dividing by 1000 converts metres to kilometres before formatting: 1500 becomes 1.5.
			 holder.lblGls.setText("距我:"+String.format("%.1f", Double.valueOf(xItem.getStrUserLxDh())/1000)+"公里");
		 }
		 else
		 {
			 holder.lblGls.setText("距我:"+String.format("%.1f", Double.valueOf(xItem.getStrUserLxDh()))+"米");
		 }
		 
		 if(xItem.getIzt() ==1 && xItem.getIjl()==1)
		 {
			 holder.lblXxSend.setVisibility(View.GONE);
		 }
		 else
		 {
			 holder.lblXxSend.setVisibility(View.GONE);
		 }
		 // Default time line with each "/" replaced by "-". Branches that show speed overwrite it
		 // with the same time followed by getIsd() and "Km/h".
		 holder.lblSj.setText(xItem.getStrUpTime().replace("/", "-"));
		 // getIzt() selects the row kind from 1 to 7, and each kind sets its own badge text and
		 // background in lblLx. Any other value matches no case, so lblDlbs, imgNr, lblNr and
		 // lblLx keep what the recycled row last showed.
		 switch(xItem.getIzt())
		 {
		 case 1:
			// Shown first so the nested switch only has to hide it where getIsydl() is 0. For
			// getIjl() values outside 1 to 3 it stays visible with its old text.
			holder.lblDlbs.setVisibility(View.VISIBLE);
			 // An empty avatar URL means a built-in icon is chosen by getIjl(). Otherwise the
			 // status is set the same way and the avatar is loaded from the URL afterwards.
			 if(xItem.getStrUserTx().equals(""))
			{	            
		         
		            // getIjl() 1 shows an engine-style status plus speed. Values 2 and 3 show
		            // getIsydl() as a percentage, for example 85 gives "电量:85%", and each picks
		            // its own icon.
		            switch(xItem.getIjl())
		            {
		            case 1:	
		            	// For getIjl() 1, getIsydl() acts as a status code. 0 hides the label, 6
		            	// shows one text on a red2 background, and any other nonzero value shows
		            	// another text on a gray1 background.
		            	if(xItem.getIsydl()==0)
		            	{
		            		holder.lblDlbs.setVisibility(View.GONE);
		            	}
		            	else
		            	{	
		            		 holder.lblDlbs.setVisibility(View.VISIBLE);
		            		 if(xItem.getIsydl()==6)
		            		 {
		            			 holder.lblDlbs.setText("已启动");
		            			 holder.lblDlbs.setBackgroundResource(R.drawable.textview_yj_write_red2);
		            		 }
		            		 else
		            		 {
		            			 holder.lblDlbs.setText("已熄火");
		            			 holder.lblDlbs.setBackgroundResource(R.drawable.textview_yj_write_gray1);
		            		 }
		            	}          	
		            	holder.imgNr.setImageResource(R.drawable.t_gg_cl7); 		            	
		            	
		            	// Replaces the plain time set before the switch with the time plus speed.
		            	// With getIsd() 40 the line ends "    40Km/h".
		            	holder.lblSj.setText(xItem.getStrUpTime().replace("/", "-")+"    "+String.valueOf(xItem.getIsd())+"Km/h");	  
		            	
		            	break;	
		            case 2:   	            	
		            	// The same field is read here as a percentage instead of the status code
		            	// used in case 1 above.
		            	holder.lblDlbs.setText("电量:"+String.valueOf(xItem.getIsydl())+"%");
		            	holder.lblDlbs.setBackgroundResource(R.drawable.textview_yj_write_red);
		            	holder.imgNr.setImageResource(R.drawable.t_gg_cw7);
		            	break;	
		            case 3: 	            	
		            	holder.lblDlbs.setText("电量:"+String.valueOf(xItem.getIsydl())+"%");
		            	holder.lblDlbs.setBackgroundResource(R.drawable.textview_yj_write_red);
		            	holder.imgNr.setImageResource(R.drawable.t_gg_cy7);
		            	break;		            	 		            	 
		            } 
			}
			else
			{
				// Same status logic as the empty-avatar branch, except no icon is set here.
				// F_ViewTx below supplies the image instead.
				switch(xItem.getIjl())
	            {
	            case 1:	
	            	if(xItem.getIsydl()==0)
	            	{
	            		holder.lblDlbs.setVisibility(View.GONE);
	            	}
	            	else
	            	{	
	            		 holder.lblDlbs.setVisibility(View.VISIBLE);
	            		 if(xItem.getIsydl()==6)
	            		 {
	            			 holder.lblDlbs.setText("已启动");
	            			 holder.lblDlbs.setBackgroundResource(R.drawable.textview_yj_write_red2);
	            		 }
	            		 else
	            		 {
	            			 holder.lblDlbs.setText("已熄火");
	            			 holder.lblDlbs.setBackgroundResource(R.drawable.textview_yj_write_gray1);
	            		 }
	            	} 	            		            	 
	            	 
	            	
	            	holder.lblSj.setText(xItem.getStrUpTime().replace("/", "-")+"    "+String.valueOf(xItem.getIsd())+"Km/h");	  
	            	
	            	break;	
	            case 2:
	            	
	            	
	            	holder.lblDlbs.setText("电量:"+String.valueOf(xItem.getIsydl())+"%");
	            	holder.lblDlbs.setBackgroundResource(R.drawable.textview_yj_write_red);
	            	break;	
	            case 3: 
	            	holder.lblDlbs.setText("电量:"+String.valueOf(xItem.getIsydl())+"%");
	            	holder.lblDlbs.setBackgroundResource(R.drawable.textview_yj_write_red);
	            	break;		            	 		            	 
	            } 
				
				 // Runs after the status switch. The loader sets a loading placeholder right away
				 // and swaps in the fetched image later.
				 F_ViewTx(xItem.getStrUserTx(), holder.imgNr);
				 
			}  
			 holder.lblNr.setText(xItem.getStrUserName());
			 holder.lblLx.setText("我的成员");
			 holder.lblLx.setBackgroundResource(R.drawable.textview_yj_write_green);
			 break;
		 // lblDlbs is always hidden for this kind. The icon is a fixed drawable only when no
		 // avatar URL is given.
		 case 2:
			 holder.lblDlbs.setVisibility(View.GONE);
			 if(xItem.getStrUserTx().equals(""))
			{	            
		         
		            holder.imgNr.setImageResource(R.drawable.t_gg_sj7); 
			}
			else
			{
				 F_ViewTx(xItem.getStrUserTx(), holder.imgNr);
			}
			 holder.lblNr.setText(xItem.getStrUserName());
			 holder.lblLx.setText(xItem.getStrPp());
			 holder.lblLx.setBackgroundResource(R.drawable.textview_yj_write_red);
			 break;
		 // Unlike case 1, this case does not first make lblDlbs visible. Each getIjl() branch sets
		 // visibility itself, so values outside 1 to 3 keep the recycled row's visibility.
		 case 3:
			 if(xItem.getStrUserTx().equals(""))
			{	            
		         
		            switch(xItem.getIjl())
		            {
		            case 1:
		            	
		            	 holder.lblDlbs.setVisibility(View.VISIBLE);
		            	holder.imgNr.setImageResource(R.drawable.t_gg_cl7); 
		            	// Visibility set just above is overridden here: 0 still hides the label.
		            	if(xItem.getIsydl()==0)
		            	{
		            		holder.lblDlbs.setVisibility(View.GONE);
		            	}
		            	else
		            	{	 
		            		 holder.lblDlbs.setVisibility(View.VISIBLE);
		            		 if(xItem.getIsydl()==6)
		            		 {
		            			 holder.lblDlbs.setText("已启动");
		            			 holder.lblDlbs.setBackgroundResource(R.drawable.textview_yj_write_red2);
		            		 }
		            		 else
		            		 {
		            			 holder.lblDlbs.setText("已熄火");
		            			 holder.lblDlbs.setBackgroundResource(R.drawable.textview_yj_write_gray1);
		            		 }
		            	} 
		            	holder.lblSj.setText(xItem.getStrUpTime().replace("/", "-")+"    "+String.valueOf(xItem.getIsd())+"Km/h");	  
		            	break;	
		            case 2:   
		            	holder.lblDlbs.setVisibility(View.VISIBLE);	
		            	holder.lblDlbs.setText("电量:"+String.valueOf(xItem.getIsydl())+"%");
		            	holder.imgNr.setImageResource(R.drawable.t_gg_cw7);
		            	break;	
		            case 3:	
		            	holder.lblDlbs.setVisibility(View.VISIBLE);
		            	holder.lblDlbs.setText("电量:"+String.valueOf(xItem.getIsydl())+"%");
		            	holder.imgNr.setImageResource(R.drawable.t_gg_cy7);
		            	break;		            	 		            	 
		            } 
			}
			else
			{
				switch(xItem.getIjl())
	            {
	            case 1:
	            	holder.lblDlbs.setVisibility(View.VISIBLE);
	            	if(xItem.getIsydl()==0)
	            	{
	            		holder.lblDlbs.setVisibility(View.GONE);
	            	}
	            	else
	            	{		
	            		 holder.lblDlbs.setVisibility(View.VISIBLE);
	            		 if(xItem.getIsydl()==6)
	            		 {
	            			 holder.lblDlbs.setText("已启动");
	            			 holder.lblDlbs.setBackgroundResource(R.drawable.textview_yj_write_red2);
	            		 }
	            		 else
	            		 {
	            			 holder.lblDlbs.setText("已熄火");
	            			 holder.lblDlbs.setBackgroundResource(R.drawable.textview_yj_write_gray1);
	            		 }
	            	} 	            			            	 
	            	
	            	holder.lblSj.setText(xItem.getStrUpTime().replace("/", "-")+"    "+String.valueOf(xItem.getIsd())+"Km/h");	  
	            	
	            	break;	
	            case 2: 	  
	            	holder.lblDlbs.setVisibility(View.VISIBLE);
	            	holder.lblDlbs.setText("电量:"+String.valueOf(xItem.getIsydl())+"%");
	            	break;	
	            case 3: 	          
	            	holder.lblDlbs.setVisibility(View.VISIBLE);
	            	holder.lblDlbs.setText("电量:"+String.valueOf(xItem.getIsydl())+"%");
	            	break;		            	 		            	 
	            } 
				
				 F_ViewTx(xItem.getStrUserTx(), holder.imgNr);
				 
			}  
			 holder.lblNr.setText(xItem.getStrUserName());
			 holder.lblLx.setText("团队车辆");
			 holder.lblLx.setBackgroundResource(R.drawable.textview_yj_write_gray1);
			 break;
		 // The badge text depends on whether this record's id matches strCjrId, parsed from its
		 // string form on every bind.
		 case 4:
			 holder.lblDlbs.setVisibility(View.GONE);
			 if(xItem.getStrUserTx().equals(""))
			{	            
		         
		            holder.imgNr.setImageResource(R.drawable.t_gg_sj7); 
			}
			else
			{
				 F_ViewTx(xItem.getStrUserTx(), holder.imgNr);
			}
			 holder.lblNr.setText(xItem.getStrUserName());
			 // When the ids match, the red1 badge is shown. Otherwise the green1 badge is used.
			 if(xItem.getIuId()==Integer.valueOf(strCjrId))			 
			 {
				 holder.lblLx.setText("团队团长");
				 holder.lblLx.setBackgroundResource(R.drawable.textview_yj_write_red1);
			 }
			 else
			 {
				 holder.lblLx.setText("团队成员");
				 holder.lblLx.setBackgroundResource(R.drawable.textview_yj_write_green1);
			 }
			 break;
		 // lblDlbs is hidden. The fallback icon is the same vehicle drawable used for getIjl() 1
		 // rows in cases 1 and 3.
		 case 5:			
			 holder.lblDlbs.setVisibility(View.GONE);
			 if(xItem.getStrUserTx().equals(""))
			{	            
		         
		            holder.imgNr.setImageResource(R.drawable.t_gg_cl7); 
			}
			else
			{
				 F_ViewTx(xItem.getStrUserTx(), holder.imgNr);
			}
			 holder.lblNr.setText(xItem.getStrUserName());
			 holder.lblLx.setText("拼车");
			 holder.lblLx.setBackgroundResource(R.drawable.textview_yj_write_green);
			 break;
		 // Same layout as cases 2 and 4 but with a fixed badge text and a red2 background.
		 case 6:
			 holder.lblDlbs.setVisibility(View.GONE);
			 if(xItem.getStrUserTx().equals(""))
			{	            
		         
		            holder.imgNr.setImageResource(R.drawable.t_gg_sj7); 
			}
			else
			{
				 F_ViewTx(xItem.getStrUserTx(), holder.imgNr);
			}
			 holder.lblNr.setText(xItem.getStrUserName());
			 holder.lblLx.setText("救援");
			 holder.lblLx.setBackgroundResource(R.drawable.textview_yj_write_red2);
			 break;
		 // Always uses the getIjl() 1 style status without checking getIjl(): 0 hides lblDlbs, 6
		 // shows one text and any other value shows the other. The speed is always added to the
		 // time line.
		 case 7:
			 if(xItem.getIsydl()==0)
         	{
         		holder.lblDlbs.setVisibility(View.GONE);
         	}
         	else 
         	{	 
         		holder.lblDlbs.setVisibility(View.VISIBLE);
         		 if(xItem.getIsydl()==6)
        		 {
        			 holder.lblDlbs.setText("已启动");
        			 holder.lblDlbs.setBackgroundResource(R.drawable.textview_yj_write_red2);
        		 }
        		 else
        		 {
        			 holder.lblDlbs.setText("已熄火");
        			 holder.lblDlbs.setBackgroundResource(R.drawable.textview_yj_write_gray1);
        		 }
         	} 
         	
         	 // The avatar is chosen after the status, so an empty URL falls back to the vehicle
         	 // icon.
         	 if(xItem.getStrUserTx().equals(""))
        	{	            
         		
         		 holder.imgNr.setImageResource(R.drawable.t_gg_cl7); 
         	}
         	else
         	{
		 
				 F_ViewTx(xItem.getStrUserTx(), holder.imgNr);
			}
         	holder.lblSj.setText(xItem.getStrUpTime().replace("/", "-")+"    "+String.valueOf(xItem.getIsd())+"Km/h");	
			 holder.lblNr.setText(xItem.getStrUserName());
			 holder.lblLx.setText("企车");
			 holder.lblLx.setBackgroundResource(R.drawable.textview_yj_write_qycl);
			 break;
		 }
		
		 // The position is stored on the view itself because a recycled view changes position. The
		 // listener reads it at click time instead of capturing the variable.
		 holder.lblNr.setTag(position);
		 holder.lblNr.setOnClickListener(new View.OnClickListener() 
		    {
				@Override
				public void onClick(View v)
	            {				 					
	            	// v is the clicked view. findViewById returns the view itself when its own id
	            	// matches, so Tv is v and its tag is the position set during binding.
	            	TextView Tv=(TextView) v.findViewById(R.id.Search_jkDx_Item_A_lblNr);
	            	Ipos=(Integer) Tv.getTag();
	            	
	            	// what 75 plus the row position in arg1. The name label, the position label
	            	// and the whole row layout all send this same message.
	            	Message msg=new Message();
	    			msg.arg1=Ipos;
	    			msg.what=75;
	    			handler.sendMessage(msg);	
	      			
	            }
			});
		 // Tapping the position text behaves exactly like tapping the name.
		 holder.lblWz.setTag(position);
		 holder.lblWz.setOnClickListener(new View.OnClickListener() 
		    {
				@Override
				public void onClick(View v)
	            {				 					
	            	TextView Tv=(TextView) v.findViewById(R.id.Search_jkDx_Item_A_lblWz);
	            	Ipos=(Integer) Tv.getTag();
	            	
	            	Message msg=new Message();
	    			msg.arg1=Ipos;
	    			msg.what=75;
	    			handler.sendMessage(msg);	
	      			
	            }
			});
		 // The row container uses the same what 75, so a tap anywhere outside other clickable
		 // children also reports this position.
		 holder.LayNr.setTag(position);
		 holder.LayNr.setOnClickListener(new View.OnClickListener() 
		    {
				@Override
				public void onClick(View v)
	            {				 					
	            	RelativeLayout Tv=(RelativeLayout) v.findViewById(R.id.Search_jkDx_Item_A_LayNr);
	            	Ipos=(Integer) Tv.getTag();
	            	
	            	Message msg=new Message();
	    			msg.arg1=Ipos;
	    			msg.what=75;
	    			handler.sendMessage(msg);	
	      			
	            }
			});
		 // Sends what 76 with the position.
		 holder.lblGj.setTag(position);
	     holder.lblGj.setOnClickListener(new View.OnClickListener() 
	     {
	 		public void onClick(View v)
	        {							
	        	TextView Tv=(TextView) v.findViewById(R.id.Search_jkDx_Item_A_lblLsGj);
	        	Ipos=(Integer) Tv.getTag();
	        	
	        	Message msg=new Message();
				msg.arg1=Ipos;
				msg.what=76;
				handler.sendMessage(msg);	
	  			
	        }
	 	 });
		 // Sends what 82 with the position.
		 holder.lblGz.setTag(position);
	     holder.lblGz.setOnClickListener(new View.OnClickListener() 
	     {
	 		public void onClick(View v)
	        {							
	        	TextView Tv=(TextView) v.findViewById(R.id.Search_jkDx_Item_A_lblLxGz);
	        	Ipos=(Integer) Tv.getTag();
	        	
	        	Message msg=new Message();
				msg.arg1=Ipos;
				msg.what=82;
				handler.sendMessage(msg);	
	  			
	        }
	 	 });
		 // Sends what 77 with the position.
		 holder.lblXz.setTag(position);
	     holder.lblXz.setOnClickListener(new View.OnClickListener() 
	     {
	 		public void onClick(View v)
	        {							
	        	TextView Tv=(TextView) v.findViewById(R.id.Search_jkDx_Item_A_lblXzLx);
	        	Ipos=(Integer) Tv.getTag();
	        	
	        	Message msg=new Message();
				msg.arg1=Ipos;
				msg.what=77;
				handler.sendMessage(msg);	
	  			
	        }
	 	 });
	     // The only click that also sends the record's name in obj.
	     holder.lblLcTj.setTag(position);
	     holder.lblLcTj.setOnClickListener(new View.OnClickListener() 
	     {
	 		public void onClick(View v)
	        {							
	        	TextView Tv=(TextView) v.findViewById(R.id.Search_jkDx_Item_A_lblLcTj);
	        	Ipos=(Integer) Tv.getTag();
	        	
	        	Message msg=new Message();
				msg.arg1=Ipos;
				// The name is read from Arr at click time using the tagged position, so it
				// reflects the list's contents when the click happens.
				msg.obj=Arr.get(Ipos).getStrUserName();
				msg.what=772;
				handler.sendMessage(msg);	
	  			
	        }
	 	 });
		 // Sends what 771 with the position.
		 holder.lblXxSend.setTag(position);
	     holder.lblXxSend.setOnClickListener(new View.OnClickListener() 
	     {
	 		public void onClick(View v)
	        {							
	        	TextView Tv=(TextView) v.findViewById(R.id.Search_jkDx_Item_A_lbllblXxFs);
	        	Ipos=(Integer) Tv.getTag();
	        	
	        	Message msg=new Message();
				msg.arg1=Ipos;
				msg.what=771;
				handler.sendMessage(msg);	
	  			
	        }
	 	 });
	   
       
        return convertView;
     }  
	
	/**
	 * Loads the image at strUrl into img using Universal Image Loader. ImageLoader must have been
	 * initialised with a configuration before the first call, or displayImage throws.
	 */
	private void F_ViewTx(String strUrl,ImageView img)
	  {
		  	
			// A new options object is built on each call. The default avatar is shown both while
			// loading and on failure, so img never stays blank or shows a recycled row's picture.
			// RGB_565 uses two bytes per pixel and has no alpha channel.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.t_myinfo_tx_mr)    // 设置图片下载期间显示的图片
			.showImageOnFail(R.drawable.t_myinfo_tx_mr)       // 设置图片加载或解码过程中发生错误显示的图片	
			.cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true)                          // 设置下载的图片是否缓存在SD卡中
			.bitmapConfig(Bitmap.Config.RGB_565)        // 设置图片的解码类型
			.build();                                   // 构建完成
			// Starts the load, or uses a memory or disk cache hit. When a recycled row's ImageView
			// is given a new URL, the loader switches that view to the new URL.
			ImageLoader.getInstance().displayImage(strUrl, img, options);
		  	
			
	  }
	

}
