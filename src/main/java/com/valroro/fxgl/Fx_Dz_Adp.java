/*
 * Binds a list of Fx_PlItemData entries to recycled rows of the xl_dz_lst_item layout, showing
 * each entry's name, date text and picture. getView inflates a row only when the list view offers
 * no recycled one. It caches the row's three child views in a ViewHolder kept as the row's tag,
 * then refills them for the current position. Pictures load through the shared ImageLoader
 * singleton, which must be set up before the first row is drawn. An empty picture string shows a
 * bundled default image instead.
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

public class Fx_Dz_Adp extends BaseAdapter
{

	/**
	 * Caches a row's child views so each row is searched by id only once, when it is inflated, not
	 * on every bind.
	 */
	class ViewHolder
	{
		TextView txtName;

		TextView txtRq;

		ImageView imgUser;
	}

	/**
	 * Refers to the holder of the row bound most recently; every getView call reassigns it.
	 */
	private ViewHolder vh;
	private ArrayList<Fx_PlItemData> item;
	private Context cont;
	public Fx_Dz_Adp(Context con){
		
	}
	
	public Fx_Dz_Adp(Context con, ArrayList<Fx_PlItemData> item)
	{
		this.item = item;
		cont = con;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the list shows no rows instead of failing.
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
			convertView = View.inflate(cont, R.layout.xl_dz_lst_item, null);
			vh.txtName = (TextView) convertView
					.findViewById(R.id.Xl_Dz_Lst_Item_lblNc);
			vh.txtRq = (TextView) convertView
					.findViewById(R.id.Xl_Dz_Lst_Item_lblSj);
			vh.imgUser = (ImageView) convertView
					.findViewById(R.id.Xl_Dz_Lst_Item_imgTx);
			convertView.setTag(vh);
		}

		else
		{
			vh = (ViewHolder)convertView.getTag();
		}
		Fx_PlItemData ItemData = item.get(position);
		vh.txtName.setText(ItemData.getStrName());
		vh.txtRq.setText(ItemData.getStrRq());
		// A recycled row may still have a download running for its previous position. Cancelling
		// it stops that image from arriving later and covering the default one. A null picture
		// string would throw here, so entries need an empty string to mean no picture.
		if(ItemData.getStrPic().equals("")){
			ImageLoader.getInstance().cancelDisplayTask(vh.imgUser);
			vh.imgUser.setImageResource(R.drawable.t_myinfo_tx_mr);
		}else{
			
		
		// A loading image shows while the fetch runs and an error image on failure. Memory and
		// disk caching avoid a second fetch when a row scrolls back into view. RGB_565 uses two
		// bytes per pixel instead of four and gives up transparency.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.t_gg_loading7)
							.showImageOnFail(R.drawable.t_gg_wrong7)
				.cacheInMemory(true).cacheOnDisk(true)
						.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		ImageLoader.getInstance().displayImage(ItemData.getStrPic(), vh.imgUser, options);
		}
		return convertView;
	}
	
}
