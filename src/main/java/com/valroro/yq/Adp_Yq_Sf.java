/*
 * Builds the list rows for regions from a list of Item_Yq_QgTj items, filling in counts,
 * percentages, a progress bar and colors for each item. getView inflates the layout only when no
 * recycled view is given, and keeps the child views in an Hv holder stored as the view's tag. A
 * row whose day count is still -1 starts a Data_Yq_GetSfLxWblTs thread. That thread gets the row
 * position and the adapter's handler. A tap on the detail label or on the row layout sends a
 * message with what 10, the position and the region name to the same handler.
 */
package com.valroro.yq;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jyac.R;

import java.util.ArrayList;

public class Adp_Yq_Sf extends BaseAdapter {
    /**
     * The adapter reads the caller's list directly, so changes the caller makes to it are seen on
     * the next bind.
     */
    private ArrayList<Item_Yq_QgTj> xInfo = new ArrayList<Item_Yq_QgTj>(); //数据列表
    private Item_Yq_QgTj xFw; //定义获取数据类型的实例名称
    /**
     * Holds the holder of the row being bound and is reassigned on every getView call, so the
     * click listeners never rely on it and read their row from view tags instead.
     */
    private Hv hv; //视图缓存
    private Context Con; //上下文
    private int xIndex; //下标
    /**
     * The constructor replaces this handler; all click messages and the day-count thread's handler
     * refer to the one passed in.
     */
    private Handler Hd = new Handler(); //接收消息的处理器

    /**
     * The list and the handler are stored by reference, not copied.
     */
    public Adp_Yq_Sf(ArrayList<Item_Yq_QgTj> xInfo, Context Con, Handler Hd) {
        this.xInfo = xInfo; //链表容器
        this.Con = Con; //上下文
        this.Hd = Hd; //接收点击和计算结果的处理器
    }

    public int getCount() {
        // The row count follows the shared list, so an empty list gives no rows.
        return xInfo.size(); //获取链表容量
    }

    public Object getItem(int position) {
        return xInfo.get(position); //获取数据
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order is
        // unchanged.
        return position; //获取下标位置
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row, so the layout is inflated and each
        // child is looked up once; later binds take them from the tag.
        if (convertView == null) {
            hv = new Hv();
            //加载用户自定义视图
            convertView = LayoutInflater.from(Con).inflate(
                    R.layout.yq_main_sf_item, null);

            //累计确诊
            hv.lblLjQz = (TextView) convertView
                    .findViewById(R.id.Yq_Main_SfItem_lblZqz);
            //设置疑似病例数
            hv.lblYsBl = (TextView) convertView
                    .findViewById(R.id.Yq_Main_SfItem_lblYsBl);
            //设置累计治愈数
            hv.lblLjZy = (TextView) convertView
                    .findViewById(R.id.Yq_Main_SfItem_lblZyBl);
            //设置累计死亡数
            hv.lblLjSw = (TextView) convertView
                    .findViewById(R.id.Yq_Main_SfItem_lblSwBl);
            //设置新增累计确诊
            hv.lblQzXz = (TextView) convertView
                    .findViewById(R.id.Yq_Main_SfItem_lblQzXz);
            //新增疑似病例
            hv.lblYsXz = (TextView) convertView
                    .findViewById(R.id.Yq_Main_SfItem_lblXzYsBl);
            //新增治愈
            hv.lblZyXz = (TextView) convertView
                    .findViewById(R.id.Yq_Main_SfItem_lblXzZyBl);
            //新增累计死亡数
            hv.lblSwXz = (TextView) convertView
                    .findViewById(R.id.Yq_Main_SfItem_lblXzSwBl);
            //全国确诊占比
            hv.lblQgQzZb = (TextView) convertView
                    .findViewById(R.id.Yq_Main_SfItem_lblQgZb);
            //治愈率
            hv.lblZyB = (TextView) convertView
                    .findViewById(R.id.Yq_Main_SfItem_lblZyb);
            //死亡率
            hv.lblSwb = (TextView) convertView
                    .findViewById(R.id.Yq_Main_SfItem_lblSwB);
            //地区名称
            hv.lblSfMc = (TextView) convertView
                    .findViewById(R.id.Yq_Main_SfItem_lblSfMc);
            //明细
            hv.lblMx = (TextView) convertView
                    .findViewById(R.id.Yq_Main_SfItem_lblMx);
            //剩余确诊
            hv.lblSyQz = (TextView) convertView
                    .findViewById(R.id.Yq_Main_SfItem_lblSyQz);
            hv.Rel = (RelativeLayout) convertView
                    .findViewById(R.id.Yq_Main_SfItem_Rel);
            //疫情出现城市数量
            hv.lblYqCsSl = (TextView) convertView
                    .findViewById(R.id.Yq_Main_SfItem_lblYqCs);
            hv.lblYqQlCsSl = (TextView) convertView
                    .findViewById(R.id.Yq_Main_SfItem_lblQlCs);
            //城市百分比
            hv.lblYqQlBfb = (TextView) convertView
                    .findViewById(R.id.Yq_Main_SfItem_lblYqCsBfb);
            //进行百分比
            hv.Pb = (ProgressBar) convertView.findViewById(R.id.Yq_Main_SfItem_Pb);
            hv.imgSl = (ImageView) convertView.findViewById(R.id.Yq_Main_SfItem_imgSl);

            //新增无病例天数
            hv.lblWblTs = (TextView) convertView.findViewById(R.id.Yq_Main_SfItem_lblWblTs);
            // Storing the holder as the tag lets the else branch skip every findViewById call on
            // recycled rows.
            convertView.setTag(hv);
        } else {
            hv = (Hv) convertView.getTag();
        }

        // Every view is rewritten below because a recycled row still shows the previous item's
        // values.
        xFw = xInfo.get(position); //获取行数据
        //累计确诊
        hv.lblLjQz.setText(String.valueOf(xFw.getIljQz()));
        //疑似病例
        hv.lblYsBl.setText(String.valueOf(xFw.getIysbl()));
        //累计治愈
        hv.lblLjZy.setText(String.valueOf(xFw.getIljzy()));
        //累计死亡
        hv.lblLjSw.setText(String.valueOf(xFw.getIljsw()));
        //新增累计确诊
        hv.lblQzXz.setText("昨日:+" + String.valueOf(xFw.getIxzqz()));
        //新增累计疑似
        hv.lblYsXz.setText("昨日:+" + String.valueOf(xFw.getIxzys()));
        //新增累计治愈
        hv.lblZyXz.setText("昨日:+" + String.valueOf(xFw.getIxzzy()));
        //新增累计死亡
        hv.lblSwXz.setText("昨日:+" + String.valueOf(xFw.getIxzsw()));

        //全国确诊累计占比
        hv.lblQgQzZb.setText(String.valueOf(xFw.getFqzb()) + "%");
        //累计治愈率
        hv.lblZyB.setText(String.valueOf(xFw.getFzyl()) + "%");
        //累计死亡率
        hv.lblSwb.setText(String.valueOf(xFw.getFswl()) + "%");
        //剩余确诊
        hv.lblSyQz.setText(String.valueOf(xFw.getIsyqz()));

        //省份名称
        hv.lblSfMc.setText(xFw.getstrCsMc());

        //疫情出现的市级数量
        hv.lblYqCsSl.setText(String.valueOf(xFw.getIyqzcsnum()));
        hv.lblYqQlCsSl.setText(String.valueOf(xFw.getIyqqlcssum()));
        // The percentage text and the progress bar both come from getFqlBfb; the bar takes the
        // floor, e.g. 37.8 sets progress 37.
        hv.lblYqQlBfb.setText(String.valueOf(xFw.getFqlBfb()) + "%");
        //生成滚动条
        hv.Pb.setProgress((int) Math.floor(Double.valueOf(xFw.getFqlBfb())));
        // The image is shown only when the remaining confirmed count is zero or below; e.g. 0
        // remaining shows it and 3 hides it.
        if (xFw.getIsyqz() > 0) {
            hv.imgSl.setVisibility(View.GONE);
        } else {
            hv.imgSl.setVisibility(View.VISIBLE);
        }
        // The name is grey when yesterday added confirmed cases and cyan when that addition is
        // zero or less.
        if (xFw.getIxzqz() > 0) {
            hv.lblSfMc.setTextColor(Color.rgb(79,79,79));
        } else {
            hv.lblSfMc.setTextColor(Color.rgb(0,206,209));
        }
        // -1 is the value the list threads give every new item and marks the day count as not yet
        // known. For such a row a thread is built with the name, the position, this handler and
        // 13, then started.
        if (xFw.getIts() == -1) {
            hv.lblWblTs.setText("正在计算,请稍等...");
            //获取省份发病距今天数
            Data_Yq_GetSfLxWblTs D_ts = new Data_Yq_GetSfLxWblTs(xFw.getstrCsMc(), position, Hd, 13);
            D_ts.start();
        }
        // 0 shows yesterday's confirmed addition in light red. A positive value shows that many
        // days without new cases in green. A value below -1 matches no branch and leaves the label
        // text as it was.
        if (xFw.getIts() == 0) {
            hv.lblWblTs.setText("昨日有确诊病例" + String.valueOf(xFw.getIxzqz()) + "例");
            hv.lblWblTs.setTextColor(Color.rgb(240, 128, 128));
        }
        if (xFw.getIts() > 0) {
            hv.lblWblTs.setText("已连续" + String.valueOf(xFw.getIts()) + "天无新增病例");
            hv.lblWblTs.setTextColor(Color.rgb(110, 139, 61));
        }

        //点击明细事件
        hv.lblMx.setTag(position);
        // The listener reads the row from the tag, which getView resets on every bind, so a
        // recycled label reports the row it now shows.
        hv.lblMx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // findViewById on the clicked view returns that view itself when the id matches,
                // so this reads v's own tag.
                int Ipos = Integer.valueOf(((TextView) v.findViewById(R.id.Yq_Main_SfItem_lblMx)).getTag().toString());
                Message Msg = new Message();
                Msg.arg1 = Ipos;
                // what 10 marks a detail tap, arg1 carries the position and obj carries the region
                // name.
                Msg.obj = xInfo.get(Ipos).getstrCsMc();
                Msg.what = 10;
                Hd.sendMessage(Msg);
            }
        });
        // The whole row layout sends the same what 10 message as the detail label.
        hv.Rel.setTag(position);
        hv.Rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int Ipos = Integer.valueOf(((RelativeLayout) v.findViewById(R.id.Yq_Main_SfItem_Rel)).getTag().toString());
                Message Msg = new Message();
                Msg.arg1 = Ipos;
                Msg.obj = xInfo.get(Ipos).getstrCsMc();
                Msg.what = 10;
                Hd.sendMessage(Msg);
            }
        });
        return convertView;
    }

    /*定义内部静态类*/
    static class Hv {
        TextView lblLjQz;   //累计确诊
        TextView lblYsBl;   //疑似病例
        TextView lblLjZy;   //累计治愈
        TextView lblLjSw;   //累计死亡
        TextView lblQzXz;   //新增累计确诊
        TextView lblYsXz;   //新增累计疑似
        TextView lblZyXz;   //新增累计治愈
        TextView lblSwXz;   //新增累计死亡
        TextView lblQgQzZb; //全国确诊累计占比
        TextView lblZyB;    //治愈率
        TextView lblSwb;    //死亡率
        TextView lblSfMc;   //地区名称
        TextView lblMx;     //明细
        TextView lblSyQz;   //剩余确诊
        TextView lblYqCsSl; //疫情的城市数量
        /**
         * Shows getIyqqlcssum, next to the city count.
         */
        TextView lblYqQlCsSl;
        TextView lblYqQlBfb;    //城市百分比
        RelativeLayout Rel; //点击事件
        ProgressBar Pb;     //生成滚动条
        /**
         * Visible only while no confirmed cases remain; see getView.
         */
        ImageView imgSl;
        TextView lblWblTs;  //每日确诊情况

    }
}
