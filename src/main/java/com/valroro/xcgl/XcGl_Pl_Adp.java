/*
 * Binds a list of comment records to rows of the xc_pl_list_item_a layout, showing name, content,
 * date and an avatar for each. Rows are recycled through a ViewHolder kept in each view's tag, so
 * the child views are looked up only when a row is first inflated. An empty picture path shows a
 * default drawable; any other path is appended to a fixed image-server base and loaded by the
 * shared ImageLoader, which caches it in memory and on disk.
 */
package com.valroro.xcgl;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.fxgl.Fx_PlItemData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class XcGl_Pl_Adp extends BaseAdapter {

	private Context cont;
	private ArrayList<Fx_PlItemData> item;
	private ViewHolder vh;

	/**
	 * With this constructor both fields stay null, so getCount reports zero rows.
	 */
	public XcGl_Pl_Adp(Context con) {
	}

	public XcGl_Pl_Adp(Context con, ArrayList<Fx_PlItemData> item) {
		this.item = item;
		cont = con;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of an exception.
		return item == null ? 0 : item.size();
	}

	@Override
	public Object getItem(int position) {
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when there is no recycled view; a recycled one already
		// carries its holder in the tag.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(cont, R.layout.xc_pl_list_item_a, null);
			vh.txtName = (TextView) convertView
					.findViewById(R.id.XcGl_Pl_Item_A_txtTitle);
			vh.txtNr = (TextView) convertView
					.findViewById(R.id.XcGl_Pl_Item_A_txtContent);
			vh.txtRq = (TextView) convertView
					.findViewById(R.id.XcGl_Pl_Item_A_txtRq);
			vh.imgUser = (ImageView) convertView
					.findViewById(R.id.XcGl_Pl_Item_A_ImgIco);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		Fx_PlItemData ItemData = item.get(position);

		vh.txtName.setText(ItemData.getStrName());
		vh.txtNr.setText(ItemData.getStrNr());
		vh.txtRq.setText(ItemData.getStrRq());

		// getStrPic must not return null, or equals throws here.
		if (ItemData.getStrPic().equals("")) {
			vh.imgUser.setImageResource(R.drawable.t_myinfo_tx_mr);
		} else {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.t_gg_loading7)
					.showImageOnFail(R.drawable.t_myinfo_tx_mr)
					.cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoader.getInstance().displayImage(
					"http://img.example:8803/" + ItemData.getStrPic(), vh.imgUser, options);
		}

		return convertView;
	}

	class ViewHolder {
		TextView txtName;
		TextView txtNr;
		TextView txtRq;
		ImageView imgUser;
	}
}
