/*
 * Turns a list of Item_ZbLst entries into list rows showing title, distance, type, an address
 * filled by GPS_WzInfo, picture and video counts and a remote thumbnail. getView inflates or
 * recycles a row, keeps its child views in an Hv holder, binds the entry at that position and
 * attaches four click listeners. Each listener only posts a Message to the Handler from the
 * constructor, with arg1 as the row position and what as a code naming the tapped view.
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
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.valroro.wzgl.GPS_WzInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Adp_ZbLst extends BaseAdapter {

	private Item_ZbLst xItem;

	private ArrayList<Item_ZbLst> Arr = new ArrayList<Item_ZbLst>();

	private Context cont;

	private Hv hv;

	private int Its;

    private LatLng Lg;
    
    private GPS_WzInfo Gps_Wz;

	private Handler Hd = new Handler();

	/**
	 * @param con
	 * @param Arr
	 */
	public Adp_ZbLst(Context con, ArrayList<Item_ZbLst> Arr, Handler Hd) {

		this.cont = con;
		// The caller's list is kept by reference, so changes the caller makes to it appear after
		// notifyDataSetChanged.
		this.Arr = Arr;
		this.Hd = Hd;
	}

	@Override
	public int getCount() {
		return this.Arr.size();
	}

	@Override
	public Object getItem(int position) {
		return this.Arr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to recycle, so one is inflated and its children
		// looked up once; the holder rides in the view's tag so reuse skips findViewById.
		if (convertView == null) {
			hv = new Hv();
			convertView = LayoutInflater.from(this.cont).inflate(
					R.layout.map_pop_zblst_item, null);
			hv.lblTitle = (TextView) convertView
					.findViewById(R.id.Map_pop_ZbLst_Item_lblName);
			hv.lblJl = (TextView) convertView
					.findViewById(R.id.Map_pop_ZbLst_Item_lblJl);
			hv.lblWz = (TextView) convertView
					.findViewById(R.id.Map_pop_ZbLst_Item_lblWz);
			hv.lblLx = (TextView) convertView
					.findViewById(R.id.Map_pop_ZbLst_Item_lblLx);
			hv.btnDw = (ImageView) convertView
					.findViewById(R.id.Map_pop_ZbLst_Item_imgWz);
			hv.btnLx = (ImageView) convertView
					.findViewById(R.id.Map_pop_ZbLst_Item_imgLx);
			hv.lblPicSl = (TextView) convertView
					.findViewById(R.id.Map_pop_ZbLst_Item_lblPicSl);
			hv.lblSpSl = (TextView) convertView
					.findViewById(R.id.Map_pop_ZbLst_Item_lblSpSl);
			hv.imgPic = (ImageView) convertView
					.findViewById(R.id.Map_pop_ZbLst_Item_Img);

			convertView.setTag(hv);
		} else {
			hv = (Hv) convertView.getTag();
		}

		xItem = this.Arr.get(position);
		hv.lblTitle.setText(xItem.getstrTitle());
		// Under 1000 the distance is shown whole with 米, otherwise divided by 1000.0 to two
		// decimals with 千米: 999 shows 距我:999米, 1534 shows 距我:1.53千米.
		if (xItem.getIjl() < 1000) {
			hv.lblJl.setText(String.valueOf("距我:" + xItem.getIjl()) + "米");
		} else {
			double ia = xItem.getIjl() / 1000.0;
			hv.lblJl.setText("距我:" + String.format("%.2f", ia) + "千米");
		}
		hv.lblLx.setText(xItem.getstrLx());
        // strX is passed as latitude and strY as longitude; a non-numeric string makes
        // Double.valueOf throw and the row is not bound.
        Lg = new LatLng(Double.valueOf(xItem.getstrX()), Double.valueOf(xItem.getstrY()));
        Gps_Wz = new GPS_WzInfo(hv.lblWz,Lg,cont);
        Gps_Wz.F_GetWz();
        
		// A recycled row may have had this label hidden, so the positive branch sets VISIBLE
		// again; GONE frees the label's space.
		if (xItem.getIpic() > 0) {
			hv.lblPicSl.setText("图" + String.valueOf(xItem.getIpic()) + "张");
			hv.lblPicSl.setVisibility(View.VISIBLE);
		} else {
			hv.lblPicSl.setVisibility(View.GONE);
		}
		if (xItem.getIsp() > 0) {
			hv.lblSpSl.setText("视频" + String.valueOf(xItem.getIsp()) + "个");
			hv.lblSpSl.setVisibility(View.VISIBLE);
		} else {
			hv.lblSpSl.setVisibility(View.GONE);
		}
		F_ViewTx("http://api.example:8803/" + xItem.getstrPic(),
				hv.imgPic);

		// Tags are set on each bind, before the listener, so a recycled row reports its current
		// position.
		hv.lblPicSl.setTag(position);
		hv.lblPicSl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// findViewById returns the view itself when its own id matches, so Tv is v and its
				// tag holds the position.
				TextView Tv = (TextView) v
						.findViewById(R.id.Map_pop_ZbLst_Item_lblPicSl);
				Message msg = new Message();
				msg.arg1 = Integer.valueOf(Tv.getTag().toString());
				msg.what = 38;
				Adp_ZbLst.this.Hd.sendMessage(msg);
			}
		});

		hv.btnDw.setTag(position);
		hv.btnDw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageView Tv = (ImageView) v
						.findViewById(R.id.Map_pop_ZbLst_Item_imgWz);
				Message msg = new Message();
				msg.arg1 = Integer.valueOf(Tv.getTag().toString());
				msg.what = 35;
				Adp_ZbLst.this.Hd.sendMessage(msg);
			}
		});

		hv.btnLx.setTag(position);
		hv.btnLx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageView Tv = (ImageView) v
						.findViewById(R.id.Map_pop_ZbLst_Item_imgLx);
				Message msg = new Message();
				msg.arg1 = Integer.valueOf(Tv.getTag().toString());
				msg.what = 36;
				Adp_ZbLst.this.Hd.sendMessage(msg);
			}
		});

		hv.imgPic.setTag(position);
		hv.imgPic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageView Tv = (ImageView) v
						.findViewById(R.id.Map_pop_ZbLst_Item_Img);
				Message msg = new Message();
				msg.arg1 = Integer.valueOf(Tv.getTag().toString());
				msg.what = 37;
				Adp_ZbLst.this.Hd.sendMessage(msg);
			}
		});
		return convertView;
	}

	static class Hv {
		TextView lblTitle, lblJl, lblWz, lblLx, lblPicSl, lblSpSl;

		ImageView btnDw, btnLx, imgPic;
	}



	/**
	 * Shows strUrl in img through the shared ImageLoader with loading and error placeholders,
	 * memory and disk caching, and RGB_565 decoding at two bytes per pixel.
	 */
	private void F_ViewTx(String strUrl, ImageView img) {
		// Load image, decode it to Bitmap and display Bitmap in ImageView (or
		// any other view which implements ImageAware interface)

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.t_gg_loading7) // 设置图片下载期间显示的图片
				.showImageOnFail(R.drawable.t_gg_wrong7) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build(); // 构建完成

		ImageLoader.getInstance().displayImage(strUrl, img, options);
	}
}
