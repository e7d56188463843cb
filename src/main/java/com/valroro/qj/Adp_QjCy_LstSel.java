/*
 * List adapter over Cl_GxCar_ItemData rows that shows name or remark, phone, avatar and a
 * join/cancel label. Tapping the label does not change the item. It posts what 2 with the row
 * position in arg1 to the given handler, so the owner of that handler updates the state and
 * refreshes the list.
 */
package com.valroro.qj;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.clgxgl.Cl_GxCar_ItemData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Adp_QjCy_LstSel extends BaseAdapter {
    private int xIndex;
    private ArrayList<Cl_GxCar_ItemData> xInfo = new ArrayList<Cl_GxCar_ItemData>();
    private Handler handler = new Handler();
    private Cl_GxCar_ItemData item;
    private Context context;
    static class ViewHolder {
        TextView lblDh;// 电话
        TextView lblName;// 名称
        TextView lblQx;// 加入/取消
        ImageView imgPic;// 头像
    }

    private ViewHolder hv;

    public Adp_QjCy_LstSel(ArrayList<Cl_GxCar_ItemData> listInfor,
                                Context context, Handler yj_hyw_yjjl_handle) {
        // 初始化列表
        this.xInfo = listInfor;
        this.context = context;
        this.handler = yj_hyw_yjjl_handle;
    }

    @Override
    public int getCount() {
        return xInfo.size();
    }

    @Override
    public Object getItem(int i) {
        return xInfo.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // Child views are looked up only for newly inflated rows. Recycled rows get their holder
        // back from the tag.
        if (view == null) {
            hv = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.qj_lst_hyitem_a, null);

            hv.lblName = (TextView) view
                    .findViewById(R.id.Qj_Lst_A_lblName);
            hv.lblDh = (TextView) view
                    .findViewById(R.id.Qj_Lst_A_lblSj);
            hv.lblQx = (TextView) view
                    .findViewById(R.id.Qj_Lst_A_lblZt);
            hv.imgPic = (ImageView) view
                    .findViewById(R.id.Qj_Lst_A_imgTx);
            view.setTag(hv);

        } else {
            hv = (ViewHolder) view.getTag();

        }
        item = xInfo.get(i);
        // Izt 0 shows the join text with one background, and any other value shows the cancel text
        // with the red one. Both are set on every bind, so recycled rows never keep the wrong
        // state.
        if(item.getIzt()==0){//未加入
            hv.lblQx.setText("加入");
            hv.lblQx.setBackgroundResource(R.drawable.textview_yj_menu_ydz);
        }else {
            hv.lblQx.setText("取消");
            hv.lblQx.setBackgroundResource(R.drawable.textview_yj_menu_reda);
        }
        // A non-empty remark replaces the user name. For example, remark "" shows getUserName().
        if(item.getStrGxBz().equals("")){
            hv.lblName.setText(item.getUserName());
        }
        else
        {
            hv.lblName.setText(item.getStrGxBz());
        }
        hv.lblDh.setText(item.getStrLxDh());
        // An empty avatar cancels any pending load on this recycled view before showing the
        // default picture. The value must not be null.
        if (item.getStrTx().equals("")) {
            ImageLoader.getInstance().cancelDisplayTask(hv.imgPic);
            hv.imgPic.setImageResource(R.drawable.t_myinfo_tx_mr);
        } else {
            DisplayImageOptions options = new DisplayImageOptions.Builder()// 异步加载图片
                    .showImageOnLoading(R.drawable.t_gg_loading7)
                    .showImageOnFail(R.drawable.t_myinfo_tx_mr)
                    .cacheInMemory(true).cacheOnDisk(true)// 缓存位置
                    .bitmapConfig(Bitmap.Config.RGB_565)// 把图片显示消耗的内存调小一半
                    .build();
            // Here the avatar value is used as a complete URL, with no server prefix added.
            ImageLoader.getInstance().displayImage(
                    item.getStrTx(),hv.imgPic,
                    options);
        }
        // The position is stored again on each bind, so a click reports the row currently shown
        // even after recycling.
        hv.lblQx.setTag(i);// list的索引号

        // A new listener is set on every bind and replaces the previous one.
        hv.lblQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Searching the clicked label for its own id returns the label itself, because a
                // view matches its own id.
                TextView Tv = (TextView) view
                        .findViewById(R.id.Qj_Lst_A_lblZt);
                int Ipos = Integer.valueOf(Tv.getTag().toString());
                Message msg = new Message();
                msg.arg1 = Ipos;
                msg.what = 2;
                handler.sendMessage(msg);
            }
        });

        return view;
    }
}
