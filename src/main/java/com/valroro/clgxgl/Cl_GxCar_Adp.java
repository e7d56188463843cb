/*
 * Binds a list of shared-location entries to rows of the cl_gx_lst_item_b layout and turns taps on
 * those rows into Handler messages. getView fills a ViewHolder from one Cl_GxCar_ItemData, and
 * Itype decides which texts, avatar and user id a row shows. Each clickable view stores its row
 * position as a tag, and its listener reads that tag back to pick the entry in GxCar. The adapter
 * itself never changes data. It only posts message codes 28, 33 and 10 to mHandler, which must be
 * able to index the same GxCar list.
 */
package com.valroro.clgxgl;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.valroro.getdata.Data_GetUserInfo;
import com.valroro.pub.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Cl_GxCar_Adp extends BaseAdapter {

	private Context Ct;
	private ArrayList<Cl_GxCar_ItemData> GxCar;
	/**
	 * Overwritten on every getView call, so after binding it holds only the last bound row; click
	 * listeners look entries up in GxCar by tag instead.
	 */
	private Cl_GxCar_ItemData itemEntity;
	private Activity Act;
	/**
	 * Position of the most recently tapped row, written by the listeners just before they send
	 * their message.
	 */
	private int Ipos;
	private long Uid;
	private AlertDialog Ad;
	private ImageView ImgGx;
	private int Igx = 1;
	private View Vgx;
	/**
	 * 0 已共享，1 待我审核，2 待对方审核
	 * */
	private int Itype;
	Data_GetUserInfo D_user;
	private Thread thDeal;
	private String strTable;
	private String strClid;
	private String strN;
	private String strNr;

	/**
	 * Holds a row's subviews so that recycled rows skip the findViewById lookups.
	 */
	class ViewHolder {
		TextView txtName;
		TextView txtCh;
		CircleImageView imgTx;
		TextView lblGxZt;
		TextView lblBq;
		ImageView imgMore;
		RelativeLayout Rel;
	}

	private Handler mHandler = new Handler();

	/**
	 * Leaves Ct and GxCar null, so getCount reports 0 and the list shows no rows through this
	 * adapter.
	 */
	public Cl_GxCar_Adp(long Uid, String strTable, Handler mHandler) {
		this.mHandler = mHandler;
		this.Uid = Uid;
		this.strTable = strTable;
	}

	public Cl_GxCar_Adp(Context Con, ArrayList<Cl_GxCar_ItemData> GxCar,
			Activity Act, long Uid, String strTable, Handler mHandler,
			int Itype) {
		this.Ct = Con;
		this.GxCar = GxCar;
		this.Act = Act;
		this.mHandler = mHandler;
		this.Uid = Uid;
		this.strTable = strTable;
		this.Itype = Itype;
	}

	@Override
	public int getCount() {
		return GxCar == null ? 0 : GxCar.size();
	}

	@Override
	public Object getItem(int position) {
		return GxCar.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so an id changes whenever entries are inserted or
		// removed above it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A new row is inflated once and its holder is kept as the view's tag; a recycled
		// convertView reuses that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(Ct).inflate(
					R.layout.cl_gx_lst_item_b, null);
			vh = new ViewHolder();
			vh.txtName = (TextView) convertView
					.findViewById(R.id.Cl_Gx_List_Item_B_lblName);
			vh.txtCh = (TextView) convertView
					.findViewById(R.id.Cl_Gx_List_Item_B_DhHm);
			vh.imgTx = (CircleImageView) convertView
					.findViewById(R.id.Cl_Gx_List_Item_B_imgTx);
			vh.lblGxZt = (TextView) convertView
					.findViewById(R.id.Cl_Gx_List_Item_B_lblGxSm);
			vh.lblBq = (TextView) convertView
					.findViewById(R.id.Cl_Gx_List_Item_B_lblBq);
			vh.imgMore = (ImageView) convertView
					.findViewById(R.id.Cl_Gx_List_Item_B_imgMore);
			vh.Rel = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout2);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		itemEntity = GxCar.get(position);
		// The label is hidden first so a recycled row never keeps the previous status. The four
		// blocks cover each 0/1 pair of Iwwgx and Idwgx, e.g. Iwwgx=1, Idwgx=0 shows the second
		// text. Any other value leaves the label hidden.
		vh.lblGxZt.setVisibility(View.GONE);
		if (itemEntity.getIwwgx() == 1 && itemEntity.getIdwgx() == 1) {
			vh.lblGxZt.setVisibility(View.VISIBLE);
			vh.lblGxZt.setText("彼此位置相互共享");
		}
		if (itemEntity.getIwwgx() == 1 && itemEntity.getIdwgx() == 0) {
			vh.lblGxZt.setVisibility(View.VISIBLE);
			vh.lblGxZt.setText("好友位置对我共享");
		}
		if (itemEntity.getIwwgx() == 0 && itemEntity.getIdwgx() == 1) {
			vh.lblGxZt.setVisibility(View.VISIBLE);
			vh.lblGxZt.setText("我的位置对好友共享");
		}
		if (itemEntity.getIwwgx() == 0 && itemEntity.getIdwgx() == 0) {
			vh.lblGxZt.setVisibility(View.VISIBLE);
			vh.lblGxZt.setText("彼此位置相互不共享");
		}
		// Case 0 shows the phone as "tel:" plus the number, the tag, the note or name, and the
		// avatar. Cases 1 and 2 show fixed waiting texts and the default avatar, and case 1 names
		// the applicant through getStrPuserName.
		switch (Itype) {
		case 0:
			vh.txtCh.setText("tel:" + itemEntity.getStrLxDh());
			vh.txtCh.setVisibility(View.VISIBLE);
			vh.lblBq.setText(itemEntity.getStrBq());
			// An empty note falls back to the user's own name.
			if (itemEntity.getStrGxBz().equals("")) {
				vh.txtName.setText(itemEntity.getUserName());
			} else {
				vh.txtName.setText(itemEntity.getStrGxBz());
			}
			// The pending image task is cancelled so that a load started for the row's earlier
			// entry cannot replace the default picture on this reused ImageView.
			if (itemEntity.getStrTx().equals("")) {
				ImageLoader.getInstance().cancelDisplayTask(vh.imgTx);
				vh.imgTx.setImageResource(R.drawable.t_myinfo_tx_mr);
			} else {
				F_ViewTx(itemEntity.getStrTx(), vh.imgTx);
			}
			break;
		case 1:
			vh.txtCh.setText("正在等待您的审核通过");
			vh.lblBq.setText("陌生人");
			vh.txtName.setText(itemEntity.getStrPuserName());
			vh.imgTx.setImageResource(R.drawable.t_myinfo_tx_mr);
			break;
		case 2:
			vh.lblBq.setText("好友");
			vh.txtName.setText(itemEntity.getUserName());
			vh.txtCh.setText("等待对方审核通过");
			vh.imgTx.setImageResource(R.drawable.t_myinfo_tx_mr);
			break;
		}
		// The position is stored as a tag so the listener reads the row it was bound to from the
		// view itself.
		vh.lblBq.setTag(position);
		vh.lblBq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only accepted shares react. The message carries the position in arg1 and that
				// entry's Idwgx flag in arg2.
				if (Itype == 0) {
					// findViewById called with a view's own id returns that view, so Tv is the
					// tapped label itself.
					TextView Tv = (TextView) v
							.findViewById(R.id.Cl_Gx_List_Item_B_lblBq);
					Ipos = Integer.valueOf(Tv.getTag().toString());
					Message msg = new Message();
					msg.what = 28;
					msg.arg1 = Ipos;
					msg.arg2 = GxCar.get(Ipos).getIdwgx();
					mHandler.sendMessage(msg);
				}
			}
		});
		vh.imgMore.setTag(position);
		// The more icon and the whole row area send the same message 33 with the position, so both
		// taps act the same.
		vh.imgMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageView t = (ImageView) v
						.findViewById(R.id.Cl_Gx_List_Item_B_imgMore);
				Ipos = Integer.valueOf(t.getTag().toString());
				Message msg = new Message();
				msg.arg1 = Ipos;
				msg.what = 33;
				mHandler.sendMessage(msg);
			}
		});
		vh.Rel.setTag(position);
		vh.Rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RelativeLayout t = (RelativeLayout) v
						.findViewById(R.id.relativeLayout2);
				Ipos = Integer.valueOf(t.getTag().toString());
				Message msg = new Message();
				msg.arg1 = Ipos;
				msg.what = 33;
				mHandler.sendMessage(msg);
			}
		});
		vh.txtName.setTag(position);
		// A name tap always sends the entry's IuserId, whatever Itype is.
		vh.txtName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView user = (TextView) v
						.findViewById(R.id.Cl_Gx_List_Item_B_lblName);
				Message msg = new Message();
				msg.what = 10;
				msg.arg1 = GxCar.get(Integer.parseInt(user.getTag().toString()))
						.getIuserId();
				mHandler.sendMessage(msg);
			}
		});
		vh.imgTx.setTag(position);
		vh.imgTx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageView user = (ImageView) v
						.findViewById(R.id.Cl_Gx_List_Item_B_imgTx);
				Message msg = new Message();
				msg.what = 10;
				// An avatar tap sends IuserId for accepted shares and IPuserid for either pending
				// kind. Any other Itype leaves arg1 at 0.
				switch (Itype) {
				case 0:
					msg.arg1 = GxCar.get(
							Integer.parseInt(user.getTag().toString()))
							.getIuserId();
					break;
				case 1:
					msg.arg1 = GxCar.get(
							Integer.parseInt(user.getTag().toString()))
							.getIPuserid();
					break;
				case 2:
					msg.arg1 = GxCar.get(
							Integer.parseInt(user.getTag().toString()))
							.getIPuserid();
					break;
				}
				mHandler.sendMessage(msg);
			}
		});
		return convertView;
	}

	/**
	 * Shows placeholder drawables while loading and on failure. It caches in memory and on disk so
	 * scrolling back avoids a reload, and RGB_565 uses 2 bytes per pixel instead of 4.
	 */
	private void F_ViewTx(String strUrl, CircleImageView img) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.t_gg_loading7)
				.showImageOnFail(R.drawable.t_gg_wrong7).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(strUrl, img, options);
	}
}
