/*
 * Binds a list of Adp_UpZp_Item entries to gg_sczp rows, each with a picture bitmap and a second
 * bitmap on a delete view, reusing rows through a ZpViewHolder tag. getIivew() of 0 hides the
 * delete view. Taps post a Message to the given Handler with the row position in arg1: code 6 for
 * the picture, code 5 for the delete view.
 */
package com.valroro.wzgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.jyac.R;

import java.util.ArrayList;

public class Wz_Info_Mg_ZpScAdp extends BaseAdapter {
	ZpViewHolder holder;
	public Handler mHandler = new Handler();
	private ArrayList<Adp_UpZp_Item> ZpLst = new ArrayList<Adp_UpZp_Item>();
	private int Ipos;
	private Adp_UpZp_Item AdpZp;
	Context Con;

	public Wz_Info_Mg_ZpScAdp(Context Con, Handler mHandler,
			ArrayList<Adp_UpZp_Item> ZpLst) {
		this.Con = Con;
		this.ZpLst = ZpLst;
		this.mHandler = mHandler;

	}

	private Context getCon() {
		return Con;
	}

	@Override
	public int getCount() {
		return ZpLst.size();
	}

	@Override
	public Object getItem(int position) {
		return ZpLst.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ZpViewHolder();
			convertView = LayoutInflater.from(Con).inflate(
					R.layout.gg_sczp, null);
			holder.ImagePic = (ImageView) convertView
					.findViewById(R.id.Gg_ScZp_ImgZp);
			holder.ImageDel = (ImageView) convertView
					.findViewById(R.id.Gg_ScZp_ImgDel);
			convertView.setTag(holder);
		} else {
			holder = (ZpViewHolder) convertView.getTag();
		}
		// Both bitmaps are set on every bind, so a recycled row always shows the current item's
		// images.
		AdpZp = ZpLst.get(position);
		holder.ImagePic.setImageBitmap(AdpZp.getBm());
		holder.ImageDel.setImageBitmap(AdpZp.getBm1());

		// Any value other than 0 shows the delete view.
		if (AdpZp.getIivew() == 0) {
			holder.ImageDel.setVisibility(View.GONE);
		} else {
			holder.ImageDel.setVisibility(View.VISIBLE);
		}
		// The position is read from the tag at click time, so it matches the row's latest bind.
		holder.ImagePic.setTag(position);
		holder.ImagePic.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageView Iv = (ImageView) v
						.findViewById(R.id.Gg_ScZp_ImgZp);
				Ipos = Integer.valueOf(Iv.getTag().toString());
				Message msg = new Message();
				msg.arg1 = Ipos;
				msg.what = 6;
				mHandler.sendMessage(msg);
			}
		});
		holder.ImageDel.setTag(position);
		holder.ImageDel.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageView Iv = (ImageView) v
						.findViewById(R.id.Gg_ScZp_ImgDel);
				// Both listeners write the shared field Ipos, which therefore holds the last
				// tapped position.
				Ipos = Integer.valueOf(Iv.getTag().toString());
				Message msg = new Message();
				msg.arg1 = Ipos;
				msg.what = 5;
				mHandler.sendMessage(msg);
			}
		});

		return convertView;
	}

	static class ZpViewHolder {
		private ImageView ImagePic;
		private ImageView ImageDel;
	}

}
