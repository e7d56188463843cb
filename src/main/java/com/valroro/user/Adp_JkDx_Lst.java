/*
 * Shows a list of comma-separated record strings, each row with a text label, a type icon and a
 * status badge, and turns taps into Messages sent to the caller's Handler. getView splits the
 * string again on every bind. A tap on the label sends what 1, while the more icon and the row
 * layout both send what 29 with arg2 4. Every message carries field 0 as obj and field 1 as arg1.
 * Each clickable view stores its row position as a tag, so its listener rereads the current string
 * from Arr.
 */
package com.valroro.user;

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

public class Adp_JkDx_Lst extends BaseAdapter {

	/**
	 * Ipos is shared by all listeners and is overwritten with the tapped row's position on each
	 * tap.
	 */
	private int Ipos;
	private Context Con;// 上下文
	private int Ilx;// 当前类型
	private ArrayList<String> Arr = new ArrayList<String>();
	private String[] strV;
	private Handler Hd = new Handler();

	/**
	 * Messages go to the Handler passed in here, so the owner decides which thread handles them.
	 */
	public Adp_JkDx_Lst(ArrayList<String> Arr, int Ilx, Context con,
			Handler Hd) {
		this.Arr = Arr;
		this.Con = con;
		this.Hd = Hd;
		this.Ilx = Ilx;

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

	public View getView(int position, View convertView, ViewGroup parent) {
		Hv hv;
		if (convertView == null) {
			hv = new Hv();
			// 为ConvertView加载布局
			convertView = LayoutInflater.from(Con).inflate(
					R.layout.cl_dxgllst_item, null);

			hv.lblNr = (TextView) convertView
					.findViewById(R.id.Cl_DxGlLst_Item_lblCph);
			hv.imgNr = (ImageView) convertView
					.findViewById(R.id.Cl_DxGlLst_Item_ImgT);
			hv.lblZt = (TextView) convertView
					.findViewById(R.id.Cl_DxGlLst_Item_lblZt);
			hv.imgMore = (ImageView) convertView
					.findViewById(R.id.Cl_DxGlLst_Item_imgMore);
			hv.Rel = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout2);

			convertView.setTag(hv);
		} else {
			hv = (Hv) convertView.getTag();
		}
		// Each string needs at least five fields, with an integer at index 1 and a status at index
		// 4; "car1,2,a,b,-1" shows car1, the t_gg_cw7 icon and a red 停用 badge. Fewer fields throw
		// ArrayIndexOutOfBoundsException, and a non-numeric index 1 throws NumberFormatException.
		strV = Arr.get(position).split(",");
		hv.lblNr.setText(strV[0]);
		
				
		// Values other than 1 to 3 set no image, so the recycled row keeps its previous icon.
		switch (Integer.valueOf(strV[1])) {
		case 1:
			hv.imgNr.setImageResource(R.drawable.t_gg_cl7);
			break;
		case 2:
			hv.imgNr.setImageResource(R.drawable.t_gg_cw7);
			break;
		case 3:
			hv.imgNr.setImageResource(R.drawable.t_gg_cy7);
			break;
		}
		// Only the exact text "-1" selects the red stopped badge; anything else shows green 正常.
		if (strV[4].equals("-1")) {
			hv.lblZt.setText("停用");
			hv.lblZt.setBackgroundResource(R.drawable.textview_yj_write_red);
		} else {
			hv.lblZt.setBackgroundResource(R.drawable.textview_yj_write_green);
			hv.lblZt.setText("正常");
		}

		// The tag and listener are set again on every bind because a recycled view may now stand
		// for a different position.
		hv.lblNr.setTag(position);
		hv.lblNr.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// v is the label itself, and findViewById on a view whose own id matches returns
				// that view, so Tv is v.
				TextView Tv = (TextView) v
						.findViewById(R.id.Cl_DxGlLst_Item_lblCph);
				Ipos = (Integer) Tv.getTag();
				String[] strM = Arr.get(Ipos).split(",");

				Message msg = new Message();
				msg.obj = strM[0];
				msg.arg1 = Integer.valueOf(strM[1]);
				msg.what = 1;
				Hd.sendMessage(msg);
			}
		});
		hv.imgMore.setTag(position);
		hv.imgMore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ImageView Tv = (ImageView) v
						.findViewById(R.id.Cl_DxGlLst_Item_imgMore);
				Ipos = (Integer) Tv.getTag();
				String[] strM = Arr.get(Ipos).split(",");

				Message msg = new Message();
				msg.obj = strM[0];
				msg.arg1 = Integer.valueOf(strM[1]);
				msg.arg2 = 4;
				msg.what = 29;
				Hd.sendMessage(msg);
			}
		});
		hv.Rel.setTag(position);
		// This listener finds imgMore inside the layout and reads its tag, so it depends on
		// imgMore being a child of relativeLayout2 with its tag set just above.
		hv.Rel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ImageView Tv = (ImageView) v
						.findViewById(R.id.Cl_DxGlLst_Item_imgMore);
				Ipos = (Integer) Tv.getTag();
				String[] strM = Arr.get(Ipos).split(",");

				Message msg = new Message();
				msg.obj = strM[0];
				msg.arg1 = Integer.valueOf(strM[1]);
				msg.arg2 = 4;
				msg.what = 29;
				Hd.sendMessage(msg);
			}
		});

		return convertView;
	}

	// 定义一个静态类用于临时存储ListView的列表项视图中的控件对象，
	static class Hv {
		TextView lblNr;
		TextView lblZt;
		ImageView imgNr;
		ImageView imgMore;
		RelativeLayout Rel;

	}

}
