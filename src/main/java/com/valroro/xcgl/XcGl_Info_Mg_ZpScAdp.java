/*
 * Turns a list of Adp_UpZp_Item entries into rows that each show a picture and a delete icon,
 * reusing row views through the Vh holder. Clicks never change the list here. Each click posts a
 * Message to the handler passed in, with arg1 set to the row position and what set to 6 for the
 * picture or 5 for the delete icon. The owner of that handler does the work and must refresh the
 * adapter itself.
 */
package com.valroro.xcgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.jyac.R;
import com.valroro.wzgl.Adp_UpZp_Item;

import java.util.ArrayList;

public class XcGl_Info_Mg_ZpScAdp extends BaseAdapter {
	public Handler mHandler = new Handler();
	/**
	 * The constructor stores the caller's list reference, so rows reflect the caller's changes
	 * once the adapter is notified.
	 */
	private ArrayList<Adp_UpZp_Item> ZpLst = new ArrayList<Adp_UpZp_Item>();
	Context Con;
	Vh vh;
	private int Ipos;
	private Adp_UpZp_Item AdpZp;

	public XcGl_Info_Mg_ZpScAdp(Context Con, Handler mHandler,
			ArrayList<Adp_UpZp_Item> ZpLst) {
		super();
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
			vh = new Vh();
			convertView = LayoutInflater.from(Con).inflate(R.layout.gg_sczp,
					null);
			vh.ImagePic = (ImageView) convertView
					.findViewById(R.id.Gg_ScZp_ImgZp);
			vh.ImageDel = (ImageView) convertView
					.findViewById(R.id.Gg_ScZp_ImgDel);
			convertView.setTag(vh);
		} else {
			vh = (Vh) convertView.getTag();
		}
		AdpZp = ZpLst.get(position);
		vh.ImagePic.setImageBitmap(AdpZp.getBm());
		vh.ImageDel.setImageBitmap(AdpZp.getBm1());
		// The delete icon is hidden only when getIivew() returns 0; any other value shows it.
		if (AdpZp.getIivew() == 0) {
			vh.ImageDel.setVisibility(View.GONE);
		} else {
			vh.ImageDel.setVisibility(View.VISIBLE);
		}
		// The position is stored as a tag and read back at click time. v.findViewById with the
		// view's own id returns v itself, so Iv is the clicked picture.
		vh.ImagePic.setTag(position);
		vh.ImagePic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageView Iv = (ImageView) v.findViewById(R.id.Gg_ScZp_ImgZp);
				Ipos = Integer.valueOf(Iv.getTag().toString());
				Message msg = new Message();
				msg.arg1 = Ipos;
				msg.what = 6;
				mHandler.sendMessage(msg);
			}
		});
		// Rebinding a recycled row overwrites this tag, so a click always reports the row's
		// current position.
		vh.ImageDel.setTag(position);
		vh.ImageDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageView Iv = (ImageView) v.findViewById(R.id.Gg_ScZp_ImgDel);
				Ipos = Integer.valueOf(Iv.getTag().toString());
				Message msg = new Message();
				msg.arg1 = Ipos;
				msg.what = 5;
				mHandler.sendMessage(msg);
			}
		});
		return convertView;
	}

	static class Vh {
		private ImageView ImagePic;
		private ImageView ImageDel;
	}
}
