/*
 * Binds a list of Adp_XlInfo_Item routes into rows of the xcgl_lst_wz_item layout, showing name,
 * type, description and like, favourite and comment counts. A tap on the name opens Xl_Info_View
 * and a tap on the counts opens Xl_Dz_Lst, both with request code 1 through the supplied Activity.
 * Taps on the description, map and delete only post messages to the caller's Handler, which owns
 * the list and acts on the row position. bDel, cleared by the read-only subclass, decides whether
 * the delete label shows.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.xlgl.Adp_XlInfo_Item;
import com.valroro.xlgl.Xl_Dz_Lst;
import com.valroro.xlgl.Xl_Info_View;

import java.util.ArrayList;

/**
 * 行程计划的路线列表适配器: 名称打开路线详情, 点赞数打开点赞列表, 描述发16(obj内容),
 * 地图发4(obj行号), 删除发22(arg1行号); 只读的 Adp_XcGl_Lx_Fx_A 不显示删除.
 */
public class Adp_XcGl_Lx_A extends BaseAdapter {
	private Context Con;
	private Activity Act;
	private Handler mHandler;
	private int Uid;
	private double Dx, Dy;//我的位置
	private ArrayList<Adp_XlInfo_Item> XlInfo;
	/**
	 * Read on every getView call; a subclass that clears it in its constructor hides delete on
	 * every row it ever draws.
	 */
	protected boolean bDel = true;//可删除

	public Adp_XcGl_Lx_A(Context Con, ArrayList<Adp_XlInfo_Item> XlInfo, Activity Act, Handler mHandler, int Uid, double Dx, double Dy) {
		this.Con = Con;
		this.XlInfo = XlInfo;
		this.Act = Act;
		this.mHandler = mHandler;
		this.Uid = Uid;
		this.Dx = Dx;
		this.Dy = Dy;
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
		// Rows are recycled, so text, visibility and every listener below are set again on each
		// call, not only when a row is first inflated.
		if (convertView == null) {
			// Inflating with a null parent means the layout's own root layout_ attributes are not
			// applied; the ListView gives the row default params.
			convertView = LayoutInflater.from(Con).inflate(R.layout.xcgl_lst_wz_item, null);
		}
		final Adp_XlInfo_Item It = XlInfo.get(position);
		TextView lblName = (TextView) convertView.findViewById(R.id.XcGl_Lst_Wz_Item_lblName);
		TextView lblLx = (TextView) convertView.findViewById(R.id.XcGl_Lst_Wz_Item_lblLx);
		TextView lblBz = (TextView) convertView.findViewById(R.id.XcGl_Lst_Wz_Item_lblBz);
		TextView lblDz = (TextView) convertView.findViewById(R.id.XcGl_Lst_Wz_Item_lblDz);
		TextView lblDel = (TextView) convertView.findViewById(R.id.XcGl_Lst_Wz_Item_lblDel);
		ImageView imgMap = (ImageView) convertView.findViewById(R.id.XcGl_Lst_Wz_Item_imgMap);
		ImageView imgGo = (ImageView) convertView.findViewById(R.id.XcGl_Lst_Wz_Item_imgGo);
		lblName.setText(It.getstrXlMc());
		lblLx.setText(It.getstrXlLx());
		// The placeholder is shown only for an empty description; message 16 still carries the
		// real, possibly empty, text.
		lblBz.setText(It.getstrXlMs().equals("") ? "作者太懒,未填写此路线的描述信息!" : It.getstrXlMs());
		lblDz.setText("赞" + It.getIdz() + " 收藏" + It.getIsc() + " 评论" + It.getIpl());
		lblDel.setVisibility(bDel ? View.VISIBLE : View.GONE);
		// The row layout is shared with the location adapter, which uses this go icon; route rows
		// always hide it.
		imgGo.setVisibility(View.GONE);
		lblName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent In = new Intent();
				// The route id goes in as returned by getIxlid, while the counts tap below puts it
				// under the same key as a String, so each target reads its own type.
				In.putExtra("Ifxid", It.getIxlid());
				In.setClass(Con, Xl_Info_View.class);
				Act.startActivityForResult(In, 1);
			}
		});
		lblDz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent In = new Intent();
				In.putExtra("Ifxid", String.valueOf(It.getIxlid()));
				In.setClass(Con, Xl_Dz_Lst.class);
				Act.startActivityForResult(In, 1);
			}
		});
		lblBz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// arg1 carries the row and obj the raw description, so the handler can show the
				// text without looking the item up.
				Message msg = new Message();
				msg.what = 16;
				msg.arg1 = position;
				msg.obj = It.getstrXlMs();
				mHandler.sendMessage(msg);
			}
		});
		imgMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 4;
				// Only obj carries the position, as decimal text, and arg1 stays 0, so the handler
				// must parse obj; row 3 arrives as "3".
				msg.obj = String.valueOf(position);
				mHandler.sendMessage(msg);
			}
		});
		lblDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 22;
				// The adapter never removes from XlInfo itself; the handler must change the list
				// and call notifyDataSetChanged, or stale rows keep old positions.
				msg.arg1 = position;
				mHandler.sendMessage(msg);
			}
		});
		return convertView;
	}
}
