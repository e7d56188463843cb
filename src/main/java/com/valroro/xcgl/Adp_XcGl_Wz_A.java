/*
 * Binds Adp_Wz_Item locations into the same row layout the route adapter uses, showing name, type,
 * description and like, favourite and comment counts. A name tap opens Wz_Info_View for result 0
 * with the location id. The other taps post to the caller's Handler: 16 for the description, and
 * 4, 19 and 22 through Send for map, go and delete. The handler owns WzInfo and decides what each
 * code does; bDel, cleared by the read-only subclass, hides the delete label.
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
import com.valroro.wzgl.Adp_Wz_Item;
import com.valroro.wzgl.Wz_Info_View;

import java.util.ArrayList;

/**
 * 行程计划的位置列表适配器: 名称打开位置详情, 描述发16(obj内容), 地图发4、到这里去发19(obj行号),
 * 删除发22(arg1行号); 只读的 Adp_XcGl_Wz_Fx_A 不显示删除.
 */
public class Adp_XcGl_Wz_A extends BaseAdapter {
	private Context Con;
	private Activity Act;
	private Handler mHandler;
	private int xIndex;
	private long Uid;
	private ArrayList<Adp_Wz_Item> WzInfo;
	protected boolean bDel = true;//可删除

	public Adp_XcGl_Wz_A(Context Con, Activity Act, Handler mHandler, int index, ArrayList<Adp_Wz_Item> WzInfo, long Uid) {
		this.Con = Con;
		this.Act = Act;
		this.mHandler = mHandler;
		this.xIndex = index;
		this.WzInfo = WzInfo;
		this.Uid = Uid;
	}

	@Override
	public int getCount() {
		return WzInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return WzInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are reused, so text, visibility and every listener are set again on each call.
		if (convertView == null) {
			convertView = LayoutInflater.from(Con).inflate(R.layout.xcgl_lst_wz_item, null);
		}
		final Adp_Wz_Item It = WzInfo.get(position);
		TextView lblName = (TextView) convertView.findViewById(R.id.XcGl_Lst_Wz_Item_lblName);
		TextView lblLx = (TextView) convertView.findViewById(R.id.XcGl_Lst_Wz_Item_lblLx);
		TextView lblBz = (TextView) convertView.findViewById(R.id.XcGl_Lst_Wz_Item_lblBz);
		TextView lblDz = (TextView) convertView.findViewById(R.id.XcGl_Lst_Wz_Item_lblDz);
		TextView lblDel = (TextView) convertView.findViewById(R.id.XcGl_Lst_Wz_Item_lblDel);
		ImageView imgMap = (ImageView) convertView.findViewById(R.id.XcGl_Lst_Wz_Item_imgMap);
		ImageView imgGo = (ImageView) convertView.findViewById(R.id.XcGl_Lst_Wz_Item_imgGo);
		lblName.setText(It.getStrMc());
		lblLx.setText(It.getstrWzLx());
		// An empty description gets placeholder text for display only; message 16 still sends the
		// real text.
		lblBz.setText(It.getStrMs().equals("") ? "作者太懒,未填写此位置的描述信息!" : It.getStrMs());
		lblDz.setText("赞" + It.getIdzsl() + " 收藏" + It.getIscsl() + " 评论" + It.getIplsl());
		lblDel.setVisibility(bDel ? View.VISIBLE : View.GONE);
		lblName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent In = new Intent();
				In.putExtra("id", It.getIwzid());
				In.setClass(Con, Wz_Info_View.class);
				Act.startActivityForResult(In, 0);
			}
		});
		lblBz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 16;
				msg.arg1 = position;
				msg.obj = It.getStrMs();
				mHandler.sendMessage(msg);
			}
		});
		imgMap.setOnClickListener(new Send(4, position));
		// Unlike the route adapter, the go icon is left visible here and posts 19.
		imgGo.setOnClickListener(new Send(19, position));
		lblDel.setOnClickListener(new Send(22, position));
		return convertView;
	}

	/** 发消息: obj为行号文本, arg1为行号 */
	class Send implements View.OnClickListener {
		/**
		 * One Send per listener, capturing the message code and the row position at bind time.
		 */
		private int what, pos;

		Send(int what, int pos) {
			this.what = what;
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			// Fills both arg1 and obj with the row, so a handler may read either; row 2 posts arg1
			// 2 and obj "2".
			Message msg = new Message();
			msg.what = what;
			msg.arg1 = pos;
			msg.obj = String.valueOf(pos);
			mHandler.sendMessage(msg);
		}
	}
}
