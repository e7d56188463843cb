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

public class XcGl_Pl_Lst_Adp extends BaseAdapter {

	private Context cont;
	/**
	 * The initial empty list is replaced by the constructor's argument; if that is null, getCount
	 * reports zero rows.
	 */
	private ArrayList<Fx_PlItemData> item = new ArrayList<>();
	private ViewHolder vh;

	public XcGl_Pl_Lst_Adp(Context con, ArrayList<Fx_PlItemData> item) {
		this.item = item;
		cont = con;
	}

	@Override
	public int getCount() {
		return item == null ? 0 : item.size();
	}

	@Override
	public Object getItem(int position) {
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when there is no recycled view to reuse.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(cont, R.layout.xc_pl_list_item, null);
			vh.txtName = (TextView) convertView
					.findViewById(R.id.XcGl_Pl_Item_txtTitle);
			vh.txtNr = (TextView) convertView
					.findViewById(R.id.XcGl_Pl_Item_txtContent);
			vh.txtRq = (TextView) convertView
					.findViewById(R.id.XcGl_Pl_Item_txtRq);
			vh.imgUser = (ImageView) convertView
					.findViewById(R.id.XcGl_Pl_Item_ImgIco);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		Fx_PlItemData ItemData = item.get(position);

		vh.txtName.setText(ItemData.getStrName());
		vh.txtNr.setText(ItemData.getStrNr());
		// Each "/" becomes "-", so "x/y" is shown as "x-y".
		vh.txtRq.setText(ItemData.getStrRq().replace("/", "-"));

		if (ItemData.getStrPic().equals("")) {
			// A recycled row may still have a load pending for an earlier row's avatar; cancelling
			// it keeps that image from replacing the default one.
			ImageLoader.getInstance().cancelDisplayTask(vh.imgUser);
			vh.imgUser.setImageResource(R.drawable.t_myinfo_tx_mr);
		} else {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.t_gg_loading7)
					.showImageOnFail(R.drawable.t_myinfo_tx_mr)
					.cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			// absolute URLs are used as they are, relative paths go to the image server
			if(ItemData.getStrPic().contains("http://")){
				ImageLoader.getInstance().displayImage(ItemData.getStrPic(),
						vh.imgUser, options);
			}else{
				ImageLoader.getInstance().displayImage(
						"http://img.example:8803/"+ItemData.getStrPic(),
						vh.imgUser, options);
			}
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
