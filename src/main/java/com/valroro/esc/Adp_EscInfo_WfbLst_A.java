/*
 * Shows a list of used-vehicle listings, one row per Item_EscInfo, with a thumbnail, a photo count
 * and action labels, and turns taps into Handler messages or a photo-viewer launch. getView fills
 * a recycled row through the Hv holder, stores the row position in each clickable view's tag, and
 * the click listeners read that tag back to find the row. Actions that need the screen go to the
 * caller's Handler as a what code, with the row position in arg1 and the item's getIesc value in
 * arg2. Photo taps build URL and caption lists and start ImagePagerActivity from the supplied
 * Activity; thumbnails load through Universal Image Loader.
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

public class Adp_EscInfo_WfbLst_A extends BaseAdapter {
	private ArrayList<Item_EscInfo> xInfo = new ArrayList<Item_EscInfo>();
	private Context Con;
	private int xIndex;
	/**
	 * Position of the last tapped row. The action listeners share it and overwrite it on each
	 * click.
	 */
	private int Ipos;
	/**
	 * The item being bound during the current getView call. It is reassigned on every call, so it
	 * is only valid inside that call.
	 */
	private Item_EscInfo xFw;
	private Handler Hd = new Handler();
	private ArrayList<String> ArrUrl;
	/**
	 * Picks the text of the lblSx and lblLxMj labels in getView. Those texts then decide which
	 * what code a tap sends.
	 */
	private int Itype;
	private Hv hv;
	private String strClXz;
	private Activity Ac;

	/**
	 * Keeps the caller's list reference rather than a copy, so the adapter reflects later changes
	 * to that list. The passed Handler replaces the default one created with the field.
	 */
	public Adp_EscInfo_WfbLst_A(ArrayList<Item_EscInfo> xInfo, int Itype,
			int xIndex, Context Con, Activity Ac, Handler Hd) {
		this.xInfo = xInfo;
		this.xIndex = xIndex;
		this.Con = Con;
		this.Hd = Hd;
		this.Itype = Itype;
		this.Ac = Ac;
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

	public View getView(final int position, View convertView, ViewGroup parent) {

		// Inflates and looks up the views only for a new row. A recycled row gets its Hv back from
		// the tag, so every field below must be set again on each call.
		if (convertView == null) {
			hv = new Hv();
			convertView = LayoutInflater.from(Con).inflate(
					R.layout.esc_lst_item_b, null);
			hv.lblCh = (TextView) convertView
					.findViewById(R.id.Esc_Lst_Item_B_lblClXx);// 车辆信息
			hv.lblClInfo = (TextView) convertView
					.findViewById(R.id.Esc_Lst_Item_B_lblClLx);// 车辆类型
			hv.txtGcRq = (TextView) convertView
					.findViewById(R.id.Esc_Lst_Item_B_txtGcRq);// 购车日期
			hv.txtXsJg = (TextView) convertView
					.findViewById(R.id.Esc_Lst_Item_B_lblClFy);// 价格
			hv.txtLxDh = (TextView) convertView
					.findViewById(R.id.Esc_Lst_Item_B_txtLxDh);// 联系电话
			hv.txtLxR = (TextView) convertView
					.findViewById(R.id.Esc_Lst_Item_B_txtLxR);// 联系人
			hv.lblClNl = (TextView) convertView
					.findViewById(R.id.Esc_Lst_Item_B_lblClNl);// 车辆年龄
			hv.imgRzZt = (ImageView) convertView
					.findViewById(R.id.Esc_Lst_Item_B_imgRzBs);// 认证状态
			hv.lblPicSl = (TextView) convertView
					.findViewById(R.id.Esc_Lst_Item_B_lblPIcSl);// 图片数量
			hv.lblLxMj = (TextView) convertView
					.findViewById(R.id.Esc_Lst_Item_B_lblSc);
			hv.lblXxXx = (TextView) convertView
					.findViewById(R.id.Esc_Lst_Item_B_lblXg);// 修改
			hv.lblSx = (TextView) convertView
					.findViewById(R.id.Esc_Lst_Item_B_lblSx);
			hv.imgPic = (ImageView) convertView
					.findViewById(R.id.Esc_Lst_Item_B_imgPIc);// 缩略图
			convertView.setTag(hv);
		} else {
			hv = (Hv) convertView.getTag();
		}
		xFw = xInfo.get(position);
		String[] strSzCs = xFw.getstrSzCs().split("-");
		hv.lblCh.setText(xFw.getstrCph() + "(" + xFw.getstrClPp() + "/"
				+ xFw.getstrClMc() + "/" + xFw.getstrClXh() + ")");// 车辆型号
		// 联系人性质
		if (xFw.getIclxz() == 0)
			strClXz = "个人";
		else
			strClXz = "公司";
		// 如果认证状态为1则显示图片否则不显示
		if (xFw.getIrzzt() == 1)
			hv.imgRzZt.setVisibility(View.VISIBLE);
		else
			hv.imgRzZt.setVisibility(View.GONE);

		hv.txtLxR.setText(xFw.getstrLxrR() + "(" + strClXz + ")");// 联系人
		hv.lblCh.setText(xFw.getstrCph() + "(" + xFw.getstrClPp() + "/"
				+ xFw.getstrClMc() + "/" + xFw.getstrClXh() + ")");// 车型
		hv.txtGcRq.setText("购车日期:" + xFw.getstrSpRq());// 购车日期
		hv.lblClInfo.setText(xFw.getstrClLx());// 车辆类型
		hv.txtLxDh.setText(xFw.getstrLxDh());// 联系电话
		// Itype 0 shows 详细信息/下架, 1 shows 上架/处理 and 2 shows 删除/转为下架. The click listeners match on
		// these exact strings.
		switch (Itype) {
		case 0:
			hv.lblSx.setText("详细信息");
			hv.lblLxMj.setText("下架");
			break;
		case 1:
			hv.lblSx.setText("上架");
			hv.lblLxMj.setText("处理");
			break;
		case 2:
			hv.lblSx.setText("删除");
			hv.lblLxMj.setText("转为下架");
			break;
		}
		hv.lblXxXx.setText("修改");
		// 承担过户判断
		if (xFw.getIBhGh() == 0)
			hv.txtXsJg.setText("承担过户:" + String.valueOf(xFw.getDsxjg()) + "元");
		else
			hv.txtXsJg.setText("不承担过户:" + String.valueOf(xFw.getDsxjg()) + "元");
		hv.lblClNl.setText("车龄:" + xFw.getStrClNl() + "年");// 车龄
		// The tag carries the position, so the listener finds its row even after the view is
		// recycled for another position.
		hv.lblXxXx.setTag(position);
		hv.lblXxXx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TextView Tv = (TextView) v
						.findViewById(R.id.Esc_Lst_Item_B_lblXg);
				// findViewById on the clicked view returns that view itself, since the id is its
				// own. The tag gives the row, and the message carries what 12.
				Ipos = Integer.valueOf(Tv.getTag().toString());
				Message msg = new Message();
				msg.arg1 = Ipos;
				msg.arg2 = xInfo.get(Ipos).getIesc();
				msg.what = 12;
				Hd.sendMessage(msg);
			}
		});

		// Reset for recycled rows. It is overwritten when the item has photos.
		hv.lblPicSl.setText("图0张");
		String strPIcDz = "";
		// Example: getStrZp "a.jpg,b.jpg,c.jpg" splits into 3 names. The label becomes 图3张, and
		// the thumbnail URL is the server base plus "a.jpg".
		if (xFw.getStrZp().length() > 0) {
			ArrUrl = new ArrayList<String>();
			String[] strM = xFw.getStrZp().split(",");
			strPIcDz = "http://app.example:8803/" + strM[0];
			hv.lblPicSl.setText("图" + String.valueOf(strM.length) + "张");
		}
		// With no photo, any load still pending for this recycled ImageView is cancelled.
		// Otherwise it could finish later and replace the default image with another row's
		// picture.
		if (strPIcDz.equals("")) {
			ImageLoader.getInstance().cancelDisplayTask(hv.imgPic);
			hv.imgPic.setImageResource(R.drawable.t_esc_mr);
		} else {
			F_ViewTx(strPIcDz, hv.imgPic);
		}
		hv.lblLxMj.setTag(position);
		hv.lblLxMj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TextView Tv = (TextView) v
						.findViewById(R.id.Esc_Lst_Item_B_lblSc);
				Ipos = Integer.valueOf(Tv.getTag().toString());
				// 下架 and 转为下架 both send what 18, and 处理 sends 19. Another text leaves what at 0.
				Message msg = new Message();
				msg.arg1 = Ipos;
				msg.arg2 = xInfo.get(Ipos).getIesc();
				if (Tv.getText().toString().equals("下架"))
					msg.what = 18;
				if (Tv.getText().toString().equals("处理"))
					msg.what = 19;
				if (Tv.getText().toString().equals("转为下架"))
					msg.what = 18;
				Hd.sendMessage(msg);
			}
		});
		hv.lblSx.setTag(position);
		hv.lblSx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TextView Tv = (TextView) v
						.findViewById(R.id.Esc_Lst_Item_B_lblSx);
				Ipos = Integer.valueOf(Tv.getTag().toString());
				// 详细信息 sends what 10, 刷新 and 上架 both send 15, and 删除 sends 21.
				Message msg = new Message();
				msg.arg1 = Ipos;
				msg.arg2 = xInfo.get(Ipos).getIesc();
				if (Tv.getText().toString().equals("详细信息"))
					msg.what = 10;
				if (Tv.getText().toString().equals("刷新"))
					msg.what = 15;
				if (Tv.getText().toString().equals("上架"))
					msg.what = 15;
				if (Tv.getText().toString().equals("删除"))
					msg.what = 21;
				Hd.sendMessage(msg);
			}
		});

		hv.lblPicSl.setTag(position);
		hv.lblPicSl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TextView Tv = (TextView) v
						.findViewById(R.id.Esc_Lst_Item_B_lblPIcSl);
				int Ipos = Integer.valueOf(Tv.getTag().toString());
				// A row with no photos opens nothing.
				if (xInfo.get(Ipos).getStrZp().equals(""))
					return;
				ArrayList<String> Lst = new ArrayList<String>();
				ArrayList<String> LstMc = new ArrayList<String>();
				ArrayList<String> Arr_Bz = new ArrayList<String>();

				// Lst holds the full URLs and LstMc the bare file names, in the same order.
				String[] str = xInfo.get(Ipos).getStrZp().split(",");
				for (int i = 0; i < str.length; i++) {
					Lst.add("http://app.example:8803/" + str[i]);
					LstMc.add(str[i]);

				}

				// Captions are separated by "wd_", and "hl" is removed from each piece. Example:
				// "frontwd_reahlr" gives "front" and "rear".
				str = xInfo.get(Ipos).getStrZpSm().split("wd_");
				if (str.equals(""))
					Arr_Bz.add("");
				for (int i = 0; i < str.length; i++) {
					Arr_Bz.add(str[i].replace("hl", ""));
				}
				// Pads the captions to the photo count. Example: 3 photos and 2 captions add one
				// "". If there are more captions than photos, m is negative and nothing is added.
				int m = LstMc.size() - Arr_Bz.size();
				for (int i = 0; i < m; i++)
					Arr_Bz.add("");
				// Always opens the viewer at the first photo.
				imageBrower(0, Lst, 0, LstMc, Arr_Bz);

			}
		});
		hv.imgPic.setTag(position);
		// Tapping the thumbnail opens the same viewer, with the same lists, as tapping the
		// photo-count label.
		hv.imgPic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ImageView Tv = (ImageView) v
						.findViewById(R.id.Esc_Lst_Item_B_imgPIc);
				int Ipos = Integer.valueOf(Tv.getTag().toString());
				if (xInfo.get(Ipos).getStrZp().equals(""))
					return;
				ArrayList<String> Lst = new ArrayList<String>();
				ArrayList<String> LstMc = new ArrayList<String>();
				ArrayList<String> Arr_Bz = new ArrayList<String>();

				String[] str = xInfo.get(Ipos).getStrZp().split(",");
				for (int i = 0; i < str.length; i++) {
					Lst.add("http://app.example:8803/" + str[i]);
					LstMc.add(str[i]);

				}

				str = xInfo.get(Ipos).getStrZpSm().split("wd_");
				if (str.equals(""))
					Arr_Bz.add("");
				for (int i = 0; i < str.length; i++) {
					Arr_Bz.add(str[i].replace("hl", ""));
				}
				int m = LstMc.size() - Arr_Bz.size();
				for (int i = 0; i < m; i++)
					Arr_Bz.add("");
				imageBrower(0, Lst, 0, LstMc, Arr_Bz);
			}
		});
		return convertView;
	}

	/**
	 * Passes the URL, file-name and caption lists plus fixed extras to ImagePagerActivity. The
	 * viewer is started for a result with request code 0, so the result comes back to the supplied
	 * Activity rather than the Context.
	 */
	protected void imageBrower(int position, ArrayList<String> urls2, int ip,
			ArrayList<String> urlsDz, ArrayList<String> urlsSm) {
		Intent intent = new Intent(Con, ImagePagerActivity.class);
		intent.putExtra("ipos", ip);
		intent.putExtra("iopt", 1);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		intent.putExtra("urldz", urlsDz);
		intent.putExtra("ilx", 5);
		intent.putExtra("urlsm", urlsSm);
		Ac.startActivityForResult(intent, 0);
	}

	/**
	 * Shows a loading and a failure drawable, caches in memory and on disk, and decodes as
	 * RGB_565. That format uses 2 bytes per pixel instead of ARGB_8888's 4.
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
	 * Caches a row's view references in the row's tag, so recycled rows skip the findViewById
	 * lookups.
	 */
	static class Hv {
		TextView lblCh;// 车号
		TextView lblClInfo;// 车辆类型
		TextView lblClLx;
		TextView txtGcRq;// 购车日期
		TextView txtLxDh;// 联系电话
		TextView txtXsJg;// 价格
		TextView txtLxR;// 联系人
		TextView lblClNl;// 车龄
		ImageView imgRzZt;// 认证状态
		TextView lblPicSl;
		TextView lblLxMj;
		TextView lblXxXx;// 修改按钮
		ImageView imgPic; // 缩略图
		TextView lblSx;
	}

}
