/*
 * Same row content as Adp_TdGg, built from the same Item_ClTd_Gg type with a different layout. It
 * shows the content text, the time string and a 1-based sequence number. No click listeners are
 * bound, so the rows only display values.
 */
package com.valroro.cltdgl;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jyac.R;

import java.util.ArrayList;

public class Adp_TdGg_A extends BaseAdapter {
    private GgAViewHolder hv;
    private Item_ClTd_Gg xFw;
    private ArrayList<Item_ClTd_Gg> xInfo = new ArrayList<>();
    private Handler Hd = new Handler();
    private int Ipos;
    private int xIndex;
    private Context Con;

    public Adp_TdGg_A(ArrayList<Item_ClTd_Gg> xInfo, Context Con, Handler Hd) {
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
        // A new row has its labels looked up once and kept in a holder as its tag; recycled rows
        // reuse it.
        if (convertView == null) {
            this.hv = new GgAViewHolder();
            convertView = LayoutInflater.from(this.Con).inflate(R.layout.cl_td_gglst_item_a, null);
            this.hv.lblNr = (TextView) convertView.findViewById(R.id.Cl_Td_GgLst_Item_A_lblNr);
            this.hv.lblSj = (TextView) convertView.findViewById(R.id.Cl_Td_GgLst_Item_A_lblSj);
            this.hv.lblXh = (TextView) convertView.findViewById(R.id.Cl_Td_GgLst_Item_A_lblXh);
            this.hv.Rel = (RelativeLayout) convertView.findViewById(R.id.relativeLayout21);
            convertView.setTag(this.hv);
        } else {
            this.hv = (GgAViewHolder) convertView.getTag();
        }
        // Recycled rows still show the old entry, so all three labels are rewritten on every bind.
        this.xFw = this.xInfo.get(position);
        this.hv.lblNr.setText(this.xFw.getstrGgNr());
        // Each slash becomes a hyphen: "a/b" shows as "a-b".
        this.hv.lblSj.setText(this.xFw.getstrGgSj().replace("/", "-"));
        // Numbering starts at 1: position 0 shows 1.
        this.hv.lblXh.setText(String.valueOf(position + 1));
        return convertView;
    }

    static class GgAViewHolder {
        RelativeLayout Rel;
        TextView lblNr;
        TextView lblSj;
        TextView lblXh;
    }
}
