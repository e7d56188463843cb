/*
 * List adapter for the user's rental offers. getView binds one Item_ZlInfo per row into a recycled
 * zl_lst_item_b view. F_Click wires each label to post a Message to the caller's Handler instead
 * of acting itself. Itype, fixed at construction, decides whether the edit label reads 修改 or 重新发布
 * and whether the share label is shown.
 */
package com.valroro.zlfw;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.jyac.R;

import java.util.ArrayList;

/**
 * 我的租赁列表项. Itype 0 (当前发布): 详情 10, 修改 12, 删除 13, 分享 33; Itype 1 (历史发布):
 * 详情 10, 重新发布 15, 删除 13. Tapping the phone number sends 11 with the number. Each message
 * carries the row in arg1 and the offer's id in arg2.
 */
public class Adp_ZlInfo_WfbLst_A extends BaseAdapter {
	private ArrayList<Item_ZlInfo> xInfo = new ArrayList<Item_ZlInfo>();
	private Context Con;
	private int xIndex;
	private int Itype;
	/**
	 * Replaced by the constructor's handler; every click message goes there.
	 */
	private Handler Hd = new Handler();
	private Item_ZlInfo xFw;
	/**
	 * A field, not a local: it points at the holder of whichever row getView bound last.
	 */
	private Hv hv;

	public Adp_ZlInfo_WfbLst_A(ArrayList<Item_ZlInfo> xInfo, int Itype, int xIndex, Context Con, Handler Hd) {
		this.xInfo = xInfo;
		this.Itype = Itype;
		this.xIndex = xIndex;
		this.Con = Con;
		this.Hd = Hd;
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
		// Views are inflated once and reused; the Hv holder kept in the tag spares the
		// findViewById lookups on later binds.
		if (convertView == null) {
			hv = new Hv();
			convertView = LayoutInflater.from(Con).inflate(R.layout.zl_lst_item_b, null);
			hv.lblCh = (TextView) convertView.findViewById(R.id.Zl_Lst_Item_B_lblClXx);
			hv.lblDj = (TextView) convertView.findViewById(R.id.Zl_Lst_Item_B_lblDj);
			hv.lblLxR = (TextView) convertView.findViewById(R.id.Zl_Lst_Item_B_txtLxR);
			hv.lblLxDh = (TextView) convertView.findViewById(R.id.Zl_Lst_Item_B_txtLxDh);
			hv.lblRq = (TextView) convertView.findViewById(R.id.Zl_Lst_Item_B_txtRq);
			hv.lblXx = (TextView) convertView.findViewById(R.id.Zl_Lst_Item_B_lblXx);
			hv.lblXg = (TextView) convertView.findViewById(R.id.Zl_Lst_Item_B_lblXg);
			hv.lblSc = (TextView) convertView.findViewById(R.id.Zl_Lst_Item_B_lblSc);
			hv.lblFx = (TextView) convertView.findViewById(R.id.Zl_Lst_Item_B_lblFx);
			convertView.setTag(hv);
		} else {
			hv = (Hv) convertView.getTag();
		}
		xFw = xInfo.get(position);
		hv.lblCh.setText(xFw.getstrCph() + "(" + xFw.getstrClPp() + "/" + xFw.getstrClLx() + "/" + xFw.getstrClName() + ")");
		hv.lblDj.setText("日租:" + String.valueOf(xFw.getDdj()) + "元  押金:" + String.valueOf(xFw.getDyj()) + "元");
		// Izlxz 0 shows 个人, and any other value shows 公司.
		hv.lblLxR.setText(xFw.getstrLxr() + "(" + (xFw.getIzlxz() == 0 ? "个人" : "公司") + ")");
		hv.lblLxDh.setText(xFw.getstrLxDh());
		hv.lblRq.setText(xFw.getstrQsRq() + " 到 " + xFw.getstrJsRq());
		hv.lblXx.setText("详细信息");
		hv.lblSc.setText("删除");
		// Every text and visibility is set on each bind, because a recycled view still carries the
		// previous row's state.
		if (Itype == 0) {
			hv.lblXg.setText("修改");
			hv.lblFx.setVisibility(View.VISIBLE);
		} else {
			hv.lblXg.setText("重新发布");
			hv.lblFx.setVisibility(View.GONE);
		}
		// Listeners are set again on every bind, so a reused view reports its new position and not
		// the one it was first bound to.
		F_Click(hv.lblXx, position, 10);
		// When Itype is 1, lblFx still gets a listener, but it is GONE and cannot be tapped.
		F_Click(hv.lblXg, position, Itype == 0 ? 12 : 15);
		F_Click(hv.lblSc, position, 13);
		F_Click(hv.lblFx, position, 33);
		F_Click(hv.lblLxDh, position, 11);
		return convertView;
	}

	private void F_Click(TextView Tv, final int position, final int what) {
		Tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = what;
				msg.arg1 = position;
				// The id is read from xInfo at tap time, using the position captured at bind.
				msg.arg2 = xInfo.get(position).getIid();
				// Only the phone label (11) carries the number in obj; all other messages leave
				// obj null.
				if (what == 11)
					msg.obj = xInfo.get(position).getstrLxDh();
				Hd.sendMessage(msg);
			}
		});
	}

	static class Hv {
		TextView lblCh;   // 车辆
		TextView lblDj;   // 价格
		TextView lblLxR;  // 联系人
		TextView lblLxDh; // 联系电话
		TextView lblRq;   // 租赁日期
		TextView lblXx;   // 详情
		TextView lblXg;   // 修改 / 重新发布
		TextView lblSc;   // 删除
		TextView lblFx;   // 分享
	}
}
