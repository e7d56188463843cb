/*
 * Binds Item_YdMyMx_Cd records to rows of the yd_lst_lcmxitema layout, caching each row's views in
 * a holder kept in the row's tag. Each row shows Ims with an M suffix, the StrCdMc text, start and
 * end times, a run or walk label with a matching icon and a formatted duration. It also shows an
 * lblMx label only when Ibs is 1. Two labels post messages to the caller's Handler, lblGj with
 * what 12 and lbllblCdView with what 13, and each carries the row position in arg1.
 */
package com.valroro.yd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Adp_YdMyMx_Cd  extends  BaseAdapter{

    private YdMyMxCdViewHolder hv;
    private Item_YdMyMx_Cd xFw;
    private Context Con;

    private ArrayList<Item_YdMyMx_Cd> xInfo = new  ArrayList<Item_YdMyMx_Cd>();

    private Handler Hd=new Handler();

    /**
     * Keeps the caller's list object and handler as they are; the handler receives both kinds of
     * click message.
     */
    public Adp_YdMyMx_Cd(ArrayList<Item_YdMyMx_Cd> arrItem, Context xcon,Handler hd) {
        xInfo=arrItem;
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
        return position;
    }


    // 获取每一项显示的View
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        // 复用convertView
        if (convertView == null) {
            hv = new YdMyMxCdViewHolder();
            // Inflated without a parent, which is why the lint warning is suppressed.
            convertView = LayoutInflater.from(Con).inflate(
                    R.layout.yd_lst_lcmxitema, null);

            hv.lblQsSj= (TextView) convertView.findViewById(R.id.Yd_Lst_LcMxItemA_lblQsSj);
            hv.lblJsSj= (TextView) convertView.findViewById(R.id.Yd_Lst_LcMxItemA_lblJsSj);
            hv.lblPbZt= (TextView) convertView.findViewById(R.id.Yd_Lst_LcMxItemA_lblPbZt);
            hv.lblLc= (TextView) convertView.findViewById(R.id.Yd_Lst_LcMxItemA_lblGls);
            hv.lblSc= (TextView) convertView.findViewById(R.id.Yd_Lst_LcMxItemA_lblSc);
            hv.lblMx= (TextView) convertView.findViewById(R.id.Yd_Lst_LcMxItemA_lblXx);
            hv.imgPbZt= (ImageView) convertView.findViewById(R.id.Yd_Lst_LcMxItemA_imgTx);
            hv.lblGj = (TextView) convertView.findViewById(R.id.Yd_Lst_LcMxItemA_lblGj);
            hv.lblCdMc = (TextView) convertView.findViewById(R.id.Yd_Lst_LcMxItemA_lblCd);
            hv.lbllblCdView = (TextView) convertView.findViewById(R.id.Yd_Lst_LcMxItemA_lblDw);
            convertView.setTag(hv);
        } else {
            hv = (YdMyMxCdViewHolder) convertView.getTag();
        }
        xFw = xInfo.get(position);

        // Ims is shown as a whole number followed by M, with no unit conversion.
        hv.lblLc.setText(String.valueOf(xFw.getIms())+"M");
        hv.lblCdMc.setText(xFw.getStrCdMc());

        hv.lblQsSj.setText("起始时间:" + xFw.getstrQsSj().replace("/", "-"));
        hv.lblJsSj.setText("结束时间:" + xFw.getstrJsSj().replace("/", "-"));

        // Only 0 selects the run label and icon; every other value shows walking.
        if (xFw.getIpbzt()==0)
        {
            hv.lblPbZt.setText("跑步");
            hv.imgPbZt.setImageResource(R.drawable.t_yd_pb);
        }else {
            hv.lblPbZt.setText("走路");
            hv.imgPbZt.setImageResource(R.drawable.t_yd_wn);
        }


        String strSc="";
        // Same split as in Adp_YdMyMx: 0 or less gives 0秒, up to 60 gives plain seconds, and 7322
        // gives 7322/3600 = 2 hours, (7322-7200)/60 = 2 minutes and 2 seconds, shown as 2时2分2秒.
        if (xFw.getISc()>0)
        {
            if (xFw.getISc()>60)
            {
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

        // Set both ways because rows are recycled and would otherwise keep the previous record's
        // visibility.
        if (xFw.getIbs()==1)
        {
            hv.lblMx.setVisibility(View.VISIBLE);
        }else {
            hv.lblMx.setVisibility(View.GONE);
        }


        hv.lblGj.setTag(position);
        hv.lblGj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView Tv = (TextView) v
                        .findViewById(R.id.Yd_Lst_LcMxItemA_lblGj);

                //获取列表其中一条记录，发送到Handler
                Message msg=new Message();
                msg.what=12;
                // Unlike Adp_YdMyMx, no record id goes in arg2, so the record has to be looked up
                // from the list by this position.
                msg.arg1=Integer.valueOf(Tv.getTag().toString());
                Hd.sendMessage(msg);
            }
        });


        // Each clickable label carries the position in its own tag so that its listener can read
        // the row index from the clicked view.
        hv.lbllblCdView.setTag(position);
        hv.lbllblCdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView Tv = (TextView) v
                        .findViewById(R.id.Yd_Lst_LcMxItemA_lblDw);

                //获取列表其中一条记录，发送到Handler
                Message msg=new Message();
                // what 13 tells this tap apart from the lblGj tap (what 12) on the same handler.
                msg.what=13;
                msg.arg1=Integer.valueOf(Tv.getTag().toString());
                Hd.sendMessage(msg);

            }
        });

        return convertView;
    }

    static class YdMyMxCdViewHolder {

         TextView lblQsSj;
         TextView lblJsSj;
         TextView lblPbZt;
         TextView lblLc;
         TextView lblSc;
         TextView lblMx;
         TextView lblGj;

         TextView lblCdMc;
         ImageView imgPbZt;
         TextView lbllblCdView;
    }


    /**
     * Works like Adp_YdMyMx.getWeek: the weekday name for the date before the first space, or an
     * empty string if that date does not parse.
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
