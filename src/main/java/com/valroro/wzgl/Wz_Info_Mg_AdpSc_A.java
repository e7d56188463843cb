/*
 * Binds a list of Adp_Wz_Item entries to rows of the wz_info_mg_item_c layout, reusing inflated
 * rows through an ItemViewHolder kept as each row's tag. getView fills the row's text, date,
 * thumbnail or type default picture, favourite label and badge, and starts a GPS_WzInfo lookup on
 * each bind. Most taps are not handled here: the tapped view carries its row position as a tag,
 * and a Message with a "what" code is posted to the Handler given to the constructor. The two
 * photo controls instead open Gg_PhotoLst through the Activity. The list is stored by reference,
 * so the caller's list and this adapter share one ArrayList.
 */
package com.valroro.wzgl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.example.jyac.R;
import com.valroro.pub.CircleImageView;
import com.valroro.pub.Gg_PhotoLst;
import com.valroro.pub.ImagePagerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Wz_Info_Mg_AdpSc_A extends BaseAdapter {
	/**
	 * Shared by every getView call and replaced on each one; the click listeners below never read
	 * it and use their own view's tag instead.
	 */
	ItemViewHolder holder;
	public Handler mHandler = new Handler();
	private ArrayList<Adp_Wz_Item> WzLst = new ArrayList<Adp_Wz_Item>();
	Context Con;
	private String strCont;
	private ArrayList<String> ArrUrl;
	private LayoutInflater Lft;
	private View V_tmp;
	private TextView Tv_tmp;
	private String[] strType;
	private String[] strZp;
	private String[] strNr;
	private String[] strBz;
	private String[] strSf;
	private String[] strLx;
	private String[] strRq;
	private String[] strCs;
	private double[] Dx;
	private double[] Dy;
	private double tmpX;
	private double tmpY;
	private String strTmp = "";
	private int[] IWzId;
	private Adp_Wz_Item AdpWz;
	private int[] Izt;
	private View mview = null;
	private int[] Icsid;
	private int[] Ixlid;
	private GPS_WzInfo Gps_Wz;

	private LatLng Lg;
	private int Isl;
	private EditText Et;
	private AlertDialog Ad;
	private int Itmpzt;
	private GPS_WzDzAdd D_GpsDz;
	private int Ipos;
	private int Ih;
	private long Uid;
	private Activity Act;
	private int xIndex;

	/**
	 * Keeps references only; mHandler receives every row click message, and Act is the activity
	 * used for startActivityForResult.
	 */
	public Wz_Info_Mg_AdpSc_A(Context Con, Handler mHandler, int xIndex,
			Activity Act, ArrayList<Adp_Wz_Item> WzLst, int Ih, long Uid) {
		this.Con = Con;
		this.WzLst = WzLst;
		this.mHandler = mHandler;
		this.xIndex = xIndex;
		this.Ih = Ih;
		this.Uid = Uid;
		this.Act = Act;
	}

	private Context getCon() {
		return Con;
	}

	@Override
	public int getCount() {
		return WzLst.size();
	}

	@Override
	public Object getItem(int position) {
		return WzLst.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A null convertView means a fresh row: inflate it, look up each child once and cache them
		// in a holder set as the row's tag; a recycled row just gets its holder back.
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = LayoutInflater.from(Con).inflate(
					R.layout.wz_info_mg_item_c, null);
			holder.lblName = (TextView) convertView
					.findViewById(R.id.Wz_Info_Mg_Item_C_lblName);
			holder.lblUserName = (TextView) convertView
					.findViewById(R.id.Wz_Info_Mg_Item_C_lblUserName);
			holder.lblBz = (TextView) convertView
					.findViewById(R.id.Wz_Info_Mg_Item_C_lblBz);
			holder.lblSj = (TextView) convertView
					.findViewById(R.id.Wz_Info_Mg_Item_C_lblSj);
			holder.lblPicSl = (TextView) convertView
					.findViewById(R.id.Wz_Info_Mg_Item_C_lblPicSl);
			holder.lblType = (ImageView) convertView
					.findViewById(R.id.Wz_Info_Mg_Item_C_lblLx);

			holder.lblMapView = (TextView) convertView
					.findViewById(R.id.Wz_Info_Mg_Item_C_lblDw);
			holder.imgHyLx = (ImageView) convertView
					.findViewById(R.id.Wz_Info_Mg_Item_C_imgHyLx);
			holder.ImgPic = (ImageView) convertView
					.findViewById(R.id.Wz_Info_Mg_Item_C_imgPic);

			holder.lblWzInfo = (TextView) convertView
					.findViewById(R.id.Wz_Info_Mg_Item_C_lblWzInfo);

			holder.lblSc = (TextView) convertView
					.findViewById(R.id.Wz_Info_Mg_Item_C_lblFxZt);
			holder.imgTx = (CircleImageView) convertView
					.findViewById(R.id.Wz_Info_Mg_Item_C_ImgTx);

			holder.lblZf = (TextView) convertView
					.findViewById(R.id.Wz_Info_Mg_Item_C_lblZf);

			holder.imgDw = (ImageView) convertView
					.findViewById(R.id.Wz_Info_Mg_Item_C_imgDw);
			holder.imgQnl = (ImageView) convertView
					.findViewById(R.id.Wz_Info_Mg_Item_C_imgQnl);

			holder.imgZf = (ImageView) convertView
					.findViewById(R.id.Wz_Info_Mg_Item_C_imgZf);
			holder.lblGo = (TextView) convertView
					.findViewById(R.id.Wz_Info_Mg_Item_C_lblQnl);

			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		AdpWz = WzLst.get(position);
		holder.lblName.setText(AdpWz.getStrMc());
		// Descriptions equal to "自动定位" or empty hide lblBz.
		if (AdpWz.getStrMs().equals("自动定位") || AdpWz.getStrMs().equals("")) {
			holder.lblBz.setVisibility(View.GONE);
		} else {
			holder.lblBz.setVisibility(View.VISIBLE);
			holder.lblBz.setText(AdpWz.getStrMs());
		}

		strTmp = AdpWz.getstrRq();
		// The date string must contain a space, because indexOf returns -1 otherwise and
		// substring(0, -1) throws; only the part before it is kept, for example "y/m/d hh:mm"
		// becomes "y-m-d".
		strTmp = strTmp.substring(0, strTmp.indexOf(" "));
		strTmp = strTmp.replace("/", "-");
		holder.lblSj.setText(strTmp);

		// These settings are applied after the ones above, so they are what the row shows:
		// descriptions of 300 characters or more are cut, for example a 450-character text shows
		// its first 300 followed by the "more" marker.
		holder.lblName.setText(AdpWz.getStrMc());
		if (AdpWz.getStrMs().equals("自动定位") || AdpWz.getStrMs().equals("")) {
			holder.lblBz.setVisibility(View.GONE);
		} else {
			holder.lblBz.setVisibility(View.VISIBLE);
			if (AdpWz.getStrMs().length() < 300) {
				holder.lblBz.setText(AdpWz.getStrMs());
			} else {
				holder.lblBz.setText(AdpWz.getStrMs().substring(0, 300)
						+ ".....【点击查阅更多】");
			}
		}
		strTmp = AdpWz.getstrRq();
		strTmp = strTmp.substring(0, strTmp.indexOf(" "));
		strTmp = strTmp.replace("/", "-");
		holder.lblSj.setText("发布:" + strTmp);
		holder.lblUserName.setText(AdpWz.getStrFbR());

		// Both branches set the same default avatar drawable.
		if (AdpWz.getStrTx().equals("")) {
			holder.imgTx.setImageResource(R.drawable.t_myinfo_tx_mr);
		} else {
			holder.imgTx.setImageResource(R.drawable.t_myinfo_tx_mr);
		}

		Lg = new LatLng(AdpWz.getX(), AdpWz.getY());

		// A new GPS_WzInfo is created on every bind and fills lblWzInfo for this row's
		// coordinates, unless the view has been rebound to another row by the time it answers.
		Gps_Wz = new GPS_WzInfo(holder.lblWzInfo, Lg, Con);
		Gps_Wz.F_GetWz();
		// The count is reset on every bind so a recycled row does not keep the previous row's
		// count.
		holder.lblPicSl.setText("图0张");
		String strPIcDz = "";
		// The photo field is a comma-separated list of which only the first entry becomes the
		// thumbnail URL; for "a.jpg,b.jpg,c.jpg" the thumbnail is the host prefix plus "a.jpg" and
		// the label reads "图3张".
		if (!AdpWz.getstrZp().equals("")) {
			this.ArrUrl = new ArrayList<String>();
			String[] strM = AdpWz.getstrZp().split(",");
			strPIcDz = "http://images.example:8803/" + strM[0];
			holder.lblPicSl.setText("图" + String.valueOf(strM.length) + "张");
		}

		if (strPIcDz.equals("")) {
			// A recycled ImageView may still have a load pending for its previous row; cancelling
			// it stops that image from replacing the default picture set here.
			ImageLoader.getInstance().cancelDisplayTask(holder.ImgPic);

			if (AdpWz.getstrWzLx().equals("美食")) {
				holder.ImgPic.setImageResource(R.drawable.t_wzmr_ms);
				holder.lblType.setImageResource(R.drawable.t_wzlx_ms);
			}
			if (AdpWz.getstrWzLx().equals("住宿")) {
				holder.ImgPic.setImageResource(R.drawable.t_wzmr_zs);
				holder.lblType.setImageResource(R.drawable.t_wzlx_zs);
			}
			if (AdpWz.getstrWzLx().equals("景点")) {
				holder.ImgPic.setImageResource(R.drawable.t_wzmr_fj);
				holder.lblType.setImageResource(R.drawable.t_wzlx_jd);
			}
			if (AdpWz.getstrWzLx().equals("救援")) {
				holder.ImgPic.setImageResource(R.drawable.t_wzmr_jy);
				holder.lblType.setImageResource(R.drawable.t_wzlx_jy);
			}
			if (AdpWz.getstrWzLx().equals("危险")) {
				holder.ImgPic.setImageResource(R.drawable.t_wzmr_wx);
				holder.lblType.setImageResource(R.drawable.t_wzlx_wx);
			}
			if (AdpWz.getstrWzLx().equals("其它")) {
				holder.ImgPic.setImageResource(R.drawable.t_wzmr_qt);
				holder.lblType.setImageResource(R.drawable.t_wzlx_qt);
			}
			if (AdpWz.getstrWzLx().equals("公厕")) {
				holder.ImgPic.setImageResource(R.drawable.t_wzmr_gc);
				holder.lblType.setImageResource(R.drawable.t_wzlx_gc);
			}

		} else {
			if (AdpWz.getstrWzLx().equals("美食")) {
				holder.lblType.setImageResource(R.drawable.t_wzlx_ms);
			}
			if (AdpWz.getstrWzLx().equals("住宿")) {
				holder.lblType.setImageResource(R.drawable.t_wzlx_zs);
			}
			if (AdpWz.getstrWzLx().equals("景点")) {
				holder.lblType.setImageResource(R.drawable.t_wzlx_jd);
			}
			if (AdpWz.getstrWzLx().equals("救援")) {
				holder.lblType.setImageResource(R.drawable.t_wzlx_jy);
			}
			if (AdpWz.getstrWzLx().equals("危险")) {
				holder.lblType.setImageResource(R.drawable.t_wzlx_wx);
			}
			if (AdpWz.getstrWzLx().equals("其它")) {
				holder.lblType.setImageResource(R.drawable.t_wzlx_qt);
			}
			if (AdpWz.getstrWzLx().equals("公厕")) {
				holder.lblType.setImageResource(R.drawable.t_wzlx_gc);
			}
			F_ViewTx(strPIcDz, holder.ImgPic);
		}


		// Only the value 1 shows the favourited label and red background; every other value shows
		// the not-favourited one.
		if (AdpWz.getIsfsc() == 1) {
			holder.lblSc.setText("已收藏");

			holder.lblSc.setBackgroundResource(R.drawable.textview_yj_menu_reda);
		} else {
			holder.lblSc.setText("未收藏");

			holder.lblSc.setBackgroundResource(R.drawable.textview_yj_write_green2);
		}
		// Positive levels show the badge; only 1 and 2 pick an image, so a higher level shows
		// imgHyLx with whatever image it already had.
		if (AdpWz.getIhylx() > 0) {
			switch (AdpWz.getIhylx()) {
			case 1:
				holder.imgHyLx.setImageResource(R.drawable.t_gg_vip9);
				break;

			case 2:
				holder.imgHyLx.setImageResource(R.drawable.t_gg_vip4);
				break;

			}
			holder.imgHyLx.setVisibility(View.VISIBLE);
		} else {
			holder.imgHyLx.setVisibility(View.GONE);
		}
		// Each tappable view stores its row position as a tag, read at click time, so a recycled
		// row reports the position it was last bound to rather than the one it was created for.
		holder.lblBz.setTag(position);
		holder.lblBz.setOnClickListener(new TextView.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				// findViewById on a view returns the view itself when its id matches, so Tv is v.
				TextView Tv = (TextView) v
						.findViewById(R.id.Wz_Info_Mg_Item_C_lblBz);
				msg.obj = Tv.getTag();
				// obj holds the Integer tag and arg1 the same position as an int; arg2 is always 1
				// and what is 16.
				msg.arg1 = Integer.valueOf(Tv.getTag().toString());
				msg.arg2 = 1;
				msg.what = 16;
				mHandler.sendMessage(msg);
			}
		});

		holder.lblWzInfo.setTag(position);
		holder.lblWzInfo.setOnClickListener(new TextView.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				TextView Tv = (TextView) v
						.findViewById(R.id.Wz_Info_Mg_Item_C_lblWzInfo);
				msg.obj = Tv.getTag();
				// Uses the same code 8 as the imgDw tap below, so both send the handler the same
				// request.
				msg.what = 8;
				mHandler.sendMessage(msg);
			}
		});

		holder.lblSc.setTag(position);
		holder.lblSc.setOnClickListener(new TextView.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView Iv = (TextView) v
						.findViewById(R.id.Wz_Info_Mg_Item_C_lblFxZt);
				Message msg = new Message();
				msg.obj = Iv.getTag();
				msg.what = 9;
				mHandler.sendMessage(msg);
			}
		});

		holder.imgDw.setTag(position);
		holder.imgDw.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				ImageView Tv = (ImageView) v
						.findViewById(R.id.Wz_Info_Mg_Item_C_imgDw);
				msg.obj = Tv.getTag();
				msg.what = 8;
				mHandler.sendMessage(msg);
			}
		});

		holder.imgQnl.setTag(position);
		holder.imgQnl.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				ImageView Tv = (ImageView) v
						.findViewById(R.id.Wz_Info_Mg_Item_C_imgQnl);
				msg.obj = Tv.getTag();
				msg.what = 19;
				mHandler.sendMessage(msg);
			}
		});

		holder.lblPicSl.setTag(position);
		holder.lblPicSl.setOnClickListener(new TextView.OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView Tv = (TextView) v
						.findViewById(R.id.Wz_Info_Mg_Item_C_lblPicSl);
				// The item is looked up in WzLst at click time, so the tag must still be a valid
				// index into the shared list.
				int Ipos = Integer.valueOf(Tv.getTag().toString());

				if (!WzLst.get(Ipos).getstrZp().equals("")) {
					Intent It = new Intent();
					// xcid carries the item id, and jhid, type and fl are fixed at 0, 0 and 2;
					// request code 0 sends the result to Act.
					It.putExtra("xcid", WzLst.get(Ipos).getIwzid());
					It.putExtra("jhid", 0);
					It.putExtra("xcmc", WzLst.get(Ipos).getStrMc());
					It.putExtra("type", 0);
					It.putExtra("fl", 2);

					It.setClass(Con, Gg_PhotoLst.class);
					Act.startActivityForResult(It, 0);
				} else {
					Toast.makeText(Con, "此位置未上传照片!", Toast.LENGTH_LONG)
							.show();
				}

			}
		});
		holder.ImgPic.setTag(position);
		holder.ImgPic.setOnClickListener(new ImageView.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageView Tv = (ImageView) v
						.findViewById(R.id.Wz_Info_Mg_Item_C_imgPic);
				int Ipos = Integer.valueOf(Tv.getTag().toString());

				if (!WzLst.get(Ipos).getstrZp().equals("")) {
					Intent It = new Intent();
					It.putExtra("xcid", WzLst.get(Ipos).getIwzid());
					It.putExtra("jhid", 0);
					It.putExtra("xcmc", WzLst.get(Ipos).getStrMc());
					It.putExtra("type", 0);
					It.putExtra("fl", 2);

					It.setClass(Con, Gg_PhotoLst.class);
					Act.startActivityForResult(It, 0);
				} else {
					Toast.makeText(Con, "此位置未上传照片!", Toast.LENGTH_LONG)
							.show();
				}

			}
		});

		holder.imgZf.setTag(position);
		holder.imgZf.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageView Tv = (ImageView) v
						.findViewById(R.id.Wz_Info_Mg_Item_C_imgZf);
				// Writes the adapter field Ipos rather than a local, so the field holds the last
				// tapped position; the handler gets it in arg1 with code 33.
				Ipos = Integer.valueOf(Tv.getTag().toString());
				Message msg = new Message();
				msg.what = 33;

				msg.arg1 = Ipos;

				mHandler.sendMessage(msg);

			}
		});

		return convertView;
	}

	/**
	 * Loads through the ImageLoader singleton with memory and disk caching; RGB_565 uses 2 bytes
	 * per pixel instead of 4 for ARGB_8888, halving bitmap memory at the cost of alpha.
	 */
	private void F_ViewTx(String strUrl, ImageView img) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.t_gg_loading7)
				.showImageOnFail(R.drawable.t_gg_wrong7)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(strUrl, img, options);
	}

	/**
	 * One instance per inflated row, stored as that row's tag so recycled rows skip findViewById.
	 */
	static class ItemViewHolder {
		private TextView lblPicSl;
		private TextView lblName;
		private TextView lblUserName;

		private TextView lblBz;
		private TextView lblSj;
		private ImageView ImgPic;
		private TextView lblMapView;
		private TextView lblWzInfo;
		private TextView lblSc;
		private CircleImageView imgTx;
		private TextView lblZf;
		private ImageView imgDw;
		private ImageView imgHyLx;
		private ImageView lblType;
		private ImageView imgQnl;
		private ImageView imgZf;
		private TextView lblGo;

	}

	/**
	 * Opens ImagePagerActivity at index position in urls2, passing ip and the two extra URL lists
	 * along with fixed iopt and ilx values of 0; request code 0 returns the result to Act.
	 */
	protected void imageBrower(int position, ArrayList<String> urls2, int ip,
			ArrayList<String> urlsDz, ArrayList<String> urlsSm) {
		Intent intent = new Intent(Con, ImagePagerActivity.class);
		intent.putExtra("ipos", ip);
		intent.putExtra("iopt", 0);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		intent.putExtra("urldz", urlsDz);
		intent.putExtra("ilx", 0);
		intent.putExtra("urlsm", urlsSm);

		Act.startActivityForResult(intent, 0);
	}
}
