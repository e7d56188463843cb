/*
 * Binds a list of Item_EscInfo records to list rows and reuses inflated rows through the Hv holder
 * kept in each row's tag. Each row shows contact, vehicle, price and age text, a badge, and a
 * thumbnail loaded with Universal Image Loader from the first name in the record's comma-separated
 * photo string. Clickable views carry their row position as a tag. Three of them post a Message to
 * the caller's Handler, and the photo count and the thumbnail open ImagePagerActivity with every
 * photo of that row.
 */
package com.valroro.esc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.valroro.pub.ImagePagerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Adp_EscInfo_Lst_A extends BaseAdapter {

	/**
	 * The constructor stores the caller's list by reference, so changes the caller makes show up
	 * here only after the adapter is told through notifyDataSetChanged.
	 */
	private ArrayList<Item_EscInfo> xInfo = new ArrayList<Item_EscInfo>();
	private int xIndex;
	private Context Con;
	/**
	 * Reassigned at the start of every getView call. Listeners therefore never read it; they read
	 * the position from the clicked view's tag instead.
	 */
	private Hv hv;
	private Item_EscInfo xFw;
	/**
	 * Replaced by the constructor's handler, which receives every Message posted by the click
	 * listeners.
	 */
	private Handler Hd = new Handler();
	private Activity Act;
	private int Itype;
	private ArrayList<String> ArrUrl;
	/**
	 * Holds the position last read from a clicked tag. The two photo listeners use a local
	 * variable of the same name instead.
	 */
	private int Ipos;
	private String strClXz;

	public Adp_EscInfo_Lst_A(ArrayList<Item_EscInfo> xInfo, int Itype,
			int iindex, Context Con, Handler Hd, Activity Act) {
		this.xInfo = xInfo;
		this.xIndex = iindex;
		this.Con = Con;
		this.Hd = Hd;
		this.Itype = Itype;
		this.Act = Act;
	}

	@Override
	public int getCount() {
		return xInfo.size();
	}

	@Override
	public Object getItem(int arg0) {
		return xInfo.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids change if the list is reordered.
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {

		// Views are looked up only when a new row is inflated. A recycled row returns its holder
		// from the tag, which avoids repeating the findViewById calls.
		if (view == null) {
			hv = new Hv();
			view = LayoutInflater.from(Con).inflate(R.layout.esc_lst_item_a,
					null);
			hv.lblCh = (TextView) view.findViewById(R.id.Esc_Lst_Item_A_lblClXx);
			hv.lblClInfo = (TextView) view
					.findViewById(R.id.Esc_Lst_Item_A_lblClLx);
			hv.txtGcRq = (TextView) view
					.findViewById(R.id.Esc_Lst_Item_A_txtGcRq);
			hv.txtXsJg = (TextView) view
					.findViewById(R.id.Esc_Lst_Item_A_lblClFy);
			hv.txtLxDh = (TextView) view
					.findViewById(R.id.Esc_Lst_Item_A_txtLxDh);
			hv.txtLxR = (TextView) view.findViewById(R.id.Esc_Lst_Item_A_txtLxR);
			hv.lblClNl = (TextView) view
					.findViewById(R.id.Esc_Lst_Item_A_lblClNl);
			hv.imgRzZt = (ImageView) view
					.findViewById(R.id.Esc_Lst_Item_A_imgRzBs);
			hv.lblPicSl = (TextView) view
					.findViewById(R.id.Esc_Lst_Item_A_lblPIcSl);
			hv.lblLxMj = (ImageView) view.findViewById(R.id.Esc_Lst_Item_A_lblSc);
			hv.lblXxXx = (ImageView) view
					.findViewById(R.id.Esc_Lst_Item_A_lblXg);
			hv.lblZf = (TextView) view.findViewById(R.id.Esc_Lst_Item_A_lblClZf);
			hv.imgPic = (ImageView) view
					.findViewById(R.id.Esc_Lst_Item_A_imgPIc);
			view.setTag(hv);
		} else {
			hv = (Hv) view.getTag();
		}

		xFw = xInfo.get(position);
		xFw.getstrSzCs().split("-");

		// A value of 0 selects the first label and any other value selects the second. The label
		// is shown in brackets after the contact name.
		if (xFw.getIclxz() == 0)
			strClXz = "个人";
		else
			strClXz = "公司";

		// Visibility is set on every bind because a recycled row keeps the previous row's state.
		// GONE also frees the badge's space.
		if (xFw.getIrzzt() == 1)
			hv.imgRzZt.setVisibility(View.VISIBLE);
		else
			hv.imgRzZt.setVisibility(View.GONE);

		hv.txtLxR.setText(xFw.getstrLxrR() + "(" + strClXz + ")");
		hv.lblCh.setText(xFw.getstrCph() + "(" + xFw.getstrClPp() + "/"
				+ xFw.getstrClMc() + "/" + xFw.getstrClXh() + ")");
		hv.txtGcRq.setText("购车日期:" + xFw.getstrSpRq());
		hv.lblClInfo.setText(xFw.getstrClLx());
		hv.txtLxDh.setText(xFw.getstrLxDh());
		// A value of 0 selects the first prefix and any other value selects the second. The price
		// is followed by a unit suffix.
		if (xFw.getIBhGh() == 0)
			hv.txtXsJg.setText("承担过户:" + String.valueOf(xFw.getDsxjg()) + "元");
		else
			hv.txtXsJg.setText("不承担过户:" + String.valueOf(xFw.getDsxjg()) + "元");
		hv.lblClNl.setText("车龄:" + xFw.getStrClNl() + "年");
		// The tag and listener are set again on every bind, so a recycled view reports its current
		// row, not the row it was created for.
		hv.lblXxXx.setTag(position);
		hv.lblXxXx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ImageView Tv = (ImageView) arg0
						.findViewById(R.id.Esc_Lst_Item_A_lblXg);
				Ipos = Integer.valueOf(Tv.getTag().toString());
				Message msg = new Message();
				msg.arg1 = Ipos;
				msg.what = 11;
				Hd.sendMessage(msg);
			}
		});
		// The label is reset to a count of zero first, so a recycled row does not keep the
		// previous row's count.
		hv.lblPicSl.setText("图0张");
		String strPIcDz = "";
		// Only the first name becomes the thumbnail, while the label counts all parts. For
		// example, "a.jpg,b.jpg,c.jpg" shows a.jpg and a count of 3.
		if (xFw.getStrZp().length() > 0) {
			ArrUrl = new ArrayList<String>();
			String[] strM = xFw.getStrZp().split(",");
			strPIcDz = "http://img.example:8803/" + strM[0];
			hv.lblPicSl.setText("图" + String.valueOf(strM.length) + "张");
		}
		// Cancelling the pending load on this reused ImageView keeps a late download for an
		// earlier row from replacing the placeholder.
		if (strPIcDz.equals("")) {
			ImageLoader.getInstance().cancelDisplayTask(hv.imgPic);
			hv.imgPic.setImageResource(R.drawable.t_esc_mr);
		} else {
			F_ViewTx(strPIcDz, hv.imgPic);
		}

		hv.lblLxMj.setTag(position);
		hv.lblLxMj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ImageView Tv = (ImageView) arg0
						.findViewById(R.id.Esc_Lst_Item_A_lblSc);
				Ipos = Integer.valueOf(Tv.getTag().toString());
				Message msg = new Message();
				msg.arg1 = Ipos;
				// Besides the position, this message carries the row's phone string in obj.
				msg.obj = xInfo.get(Ipos).getstrLxDh();
				msg.what = 65;
				Hd.sendMessage(msg);
			}
		});

		hv.lblPicSl.setTag(position);
		hv.lblPicSl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				int i, m;
				TextView Tv = (TextView) arg0
						.findViewById(R.id.Esc_Lst_Item_A_lblPIcSl);
				int Ipos = Integer.valueOf(Tv.getTag().toString()).intValue();

				// An empty photo string opens nothing.
				if (!xInfo.get(Ipos).getStrZp().equals("")) {
					final ArrayList<String> Lst = new ArrayList<String>();
					ArrayList<String> LstMc = new ArrayList<String>();
					ArrayList<String> Arr_Bz = new ArrayList<String>();

					String[] str = xInfo.get(Ipos).getStrZp().split(",");
					for (i = 0; i < str.length; i++) {
						Lst.add("http://img.example:8803/" + str[i]);
						LstMc.add(str[i]);
					}

					// Captions are split on "wd_", have "hl" removed, and are padded with empty
					// strings up to the photo count. For example, 3 photos with "xwd_y" give x, y,
					// "". When there are more captions than photos, m is negative and nothing is
					// padded.
					str = xInfo.get(Ipos).getStrZpSm().split("wd_");
					if (str.equals(""))
						Arr_Bz.add("");

					for (i = 0; i < str.length; i++) {
						Arr_Bz.add(str[i].replace("hl", ""));
					}
					m = LstMc.size() - Arr_Bz.size();
					for (i = 0; i < m; i++) {
						Arr_Bz.add("");
					}

					// The viewer always opens at index 0.
					imageBrower(0, Lst, 0, LstMc, Arr_Bz);
				}
			}
		});

		hv.imgPic.setTag(position);
		hv.imgPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				int i, m;
				ImageView Tv = (ImageView) arg0
						.findViewById(R.id.Esc_Lst_Item_A_imgPIc);
				int Ipos = Integer.valueOf(Tv.getTag().toString()).intValue();

				// The preparation matches the photo-count listener, so tapping the thumbnail or
				// the count opens the same viewer.
				if (!xInfo.get(Ipos).getStrZp().equals("")) {
					final ArrayList<String> Lst = new ArrayList<String>();
					ArrayList<String> LstMc = new ArrayList<String>();
					ArrayList<String> Arr_Bz = new ArrayList<String>();

					String[] str = xInfo.get(Ipos).getStrZp().split(",");
					for (i = 0; i < str.length; i++) {
						Lst.add("http://img.example:8803/" + str[i]);
						LstMc.add(str[i]);
					}

					str = xInfo.get(Ipos).getStrZpSm().split("wd_");
					if (str.equals(""))
						Arr_Bz.add("");

					for (i = 0; i < str.length; i++) {
						Arr_Bz.add(str[i].replace("hl", ""));
					}
					m = LstMc.size() - Arr_Bz.size();
					for (i = 0; i < m; i++) {
						Arr_Bz.add("");
					}

					imageBrower(0, Lst, 0, LstMc, Arr_Bz);
				}
			}
		});

		hv.lblZf.setTag(position);
		hv.lblZf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				TextView Tv = (TextView) arg0
						.findViewById(R.id.Esc_Lst_Item_A_lblClZf);
				// Unlike the message above, this one carries only the position.
				Ipos = Integer.valueOf(Tv.getTag().toString());

				Message msg = new Message();
				msg.what = 33;
				msg.arg1 = Ipos;
				Hd.sendMessage(msg);
			}
		});
		return view;
	}

	/**
	 * Puts the URLs, the bare photo names and the captions into extras, together with fixed iopt 0
	 * and ilx 5. The activity is started for result with request code 0, so the result arrives in
	 * the hosting activity's onActivityResult.
	 */
	protected void imageBrower(int position, ArrayList<String> urls2, int ip,
			ArrayList<String> urlsDz, ArrayList<String> urlsSm) {
		// 打开图片查看器
		Intent intent = new Intent(Con, ImagePagerActivity.class);
		intent.putExtra("ipos", ip);
		intent.putExtra("iopt", 0);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		intent.putExtra("urldz", urlsDz);
		intent.putExtra("ilx", 5);
		intent.putExtra("urlsm", urlsSm);
		Act.startActivityForResult(intent, 0);
	}

	private void F_ViewTx(String strUrl, ImageView img) {
		// RGB_565 uses two bytes per pixel and has no alpha. Memory and disk caching keeps
		// scrolling from fetching the same image again.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.t_gg_loading7)
				.showImageOnFail(R.drawable.t_gg_wrong7).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(strUrl, img, options);

	}

	static class Hv {

		TextView lblCh;
		ImageView imgRzZt;
		TextView lblClInfo;
		TextView lblClLx;
		TextView lblZf;
		ImageView lblXxXx;
		TextView lblClNl;
		TextView txtGcRq;
		TextView txtXsJg;
		ImageView lblLxMj;
		TextView lblPicSl;
		TextView txtLxDh;
		TextView txtLxR;

		ImageView imgPic;
	}
}
