/*
 * Binds each plan date (Item_XcGl_Rq) to a row showing its counts, its latest comment and one
 * inflated line per plan detail, and sends taps to the page's mHandler as message codes. F_Txt
 * sets each text and wires its click in a single call, so most views need no listener of their
 * own. Editing controls appear only when the host activity is XcGl_Info_Lst_Rq. In any other host
 * they are hidden, and the photo link opens the read-only photo list.
 */
package com.valroro.xcgl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Gg_PhotoLst;
import com.valroro.pub.Item_WzSel;

import java.util.ArrayList;

/**
 * 行程计划(按日期)列表适配器: 每行一个计划日期及其计划明细, 操作经 mHandler 交给页面
 * (11路线,12位置,13修改计划,16计划说明,17点赞,18查阅评论,19添加评论,22删除计划,23视频,24添加明细,
 * 25删除明细/26修改明细(arg1明细序号,arg2行号),51更多菜单); 修改类操作只在 XcGl_Info_Lst_Rq 中显示.
 */
public class Adp_XcGl_Lst_Rq_A extends BaseAdapter {
	private Context Con;
	private Activity Act;
	private Handler mHandler;
	private double Fblxs;//分辨率系数
	private ArrayList<Item_XcGl_Rq> XlInfo;
	private boolean bEdit;//可编辑

	public Adp_XcGl_Lst_Rq_A(Context Con, Activity Act, ArrayList<Item_XcGl_Rq> XlInfo, double Fblxs, Handler mHandler) {
		this.Con = Con;
		this.Act = Act;
		this.XlInfo = XlInfo;
		this.Fblxs = Fblxs;
		this.mHandler = mHandler;
		// Decided once from the host's type. Every edit, delete, add-detail and more link depends
		// on it.
		this.bEdit = Act instanceof XcGl_Info_Lst_Rq;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(Con).inflate(R.layout.xcgl_lst_rq_item, null);
		}
		final Item_XcGl_Rq It = XlInfo.get(position);
		F_Txt(convertView, R.id.XcGl_Lst_Rq_Item_lblRq, It.getStrXcRq(), -1, position);
		F_Txt(convertView, R.id.XcGl_Lst_Rq_Item_lblSm, It.getStrXcMxSm(), 16, position);
		F_Txt(convertView, R.id.XcGl_Lst_Rq_Item_lblWzSl, "位置" + It.getStrXcWzSl() + "个", 12, position);
		F_Txt(convertView, R.id.XcGl_Lst_Rq_Item_lblLxSl, "路线" + It.getStrXcLxSl() + "条", 11, position);
		F_Txt(convertView, R.id.XcGl_Lst_Rq_Item_lblSpSl, "视频" + It.getIspsl() + "个", 23, position);
		F_Txt(convertView, R.id.XcGl_Lst_Rq_Item_lblGdPl, "查阅全部" + It.getStrXcPlSl() + "条评论", 18, position);
		F_Txt(convertView, R.id.XcGl_Lst_Rq_Item_lblWyPl, "我要评论", 19, position);
		// A code of -2 hides the link, so viewers can neither see nor tap it.
		F_Txt(convertView, R.id.XcGl_Lst_Rq_Item_lblEdit, "修改", bEdit ? 13 : -2, position);
		F_Txt(convertView, R.id.XcGl_Lst_Rq_Item_lblDel, "删除", bEdit ? 22 : -2, position);
		F_Txt(convertView, R.id.XcGl_Lst_Rq_Item_lblAddMx, "添加明细", bEdit ? 24 : -2, position);
		F_Txt(convertView, R.id.XcGl_Lst_Rq_Item_lblOpt, "更多", bEdit ? 51 : -2, position);
		String strPl = It.getStrPlNr() == null || It.getStrPlNr().equals("") ? "" : It.getStrPlUser() + ":" + It.getStrPlNr();
		F_Txt(convertView, R.id.XcGl_Lst_Rq_Item_lblPlNr, strPl, -1, position);
		//点赞: 成功后页面收到17
		TextView lblDz = F_Txt(convertView, R.id.XcGl_Lst_Rq_Item_lblXcDzSl, "赞" + It.getStrXcDzSl(), -1, position);
		// F_Txt with -1 clears the click listener, so the like and photo listeners must be set
		// after it, not before.
		lblDz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Data_GgEdit("User_XcGl_Rq", "XcRqID=" + It.getIxcrqid(), "DzSl=DzSl+1", mHandler, Con, 17, position).start();
			}
		});
		//照片: 自己的计划上传照片,他人的计划查阅照片
		TextView lblPic = F_Txt(convertView, R.id.XcGl_Lst_Rq_Item_lblPicSl, "图" + It.getIzpsl() + "张", -1, position);
		lblPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent In = new Intent();
				In.putExtra("xcid", It.getIxcid());
				In.putExtra("jhid", It.getIxcrqid());
				In.putExtra("Ipos", position);
				In.putExtra("xcmc", It.getStrXcRq());
				In.putExtra("type", 0);
				// Owners go to the upload screen for this plan; others go to the photo list. Ipos
				// passes the row position.
				In.setClass(Con, bEdit ? XcGl_XcJh_PicAdd.class : Gg_PhotoLst.class);
				Act.startActivityForResult(In, 0);
			}
		});
		//计划明细
		LinearLayout LayMx = (LinearLayout) convertView.findViewById(R.id.XcGl_Lst_Rq_Item_LayMx);
		// A recycled row still holds the previous plan's detail lines, so they are cleared before
		// the current ones are added.
		LayMx.removeAllViews();
		ArrayList<Item_JhMx> ArrMx = It.getArrJhMx();
		// A null detail list is treated as empty.
		for (int i = 0; ArrMx != null && i < ArrMx.size(); i++) {
			View Vmx = LayoutInflater.from(Con).inflate(R.layout.xcgl_lst_rq_mx_item, null);
			String strWz = "";
			for (Item_WzSel Wz : ArrMx.get(i).getArrWz()) {
				// Names are joined with commas: A and B give "A,B".
				strWz = strWz + (strWz.equals("") ? "" : ",") + Wz.getstrWzMc();
			}
			F_Txt(Vmx, R.id.XcGl_Lst_Rq_Mx_Item_lblSj, ArrMx.get(i).getstrQsSj() + "-" + ArrMx.get(i).getstrJsSj(), -1, position);
			F_Txt(Vmx, R.id.XcGl_Lst_Rq_Mx_Item_lblSm, ArrMx.get(i).getstrSm(), -1, position);
			F_Txt(Vmx, R.id.XcGl_Lst_Rq_Mx_Item_lblWz, strWz, -1, position);
			// The detail index is stored as the view tag; F_Txt's listener reads it back as arg1
			// for codes 25 and 26.
			F_Txt(Vmx, R.id.XcGl_Lst_Rq_Mx_Item_lblEdit, "修改", bEdit ? 26 : -2, position).setTag(i);
			F_Txt(Vmx, R.id.XcGl_Lst_Rq_Mx_Item_lblDel, "删除", bEdit ? 25 : -2, position).setTag(i);
			LayMx.addView(Vmx);
		}
		return convertView;
	}

	/**
	 * 设置文字; what>=0 时点击发消息(明细的25/26: arg1为明细序号(标签),arg2为行号; 其它: arg1为行号),
	 * what==-2 时隐藏
	 */
	private TextView F_Txt(View V, int id, String str, final int what, final int position) {
		TextView Tv = (TextView) V.findViewById(id);
		Tv.setText(str);
		// A code of -1 shows the text with no click, -2 hides it, and any code of 0 or more makes
		// a tap send that code.
		Tv.setVisibility(what == -2 ? View.GONE : View.VISIBLE);
		// Passing null when what is negative removes any listener left from an earlier bind of a
		// recycled view.
		Tv.setOnClickListener(what < 0 ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = what;
				if (what == 25 || what == 26) {
					msg.arg1 = (Integer) v.getTag();
					msg.arg2 = position;
				} else {
					msg.arg1 = position;
				}
				mHandler.sendMessage(msg);
			}
		});
		return Tv;
	}
}
