/*
 * Lists map points of interest in the shared map_hyjk_lst_item_a row layout, taking the name from
 * getStrMc and the category from getStrDz. The category string picks one of six icons and is also
 * shown as the row's tag text. The list and Handler come from the caller and are kept by
 * reference. Tapping the name or the row posts message 5 with the row position for the Handler's
 * owner to act on.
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
 * @描述 用来显示外地风景的列表于其适配器的定义
 */
public class Adp_LjGh_WdWz extends BaseAdapter {

    private Context Con; // 调外层的context
    private Handler Hd = new Handler(); // 用于处理结果的句柄
    /**
     * Each item's getStrDz holds its category text, not an address.
     */
    private ArrayList<Item_Map_LjGh> Arr = new ArrayList<>(); // 列表数据，StrDz存放类别
    private Hv hv;
    private int Ipos;

    public Adp_LjGh_WdWz(ArrayList<Item_Map_LjGh> Arr, Context Con,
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


        // Child views are looked up and cached only for a newly inflated row; reused rows get
        // their Hv back from the tag.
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

        hv.lblNr.setText(Arr.get(position).getStrMc());

        // The six checks compare against distinct strings, so at most one applies; "美食" sets the
        // food icon and tag text. getStrDz must not return null, since equals is called on it. A
        // category outside the six leaves the icon and tag text as they were on a recycled row.
        if (Arr.get(position).getStrDz().equals("景点")) {
            hv.imgTb.setImageResource(R.drawable.t_map_zy_jd);
            hv.lblJkBs.setText("景点");
        }
        if (Arr.get(position).getStrDz().equals("住宿")) {
            hv.imgTb.setImageResource(R.drawable.t_map_zy_zs);
            hv.lblJkBs.setText("住宿");
        }
        if (Arr.get(position).getStrDz().equals("美食")) {
            hv.imgTb.setImageResource(R.drawable.t_map_zy_ms);
            hv.lblJkBs.setText("美食");
        }
        if (Arr.get(position).getStrDz().equals("救援")) {
            hv.imgTb.setImageResource(R.drawable.t_map_zy_jy);
            hv.lblJkBs.setText("救援");
        }
        if (Arr.get(position).getStrDz().equals("危险")) {
            hv.imgTb.setImageResource(R.drawable.t_map_zy_wxqy);
            hv.lblJkBs.setText("危险");
        }
        if (Arr.get(position).getStrDz().equals("其它")) {
            hv.imgTb.setImageResource(R.drawable.t_map_zy_qt);
            hv.lblJkBs.setText("其它");
        }

        // The position is stored as the tag on each bind so a recycled label reports its current
        // row.
        hv.lblNr.setTag(position);
        // 给名称启动点击事件
        hv.lblNr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView Tv = (TextView) v.findViewById(R.id.Map_HyJk_Item_A_lblName);
                Message msg = new Message();
                msg.what = 5;
                // The Integer tag is turned into text and parsed back; for the fifth row arg1 is
                // 4.
                msg.arg1 = Integer.valueOf(Tv.getTag().toString());
                Hd.sendMessage(msg);
            }
        });

        // 给整行启动点击事件
        hv.Rel.setTag(position);
        // The whole row sends the same message 5, so either tap target yields the same result.
        hv.Rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout Tv = (RelativeLayout) v.findViewById(R.id.relativeLayout3);
                Message msg = new Message();
                msg.what = 5;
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
