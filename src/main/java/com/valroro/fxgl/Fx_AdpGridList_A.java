/*
 * Adapts a list of image URLs to a grid, one cell per URL. Each cell shows the picture and a
 * delete icon. Cells are sized by how many images there are, and pictures load through Universal
 * Image Loader with memory and disk caching. A tap on a delete icon sends the owner's Handler a
 * message with what set to the adapter's index and arg1 the tapped position. The owner is then
 * left to change the URL list.
 */
package com.valroro.fxgl;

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

import com.example.jyac.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Fx_AdpGridList_A extends BaseAdapter {

	private Context Ct;
	private ArrayList<String> imageUrls;
	private Handler Hd=new Handler();
	private  RelativeLayout.LayoutParams linearParams;
	private int index;
	private Vh vh;
	
	/**
	 * Leaves imageUrls null, so getCount returns 0 and no cell is ever built.
	 */
	public Fx_AdpGridList_A(Context Cot)
	{
		Ct=Cot;
	}
		
	public Fx_AdpGridList_A(Context Cot,ArrayList<String>urls,int idx,Handler hd)
	{
		Ct=Cot;
		index=idx;
		imageUrls=urls;
		Hd=hd;
			
	}
	
	@Override
	public int getCount() {
		if (imageUrls==null)
			return 0;
		else {
			return imageUrls.size();	
		}
		
	}

	@Override
	public Object getItem(int arg0) {
		return imageUrls.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			vh=new Vh();
			convertView = LayoutInflater.from(Ct).inflate(R.layout.gg_photo_b, null);
			vh.imageView = (ImageView) convertView.findViewById(R.id.Gg_img_B_photo);
			vh.imgDel=(ImageView)convertView.findViewById(R.id.Gg_img_B_Del);
			linearParams = (RelativeLayout.LayoutParams)vh.imageView.getLayoutParams(); 
			// Cell size depends on the URL count: one image is 500 by 500, two are 350, three or
			// more are 250. It is set only when a view is first inflated, so a recycled view keeps
			// the size it was built with.
			if(imageUrls.size()==1)
			{
				linearParams.height=500;
				linearParams.width=500;
			}
			if(imageUrls.size()==2)
			{
				linearParams.height=350;
				linearParams.width=350;			
			}
			if(imageUrls.size()>=3)
			{
				linearParams.height=250;
				linearParams.width=250;	
			}
			vh.imageView.setLayoutParams(linearParams);
			convertView.setTag(vh);
		}else  
		{
			vh=(Vh)convertView.getTag();
		}
		// The position is stored on the icon each time, so a recycled view reports its current
		// position rather than the one it was created for.
		vh.imgDel.setTag(position);
		vh.imgDel.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// v is the delete icon itself, and findViewById matches the view's own id, so Iv
				// is the same view whose tag was set above.
				ImageView Iv=(ImageView)v.findViewById(R.id.Gg_img_B_Del);
				int Ipos=Integer.valueOf(Iv.getTag().toString());
				
				Message msg=new Message();
				msg.what=index;
				msg.arg1=Ipos;
				Hd.sendMessage(msg);
			}
		});
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader imgLoader = ImageLoader.getInstance();
		// The URL at this position is loaded into the cell, with RGB_565 halving the bitmap memory
		// compared with ARGB_8888.
		imgLoader.displayImage(imageUrls.get(position), vh.imageView,options);
		return convertView;
	}
	/**
	 * Holds the two image views found at inflation, kept in the row's tag so recycled rows skip
	 * the lookups.
	 */
	static class Vh{

		private ImageView imageView;
		private ImageView imgDel;

	}
}
