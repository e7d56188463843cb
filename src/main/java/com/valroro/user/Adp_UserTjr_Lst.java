/*
 * Binds a list of Item_Tjr records to user_tjr_lst_item rows with the same recycled Hv holder
 * pattern, showing a name, a date cut to its day part, an optional city and an avatar. It
 * registers no click listeners, so the Handler it receives is only stored.
 */
package com.valroro.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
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

public class Adp_UserTjr_Lst extends BaseAdapter {
	private Context Con;
    private ArrayList<Item_Tjr> xInfo = new ArrayList<Item_Tjr>();
    private Item_Tjr xFw;
    private Hv hv;
	private Handler Hd = new Handler();
	public Adp_UserTjr_Lst(ArrayList<Item_Tjr> xInfo, Context Con,Handler Hd) {
        this.xInfo = xInfo;
        this.Con = Con;
        this.Hd = Hd;
    }
	
	public int getCount() {
        return xInfo.size();
    }
	
    public Object getItem(int position) {
        return xInfo.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    
    static class Hv {
    	TextView lblName,lblTjRq,lblCity;
    	ImageView imgTx;
    }
    
    /**
     * New rows are inflated and their four views looked up once, and recycled rows get their
     * holder back from the tag.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
   
   
   	if (convertView == null) {
       hv = new Hv();
       convertView = LayoutInflater.from(Con).inflate(
       		R.layout.user_tjr_lst_item,null);
       
      //赋值控件
      hv.lblName = (TextView) convertView.findViewById(R.id.User_Tjr_Lst_Item_lblname);
      hv.lblTjRq=(TextView) convertView.findViewById(R.id.User_Tjr_Lst_Item_lblTjrRq);
      hv.lblCity=(TextView) convertView.findViewById(R.id.User_Tjr_Lst_Item_lblCity);
      
      hv.imgTx=(ImageView) convertView.findViewById(R.id.User_Tjr_Lst_Item_ImgTx);
 
   		convertView.setTag(hv);	
   	} else {
   		hv=(Hv) convertView.getTag();
   }
   	xFw =xInfo.get(position);
   	//赋值
   	hv.lblName.setText(xFw.getstrTjrName());
   	// An empty date is shown unchanged, since there is nothing to split.
   	if(xFw.getstrTjRq().equals(""))
   	{
   		hv.lblTjRq.setText(xFw.getstrTjRq());
   	}
   	else
   	{
   		// Otherwise only the text before the first space is kept and slashes become dashes, so
   		// "x/y/z 10:30" shows as "x-y-z".
   		String strA[] =xFw.getstrTjRq().split(" ");
   		hv.lblTjRq.setText(strA[0].replace("/", "-"));
   	}
   	// Visibility is set in both branches because a recycled row may have been hidden for an
   	// earlier item with no city.
   	if(xFw.getstrCity().equals(""))
   	{
   		hv.lblCity.setVisibility(View.GONE);
   	}
   	else
   	{
   		hv.lblCity.setVisibility(View.VISIBLE);
   		 hv.lblCity.setText(xFw.getstrCity());
   	}
   	
	// An empty avatar path cancels any pending load on this ImageView and shows the default
	// drawable, and any other path is loaded from the server base URL.
	if(xFw.getstrTjrTx().equals(""))
 	{  
 		ImageLoader.getInstance().cancelDisplayTask(hv.imgTx);
 		hv.imgTx.setImageResource(R.drawable.t_myinfo_tx_mr);
 	}
    else
    {  
    	F_ViewTx("http://server.example:8803/"+xFw.getstrTjrTx(),hv.imgTx);
    }
	
 
	return convertView;
 }
    
/**
 * Uses the same options as the other avatar list: loading and failure drawables, memory and disk
 * cache, and RGB_565 bitmaps.
 */
private void F_ViewTx( String strUrl,ImageView img)
{
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.t_gg_loading7) //设置图片下载期间显示的图片
	.showImageOnFail(R.drawable.t_gg_wrong7)  //设置图片加载/解码过程中错误时候显示的图片
	.cacheInMemory(true)//设置下载的图片是否缓存在内存中
    .cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
    .bitmapConfig(Bitmap.Config.RGB_565)
	.build();
    
    ImageLoader.getInstance().displayImage(strUrl,img, options);
}
}
