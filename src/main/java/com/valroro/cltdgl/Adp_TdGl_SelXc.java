/*
 * Adapts a list of Item_XcGl to rows. Each row shows getStrXcMc and one of two images chosen by
 * getIxczt. A tap on the name label or on the row's RelativeLayout posts the same Message to the
 * handler from the constructor. That Message has what 1, arg1 set to the row position and arg2 set
 * to the Itype value. A handler fed by more than one such list can therefore tell the lists apart
 * by arg2.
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
import com.valroro.xcgl.Item_XcGl;

import java.util.ArrayList;

public class Adp_TdGl_SelXc extends BaseAdapter {
    private int Ipos;
    private SelXcViewHolder hv;
    private Item_XcGl xFw;
    private ArrayList<Item_XcGl> xInfo = new ArrayList<>();
    private Handler Hd = new Handler();
    private int xIndex;
    private Context Con;
    private int Itype;

    /**
     * The list reference is kept, not copied; Itype is fixed here and becomes arg2 of every
     * message.
     */
    public Adp_TdGl_SelXc(ArrayList<Item_XcGl> xInfo, int Itype, int xIndex, Context Con, Handler Hd) {
        this.xInfo = xInfo;
        this.xIndex = xIndex;
        this.Con = Con;
        this.Hd = Hd;
        this.Itype = Itype;
    }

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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row has its three views looked up once and stored as its tag; recycled rows reuse
        // that holder.
        if (convertView == null) {
            this.hv = new SelXcViewHolder();
            convertView = LayoutInflater.from(this.Con).inflate(R.layout.cl_mycar_lst_item, null);
            this.hv.imgXz = (ImageView) convertView.findViewById(R.id.Cl_MyCar_Lst_Item_ImgDel);
            this.hv.lblNr = (TextView) convertView.findViewById(R.id.Cl_MyCar_Lst_Item_lblCh);
            this.hv.Rel = (RelativeLayout) convertView.findViewById(R.id.Cl_MyCar_Lst_Item_Rel);
            convertView.setTag(this.hv);
        } else {
            this.hv = (SelXcViewHolder) convertView.getTag();
        }


        this.xFw = this.xInfo.get(position);
        this.hv.lblNr.setText(this.xFw.getStrXcMc());
        // Only 0 selects t_gg_ck7; any other value selects t_gg_ck8, so the image follows the
        // entry on every bind.
        if (this.xFw.getIxczt() == 0) {
            this.hv.imgXz.setImageResource(R.drawable.t_gg_ck7);
        } else {
            this.hv.imgXz.setImageResource(R.drawable.t_gg_ck8);
        }

        // The tag is reset on each bind so a recycled row reports its current position.
        this.hv.lblNr.setTag(position);
        this.hv.lblNr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tv is the clicked label itself, because its own id matches; tag 2 gives arg1 2.
                TextView Tv = (TextView) v.findViewById(R.id.Cl_MyCar_Lst_Item_lblCh);
                int Ipos = Integer.valueOf(Tv.getTag().toString());
                Message msg = new Message();
                msg.arg1 = Ipos;
                msg.what = 1;
                msg.arg2 = Itype;
                Hd.sendMessage(msg);
            }
        });


        // The row container sends the same what, arg1 and arg2 as the label, so the handler cannot
        // tell which of the two was tapped.
        this.hv.Rel.setTag(position);
        this.hv.Rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout Tv = (RelativeLayout) v.findViewById(R.id.Cl_MyCar_Lst_Item_Rel);
                int Ipos = Integer.valueOf(Tv.getTag().toString());
                Message msg = new Message();
                msg.arg1 = Ipos;
                msg.what = 1;
                msg.arg2 = Itype;
                Hd.sendMessage(msg);
            }
        });

        return convertView;
    }

    static class SelXcViewHolder {
        RelativeLayout Rel;
        ImageView imgXz;
        TextView lblNr;
    }
}
