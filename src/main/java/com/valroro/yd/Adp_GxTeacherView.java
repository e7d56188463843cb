/*
 * Binds a list of Item_TeacherView entries to clickable rows. Each row shows a name with a role or
 * area suffix, a school, department or class label, a count badge, and an avatar. getView reuses
 * rows through a TeacherViewItemHolder tag and stores the row position as a tag on the row
 * container and on the badge. Clicks post a message to the caller's Handler with that position in
 * arg1: code 33 for the row and 34 for the badge. Avatars load through the shared ImageLoader in
 * F_ViewTx, or fall back to a gender-based drawable.
 */
package com.valroro.yd;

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

import com.example.jyac.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class Adp_GxTeacherView extends BaseAdapter {

	 private ArrayList<Item_TeacherView> xInfo = new ArrayList<Item_TeacherView>();
	 private Handler Hd = new Handler();
	 private Context Con;
	 private Item_TeacherView xFw;
	 private TeacherViewItemHolder hv;
	 private Class drawable = R.drawable.class;
	 private Field field = null;
	 private int Ims=0;
	 
	 /**
	  * Ims selects the name suffix. With 0 the suffix is the entry's strQxMc; with any other value
	  * it is a role label picked by getIlsjb.
	  */
	 public Adp_GxTeacherView(int Ims,ArrayList<Item_TeacherView> xInfo, Context Con, Handler Hd) 
   {
	 	   this.xInfo = xInfo;
	 	   this.Ims=Ims;
	 	   this.Con = Con;
	 	   this.Hd = Hd;
   }
   @Override
   public int getCount() 
   {
	  return xInfo.size();
   }
   @Override
   public Object getItem(int position) 
   {
	  return xInfo.get(position);
   }
   @Override
   public long getItemId(int position) 
   {
	  return position;
   }
   @Override
   public View getView(int position, View convertView, ViewGroup parent) 
   {
      if (convertView == null) 
      {
         hv = new TeacherViewItemHolder();
         convertView = LayoutInflater.from(Con).inflate(R.layout.qy_gx_teacherviewlst_item, null);
         hv.lblLsMc= (TextView) convertView.findViewById(R.id.Qy_Gx_TeacherViewLst_Item_lblName);      
         hv.lblLsYx= (TextView) convertView.findViewById(R.id.Qy_Gx_TeacherViewLst_Item_lblBjXy);   
         hv.lblDbSl= (TextView) convertView.findViewById(R.id.Qy_Gx_TeacherViewLst_Item_lblDbSl);   
         hv.Rel=(RelativeLayout) convertView.findViewById(R.id.RelativeLayout2);
         hv.ImgPic=(ImageView) convertView.findViewById(R.id.Qy_Gx_TeacherViewLst_Item_imgTx); 
         convertView.setTag(hv);
      } 
      else
      {
         hv = (TeacherViewItemHolder) convertView.getTag();
      }
      xFw = xInfo.get(position);      
      if(Ims==0)
          hv.lblLsMc.setText(xFw.getstrLsMc()+"("+xFw.getstrQxMc()+")");
      else
      {
    	  // Levels 0 to 3 map to enterprise, division, department and temporary group leader. Any
    	  // other level sets no text.
    	  switch(xFw.getIlsjb())
          {
    	  case 0:
    		  hv.lblLsMc.setText(xFw.getstrLsMc()+"(企业领导)");
    		  break;
    	  case 1:
    		  hv.lblLsMc.setText(xFw.getstrLsMc()+"(处室领导)");
    		  break;
    	  case 2:
    		  hv.lblLsMc.setText(xFw.getstrLsMc()+"(部门领导)");
    		  break;
    	  case 3:
    		  hv.lblLsMc.setText(xFw.getstrLsMc()+"(临时组领导)");
    		  break;
    	  }
      }      
      hv.lblDbSl.setText(String.valueOf(xFw.getIdbsl()));
      // The badge shows the count only when it is above zero; otherwise it is removed from layout
      // with GONE.
      if(xFw.getIdbsl()>0)
    	  hv.lblDbSl.setVisibility(View.VISIBLE);
      else
    	  hv.lblDbSl.setVisibility(View.GONE);
      // Prefers "department/class". Without a class it shows the department alone, and without
      // either it shows the school name.
      if(!xFw.getstrBjMc().equals(""))
    	  hv.lblLsYx.setText(xFw.getstrYxMc()+"/"+xFw.getstrBjMc());
      else
      {
    	  // 无院系名称时显示高校名称
    	  if(!xFw.getstrYxMc().equals(""))
    	     hv.lblLsYx.setText(xFw.getstrYxMc());  
    	  else
    		 hv.lblLsYx.setText(xFw.getstrGxMc());  
      }        
      if(xFw.getstrLsTx().equals(""))
      {
    	  // The row may be recycled while a load for an earlier entry is still running, so that
    	  // task is cancelled before the default avatar is set. Otherwise the late result would
    	  // replace it.
    	  ImageLoader.getInstance().cancelDisplayTask(hv.ImgPic);
    	  // Only "男" picks the male default; any other value, including empty, gets the female
    	  // one.
    	  if(xFw.getstrLsXb().equals("男"))
    		  hv.ImgPic.setImageResource(R.drawable.t_myinfo_tx_mr);  
    	  else
    		  hv.ImgPic.setImageResource(R.drawable.t_myinfo_tx_mr_gril);  
      }
      else
          F_ViewTx("http://app.example:8803/"+xFw.getstrLsTx(),hv.ImgPic );//显示头像
      //设置点击事件
      hv.Rel.setTag(position);
      hv.Rel.setOnClickListener(new View.OnClickListener() 
      {
		 @Override
		 public void onClick(View v) 
		 {
			// v is the container itself and findViewById also matches the view it is called on, so
			// Tv is v. Its tag is rewritten on every bind, so a recycled row reports its current
			// position.
			RelativeLayout Tv = (RelativeLayout)v.findViewById(R.id.RelativeLayout2);
			int Ipos=Integer.valueOf( Tv.getTag().toString());
	 		Message msg=new Message();
		    msg.arg1=Ipos;		    
		    msg.what=33;
		    Hd.sendMessage(msg);       
		 } 		
	  });   
      hv.lblDbSl.setTag(position);
      hv.lblDbSl.setOnClickListener(new View.OnClickListener() 
      {
		 @Override
		 public void onClick(View v) 
		 {
			 // Same lookup as the row click: the badge finds itself and reads the position written
			 // on this bind.
			 TextView Tv = (TextView)v.findViewById(R.id.Qy_Gx_TeacherViewLst_Item_lblDbSl);
			int Ipos=Integer.valueOf( Tv.getTag().toString());
	 		Message msg=new Message();
		    msg.arg1=Ipos;		    
		    msg.what=34;
		    Hd.sendMessage(msg);       
		 } 		
	  });   
      return convertView;
   } 
  //设置头像 
  private void F_ViewTx(String strUrl,ImageView img)
  {
	// Each call builds new options: a loading placeholder, a failure image, memory and disk
	// caching, and RGB_565, which uses 2 bytes per pixel.
	DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.t_gg_loading7)// 正在加载时显示的图片
		.showImageOnFail(R.drawable.t_gg_wrong7)//加载失败时显示的图片
		.cacheInMemory(true)//设置内存缓存
		.cacheOnDisk(true)//设置磁盘缓存
		.bitmapConfig(Bitmap.Config.RGB_565)//设置图片质量
		.build();//创建配置
	ImageLoader.getInstance().displayImage(strUrl, img, options);
  }
   
  static class TeacherViewItemHolder 
  {
    TextView lblLsMc,lblLsYx,lblDbSl;  
    ImageView ImgPic;
    RelativeLayout Rel;
  }
 
}
