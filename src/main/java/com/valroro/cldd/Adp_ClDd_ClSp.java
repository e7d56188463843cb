/*
 * Binds a list of Item_ClSp records to rows of the qy_clgl_mylst_spitem layout for an Android list
 * view. getView inflates a row only when no recycled view is offered, and caches the row's child
 * views in an Hv holder stored as the row's tag. It then fills those views from the record at that
 * position and uses the record's getIzt() state to choose which sections to show. Tapping a row's
 * main area posts a message with what 33 and the row position in arg1 to the Handler given at
 * construction.
 */
package com.valroro.cldd;

import android.content.Context;
import android.graphics.Color;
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

import java.util.ArrayList;

public class Adp_ClDd_ClSp extends BaseAdapter {
	/**
	 * Holds one row's looked-up child views, so a recycled row skips the findViewById calls; each
	 * inflated row keeps its own instance in its tag.
	 */
	static class Hv {
		TextView lblSqSj;
		TextView lblSqR;
		TextView lblClYt;
		TextView lblChSjDh;
		TextView lblSjMc;
		TextView lblSpBz;
		TextView lblSpLx;
		TextView lblQzd;
		TextView lblYcSm;
		TextView lblLxMc;
		RelativeLayout SpRel;
		RelativeLayout MainRel;
		RelativeLayout LxRel;
		RelativeLayout GdRel;

		ImageView imgCdZt;
		TextView lblMbS;
		TextView lblGpsLc;
		TextView lblMbLc;
		TextView lblSrFy;
		TextView lblCbFy;
		TextView lblGdSm;
	}

	/**
	 * This and xFw are scratch references reused by every getView call; they point at the row and
	 * record being bound and mean nothing between calls.
	 */
	private Hv hv;
	private Item_ClSp xFw;
	/**
	 * The constructor replaces this empty list with the caller's list reference, so getCount and
	 * getItem follow later changes to that list.
	 */
	private ArrayList<Item_ClSp> xInfo = new ArrayList<Item_ClSp>();
	private Handler Hd = new Handler();
	private Context Con;

	public Adp_ClDd_ClSp(ArrayList<Item_ClSp> xIn, Context con, Handler hd) {
		xInfo = xIn;
		Con = con;
		Hd = hd;
	}

	@Override
	public int getCount() {
		return xInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return xInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it shifts when items before this one are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			hv = new Hv();
			convertView = LayoutInflater.from(Con).inflate(
					R.layout.qy_clgl_mylst_spitem, null);
			hv.lblChSjDh = (TextView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SpItem_lblLxDh);
			hv.lblClYt = (TextView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SpItem_lblClYt);
			hv.lblQzd = (TextView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SpItem_lblYcDd);
			hv.lblSjMc = (TextView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SpItem_lblLxDhDw);
			hv.lblSpBz = (TextView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SpItem_lblBzSm);
			hv.lblSqSj = (TextView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SpItem_lblSqSj);
			hv.lblSqR = (TextView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SpItem_lblSqR);
			hv.lblSpLx = (TextView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SpItem_lblSpLx);
			hv.lblYcSm = (TextView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SpItem_lblYcSm);
			hv.imgCdZt = (ImageView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SpItem_imgSp);
			hv.SpRel = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout6);
			hv.MainRel = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout2);
			hv.LxRel = (RelativeLayout) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SpItem_RelLx);
			hv.lblLxMc = (TextView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SpItem_lbRwLx);

			hv.GdRel = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout7);
			hv.lblMbS = (TextView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SpItem_lblMbDs);
			hv.lblGpsLc = (TextView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SpItem_lblGpsDs);
			hv.lblMbLc = (TextView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SpItem_lblMbLc);

			hv.lblSrFy = (TextView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SpItem_lblSrFy);
			hv.lblCbFy = (TextView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SpItem_lblZfFy);
			hv.lblGdSm = (TextView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SpItem_lblGdBz);

			convertView.setTag(hv);
		} else
			hv = (Hv) convertView.getTag();

		// 初始化
		xFw = xInfo.get(position);
		// Hides the approval section up front; state 3 never touches it, so this is what keeps it
		// hidden there.
		hv.SpRel.setVisibility(View.GONE);
		hv.lblClYt.setText(xFw.getstrYcSy() + "(于"
				+ xFw.getstrSqSj().replace("/", "-") + "提交)");
		hv.lblSqSj.setText(xFw.getstrSqrDh());
		hv.lblQzd.setText(xFw.getstrQd() + "---" + xFw.getstrTj() + "---"
				+ xFw.getstrZd());
		hv.lblYcSm.setText("于" + xFw.getstrYcSj().replace("/", "-") + "用车,乘客:"
				+ xFw.getstrCcRs() + "人");

		hv.lblSqR.setText(xFw.getstrSqR());
		hv.MainRel.setVisibility(View.VISIBLE);
		// Each case sets the type label, status image and return section; a getIzt() outside 0 to
		// 3 matches no case, so those views keep whatever the recycled row last showed.
		switch (xFw.getIzt()) {
		// State 0 shows a green "用车审批" (vehicle-use approval) label and hides the image, the
		// approval section and the return section.
		case 0:
			hv.GdRel.setVisibility(View.GONE);
			hv.lblSpLx.setText("用车审批");
			hv.lblSpLx.setBackgroundColor(Color.rgb(60, 179, 113));
			hv.lblSpLx.setVisibility(View.VISIBLE);
			hv.imgCdZt.setImageResource(R.drawable.t_gg_wc6);
			hv.imgCdZt.setVisibility(View.GONE);
			hv.SpRel.setVisibility(View.GONE);
			break;
		// States 1 and 2 both show the approval note, the assigned plate, and the driver with
		// phone; they differ only in the status image drawable.
		case 1:
			hv.GdRel.setVisibility(View.GONE);
			hv.lblSpLx.setVisibility(View.GONE);
			hv.imgCdZt.setImageResource(R.drawable.t_gg_wc6);
			hv.imgCdZt.setVisibility(View.VISIBLE);
			hv.SpRel.setVisibility(View.VISIBLE);
			hv.lblSpBz.setText(xFw.getstrSpBz() + "(" + "于"
					+ xFw.getStrSpSj().replace("/", "-") + "审批通过)");
			hv.lblChSjDh.setText("配置车号:" + xFw.getstrCph());
			hv.lblSjMc.setText("司机:" + xFw.getstrSj() + "   电话:"
					+ xFw.getstrSjDh());
			break;
		case 2:
			hv.GdRel.setVisibility(View.GONE);
			hv.lblSpLx.setVisibility(View.GONE);
			hv.imgCdZt.setImageResource(R.drawable.t_gg_sp5);
			hv.imgCdZt.setVisibility(View.VISIBLE);
			hv.SpRel.setVisibility(View.VISIBLE);
			hv.lblSpBz.setText(xFw.getstrSpBz() + "(" + "于"
					+ xFw.getStrSpSj().replace("/", "-") + "审批通过)");
			hv.lblChSjDh.setText("配置车号:" + xFw.getstrCph());
			hv.lblSjMc.setText("司机:" + xFw.getstrSj() + "   电话:"
					+ xFw.getstrSjDh());
			break;
		// State 3 shows a red "归车审批" (vehicle-return approval) label and the return section: three
		// distances suffixed with Km, then the income and expense amounts.
		case 3:
			hv.lblSpLx.setText("归车审批");
			hv.lblSpLx.setBackgroundColor(Color.rgb(205, 85, 85));
			hv.lblSpLx.setVisibility(View.VISIBLE);
			hv.imgCdZt.setImageResource(R.drawable.t_gg_wc6);
			hv.imgCdZt.setVisibility(View.GONE);

			hv.GdRel.setVisibility(View.VISIBLE);
			hv.lblMbS.setText(xFw.getstrClLc() + "Km");
			hv.lblGpsLc.setText(xFw.getstrGpsLc() + "Km");
			hv.lblMbLc.setText(xFw.getstrSjLc() + "Km");
			hv.lblSrFy.setText("本次收入" + xFw.getstrSrFy() + "元");
			hv.lblCbFy.setText("本次支出" + xFw.getstrCbFy() + "元");
			// An empty return note is replaced by fixed placeholder text; a null note would throw
			// a NullPointerException at equals.
			if (xFw.getstrGdSm().equals("")) {
				hv.lblGdSm.setText("司机未填写归车备注");
			} else {
				hv.lblGdSm.setText("归车备注:" + xFw.getstrGdSm());
			}

			break;
		}

		// The route section shows only for a positive route id, whatever the state, with the
		// route's name.
		if (xFw.getIlxId() > 0) {
			hv.LxRel.setVisibility(View.VISIBLE);
			hv.lblLxMc.setText(xFw.getstrLxMc());
		} else {
			hv.LxRel.setVisibility(View.GONE);
		}

		// The tag is rewritten on every bind, so a recycled row reports its current position, not
		// the one it had when it was created.
		hv.MainRel.setTag(position);
		hv.MainRel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// v is MainRel itself, and findViewById on a view whose own id matches returns
				// that view, so Tv is the view holding the position tag.
				RelativeLayout Tv = (RelativeLayout) v
						.findViewById(R.id.relativeLayout2);

				// The Integer tag is turned into text and parsed back; a tap on position 5 sends
				// arg1 = 5 with what = 33.
				int Ipos = Integer.valueOf(Tv.getTag().toString());
				Message msg = new Message();
				msg.arg1 = Ipos;
				msg.what = 33;
				Hd.sendMessage(msg);
			}
		});

		return convertView;
	}
}
