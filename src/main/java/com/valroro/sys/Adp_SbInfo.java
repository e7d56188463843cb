/*
 * Adapts a list of Item_SbInfo into device rows showing brand, model, description and picture.
 * getView reuses row views through the Hv holder kept in the row tag. Taps are not handled here;
 * they are sent as Messages to the caller's Handler. A description tap sends what 3 with the row
 * index, and a picture tap sends what 4 with the picture path.
 */
package com.valroro.sys;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/*
 * 设备信息适配器
 */
public class Adp_SbInfo extends BaseAdapter {

    /**
     * View holder stored in each row's tag, so a recycled row skips the findViewById lookups.
     */
    static class Hv { 
	   TextView  lblPp;
	   TextView  lblXh;
	   TextView  lblMs;
	   ImageView img;
    }
	private ArrayList<Item_SbInfo> xInfo=new ArrayList<Item_SbInfo>();
	private Item_SbInfo xFw;
	/**
	 * Shared across calls; each getView points it at the holder of the row being bound.
	 */
	private Hv hv;
	/**
	 * The default Handler is replaced by the constructor argument, so messages go to the caller's
	 * handler.
	 */
	private Handler Hd=new Handler();    //处理回调函数
	private int xIndex;     
    private int Itype;    
    private int Ipos;
	private Context     Con;
	
	public Adp_SbInfo(ArrayList<Item_SbInfo> xInfo,int xIndex,Context Con,Handler Hd) {
		this.xInfo=xInfo;		
		this.xIndex=xIndex;
		this.Con=Con;
		this.Hd=Hd;

	}
	
	@Override
	public int getCount() {

		return xInfo.size();
	}

	@Override
	public Object getItem(int position) {

		return xInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
	
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		// A null convertView means a new row is inflated and its holder attached. Otherwise the
		// recycled row's holder is read back from the tag.
		if (convertView==null) {
			hv=new Hv();
			convertView=LayoutInflater.from(Con).inflate(R.layout.sb_lst_item,null);  
			hv.lblPp=(TextView)convertView.findViewById(R.id.Sb_Lst_Item_lblPp);
			hv.lblXh=(TextView)convertView.findViewById(R.id.Sb_Lst_Item_lblXh);
			hv.lblMs=(TextView)convertView.findViewById(R.id.Sb_Lst_Item_lblMs);
			hv.img=(ImageView)convertView.findViewById(R.id.Sb_Lst_Item_Img);
			convertView.setTag(hv);
		} else {
			hv=(Hv) convertView.getTag();
		}
		xFw=xInfo.get(position);
		hv.lblPp.setText("品牌:" + xFw.getstrSbPp());
		hv.lblXh.setText("型号:" + xFw.getstrSbXh());
		hv.lblMs.setText("说明:" + xFw.getstrSbMs());
		// With no picture, any pending load for this recycled ImageView is cancelled first. That
		// stops a slower load for an earlier row from replacing the logo later.
		if (xFw.getstrSbTp().equals(""))
			{ImageLoader.getInstance().cancelDisplayTask(hv.img); hv.img.setImageResource(R.drawable.t_logo);}		
	    else
	    	F_ViewTx(xFw.getstrSbTp(), hv.img);
		//绑定事件单击设备说明
		hv.lblMs.setTag(position);
	    // The row index travels in the view tag because the listener is set again on every bind of
	    // a recycled row.
	    hv.lblMs.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// findViewById called on a view with that id returns the view itself, so Tv is
				// just the tapped label.
				TextView Tv=(TextView) v.findViewById(R.id.Sb_Lst_Item_lblMs);
				int Ipos=Integer.valueOf(Tv.getTag().toString());
				final Message msg = new Message();					
				msg.arg1 = Ipos;
				// obj carries the shown text, which includes the "说明:" prefix.
				msg.obj = Tv.getText().toString();                           
				msg.what =3; 				
				Hd.sendMessage(msg);
			}
		});
	    //绑定事件单击设备图片
	    hv.img.setTag( xFw.getstrSbTp());
	    // The tag holds the relative picture path, which can be empty; the handler receives it
	    // with what 4.
	    hv.img.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ImageView Iv=(ImageView) v.findViewById(R.id.Sb_Lst_Item_Img);
				Message msg = new Message();					 				
				msg.obj = Iv.getTag().toString();                           
				msg.what =4; 				
				Hd.sendMessage(msg);
			}
		});
 	    return convertView;	 		
	}
	//查看设备图片
    private void F_ViewTx(String strUrl,ImageView img)
    {
      	//加载等待的图片        
	   int wait_img = R.drawable.t_gg_loading7;   
	   //加载发生错误的图片        
	   int wrong_img = R.drawable.t_gg_wrong7; 
	    //图片加载设置的显示配置信息 
	   DisplayImageOptions options = new DisplayImageOptions.Builder()       
		   .showImageOnLoading(wait_img)     //网络加载前显示的等待图片       
		   .showImageOnFail(wrong_img)       //网络加载发生错误时候显示的图片      
     	   .cacheInMemory(true)              //设定是否将图片缓存到内存中(默认为false)       
    	   .cacheOnDisk(true)                //设定是否将图片缓存到sdcard中(默认为false) 
    	   .bitmapConfig(Bitmap.Config.RGB_565) 
    	   .build();
	   //图片加载器加载图片的方法   
	   ImageLoader.getInstance().displayImage("http://203.0.113.10:8803/" + strUrl, img, options);			
    }
}
