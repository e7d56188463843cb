/*
 * Binds Fx_PlItemData comment records to xc_pl_list_item rows showing name, content, date and
 * avatar. Views are cached per row in a ViewHolder kept in the row tag. Avatars are loaded through
 * the shared ImageLoader from a fixed server base, with a default image when the path is empty.
 */
package com.valroro.yjglview;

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

public class Adp_YjPlLst extends BaseAdapter {
	/**
	 * Starts empty and is replaced by the list passed to the two-argument constructor, which is
	 * stored by reference.
	 */
	private ArrayList<Fx_PlItemData> item = new ArrayList<Fx_PlItemData>();
	private ViewHolder vh;
	private Context cont;
	private Fx_PlItemData ItemData;
    class ViewHolder{
        ImageView imgUser;
        TextView txtName;
        TextView txtNr;
        TextView txtRq;
    }

	public Adp_YjPlLst(Context con,ArrayList<Fx_PlItemData> item){
		this.item = item;
		this.cont = con;
	}
	
	/**
	 * Leaves item empty and cont unset, so getCount returns 0 and no rows are shown.
	 */
	public Adp_YjPlLst(Context con){
	}
	@Override
	public int getCount() {
		return item.size();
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
		if(convertView == null){
            vh = new ViewHolder();

			convertView = View.inflate(cont, R.layout.xc_pl_list_item, null);
			vh.txtName = (TextView)convertView.findViewById(R.id.XcGl_Pl_Item_txtTitle);
			vh.txtNr = (TextView)convertView.findViewById(R.id.XcGl_Pl_Item_txtContent);
			vh.txtRq = (TextView)convertView.findViewById(R.id.XcGl_Pl_Item_txtRq);
            vh.imgUser=(ImageView)convertView.findViewById(R.id.XcGl_Pl_Item_ImgIco);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
        // Overwritten on every bind and holds only the row most recently bound.
        ItemData=item.get(position);
		vh.txtName.setText(ItemData.getStrName());
		vh.txtNr.setText(ItemData.getStrNr());
		vh.txtRq.setText(ItemData.getStrRq());

        // An empty path cancels any pending load on the recycled view and shows the default
        // avatar. The same default is shown if a load fails.
        if (ItemData.getStrPic().equals("")){
            ImageLoader.getInstance().cancelDisplayTask(vh.imgUser);
            vh.imgUser.setImageResource(R.drawable.t_myinfo_tx_mr);
        }else {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.t_gg_loading7)
                    .showImageOnFail(R.drawable.t_myinfo_tx_mr)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoader.getInstance().displayImage("http://service.example:8803/" + ItemData.getStrPic(), vh.imgUser, options);
        }

		return convertView;
	}

}
