/*
 * Adapts a list of Item_ClTd_Gg to rows. Each row shows getstrGgNr, getstrGgSj and a 1-based
 * sequence number, plus the imgDel and imgEdit images. A click on either image posts a Message to
 * the handler from the constructor. The imgDel image sends what 5 and the imgEdit image sends what
 * 4, each with arg1 holding the row position. Work on the entry is left to the handler's owner,
 * which must read arg1 against the same list.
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

import java.util.ArrayList;

public class Adp_TdGg extends BaseAdapter {
    private GgViewHolder hv;
    private Item_ClTd_Gg xFw;
    private ArrayList<Item_ClTd_Gg> xInfo = new ArrayList<>();
    private Handler Hd = new Handler();
    private int Ipos;
    private int xIndex;
    private Context Con;

    public Adp_TdGg(ArrayList<Item_ClTd_Gg> xInfo, Context Con, Handler Hd) {
        this.xInfo = xInfo;
        this.Con = Con;
        this.Hd = Hd;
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
        // A new row has its five views looked up once and kept in a holder as its tag; recycled
        // rows reuse that holder.
        if (convertView == null) {
            this.hv = new GgViewHolder();
            convertView = LayoutInflater.from(this.Con).inflate(R.layout.cl_td_gglst_item, null);
            this.hv.imgDel = (ImageView) convertView.findViewById(R.id.Cl_Td_GgLst_Item_imgDel);
            this.hv.imgEdit = (ImageView) convertView.findViewById(R.id.Cl_Td_GgLst_Item_imgEdit);
            this.hv.lblNr = (TextView) convertView.findViewById(R.id.Cl_Td_GgLst_Item_lblNr);
            this.hv.lblSj = (TextView) convertView.findViewById(R.id.Cl_Td_GgLst_Item_lblSj);
            this.hv.lblXh = (TextView) convertView.findViewById(R.id.Cl_Td_GgLst_Item_lblXh);
            this.hv.Rel = (RelativeLayout) convertView.findViewById(R.id.relativeLayout21);
            convertView.setTag(this.hv);
        } else {
            this.hv = (GgViewHolder) convertView.getTag();
        }
        this.xFw = this.xInfo.get(position);
        this.hv.lblNr.setText(this.xFw.getstrGgNr());
        // Each slash becomes a hyphen, so a value "a/b/c" shows as "a-b-c".
        this.hv.lblSj.setText(this.xFw.getstrGgSj().replace("/", "-"));
        // Position plus one: position 0 shows 1, position 4 shows 5.
        this.hv.lblXh.setText(String.valueOf(position + 1));
        // The tag and listener are reset on each bind, so a recycled row sends its current
        // position.
        this.hv.imgDel.setTag(position);
        this.hv.imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Iv is the clicked view itself, because its own id matches; its Integer tag is
                // parsed back into arg1, so a tag of 3 sends arg1 3 with what 5.
                ImageView Iv = (ImageView) v.findViewById(R.id.Cl_Td_GgLst_Item_imgDel);
                Message msg = new Message();
                msg.arg1 = Integer.valueOf(Iv.getTag().toString());
                msg.what = 5;
                Hd.sendMessage(msg);
            }
        });
        // Same pattern as the imgDel image, but what is 4, so the handler tells the two images
        // apart by what alone.
        this.hv.imgEdit.setTag(position);
        this.hv.imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView Iv = (ImageView) v.findViewById(R.id.Cl_Td_GgLst_Item_imgEdit);
                Message msg = new Message();
                msg.arg1 = Integer.valueOf(Iv.getTag().toString());
                msg.what = 4;
                Hd.sendMessage(msg);
            }
        });
        return convertView;
    }

    static class GgViewHolder {
        RelativeLayout Rel;
        ImageView imgDel;
        ImageView imgEdit;
        TextView lblNr;
        TextView lblSj;
        TextView lblXh;
    }
}
