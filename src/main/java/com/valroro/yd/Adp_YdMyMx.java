/*
 * Binds a list of Item_YdMyMx records to rows of the yd_lst_lcmxitem layout for an AdapterView
 * such as a ListView. getView inflates a row once and caches its child views in a YdMyMxViewHolder
 * stored as the row's tag. It then fills the row from the record at that position: distance, start
 * and end times, a formatted duration, calories, an optional completion note and an optional
 * weather block. Tapping the lblGj label posts a message with what 12 to the Handler given at
 * construction, so the owning screen handles the tap. The list is kept by reference, so changes to
 * it show after the adapter is notified.
 */
package com.valroro.yd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jyac.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Adp_YdMyMx  extends  BaseAdapter{

    /**
     * Holder of the row currently being bound; reassigned on every getView call, so it only means
     * something inside that call.
     */
    private YdMyMxViewHolder hv;
    /**
     * Record of the row currently being bound, reassigned together with hv on each getView call.
     */
    private Item_YdMyMx xFw;
    private Context Con;
    /**
     * Compared with 1 only; any other value hides lblWcSm.
     */
    private int Ikh=0;//为1时显示完成说明

    /**
     * Replaced by the constructor with the caller's own list object, so the count and rows follow
     * later changes to that list.
     */
    private ArrayList<Item_YdMyMx> xInfo = new  ArrayList<Item_YdMyMx>();

    /**
     * The initial Handler is replaced in the constructor by the caller's hd, which receives every
     * click message.
     */
    private Handler Hd=new Handler();

    /**
     * Stores the caller's list, display flag, a context for inflating rows and the handler for
     * click messages; the list is not copied.
     */
    public Adp_YdMyMx(ArrayList<Item_YdMyMx> arrItem,int Ikh, Context xcon,Handler hd) {
        xInfo=arrItem;
        this.Ikh=Ikh;
        Con=xcon;
        Hd=hd;
    }

    @Override
    public int getCount() {
        return xInfo.size();
    }

    // 获取当前选项
    public Object getItem(int position) {
        return xInfo.get(position);
    }

    // 获取选项id
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row index rather than the record
        // when the list is reordered.
        return position;
    }


    // 获取每一项显示的View
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        // 复用convertView
        if (convertView == null) {
            hv = new YdMyMxViewHolder();
            // Inflating with a null parent, hence the lint suppression, means the XML root's
            // layout params are not resolved against the list.
            convertView = LayoutInflater.from(Con).inflate(
                    R.layout.yd_lst_lcmxitem, null);
            hv.lblQsSj = (TextView) convertView.findViewById(R.id.Yd_Lst_LcMxItem_lblQsSj);
            hv.lblJsSj = (TextView) convertView.findViewById(R.id.Yd_Lst_LcMxItem_lblJsSj);
            hv.lblKll = (TextView) convertView.findViewById(R.id.Yd_Lst_LcMxItem_lblKll);
            hv.lblLc = (TextView) convertView.findViewById(R.id.Yd_Lst_LcMxItem_lblGls);
            hv.lblSc = (TextView) convertView.findViewById(R.id.Yd_Lst_LcMxItem_lblSc);
            hv.lblWcSm = (TextView) convertView.findViewById(R.id.Yd_Lst_LcMxItem_lblWdbYy);

            hv.imgTq = (ImageView) convertView.findViewById(R.id.Yd_Lst_LcMxItem_imgTq);
            hv.lblTq = (TextView) convertView.findViewById(R.id.Yd_Lst_LcMxItem_lblTqFl);
            hv.lblSdHb = (TextView) convertView.findViewById(R.id.Yd_Lst_LcMxItem_lblSdHb);
            hv.lblDd = (TextView) convertView.findViewById(R.id.Yd_Lst_LcMxItem_lblDd);

            hv.lblGj = (TextView) convertView.findViewById(R.id.Yd_Lst_LcMxItem_lblGj);
            hv.Rel = (RelativeLayout) convertView.findViewById(R.id.relativeLayout4);
            // Caching the holder on the row lets recycled rows skip the findViewById lookups.
            convertView.setTag(hv);
        } else {
            hv = (YdMyMxViewHolder) convertView.getTag();
        }
        xFw = xInfo.get(position);

        // Distance is shown with two decimals in the default locale, e.g. 3.456 becomes 3.46Km.
        hv.lblLc.setText(String.format("%.2f", xFw.getD_Gls()) + "Km");
        // Slashes in the stored time text become dashes before display.
        hv.lblQsSj.setText("起始时间:" + xFw.getstrQsSj().replace("/", "-"));

        hv.lblJsSj.setText("结束时间:" + xFw.getstrJsSj().replace("/", "-"));

        // Rows are recycled, so both branches set visibility explicitly; otherwise a row could
        // keep the state of the record it showed before.
        if (Ikh==1)
        {
            hv.lblWcSm.setVisibility(View.VISIBLE) ;
            // An empty reason counts as a finished run and is shown in green; any other text is
            // shown as it is in orange-red.
            if (xFw.getstrWdbYy().equals("")==true)
            {
                hv.lblWcSm.setText("本次跑步完成");
                hv.lblWcSm.setTextColor(Color.rgb(50, 205, 50));
            }else {
                hv.lblWcSm.setText(xFw.getstrWdbYy());
                hv.lblWcSm.setTextColor(Color.rgb(255, 69, 0));
            }
        }else {
            hv.lblWcSm.setVisibility(View.GONE) ;
        }

        String strSc="";
        // A duration of 0 or less shows 0秒, 1 to 60 seconds show plain seconds (60 gives 60秒), and
        // longer ones are split into hours, minutes and seconds.
        if (xFw.getISc()>0)
        {
            if (xFw.getISc()>60)
            {
                // Integer division truncates, so 3725 seconds gives 1 hour, then (3725-3600)/60 =
                // 2 minutes, then 3725-120-3600 = 5 seconds, shown as 1时2分5秒; 61 seconds gives
                // 0时1分1秒.
                int Ixs= (int) (Math.floor(xFw.getISc()/3600));
                int Ifz = (int) (Math.floor((xFw.getISc()-Ixs * 3600)/60));
                int Imz=xFw.getISc()-Ifz*60-Ixs * 3600;
                strSc=String.valueOf(Ixs)+"时"+String.valueOf(Ifz)+"分"+String.valueOf(Imz)+"秒";
            }else {
                strSc=String.valueOf(xFw.getISc())+"秒";
            }

        }else {
            strSc="0秒";
        }
        hv.lblSc.setText(strSc);
        hv.lblKll.setText("消耗"+xFw.getstrPbKll() + "Kcal");

        // An empty weather text hides the whole Rel block; otherwise the block shows the weather
        // text plus the getstrWdFl, getstrSd and getstrDd values.
        if (xFw.getstrTq().equals("")==false)
        {
            hv.Rel.setVisibility(View.VISIBLE);
            hv.lblTq.setText( xFw.getstrTq()+"    "+xFw.getstrWdFl());
            hv.lblSdHb.setText(xFw.getstrSd());
            hv.lblDd.setText(xFw.getstrDd());


            // Maps the weather text to an icon; many texts share one drawable, and any text not
            // listed falls back to the same icon as 晴.
            switch (xFw.getstrTq()) {
                case "晴":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_qt);
                    break;
                case "多云":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_qzdy);
                    break;
                case "阴":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_yint);
                    break;
                case "雾":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_yint);
                    break;
                case "阵雨":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_qzy);
                    break;
                case "阵雪":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_xt);
                    break;
                case "小雨":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_yt);
                    break;
                case "中雨":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_yt);
                    break;
                case "大雨":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_yt);
                    break;
                case "暴雨":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_yt);
                    break;
                case "大暴雨":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_yt);
                    break;
                case "特大暴雨":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_yt);
                    break;
                case "冻雨":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_yt);
                    break;
                case "小雪":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_xt);
                    break;
                case "中雪":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_xt);
                    break;
                case "大雪":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_xt);
                    break;
                case "暴雪":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_xt);
                    break;
                case "雨夹雪":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_yjx);
                    break;
                case "雷阵雨":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_lzy);
                    break;
                case "扬沙":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_yint);
                    break;
                case "龙卷风":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_yint);
                    break;
                case "浮尘":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_yint);
                    break;
                case "轻霾":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_yint);
                    break;
                case "雷阵雨并伴有冰雹":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_lzy);
                    break;
                case "小雨-中雨":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_yt);
                    break;
                case "中雨-大雨":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_yt);
                    break;
                case "大雨-暴雨":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_yt);
                    break;
                case "暴雨-大暴雨":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_yt);
                    break;
                case "大暴雨-特大暴雨":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_yt);
                    break;
                case "小雪-中雪":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_xt);
                    break;
                case "中雪-大雪":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_xt);
                    break;
                case "大雪-暴雪":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_xt);
                    break;
                case "弱高吹雪":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_xt);
                    break;
                case "沙尘暴":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_yint);
                    break;
                case "强沙尘暴":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_yint);
                    break;
                case "霾":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_yint);
                    break;
                case "飑":
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_yint);
                    break;
                default:
                    hv.imgTq.setImageResource(R.drawable.t_gg_w_qt);
                    break;
            }


        }else {
            hv.Rel.setVisibility(View.GONE);
        }

        // The position is stored as the label's tag because the listener below reads the row index
        // from the clicked view.
        hv.lblGj.setTag(position);
        hv.lblGj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // findViewById on a view checks the view's own id first, so this returns the
                // clicked label itself.
                TextView Tv = (TextView) v
                        .findViewById(R.id.Yd_Lst_LcMxItem_lblGj);
                int Ipos = Integer.valueOf(Tv.getTag().toString());
                //获取列表其中一条记录，发送到Handler
                Message msg=new Message();
                // arg2 carries the record's Lid narrowed to int, and values outside int range lose
                // their high bits; the record is read from xInfo at click time, not when the row
                // was bound.
                msg.arg2=(int)xInfo.get(Ipos).getLid();
                msg.arg1=Ipos;
                msg.what=12;
                Hd.sendMessage(msg);
            }
        });



        return convertView;
    }

    /**
     * Caches one row's child views; one instance lives in the tag of each inflated row.
     */
    static class YdMyMxViewHolder {
        TextView lblQsSj;
        TextView lblJsSj;
        TextView lblKll;
        TextView lblLc;
        TextView lblSc;
        TextView lblWcSm;
        TextView lblGj;

        TextView lblTq;
        TextView lblSdHb;
        TextView lblDd;

        RelativeLayout Rel;
        ImageView imgTq;
    }

    /**
     * Returns the full weekday name, in the default locale, for the part of pTime before its first
     * space, read as yyyy-MM-dd. pTime must contain a space. A date that does not parse prints a
     * stack trace and gives an empty string.
     */
    public static String getWeek(String pTime) {

        String Week = pTime.substring(0, pTime.indexOf(" "));
        String week = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date strtodate = formatter.parse(Week);
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
            week = sdf.format(strtodate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return week;
    }
}
