/*
 * Adapts a list of Item_TdMyCar to rows, one per entry: getView inflates or reuses a row, shows
 * getStrCh as text and picks three images from integer fields. Two of the images are clickable,
 * and a click does no work here. Instead it posts a Message to the handler given to the
 * constructor, with what 10 or 11 and arg1 set to the row position. The owner of that handler must
 * read arg1 against the same list.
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
import android.widget.TextView;

import com.example.jyac.R;

import java.util.ArrayList;

public class Adp_ClTd_MyCar_Item extends BaseAdapter {
    private CarViewHolder vh;
    private Item_TdMyCar xF;
    private ArrayList<Item_TdMyCar> xInfo = new ArrayList<>();
    public Handler hd = new Handler();
    private Context Con;

    /**
     * The list reference is kept, not copied, so the caller's later changes show after
     * notifyDataSetChanged.
     */
    public Adp_ClTd_MyCar_Item(Context Con, ArrayList<Item_TdMyCar> xInfo, Handler hd) {
        this.Con = Con;
        this.xInfo = xInfo;
        this.hd = hd;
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
        // With no recycled row, inflate one, look up its four views once and store them in a
        // holder as the row's tag, so reused rows skip the lookups.
        if (convertView == null) {
            this.vh = new CarViewHolder();
            convertView = LayoutInflater.from(this.Con).inflate(R.layout.cl_tdmycarlst_item, null);
            this.vh.lblName = (TextView) convertView.findViewById(R.id.Cl_TdMyCar_Lst_Item_lblCph);
            this.vh.imgGj = (ImageView) convertView.findViewById(R.id.Cl_TdMyCar_Lst_Item_ImgGj);
            this.vh.imgGz = (ImageView) convertView.findViewById(R.id.Cl_TdMyCar_Lst_Item_ImgGz);
            this.vh.imgTx = (ImageView) convertView.findViewById(R.id.Cl_TdMyCar_Lst_Item_ImgT);
            convertView.setTag(this.vh);
        } else {
            this.vh = (CarViewHolder) convertView.getTag();
        }
        // A recycled row still shows the previous entry, so every bound view is set again below.
        this.xF = this.xInfo.get(position);

        this.vh.lblName.setText(this.xF.getStrCh());
        // Only the value 1 selects t_gg_qr8; any other value, 0 included, selects t_gg_qr7.
        if (this.xF.getIGj() == 1) {
            this.vh.imgGj.setImageResource(R.drawable.t_gg_qr8);
        } else {
            this.vh.imgGj.setImageResource(R.drawable.t_gg_qr7);
        }

        if (this.xF.getIGz() == 1) {
            this.vh.imgGz.setImageResource(R.drawable.t_gg_qr8);
        } else {
            this.vh.imgGz.setImageResource(R.drawable.t_gg_qr7);
        }

        // A value other than 1, 2 or 3 sets no image, so a recycled row keeps the image of its
        // earlier entry.
        switch (this.xF.getIlx()) {
            case 1:
                this.vh.imgTx.setImageResource(R.drawable.t_gg_cl7);
                break;
            case 2:
                this.vh.imgTx.setImageResource(R.drawable.t_gg_cw7);
                break;
            case 3:
                this.vh.imgTx.setImageResource(R.drawable.t_gg_cy7);
        }


        // The tag and listener are reset on every bind, so a recycled row reports its current
        // position, not the one it was created for.
        this.vh.imgGz.setTag(position);
        this.vh.imgGz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // findViewById on the clicked view matches its own id and returns that view; the
                // Integer tag is turned to text and parsed back, so tag 2 gives arg1 2 with what
                // 10.
                ImageView Iv = (ImageView) v.findViewById(R.id.Cl_TdMyCar_Lst_Item_ImgGz);
                Message msg = new Message();
                msg.what = 10;
                msg.arg1 = Integer.valueOf(Iv.getTag().toString());
                hd.sendMessage(msg);
            }
        });

        // Same pattern with what 11; the handler tells the two images apart by what and the row by
        // arg1.
        this.vh.imgGj.setTag(position);
        this.vh.imgGj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView Iv = (ImageView) v.findViewById(R.id.Cl_TdMyCar_Lst_Item_ImgGj);
                Message msg = new Message();
                msg.what = 11;
                msg.arg1 = Integer.valueOf(Iv.getTag().toString());
                hd.sendMessage(msg);
            }
        });
        return convertView;
    }

    static class CarViewHolder {
        private TextView lblName;
        private ImageView imgGz;
        private ImageView imgGj;
        private ImageView imgTx;
    }
}
