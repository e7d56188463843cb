/*
 * Binds comment entries to rows of fx_pl_list_item, showing the author's name, the comment text,
 * the date and an avatar. A ViewHolder stored in the row's tag lets each row be inflated and
 * searched once, then only refilled when the list view recycles it. Avatars load through the
 * shared ImageLoader, which must already be set up. The same bundled image stands in while an
 * avatar loads, when it fails and when no picture is given.
 */
package com.valroro.fxgl;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Fx_Pl_Adp extends BaseAdapter{

	/**
	 * Starts as an empty list, but the two-argument constructor replaces it with the caller's
	 * list, which may be null; getCount then reports zero rows.
	 */
	private ArrayList<Fx_PlItemData> item = new ArrayList<Fx_PlItemData>();
	private Context cont;
	/**
	 * Caches the four child views of one inflated row.
	 */
	class ViewHolder
	{
		TextView txtName;// 姓名、昵称

		TextView txtNr;// 反馈内容

		TextView txtRq;// 评论日期

		ImageView imgUser;// 用户图像
	}

	private ViewHolder vh;
	public Fx_Pl_Adp(Context con){
		
	}
	public Fx_Pl_Adp(Context con, ArrayList<Fx_PlItemData> item) {
		this.item = item;
		cont = con;
	}
	@Override
	public int getCount()
	{
		return item == null ? 0 : item.size();
	}

	@Override
	public Object getItem(int position)
	{
		return item.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			vh = new ViewHolder();
			convertView = View.inflate(cont, R.layout.fx_pl_list_item, null);

			vh.txtName = (TextView) convertView
					.findViewById(R.id.Fx_Pl_Item_txtTitle);
			vh.txtNr = (TextView) convertView
					.findViewById(R.id.Fx_Pl_Item_txtContent);
			vh.txtRq = (TextView) convertView
					.findViewById(R.id.Fx_Pl_Item_txtRq);
			vh.imgUser = (ImageView) convertView
					.findViewById(R.id.Fx_Pl_Item_ImgIco);
			convertView.setTag(vh);
		}

		else
		{
			vh = (ViewHolder)convertView.getTag();
		}
		Fx_PlItemData ItemData = item.get(position);
		vh.txtName.setText(ItemData.getStrName());
		vh.txtNr.setText(ItemData.getStrNr());
		// Slashes in the date text become dashes, so "x/y/z" shows as "x-y-z". A null date would
		// throw here.
		vh.txtRq.setText(ItemData.getStrRq().replace("/", "-"));
		// Cancels any download still pending for the row's earlier position, so a late image
		// cannot replace the default avatar. The picture string must not be null.
		if(ItemData.getStrPic().equals("")){
			ImageLoader.getInstance().cancelDisplayTask(vh.imgUser);
			vh.imgUser.setImageResource(R.drawable.t_sbzc_ry);
		}else{
			
		
		// The default avatar also serves as the loading and failure image, so a row never shows a
		// separate error marker. Memory and disk caching avoid fetching again as rows scroll back.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.t_sbzc_ry)
							.showImageOnFail(R.drawable.t_sbzc_ry)
				.cacheInMemory(true).cacheOnDisk(true)
						.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		ImageLoader.getInstance().displayImage(ItemData.getStrPic(), vh.imgUser, options);
		}
		return convertView;
	}
}
