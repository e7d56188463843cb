/*
 * Shows Item_Gx_XsSh records as rows of the qy_gx_mylst_shlsitem layout, caching each row's views
 * in a holder kept in its tag. The avatar is either a bundled default picked by getIbjlx or an
 * image loaded asynchronously by Universal Image Loader from a server path. A second icon shows
 * one of two drawables depending on getIxz. Tapping either that icon or the row layout sends the
 * same message, with what 2 and the position in arg1, to the Handler from the constructor.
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

import java.util.ArrayList;

public class Adp_LsSh extends BaseAdapter {
	private Context Con;
	private Handler Hd = new Handler();
	private LsShItemViewHolder hv;
	private ArrayList<Item_Gx_XsSh> xInfo = new ArrayList<Item_Gx_XsSh>();
	private Item_Gx_XsSh xFw;

	/**
	 * The list is kept by reference, not copied, so the caller can change it and then call
	 * notifyDataSetChanged. HD receives the tap messages.
	 */
	public Adp_LsSh(ArrayList<Item_Gx_XsSh> xInfo, Context con, Handler HD) {
		this.xInfo = xInfo;
		this.Con = con;
		this.Hd = HD;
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
		// With nothing to recycle, the row is inflated and its views are looked up into a holder
		// stored in the tag. A recycled row reuses that holder.
		if (convertView == null) {
			hv = new LsShItemViewHolder();
			convertView = LayoutInflater.from(Con).inflate(
					R.layout.qy_gx_mylst_shlsitem, null);
			hv.lblUserName = (TextView) convertView
					.findViewById(R.id.Qy_Gx_MyLst_ShLsItem_lblName);
			hv.lblUserTx = (ImageView) convertView
					.findViewById(R.id.Qy_Gx_MyLst_ShLsItem_imgTx);
			hv.lblBjYx = (TextView) convertView
					.findViewById(R.id.Qy_Gx_MyLst_ShLsItem_lblBjXy);
			hv.lblSqSj = (TextView) convertView
					.findViewById(R.id.Qy_Gx_MyLst_ShLsItem_lblSqSj);
			hv.imgXz = (ImageView) convertView
					.findViewById(R.id.Qy_Gx_MyLst_ShLsItem_imgXz);
			hv.Rel = (RelativeLayout) convertView
					.findViewById(R.id.RelativeLayout2);
			convertView.setTag(hv);
		} else {
			hv = (LsShItemViewHolder) convertView.getTag();
		}
		xFw = xInfo.get(position);
		hv.lblUserName.setText(String.valueOf(xFw.getstrXsXm()));
		
		hv.lblBjYx.setText(xFw.getstrXsXh());
		// The avatar path must be non-null. An empty path means no uploaded picture, so a bundled
		// default is used instead.
		if (xFw.getstrXsTx().equals("")) {
			// A recycled ImageView may still have a download pending for an earlier row.
			// Cancelling that task stops it from later replacing the default set below.
			ImageLoader.getInstance().cancelDisplayTask(hv.lblUserTx);
			// Type 0 selects one default avatar, and any other value selects the other.
			if (xFw.getIbjlx() == 0) {
				hv.lblUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
			} else {
				hv.lblUserTx.setImageResource(R.drawable.t_myinfo_tx_mr_gril);
			}
		} else {
			// A non-empty path is added to a fixed base address and loaded in the background.
			// Placeholder images show until the load succeeds or fails.
			F_ViewTx("http://files.example:8803/" + xFw.getstrXsTx(), hv.lblUserTx);
		}
		hv.lblSqSj.setText(xFw.getstrXsXb());
		// getIxz 0 shows one selection drawable, and any other value shows the other.
		if (xFw.getIxz() == 0) {
			hv.imgXz.setImageResource(R.drawable.t_gg_xz4);
		} else {
			hv.imgXz.setImageResource(R.drawable.t_gg_xz6);
		}
		// The icon's tag holds the current position, which its listener reads at tap time.
		hv.imgXz.setTag(position);
		hv.imgXz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The lookup finds v itself. Its Integer tag is turned into a string and parsed
				// back into the position sent in arg1.
				ImageView Iv = (ImageView) v
						.findViewById(R.id.Qy_Gx_MyLst_ShLsItem_imgXz);
				int Ipos = Integer.valueOf(Iv.getTag().toString());
				Message msg = new Message();
				msg.what = 2;
				msg.arg1 = Ipos;
				Hd.sendMessage(msg);
			}
		});
		// The row layout gets the same tag and sends the same message as the icon, so the handler
		// cannot tell which of the two was tapped.
		hv.Rel.setTag(position);
		hv.Rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				RelativeLayout Iv = (RelativeLayout) v
						.findViewById(R.id.RelativeLayout2);
				int Ipos = Integer.valueOf(Iv.getTag().toString());
				Message msg = new Message();
				msg.what = 2;
				msg.arg1 = Ipos;
				Hd.sendMessage(msg);
			}
		});
		return convertView;
	}

	static class LsShItemViewHolder {
		RelativeLayout Rel;
		ImageView lblUserTx;
		TextView lblUserName;
		TextView lblBjYx;
		TextView lblSqSj;
		ImageView imgXz;
	}

	/**
	 * Loads strUrl into img, showing one drawable while loading and another on any load or decode
	 * error. The options are rebuilt on every call. Bitmaps are cached in memory and on disk, so
	 * scrolling back to a row reuses them. RGB_565 stores 2 bytes per pixel with no alpha, half of
	 * ARGB_8888. The loader ties each request to its ImageView, so a newer request for a reused
	 * view replaces the older one.
	 */
	private void F_ViewTx(String strUrl, ImageView img) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.t_gg_loading7) // 设置图片下载期间显示的图片
				.showImageOnFail(R.drawable.t_gg_wrong7) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(strUrl, img, options);
	}

}
