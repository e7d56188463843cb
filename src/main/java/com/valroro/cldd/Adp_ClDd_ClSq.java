/*
 * Binds a list of Item_ClSq records to rows of the qy_clgl_mylst_sqitem layout, reusing recycled
 * rows through an Hv holder kept in each row's tag. Each bind fills in the purpose, request time,
 * stops and use time from the record. The getIzt() state then decides the status line, the status
 * image, and whether the approval and route sections appear. Tapping a row's main area sends a
 * message with what 33 and the row position in arg1 to the Handler passed to the constructor.
 */
package com.valroro.cldd;

import android.content.Context;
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

public class Adp_ClDd_ClSq extends BaseAdapter {
	/**
	 * Caches one row's child views, so recycled rows skip findViewById; it is stored as the row's
	 * tag when the row is inflated.
	 */
	static class Hv {
		TextView lblSqSj;
		TextView lblClYt;
		TextView lblChSjDh;
		TextView lblLxMc;
		TextView lblSjMc;
		TextView lblSpBz;
		TextView lblQzd;
		TextView lblYcSm;
		TextView lblZtSm;
		RelativeLayout SpRel;
		RelativeLayout MainRel;
		RelativeLayout LxRel;

		ImageView imgCdZt;
	}

	/**
	 * This and xFw are scratch references for the row and record being bound; they only have
	 * meaning inside one getView call.
	 */
	private Hv hv;
	private Item_ClSq xFw;
	/**
	 * The constructor stores the caller's list reference, so the size and items follow later
	 * changes to that list.
	 */
	private ArrayList<Item_ClSq> xInfo = new ArrayList<Item_ClSq>();
	private Handler Hd = new Handler();
	private Context Con;

	public Adp_ClDd_ClSq(ArrayList<Item_ClSq> xIn, Context con, Handler hd) {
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
		// The id equals the position, so it shifts when items before it are added or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			hv = new Hv();
			convertView = LayoutInflater.from(Con).inflate(
					R.layout.qy_clgl_mylst_sqitem, null);
			hv.lblChSjDh = (TextView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SqItem_lblLxDh);
			hv.lblClYt = (TextView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SqItem_lblClYt);
			hv.lblQzd = (TextView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SqItem_lblYcDd);
			hv.lblSjMc = (TextView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SqItem_lblSjMc);
			hv.lblSpBz = (TextView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SqItem_lblSpBz);
			hv.lblSqSj = (TextView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SqItem_lblSqSj);
			hv.lblYcSm = (TextView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SqItem_lblYcSm);
			hv.lblZtSm = (TextView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SqItem_lblNote);
			hv.imgCdZt = (ImageView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SqItem_imgSp);
			hv.lblLxMc = (TextView) convertView
					.findViewById(R.id.Qy_ClGl_MyLst_SqItem_lbRwLx);
			hv.SpRel = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout21);
			hv.MainRel = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout2);
			hv.LxRel = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout211);
			convertView.setTag(hv);
		} else
			hv = (Hv) convertView.getTag();

		// 初始化
		xFw = xInfo.get(position);
		// Every case sets the shared texts and all section visibilities itself; a getIzt() outside
		// 0 to 3 matches no case and leaves the recycled row's previous contents on screen.
		switch (xFw.getIzt()) {
		// State 0 prompts for submission, with the status image, approval section and route
		// section all hidden.
		case 0:
			hv.SpRel.setVisibility(View.GONE);
			hv.lblClYt.setText(xFw.getstrYcSy());
			hv.lblSqSj.setText(xFw.getstrSqSj().replace("/", "-"));
			hv.lblQzd.setText(xFw.getstrQd() + "---" + xFw.getstrTj() + "---"
					+ xFw.getstrZd());
			hv.lblYcSm.setText("于" + xFw.getstrYcSj().replace("/", "-")
					+ "用车,乘客:" + xFw.getstrCcRs() + "人");
			hv.lblZtSm.setText("请提交用车申请!");
			hv.imgCdZt.setVisibility(View.GONE);
			hv.imgCdZt.setImageResource(R.drawable.t_gg_tj5);
			hv.MainRel.setVisibility(View.VISIBLE);
			hv.SpRel.setVisibility(View.GONE);
			hv.LxRel.setVisibility(View.GONE);
			break;
		// State 1 means submitted and awaiting approval; it fills the same fields as state 0 but
		// shows the status image.
		case 1:
			hv.SpRel.setVisibility(View.GONE);
			hv.lblClYt.setText(xFw.getstrYcSy());
			hv.lblSqSj.setText(xFw.getstrSqSj().replace("/", "-"));
			hv.lblQzd.setText(xFw.getstrQd() + "---" + xFw.getstrTj() + "---"
					+ xFw.getstrZd());
			hv.lblYcSm.setText("于" + xFw.getstrYcSj().replace("/", "-")
					+ "用车,乘客:" + xFw.getstrCcRs() + "人");
			hv.lblZtSm.setText("已提交,正在等待审批!");
			hv.imgCdZt.setVisibility(View.VISIBLE);
			hv.imgCdZt.setImageResource(R.drawable.t_gg_tj5);
			hv.MainRel.setVisibility(View.VISIBLE);
			hv.SpRel.setVisibility(View.GONE);
			hv.LxRel.setVisibility(View.GONE);
			break;
		// State 2 means approved: the approval section shows the plate, driver phone, driver name,
		// and the approver with the approval time.
		case 2:
			hv.SpRel.setVisibility(View.VISIBLE);
			hv.lblChSjDh.setText("车号:" + xFw.getstrCph() + "  电话:"
					+ xFw.getstrSjDh());
			hv.lblSjMc.setText("请联系司机:" + xFw.getstrSj());
			hv.lblSpBz.setText(xFw.getstrSpBz() + "(" + xFw.getstrSpR() + "于"
					+ xFw.getstrSpSj().replace("/", "-") + "审批通过)");
			hv.lblClYt.setText(xFw.getstrYcSy());
			hv.lblSqSj.setText(xFw.getstrSqSj().replace("/", "-"));
			hv.lblQzd.setText(xFw.getstrQd() + "---" + xFw.getstrTj() + "---"
					+ xFw.getstrZd());
			hv.lblYcSm.setText("于" + xFw.getstrYcSj().replace("/", "-")
					+ "用车,乘客:" + xFw.getstrCcRs() + "人");
			hv.lblZtSm.setText("已审批,请联系司机!");
			hv.imgCdZt.setVisibility(View.VISIBLE);
			hv.imgCdZt.setImageResource(R.drawable.t_gg_sp5);
			hv.MainRel.setVisibility(View.VISIBLE);
			hv.SpRel.setVisibility(View.VISIBLE);

			// The route section shows only for a positive route id; otherwise placeholder text
			// goes into a label whose section is hidden anyway.
			if (xFw.getIlxId() > 0) {
				hv.LxRel.setVisibility(View.VISIBLE);
				hv.lblLxMc.setText(xFw.getstrLxMc());
			} else {
				hv.LxRel.setVisibility(View.GONE);
				hv.lblLxMc.setText("未配置路线");
			}

			break;
		// State 3 means finished and archived; it differs from state 2 only in its status text and
		// image drawable.
		case 3:
			hv.SpRel.setVisibility(View.VISIBLE);
			hv.lblChSjDh.setText("车号:" + xFw.getstrCph() + "  电话:"
					+ xFw.getstrSjDh());
			hv.lblSjMc.setText("请联系司机:" + xFw.getstrSj());
			hv.lblSpBz.setText(xFw.getstrSpBz() + "(" + xFw.getstrSpR() + "于"
					+ xFw.getstrSpSj().replace("/", "-") + "审批通过)");
			hv.lblClYt.setText(xFw.getstrYcSy());
			hv.lblSqSj.setText(xFw.getstrSqSj().replace("/", "-"));
			hv.lblQzd.setText(xFw.getstrQd() + "---" + xFw.getstrTj() + "---"
					+ xFw.getstrZd());
			hv.lblYcSm.setText("于" + xFw.getstrYcSj().replace("/", "-")
					+ "用车,乘客:" + xFw.getstrCcRs() + "人");
			hv.lblZtSm.setText("用车完成,已归档!");
			hv.imgCdZt.setVisibility(View.VISIBLE);
			hv.imgCdZt.setImageResource(R.drawable.t_gg_wc6);
			hv.MainRel.setVisibility(View.VISIBLE);
			hv.SpRel.setVisibility(View.VISIBLE);

			if (xFw.getIlxId() > 0) {
				hv.LxRel.setVisibility(View.VISIBLE);
				hv.lblLxMc.setText(xFw.getstrLxMc());
			} else {
				hv.LxRel.setVisibility(View.GONE);
				hv.lblLxMc.setText("未配置路线");
			}
			break;
		}

		// Rewriting the tag on each bind keeps a recycled row reporting its current position.
		hv.MainRel.setTag(position);
		hv.MainRel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// v is MainRel, whose own id is relativeLayout2, so this lookup returns v itself
				// and reads the tag set above.
				RelativeLayout Tv = (RelativeLayout) v
						.findViewById(R.id.relativeLayout2);

				// The Integer tag is parsed back from its text; a tap on row 4 sends arg1 = 4 with
				// what = 33.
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
