/*
 * Shows monitored targets as rows of map_hyjk_lst_item_a, each with a name, an icon and a text tag
 * chosen from the item's getIno type code. The list and Handler come from the caller and are kept
 * by reference. Tapping either the name or anywhere on the row posts message 2 with the row
 * position, so both paths lead to the same handling in the Handler's owner. The adapter itself
 * changes no data.
 */
package com.example.jyac;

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

import java.util.ArrayList;

/**
 * @描述 用来显示监控对象(车辆、宠物、人员)的列表于其适配器的定义
 */
public class Adp_LjGh_JkDx extends BaseAdapter {

    private Context Con; // 调外层的context
    private Handler Hd = new Handler(); // 用于处理结果的句柄
    private ArrayList<Item_Map_LjGh> Arr = new ArrayList<>(); // 监控对象列表
    private Hv hv;
    private int Ipos;

    public Adp_LjGh_JkDx(ArrayList<Item_Map_LjGh> Arr, Context Con,
                         Handler Hd) {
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


        // Views are inflated only when no recycled row is offered; the Hv holder tagged on the row
        // saves repeating the findViewById lookups on reuse.
        if (cView == null) {
            hv = new Hv();
            cView = LayoutInflater.from(this.Con).inflate(
                    R.layout.map_hyjk_lst_item_a, null);

            hv.lblNr = (TextView) cView
                    .findViewById(R.id.Map_HyJk_Item_A_lblName);
            hv.imgTb = (ImageView) cView.findViewById(R.id.Map_HyJk_Item_A_imgTx);
            hv.lblJkBs = (TextView) cView
                    .findViewById(R.id.Map_HyJk_Item_A_lblBq);
            hv.Rel = (RelativeLayout) cView.findViewById(R.id.relativeLayout3);

            cView.setTag(hv);


        } else {

            hv = (Hv) cView.getTag();
        }

        hv.lblNr
                .setText(Arr.get(position).getStrMc());

        // Type 1 picks the vehicle icon and label, 2 the pet, 3 the person. Any other value leaves
        // the icon and label as a recycled row last had them, or as the layout defines them on a
        // fresh row.
        switch (Arr.get(position).getIno()) {
            case 1:
                hv.imgTb.setImageResource(R.drawable.t_gg_cl7);
                hv.lblJkBs.setText("车辆");
                break;
            case 2:
                hv.imgTb.setImageResource(R.drawable.t_gg_cw7);
                hv.lblJkBs.setText("宠物");
                break;
            case 3:
                hv.imgTb.setImageResource(R.drawable.t_gg_cy7);
                hv.lblJkBs.setText("人员");
                break;
        }

        // Position tags are reset on each bind so reused views report the row they now show.
        hv.lblNr.setTag(position);
        // 给名称启动点击事件
        hv.lblNr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView Tv = (TextView) v.findViewById(R.id.Map_HyJk_Item_A_lblName);
                Message msg = new Message();
                msg.what = 2;
                // The clicked view is the name label itself, so its tag gives the position;
                // tapping the third row sends what 2, arg1 2.
                msg.arg1 = Integer.valueOf(Tv.getTag().toString());
                Hd.sendMessage(msg);
            }
        });

        // 给整行启动点击事件
        hv.Rel.setTag(position);
        // The row container sends the same message as the name, so a tap outside the label acts
        // the same.
        hv.Rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout Tv = (RelativeLayout) v.findViewById(R.id.relativeLayout3);
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = Integer.valueOf(Tv.getTag().toString());
                Hd.sendMessage(msg);
            }
        });

        return cView;
    }

    static class Hv {
        TextView lblNr;
        ImageView imgTb;
        TextView lblJkBs;
        RelativeLayout Rel;
    }

}
