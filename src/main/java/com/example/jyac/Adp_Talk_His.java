package com.example.jyac;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valroro.pub.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * List adapter for chat history rows. Each row is built from two codes on its Item_Talk: getIzt()
 * picks the side (0 = sent by this user, anything else = received) and getIlx() picks the content
 * (0 text, 1 voice, 2 picture).
 */
public class Adp_Talk_His extends BaseAdapter {
	private ArrayList<Item_Talk> Arr;
	private TalkHisViewHolder hv;
	private Context Con;
	private Handler Hd = new Handler();
	private int Ilx = 0;// 0-文字 1-语音 2-图片
	private View view_Fsr_Wz = null;
	private View view_Jsr_Wz = null;
	private View view_Fsr_Pic = null;
	private View view_Jsr_Pic = null;
	private View view_Fsr_Yy = null;
	private View view_Jsr_Yy = null;
	private View view_His = null;
	private String strMyname;
	private String strMyTx;
	private int Iuid;
	private int Ipos;

	public Adp_Talk_His(int Iuid, String strMyname, String strMyTx,
			ArrayList<Item_Talk> Arr, Context Con, Handler Hd) {
		this.Arr = Arr;
		this.Con = Con;
		this.Hd = Hd;
		this.Iuid = Iuid;
		this.strMyname = strMyname;
		this.strMyTx = strMyTx;
	}

	@Override
	public int getItemViewType(int position) {
		// Collapses getIzt() to two view types, 0 and 1, but getViewTypeCount() is not overridden,
		// so the list still sees one type; getView never reuses convertView anyway.
		return Arr.get(position).getIzt() == 0 ? 0 : 1;
	}

	public int getCount() {
		return Arr.size();
	}

	public Object getItem(int position) {
		return Arr.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Always inflates a fresh layout and ignores convertView, so every call pays the inflation
	 * cost. The holder is stored in the shared field hv, which is only valid until the next
	 * getView call.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only 0 and 1 get a layout. Any other getIzt() value is treated as 1 (received), matching
		// getItemViewType.
		int Itype = Arr.get(position).getIzt() == 0 ? 0 : 1; // 0/1
		switch (Itype) {

		case 0:
			// 根据消息类型来载入与之对应的布局文件，这些布局文件需要用自己的相应的控件
			hv = new TalkHisViewHolder();

			// A getIlx() outside 0..2 inflates nothing here, so the returned view is whatever
			// convertView was on entry.
			switch (Arr.get(position).getIlx()) {
			case 0:// 文字

				view_Fsr_Wz = LayoutInflater.from(Con).inflate(
						R.layout.talk_lst_item_a, null);

				// UI文件中的控件id-------------begin
				hv.lblNameA = (TextView) view_Fsr_Wz
						.findViewById(R.id.Talk_Lst_Item_A_lblName);
				hv.lblSj = (TextView) view_Fsr_Wz
						.findViewById(R.id.Talk_Lst_Item_A_lblSj);
				hv.lblNr = (TextView) view_Fsr_Wz
						.findViewById(R.id.Talk_Lst_Item_A_lblNr);
				hv.imgTxA = (CircleImageView) view_Fsr_Wz
						.findViewById(R.id.Talk_Lst_Item_A_imgT);
				// UI文件中的控件id-------------end
				view_Fsr_Wz.setTag(hv);
				convertView = view_Fsr_Wz;
				break;

			case 1:// 语音
				view_Fsr_Yy = LayoutInflater.from(Con).inflate(
						R.layout.talk_lst_item_yy_a, null);
				// UI文件中的控件id-------------begin
				hv.lblNameA = (TextView) view_Fsr_Yy
						.findViewById(R.id.Talk_Lst_Item_Yy_A_lblName);
				hv.lblSj = (TextView) view_Fsr_Yy
						.findViewById(R.id.Talk_Lst_Item_Yy_A_lblSj);
				hv.ImgFsr = (ImageView) view_Fsr_Yy
						.findViewById(R.id.Talk_Lst_Item_Yy_A_Img);
				hv.lblYySj = (TextView) view_Fsr_Yy
						.findViewById(R.id.Talk_Lst_Item_Yy_A_lblYySj);
				hv.imgTxA = (CircleImageView) view_Fsr_Yy
						.findViewById(R.id.Talk_Lst_Item_Yy_A_imgT);
				hv.imgYyWdZtA = (ImageView) view_Fsr_Yy
						.findViewById(R.id.Talk_Lst_Item_Yy_A_imgYyWd);
				hv.imgYyBfA = (ImageView) view_Fsr_Yy
						.findViewById(R.id.Talk_Lst_Item_Yy_A_imgYyZt);
				// UI文件中的控件id-------------end
				view_Fsr_Yy.setTag(hv);
				convertView = view_Fsr_Yy;
				break;

			case 2:// 图片
				view_Fsr_Pic = LayoutInflater.from(Con).inflate(
						R.layout.talk_lst_item_pic_a, null);
				// UI文件中的控件id-------------begin
				hv.lblNameA = (TextView) view_Fsr_Pic
						.findViewById(R.id.Talk_Lst_Item_Pic_A_lblName);
				hv.lblSj = (TextView) view_Fsr_Pic
						.findViewById(R.id.Talk_Lst_Item_Pic_A_lblSj);
				hv.imgTxA = (CircleImageView) view_Fsr_Pic
						.findViewById(R.id.Talk_Lst_Item_Pic_A_imgT);
				hv.ImgFsr = (ImageView) view_Fsr_Pic
						.findViewById(R.id.Talk_Lst_Item_Pic_A_Img);
				// UI文件中的控件id-------------end
				view_Fsr_Pic.setTag(hv);
				convertView = view_Fsr_Pic;
				break;
			}
			break;

		case 1:
			// 根据消息类型来载入与之对应的布局文件，这些布局文件需要用自己的相应的控件
			hv = new TalkHisViewHolder();

			switch (Arr.get(position).getIlx()) {
			case 0:
				view_Jsr_Wz = LayoutInflater.from(Con).inflate(
						R.layout.talk_lst_item, null);

				// UI文件中的控件id-------------begin
				hv.lblName = (TextView) view_Jsr_Wz
						.findViewById(R.id.Talk_Lst_Item_lblName);
				hv.lblSj = (TextView) view_Jsr_Wz
						.findViewById(R.id.Talk_Lst_Item_lblSj);
				hv.lblNr = (TextView) view_Jsr_Wz
						.findViewById(R.id.Talk_Lst_Item_lblNr);
				hv.imgTx = (CircleImageView) view_Jsr_Wz
						.findViewById(R.id.Talk_Lst_Item_imgT);
				// UI文件中的控件id-------------end
				view_Jsr_Wz.setTag(hv);
				convertView = view_Jsr_Wz;
				break;
			case 1:// 语音
				view_Jsr_Yy = LayoutInflater.from(Con).inflate(
						R.layout.talk_lst_item_yy, null);
				// UI文件中的控件id-------------begin
				hv.lblName = (TextView) view_Jsr_Yy
						.findViewById(R.id.Talk_Lst_Item_Yy_lblName);
				hv.imgTx = (CircleImageView) view_Jsr_Yy
						.findViewById(R.id.Talk_Lst_Item_Yy_imgT);
				hv.lblSj = (TextView) view_Jsr_Yy
						.findViewById(R.id.Talk_Lst_Item_Yy_lblSj);
				hv.ImgJsr = (ImageView) view_Jsr_Yy
						.findViewById(R.id.Talk_Lst_Item_Yy_Img);
				hv.lblYySj = (TextView) view_Jsr_Yy
						.findViewById(R.id.Talk_Lst_Item_Yy_lblYySj);
				hv.lblYyZt = (TextView) view_Jsr_Yy
						.findViewById(R.id.Talk_Lst_Item_Yy_lblZt);
				hv.imgYyWdZt = (ImageView) view_Jsr_Yy
						.findViewById(R.id.Talk_Lst_Item_Yy_imgYyWd);
				hv.imgYyBf = (ImageView) view_Jsr_Yy
						.findViewById(R.id.Talk_Lst_Item_Yy_imgYyZt);
				// UI文件中的控件id-------------end
				view_Jsr_Yy.setTag(hv);
				convertView = view_Jsr_Yy;
				break;
			case 2:
				view_Jsr_Pic = LayoutInflater.from(Con).inflate(
						R.layout.talk_lst_item_pic, null);
				hv.lblName = (TextView) view_Jsr_Pic
						.findViewById(R.id.Talk_Lst_Item_Pic_lblName);
				hv.lblSj = (TextView) view_Jsr_Pic
						.findViewById(R.id.Talk_Lst_Item_Pic_lblSj);
				hv.ImgJsr = (ImageView) view_Jsr_Pic
						.findViewById(R.id.Talk_Lst_Item_Pic_Img);
				hv.imgTx = (CircleImageView) view_Jsr_Pic
						.findViewById(R.id.Talk_Lst_Item_Pic_imgT);
				view_Jsr_Pic.setTag(hv);
				convertView = view_Jsr_Pic;
				break;
			}
			break;
		}
		// 发送消息 / 发信人是自己
		if (Itype == 0) {
			hv.lblNameA.setText(strMyname);
			// An empty avatar string shows the bundled default image instead of starting a load.
			// strMyTx must not be null.
			if (strMyTx.equals("")) {
				hv.imgTxA.setImageResource(R.drawable.t_myinfo_tx_mr);
			} else {
				F_ViewTx(strMyTx, hv.imgTxA);
			}
		} else {
			// ||||||||||||||||||||||||||||||||||||||
			// 接收消息 - 发信人不是自己
			// ||||||||||||||||||||||||||||||||||||||
			if (Arr.get(position).getStrDxMc().equals("")) {
				hv.lblName.setText("团队成员");
			} else {
				hv.lblName.setText(Arr.get(position).getStrDxMc());
			}

			if (Arr.get(position).getStrtmp().equals("")) {
				hv.imgTx.setImageResource(R.drawable.t_myinfo_tx_mr);
			} else {
				if (Arr.get(position).getStrtmp().contains("http://")) {
					F_ViewTx(Arr.get(position).getStrtmp(), hv.imgTx);
				} else {
					F_ViewTx("http://talk.example:8803/"
							+ Arr.get(position).getStrtmp(), hv.imgTx);
				}
			}
		}

		hv.lblSj.setText(Arr.get(position).getStrFsSj());
		switch (Arr.get(position).getIlx()) {
		case 0:
			hv.lblNr.setText(Arr.get(position).getStrNr());
			break;
		case 1:
			// The duration is shown as received with a seconds suffix, e.g. "12" becomes "12秒".
			hv.lblYySj.setText(Arr.get(position).getstrYySc() + "秒");
			// 更新语音是否已经阅读标记
			if (Itype == 1) {
				if (Arr.get(position).getIxxzt() == 0) {
					hv.imgYyWdZt.setVisibility(View.VISIBLE);
				} else {
					hv.imgYyWdZt.setVisibility(View.GONE);
				}
			}
			// 更新语音播放标记
			if (Itype == 1) { // 我收到的语音消息
				// The played mark is hidden while getIyyzt() is 0 and shown for any other value.
				if (Arr.get(position).getIyyzt() == 0) { // 未播放
					hv.imgYyBf.setVisibility(View.GONE);
				} else { // 已播放
					hv.imgYyBf.setVisibility(View.VISIBLE);
				}
			} else { // 我发出的语音消息
				if (Arr.get(position).getIyyzt() == 0) { // 未播放
					hv.imgYyBfA.setVisibility(View.GONE);
				} else { // 已播放
					hv.imgYyBfA.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 2:
			// The picture is carried inline as Base64 text in getStrNr(). Malformed Base64 throws
			// IllegalArgumentException and falls through to the placeholder image. Bytes that are
			// not an image make decodeByteArray return null, which leaves the view blank rather
			// than throwing.
			try {
				byte[] bitmapArray = Base64.decode(Arr.get(position).getStrNr(),
						Base64.DEFAULT);
				Bitmap bmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
						bitmapArray.length);
				if (Itype == 1) { // 我收到的图片
					hv.ImgJsr.setImageBitmap(bmap);
				} else {
					hv.ImgFsr.setImageBitmap(bmap);
				}
			} catch (Exception e) {
				if (Itype == 1) { // 我收到的图片
					hv.ImgJsr.setImageResource(R.drawable.t_wdhl_logo2);
				} else {
					hv.ImgFsr.setImageResource(R.drawable.t_wdhl_logo2);
				}

				e.printStackTrace();
			}
			break;
		}

		// 点击弹出该名字人员的弹出框
		if (Itype == 1) {
			// The row position is stored in the tag so the click handler can find the item after
			// the view is bound.
			hv.lblName.setTag(position);
			hv.lblName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView Tv = (TextView) v;
					if (Tv == null) {
						return;
					}
					if (Tv.getTag() == null) {
						return;
					}
					int Ipos = Integer.valueOf(Tv.getTag().toString());
					// Tapping a name raises message 88 with the sender id, but never for the
					// user's own id (Iuid).
					if (Arr.get(Ipos).getIfsrId() != Iuid) {
						Message msg = new Message();
						msg.what = 88;
						msg.arg1 = Arr.get(Ipos).getIfsrId();
						Hd.sendMessage(msg);
					}
				}
			});
		}
		// Tapping the voice icon raises message 96 with the row position; the activity resolves
		// the item from that position.
		if (Arr.get(position).getIlx() == 1) {
			if (Itype == 0) {
				hv.ImgFsr.setTag(position);
				hv.ImgFsr.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ImageView Iv = (ImageView) v
								.findViewById(R.id.Talk_Lst_Item_Yy_A_Img);
						Ipos = Integer.valueOf(Iv.getTag().toString());
						// 2.发消息到主线程给activity
						Message msg = new Message();
						msg.what = 96;
						msg.arg1 = Ipos;
						Hd.sendMessage(msg);
					}
				});
			}
			if (Itype == 1) {
				hv.ImgJsr.setTag(position);
				hv.ImgJsr.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ImageView Iv = (ImageView) v
								.findViewById(R.id.Talk_Lst_Item_Yy_Img);
						Ipos = Integer.valueOf(Iv.getTag().toString());
						// 2.发消息到主线程给activity
						Message msg = new Message();
						msg.what = 96;
						msg.arg1 = Ipos;
						Hd.sendMessage(msg);
					}
				});
			}
		}
		// Tapping a picture raises message 97 with the row position, so the large-image view can
		// locate the item.
		if (Arr.get(position).getIlx() == 2) {// 图片点击查看大图的定位
			if (Itype == 0) {
				hv.ImgFsr.setTag(position);
				hv.ImgFsr.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ImageView Iv = (ImageView) v
								.findViewById(R.id.Talk_Lst_Item_Pic_A_Img);
						Ipos = Integer.valueOf(Iv.getTag().toString());
						// 2.发消息到主线程给activity
						Message msg = new Message();
						msg.what = 97;
						msg.arg1 = Ipos;
						Hd.sendMessage(msg);
					}
				});
			}
			if (Itype == 1) {
				hv.ImgJsr.setTag(position);
				hv.ImgJsr.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ImageView Iv = (ImageView) v
								.findViewById(R.id.Talk_Lst_Item_Pic_Img);
						Ipos = Integer.valueOf(Iv.getTag().toString());
						// 2.发消息到主线程给activity
						Message msg = new Message();
						msg.what = 97;
						msg.arg1 = Ipos;
						Hd.sendMessage(msg);
					}
				});
			}
		}
		return convertView;
	}

	/******************************************
	 * 查看聊天的头像
	 *****************************************/
	private void F_ViewTx(String strUrl, ImageView img) {
		// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, which halves avatar memory
		// but drops the alpha channel. Loaded images are cached in both memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.t_gg_loading7) // 设置图片下载期间显示的图片
				.showImageOnFail(R.drawable.t_gg_wrong7) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build();
		ImageLoader.getInstance().displayImage(strUrl, img,
				options);
	}

	// ViewHolder，用来在listview滚动时快速读取UI界面的控件 目的-时间快
	// 回话历史视图holder
	static class TalkHisViewHolder {
		TextView lblNameA; // 姓名-发送方
		TextView lblName; // 姓名-接收方
		TextView lblSj; // 发信时间
		TextView lblNr; // 消息内容
		TextView lblYySj; // 语音时间长度
		TextView lblYyZt; // 语音是否已听标记
		CircleImageView imgTx; // 聊天者头像
		CircleImageView imgTxA; // 聊天人头像
		ImageView ImgJsr; // 照片-收到的消息
		ImageView ImgFsr; // 照片-发出的消息
		ImageView imgYyWdZt; // 语音是否已听标记图片
		ImageView imgYyWdZtA; // 语音是否已听标记图片
		ImageView imgYyBf; // 语音播放标记图片
		ImageView imgYyBfA;
		TextView lblHis; // 历史标记
	}
}
