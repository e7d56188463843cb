/*
 * Binds each trip (Item_XcGl) to a list row and turns taps on the row's views into either a direct
 * action or a message for the hosting page. Opening details, plan dates and photos starts
 * activities through Act with request code 0. Liking runs Data_GgEdit directly. Every other tap is
 * sent to mHandler with arg1 set to the row position. bMy chooses between the owner's controls
 * (share state, edit, delete) and the viewer's controls (collect, follow); switching it is all
 * that Adp_XcGl_Fx_A changes.
 */
package com.valroro.xcgl;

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
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Gg_PhotoLst;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 我的行程列表适配器: 每行一个行程, 操作经 mHandler 交给页面
 * (12修改,13删除,14分享/取消分享,15点赞,16查阅评论,17添加评论,5位置路线,33转发,34视频,36评分,51更多菜单),
 * 收藏行程用子类 Adp_XcGl_Fx_A (22取消收藏,23收藏,37关注).
 */
public class Adp_XcGl_A extends BaseAdapter {
	protected Context Con;
	protected Activity Act;
	protected Handler mHandler;
	protected ArrayList<Item_XcGl> XlInfo;
	/**
	 * True for the owner's list; Adp_XcGl_Fx_A sets it to false in its constructor.
	 */
	protected boolean bMy = true;//我的行程

	public Adp_XcGl_A(Context Con, Activity Act, ArrayList<Item_XcGl> XlInfo, Handler mHandler) {
		this.Con = Con;
		this.Act = Act;
		this.XlInfo = XlInfo;
		this.mHandler = mHandler;
	}

	@Override
	public int getCount() {
		return XlInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return XlInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Stored in the convertView tag, so a recycled row skips the findViewById calls.
	 */
	static class Vh {
		TextView lblName, lblUserName, lblSj, lblBz, lblXcTs, lblXcWz, lblPicSl, lblSpSl, lblDzSl, lblPlSl, lblWyPl, lblPlNr, lblPf, lblZt, lblEdit, lblDel, lblOpt;
		ImageView imgPic, imgDz, imgZf, imgSc, imgGz;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Vh vh;
		if (convertView == null) {
			vh = new Vh();
			convertView = LayoutInflater.from(Con).inflate(R.layout.xcgl_lst_item_a, null);
			vh.lblName = (TextView) convertView.findViewById(R.id.XcGl_Lst_Item_A_lblName);
			vh.lblUserName = (TextView) convertView.findViewById(R.id.XcGl_Lst_Item_A_lblUserName);
			vh.lblSj = (TextView) convertView.findViewById(R.id.XcGl_Lst_Item_A_lblSj);
			vh.lblBz = (TextView) convertView.findViewById(R.id.XcGl_Lst_Item_A_lblBz);
			vh.lblXcTs = (TextView) convertView.findViewById(R.id.XcGl_Lst_Item_A_lblXcTs);
			vh.lblXcWz = (TextView) convertView.findViewById(R.id.XcGl_Lst_Item_A_lblXcWz);
			vh.lblPicSl = (TextView) convertView.findViewById(R.id.XcGl_Lst_Item_A_lblPicSl);
			vh.lblSpSl = (TextView) convertView.findViewById(R.id.XcGl_Lst_Item_A_lblSpSl);
			vh.lblDzSl = (TextView) convertView.findViewById(R.id.XcGl_Lst_Item_A_lblXcDzSl);
			vh.lblPlSl = (TextView) convertView.findViewById(R.id.XcGl_Lst_Item_A_lblGdPl);
			vh.lblWyPl = (TextView) convertView.findViewById(R.id.XcGl_Lst_Item_A_lblWyPl);
			vh.lblPlNr = (TextView) convertView.findViewById(R.id.XcGl_Lst_Item_A_lblPlNr);
			vh.lblPf = (TextView) convertView.findViewById(R.id.XcGl_Lst_Item_A_lblPf);
			vh.lblZt = (TextView) convertView.findViewById(R.id.XcGl_Lst_Item_A_lblZt);
			vh.lblEdit = (TextView) convertView.findViewById(R.id.XcGl_Lst_Item_A_lblEdit);
			vh.lblDel = (TextView) convertView.findViewById(R.id.XcGl_Lst_Item_A_lblDel);
			vh.lblOpt = (TextView) convertView.findViewById(R.id.XcGl_Lst_Item_A_lblOpt);
			vh.imgPic = (ImageView) convertView.findViewById(R.id.XcGl_Lst_Item_A_imgPic);
			vh.imgDz = (ImageView) convertView.findViewById(R.id.XcGl_Lst_Item_A_imgDz);
			vh.imgZf = (ImageView) convertView.findViewById(R.id.XcGl_Lst_Item_A_imgXcZf);
			vh.imgSc = (ImageView) convertView.findViewById(R.id.XcGl_Lst_Item_A_imgSc);
			vh.imgGz = (ImageView) convertView.findViewById(R.id.XcGl_Lst_Item_A_imgGz);
			convertView.setTag(vh);
		} else {
			vh = (Vh) convertView.getTag();
		}
		final Item_XcGl It = XlInfo.get(position);
		vh.lblName.setText(It.getStrXcMc());
		vh.lblUserName.setText(It.getStrUserName());
		vh.lblSj.setText("发布:" + It.getStrFbSj().replace("/", "-"));
		vh.lblBz.setText(It.getStrXcMs());
		vh.lblXcTs.setText(It.getStrXcTj());
		vh.lblXcWz.setText("位置" + It.getStrXcWzSl() + "个,路线" + It.getStrXcLxSl() + "条");
		vh.lblPicSl.setText("图" + It.getIzpsl() + "张");
		vh.lblSpSl.setText("视频" + It.getIspsl() + "个");
		vh.lblDzSl.setText(It.getStrXcDzSl());
		vh.lblPlSl.setText("查阅全部" + It.getStrXcPlSl() + "条评论");
		// With no latest comment the line is hidden. The other branch sets VISIBLE explicitly,
		// because a recycled row may still be hidden.
		if (It.getStrPlNr() == null || It.getStrPlNr().equals("")) {
			vh.lblPlNr.setVisibility(View.GONE);
		} else {
			vh.lblPlNr.setVisibility(View.VISIBLE);
			vh.lblPlNr.setText(It.getStrPlUser() + ":" + It.getStrPlNr());
		}
		vh.lblPf.setText(It.getStrXcPf() + "分(" + It.getIpfrs() + "人)");
		String strPic = It.getStrPic();
		if (strPic == null || strPic.equals("")) {
			// Cancelling any pending load first stops an earlier row's image from landing on this
			// recycled view after the default picture is set.
			ImageLoader.getInstance().cancelDisplayTask(vh.imgPic);
			vh.imgPic.setImageResource(R.drawable.t_xcgl_mr);
		} else {
			// Only the first of the comma-separated picture names is loaded; for "a.jpg, b.jpg"
			// that is a.jpg.
			F_ViewTx("http://files.example:8803/" + strPic.split(",")[0].trim(), vh.imgPic);
		}
		vh.lblZt.setVisibility(bMy ? View.VISIBLE : View.GONE);
		vh.lblEdit.setVisibility(bMy ? View.VISIBLE : View.GONE);
		vh.lblDel.setVisibility(bMy ? View.VISIBLE : View.GONE);
		vh.lblZt.setText(It.getIxczt() == 0 ? "分享" : "取消分享");
		vh.imgSc.setVisibility(bMy ? View.GONE : View.VISIBLE);
		vh.imgSc.setImageResource(It.getIsfsc() == 1 ? R.drawable.t_gg_sc_b : R.drawable.t_gg_sc_a);
		// The follow icon shows only to viewers, and only when the publisher is not yet followed
		// (Isfgz is not 1).
		vh.imgGz.setVisibility(bMy || It.getIsfgz() == 1 ? View.GONE : View.VISIBLE);

		// A single listener per bind dispatches on the view id. Because it is rebuilt on every
		// bind, position and It always refer to the row currently shown.
		View.OnClickListener Lis = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				Intent In = new Intent();
				if (id == R.id.XcGl_Lst_Item_A_lblName || id == R.id.XcGl_Lst_Item_A_lblBz) {
					In.putExtra("xcid", It.getIxcid());
					In.setClass(Con, XcGl_Info_View.class);
					Act.startActivityForResult(In, 0);
				} else if (id == R.id.XcGl_Lst_Item_A_lblXcTs) {
					In.putExtra("xcid", It.getIxcid());
					In.putExtra("xcmc", It.getStrXcMc());
					In.putExtra("xcpic", "");
					// Owners open the editable plan list; viewers open the read-only one.
					In.setClass(Con, bMy ? XcGl_Info_Lst_Rq.class : XcGl_Info_Lst_Rq_Fx.class);
					Act.startActivityForResult(In, 0);
				} else if (id == R.id.XcGl_Lst_Item_A_lblPicSl || id == R.id.XcGl_Lst_Item_A_imgPic) {
					// The photo list opens only when the trip has photos, with type 0 and plan id
					// 0; otherwise a toast says none were uploaded.
					if (It.getIzpsl() > 0) {
						In.putExtra("xcid", It.getIxcid());
						In.putExtra("xcmc", It.getStrXcMc());
						In.putExtra("type", 0);
						In.putExtra("jhid", 0);
						In.setClass(Con, Gg_PhotoLst.class);
						Act.startActivityForResult(In, 0);
					} else {
						Toast.makeText(Con, "此行程未上传照片!", Toast.LENGTH_LONG).show();
					}
				} else if (id == R.id.XcGl_Lst_Item_A_imgDz) {
					//点赞成功后页面收到15
					new Data_GgEdit("User_XcGl", "XcID=" + It.getIxcid(), "DzSl=DzSl+1", mHandler, Con, 15, position).start();
				} else if (id == R.id.XcGl_Lst_Item_A_lblPf && It.getIsfpf() == 1) {
					// A score tap reaches the page as message 36 only when the user has not scored
					// yet. Otherwise the earlier score is shown here.
					Toast.makeText(Con, "您已经评过分了,您的评分是:" + It.getIwdpf() + "分!", Toast.LENGTH_LONG).show();
				} else {
					Message msg = new Message();
					msg.arg1 = position;
					// Each remaining view maps to one page code. The collect icon sends 22 to
					// remove a collected trip or 23 to collect it, depending on Isfsc.
					if (id == R.id.XcGl_Lst_Item_A_lblXcWz) msg.what = 5;
					else if (id == R.id.XcGl_Lst_Item_A_lblGdPl) msg.what = 16;
					else if (id == R.id.XcGl_Lst_Item_A_lblWyPl) msg.what = 17;
					else if (id == R.id.XcGl_Lst_Item_A_lblSpSl) msg.what = 34;
					else if (id == R.id.XcGl_Lst_Item_A_lblPf) msg.what = 36;
					else if (id == R.id.XcGl_Lst_Item_A_imgXcZf) msg.what = 33;
					else if (id == R.id.XcGl_Lst_Item_A_lblOpt) msg.what = 51;
					else if (id == R.id.XcGl_Lst_Item_A_lblZt) msg.what = 14;
					else if (id == R.id.XcGl_Lst_Item_A_lblEdit) msg.what = 12;
					else if (id == R.id.XcGl_Lst_Item_A_lblDel) msg.what = 13;
					else if (id == R.id.XcGl_Lst_Item_A_imgSc) msg.what = It.getIsfsc() == 1 ? 22 : 23;
					else if (id == R.id.XcGl_Lst_Item_A_imgGz) msg.what = 37;
					mHandler.sendMessage(msg);
				}
			}
		};
		View[] Vs = {vh.lblName, vh.lblBz, vh.lblXcTs, vh.lblXcWz, vh.lblPicSl, vh.imgPic, vh.lblSpSl, vh.imgDz, vh.lblPlSl, vh.lblWyPl,
				vh.lblPf, vh.imgZf, vh.lblOpt, vh.lblZt, vh.lblEdit, vh.lblDel, vh.imgSc, vh.imgGz};
		// Listeners are reset on every bind, so a recycled row never acts on the position it
		// showed before.
		for (View V : Vs) {
			V.setOnClickListener(Lis);
		}
		return convertView;
	}

	private void F_ViewTx(String strUrl, ImageView img) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.t_gg_loading7)
				.showImageOnFail(R.drawable.t_gg_wrong7)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// Caching in memory and on disk keeps scrolling from refetching images. RGB_565 uses two
		// bytes per pixel instead of four.
		ImageLoader.getInstance().displayImage(strUrl, img, options);
	}
}
