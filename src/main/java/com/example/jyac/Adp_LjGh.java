/*
 * Binds route-planning stops to rows of map_ljgh_lst_item, each showing the stop's name, a 1-based
 * sequence number and an address label filled from the stop's coordinates. The constructor keeps
 * the caller's list and Handler by reference, so getCount and getView read the list object the
 * caller passed in. Tapping a row's delete icon only posts message 3 with the row position. The
 * Handler's owner must remove the item and refresh the adapter.
 */
package com.example.jyac;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valroro.wzgl.GPS_WzInfo;

import java.util.ArrayList;

/**
 * @描述 用来显示路径规划的列表于其适配器的定义
 */

public class Adp_LjGh extends BaseAdapter {

    private Context Con; // 调外层的context
    /**
     * The constructor replaces this Handler with the caller's, which receives every click message.
     */
    private Handler Hd = new Handler(); // 用于处理结果的句柄
    private ArrayList<Item_Map_LjGh> Arr = new ArrayList<>(); // 路径规划的地址列表
    private Hv hv;
    private int Ipos;
    private GPS_WzInfo Gps_Wz;

    public Adp_LjGh(ArrayList<Item_Map_LjGh> Arr, Context Con, Handler Hd) {
        this.Arr = Arr;
        this.Con = Con;
        this.Hd = Hd;

    }

    @Override
    public int getCount() {
        return Arr.size();
    }

    @Override
    public Object getItem(int i) {
        return Arr.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View cView, ViewGroup vGroup) {


        // A row is inflated and its child views cached in an Hv tag only when the list offers no
        // recycled view.
        if (cView == null) {
            hv = new Hv();
            cView = LayoutInflater.from(this.Con).inflate(
                    R.layout.map_ljgh_lst_item, null);

            // Inflating with a null parent ignores the layout root's size attributes, so row
            // params are set by hand here and again on reused rows.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, // 宽度
                    AbsListView.LayoutParams.MATCH_PARENT); // 高度
            cView.setLayoutParams(param);

            hv.lblMc = (TextView) cView
                    .findViewById(R.id.Map_LjGh_Lst_Item_lblMc);
            hv.imgDel = (ImageView) cView
                    .findViewById(R.id.Map_LjGh_Lst_Item_lblDel);
            hv.lblDz = (TextView) cView
                    .findViewById(R.id.Map_LjGh_Lst_Item_lblDz);
            hv.lblNo = (TextView) cView
                    .findViewById(R.id.Map_LjGh_Lst_Item_lblNo);


            cView.setTag(hv);


        } else {
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, // 宽度
                    AbsListView.LayoutParams.MATCH_PARENT); // 高度
            cView.setLayoutParams(param);

            hv = (Hv) cView.getTag();
        }

        hv.lblMc
                .setText(Arr.get(position).getStrMc());

        // 根据坐标取地址并显示到lblDz
        Gps_Wz = new GPS_WzInfo(hv.lblDz,Arr.get(position).getLg(),this.Con);
        Gps_Wz.F_GetWz();

        // Position 0 shows as 1, position 4 as 5.
        hv.lblNo.setText(String.valueOf(position+1));

        // The tag is rewritten on every bind, so a recycled icon reports the row it now shows.
        hv.imgDel.setTag(position);
        // 给图标启动点击事件
        hv.imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView Iv = (ImageView) v.findViewById(R.id.Map_LjGh_Lst_Item_lblDel);
                Message msg = new Message();
                msg.what = 3;// 删除选定目址
                // The view found is the clicked icon itself; its Integer tag, e.g. 2, goes out as
                // arg1 so the handler knows which stop to delete.
                msg.arg1 = Integer.valueOf(Iv.getTag().toString());
                Hd.sendMessage(msg);
            }
        });

        return cView;
    }

    static class Hv {
        TextView lblMc;
        ImageView imgDel;
        TextView lblDz;
        TextView lblNo;
    }

}
