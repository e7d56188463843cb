/*
 * Turns a list of Item_GzR records into rows built from user_gz_lst_item and reuses recycled rows
 * through the Hv holder stored as each row's tag. getView fills the name, time and three count
 * labels, then either loads the avatar through the shared ImageLoader or shows a default drawable.
 * It also wires four label clicks that post Messages to the Handler the caller passes in, and that
 * Handler decides what each message means. Each clickable label carries its row position as its
 * tag, so a click reports the item the row was last bound to.
 */
package com.valroro.user;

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

public class Adp_UserGz_Lst extends BaseAdapter {

	private Context Con;
    /**
     * Refers to the caller's list itself, so getCount and getView see whatever the caller later
     * puts into it; the empty list created here is replaced in the constructor.
     */
    private ArrayList<Item_GzR> xInfo = new ArrayList<Item_GzR>();
    /**
     * Item bound by the most recent getView call; the click listeners do not read it, because it
     * moves on as other rows are bound.
     */
    private Item_GzR xFw;
    private String strClXz;
    private int Itype,Ipos;
    private Hv hv;
	/**
	 * Receives every click Message; the constructor replaces this default instance with the
	 * caller's Handler.
	 */
	private Handler Hd = new Handler();
	private ArrayList<String> ArrUrl;
	
	public Adp_UserGz_Lst(ArrayList<Item_GzR> xInfo, Context Con,Handler Hd) {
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
    	TextView lblName,lblGzSj,lblWzSl,lblLxSl,lblXcSl,lblQxGz;
    	ImageView imgTx;
    }
    
    /**
     * A null convertView means a new row is inflated and its views are looked up once into an Hv
     * kept as the tag; a recycled row returns its holder from the tag, so findViewById runs only
     * for new rows.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

   	if (convertView == null) {
       hv = new Hv();
       convertView = LayoutInflater.from(Con).inflate(
       		R.layout.user_gz_lst_item,null);
       
      //赋值控件
      hv.lblName = (TextView) convertView.findViewById(R.id.User_Gz_Lst_Item_lblname);
      hv.lblGzSj=(TextView) convertView.findViewById(R.id.User_Gz_Lst_Item_lblGzRq);
      hv.lblWzSl=(TextView) convertView.findViewById(R.id.User_Gz_Lst_Item_lblWz);
      hv.lblLxSl = (TextView) convertView.findViewById(R.id.User_Gz_Lst_Item_lblLx);
      hv.lblXcSl = (TextView) convertView.findViewById(R.id.User_Gz_Lst_Item_lblXc);

      hv.imgTx=(ImageView) convertView.findViewById(R.id.User_Gz_Lst_Item_ImgTx);
      hv.lblQxGz=(TextView) convertView.findViewById(R.id.User_Gz_Lst_Item_lblQxGz);
   		convertView.setTag(hv);	
   	} else {
   		hv=(Hv) convertView.getTag();
   }
   	// Every label below is set on each call, because a recycled row still shows the values of the
   	// item it held before.
   	xFw =xInfo.get(position);
   	//赋值

   	hv.lblName.setText(xFw.getstrUserName());
   	hv.lblGzSj.setText(xFw.getstrGzSj());
   	hv.lblWzSl.setText("位置:"+xFw.getstrWzSl());
   	hv.lblLxSl.setText("路线:"+xFw.getstrLxSl());
   	hv.lblXcSl.setText("行程:"+xFw.getstrXcSl());

	// An empty avatar path shows the default drawable, and cancelling first stops a load started
	// while this recycled ImageView belonged to another row from replacing it later.
	if(xFw.getstrUserTx().equals(""))
 	{  
 		ImageLoader.getInstance().cancelDisplayTask(hv.imgTx);
 		hv.imgTx.setImageResource(R.drawable.t_myinfo_tx_mr);
 	}
    else
    {  
    	F_ViewTx("http://server.example:8803/"+xFw.getstrUserTx(),hv.imgTx);
    }
	
	// The tag is reset on every bind so the listener reads the row's current position, not the one
	// it had when the row was first created.
	hv.lblWzSl.setTag(position);
    hv.lblWzSl.setOnClickListener(new View.OnClickListener()
    {
		@Override
		public void onClick(View v) {
			// v is the clicked label itself, so this lookup returns that same view and its tag
			// gives the row index.
			TextView Tv = (TextView)v.findViewById(R.id.User_Gz_Lst_Item_lblWz);
			Ipos = Integer.valueOf(Tv.getTag().toString());
    		// what 33 marks a count-label click, and arg2 tells which label was clicked: 1 for
    		// lblWzSl, 2 for lblLxSl, 3 for lblXcSl.
    		Message msg = new Message();
            msg.what = 33;
            msg.arg1 = Ipos;
            msg.arg2 = 1;
			Hd.sendMessage(msg);
		}
    });
    
	hv.lblLxSl.setTag(position);
    hv.lblLxSl.setOnClickListener(new View.OnClickListener()
    {
		@Override
		public void onClick(View v) {
			TextView Tv = (TextView)v.findViewById(R.id.User_Gz_Lst_Item_lblLx);
			Ipos = Integer.valueOf(Tv.getTag().toString());
    		Message msg = new Message();
            msg.what = 33;
            msg.arg1 = Ipos;
            msg.arg2 = 2;
			Hd.sendMessage(msg);
		}
    });
    
    hv.lblXcSl.setTag(position);
    hv.lblXcSl.setOnClickListener(new View.OnClickListener()
    {
		@Override
		public void onClick(View v) {
			TextView Tv = (TextView)v.findViewById(R.id.User_Gz_Lst_Item_lblXc);
			Ipos = Integer.valueOf(Tv.getTag().toString());
    		Message msg = new Message();
            msg.what = 33;
            msg.arg1 = Ipos;
            msg.arg2 = 3;
			Hd.sendMessage(msg);
		}
    });
	
    //取消关注
	hv.lblQxGz.setTag(position);
	hv.lblQxGz.setOnClickListener(new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			TextView Tv = (TextView)v.findViewById(R.id.User_Gz_Lst_Item_lblQxGz);
			Ipos = Integer.valueOf(Tv.getTag().toString());
    		Message msg = new Message();
            // what 3 carries the row index in arg1 and that item's strId parsed to an int in arg2;
            // text that is not a number makes Integer.valueOf throw NumberFormatException inside
            // the click.
            msg.what = 3;
            msg.arg1 = Ipos;
            msg.arg2 = Integer.valueOf(xInfo.get(Ipos).getstrId());
			Hd.sendMessage(msg);
		}
	});
	return convertView;
 }
    
/**
 * Builds the options on every call: loading and failure drawables, memory and disk caching, and
 * RGB_565 bitmaps that use two bytes per pixel instead of four; displayImage ties the request to
 * this ImageView.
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
