/*
 * Adapts a list of Adp_XlInfo_Item to rows using the same layout and view ids as Adp_TdGl_SelXc.
 * Each row shows getstrXlMc and an image chosen by getIdz. A tap on the name label or on the row's
 * RelativeLayout posts a Message with what 1, arg1 set to the row position and arg2 set to the
 * Itype value. So this list and Adp_TdGl_SelXc send the same what, and a shared handler can only
 * tell them apart by the Itype values chosen.
 */
package com.valroro.cltdgl;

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

import com.example.jyac.R;
import com.valroro.xlgl.Adp_XlInfo_Item;

import java.util.ArrayList;

public class Adp_TdGl_SelXl extends BaseAdapter {    private ArrayList<Adp_XlInfo_Item> xInfo = new ArrayList<>();
    private Handler Hd = new Handler();
    private int Ipos;
    private SelXlViewHolder hv;
    private Adp_XlInfo_Item xFw;
    private int xIndex;
    private Context Con;
    private int Itype;
    private ArrayList<String> ArrUrl;
    private String strClXz;

    @Override
    public int getCount() {
        return this.xInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return this.xInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The list reference is kept, not copied; Itype is fixed here and is sent as arg2 on every
     * click.
     */
    public Adp_TdGl_SelXl(ArrayList<Adp_XlInfo_Item> xInfo, int Itype,int xIndex,
                          Context Con, Handler Hd) {
        this.xInfo = xInfo;
        this.xIndex = xIndex;
        this.Con = Con;
        this.Hd = Hd;
        this.Itype = Itype;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row has its three views looked up once and kept in a holder as its tag; recycled
        // rows reuse it.
        if (convertView == null) {
            this.hv = new SelXlViewHolder();
            convertView = LayoutInflater.from(this.Con).inflate(
                    R.layout.cl_mycar_lst_item, null);
            this.hv.imgXz = (ImageView) convertView
                    .findViewById(R.id.Cl_MyCar_Lst_Item_ImgDel);
            this.hv.lblNr = (TextView) convertView
                    .findViewById(R.id.Cl_MyCar_Lst_Item_lblCh);

            this.hv.Rel = (RelativeLayout) convertView
                    .findViewById(R.id.Cl_MyCar_Lst_Item_Rel);
            convertView.setTag(this.hv);
        } else {
            this.hv = (SelXlViewHolder) convertView.getTag();
        }


        // A recycled row still shows its earlier entry, so the label and image are both rewritten
        // below.
        this.xFw = this.xInfo.get(position);

        this.hv.lblNr.setText(this.xFw.getstrXlMc());
        // Only 0 selects t_gg_ck7; any other value, negative included, selects t_gg_ck8.
        if (this.xFw.getIdz() == 0) {
            this.hv.imgXz.setImageResource(R.drawable.t_gg_ck7);
        } else {
            this.hv.imgXz.setImageResource(R.drawable.t_gg_ck8);
        }

        // The tag and listener are reset on each bind, so a recycled row sends its current
        // position rather than its first one.
        this.hv.lblNr.setTag(position);
        this.hv.lblNr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tv is the clicked label itself, because its own id matches; its Integer tag is
                // turned to text and parsed back, so tag 5 gives arg1 5.
                TextView Tv = (TextView) v.findViewById(R.id.Cl_MyCar_Lst_Item_lblCh);
                int Ipos = Integer.valueOf(Tv.getTag().toString());
                Message msg = new Message();
                msg.arg1 = Ipos;
                msg.what = 1;
                msg.arg2=Itype;
                Hd.sendMessage(msg);
            }
        });

        // Same message as the label: a tap on the row container gives the handler an identical
        // what, arg1 and arg2.
        this.hv.Rel.setTag(position);
        this.hv.Rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout Tv = (RelativeLayout) v.findViewById(R.id.Cl_MyCar_Lst_Item_Rel);
                int Ipos = Integer.valueOf(Tv.getTag().toString());
                Message msg = new Message();
                msg.arg1 = Ipos;
                msg.what = 1;
                msg.arg2=Itype;
                Hd.sendMessage(msg);
            }
        });

        return convertView;
    }

    static class SelXlViewHolder {
        TextView lblNr;
        ImageView imgXz;
        RelativeLayout Rel;
    }
}
