/*
 * Binds task records to rows that show a task name, the person in charge with a phone number, a
 * remark and six counts. getView inflates a row and caches its views in an Hv holder the first
 * time, then on every call refills the text and attaches fresh click listeners. Each count label,
 * the image view and the row layout store the row position as their tag. A click reads that tag
 * back and sends a Message to the constructor's handler, with arg1 as the position and what
 * marking the tapped element: 13 to 18 for the six counts, and 33 for both the image and the whole
 * row.
 */
package com.valroro.yd;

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

import java.lang.reflect.Field;
import java.util.ArrayList;

public class Adp_RyGl_WdRwTd extends BaseAdapter {
    private Hv hv;
    private Item_RyGl_RwTd xFw;
    /**
     * The caller's list is held by reference, so edits the caller makes to it appear in this
     * adapter when the list next redraws.
     */
    private ArrayList<Item_RyGl_RwTd>  xInfo=new ArrayList<Item_RyGl_RwTd>();
    private Handler Hd=new Handler();
    private Context Con;
    private  Class drawable =R.drawable.class;
    private  Field field =null;
    private int Itype=0;


    //自定义适配器，参数1：数据。
    public Adp_RyGl_WdRwTd( ArrayList<Item_RyGl_RwTd>  xInfo,int Itype,Context Con, Handler Hd)
    {
        this.xInfo=xInfo;
        // Stored here but not read anywhere in this class's binding.
        this.Itype=Itype;
        this.Con=Con;
        this.Hd=Hd;
    }

    @Override
    public int getCount()
    {
        return xInfo.size();
    }

    @Override
    public Object getItem(int position)
    {
        return xInfo.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids equal positions and are not tied to the task, so they change if items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // child lookups are done once.
        if (convertView == null) {
            hv = new Hv();
            convertView = LayoutInflater.from(Con)
                    .inflate(R.layout.yd_lst_ryrwzx_item, null);
            hv.lblRwMc = (TextView) convertView
                    .findViewById(R.id.Yd_Lst_RyRwZx_lblRwMc);
            hv.lblFzr = (TextView) convertView
                    .findViewById(R.id.Yd_Lst_RyRwZx_lblFzr);
            hv.lblJtSj = (TextView)  convertView
                    .findViewById(R.id.Yd_Lst_RyRwZx_Item_lblSj);
            hv.lblBz = (TextView)  convertView
                    .findViewById(R.id.Yd_Lst_RyRwZx_lblBz);
            hv.lblCySl = (TextView)  convertView
                    .findViewById(R.id.Yd_Lst_RyRwZx_lblCy);
            hv.lblClSl=(TextView) convertView
                    .findViewById(R.id.Yd_Lst_RyRwZx_lblCl);
            hv.lblFjSl=(TextView) convertView
                    .findViewById(R.id.Yd_Lst_RyRwZx_lblFj);
            hv.lblLxSl=(TextView) convertView
                    .findViewById(R.id.Yd_Lst_RyRwZx_lblLx);
            hv.lblTzSl=(TextView) convertView
                    .findViewById(R.id.Yd_Lst_RyRwZx_lblTz);
            hv.imgGd = (ImageView) convertView
                    .findViewById(R.id.Yd_Lst_RyRwZx_imgGd);
            hv.Rel=(RelativeLayout) convertView
                    .findViewById(R.id.RelativeLayout2);
            hv.lblRz=(TextView)convertView
                    .findViewById(R.id.Yd_Lst_RyRwZx_lblRz);
            // The holder rides on the row view, so the else branch can recover the cached children
            // without searching again.
            convertView.setTag(hv);
        } else {
            hv = (Hv) convertView.getTag();

        }
        // Fetched fresh on every call, so a recycled row always shows the record at its current
        // position.
        xFw = xInfo.get(position);
        {
            //任务名称
            hv.lblRwMc.setText(xFw.getstrRwzMc());
            // For example, a person A with phone 123 shows as 负责人:A   电话:123, with three spaces
            // before the phone label.
            hv.lblFzr.setText("负责人:"+xFw.getstrFzr()+"   电话:"+xFw.getstrFzrDh());
            //各项数量
            hv.lblCySl.setText(String.valueOf(xFw.getIcysl()));
            hv.lblClSl.setText(String.valueOf(xFw.getIclsl()));
            hv.lblLxSl.setText(String.valueOf(xFw.getIlxsl()));
            hv.lblFjSl.setText(String.valueOf(xFw.getIfjsl()));
            hv.lblTzSl.setText(String.valueOf(xFw.getItzsl()));
            hv.lblRz.setText(String.valueOf(xFw.getIrzsl()));

            // An empty remark shows a fixed placeholder; any other remark gets a label prefix, so
            // this label is never blank.
            if (xFw.getstrBz().equals(""))
            {
                hv.lblBz.setText("未写备注");
            }
            else
            {
                hv.lblBz.setText("备注:"+xFw.getstrBz());
            }
            // The tag is rewritten on each bind because the listener reads the row from the view,
            // not from the position argument of this call.
            hv.lblCySl.setTag(position);
            hv.lblCySl.setOnClickListener(
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The clicked view's own id matches, so Tv is v itself and its tag
                            // holds the bound position.
                            TextView Tv=(TextView) v.findViewById(R.id.Yd_Lst_RyRwZx_lblCy);
                            int Ipos=Integer.valueOf(Tv.getTag().toString());

                            Message msg=new Message();
                            msg.arg1=Ipos;
                            msg.what=13;
                            // sendMessage queues the message on the handler's thread; only arg1
                            // and what are filled, so the receiver must look up the record from
                            // the position.
                            Hd.sendMessage(msg);
                        }
                    }
                                         );
            // Same pattern as the count label above with code 14; the following labels use 15, 16,
            // 17 and 18 in the order Lx, Fj, Tz, Rz.
            hv.lblClSl.setTag(position);
            hv.lblClSl.setOnClickListener(
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            TextView Tv=(TextView) v.findViewById(R.id.Yd_Lst_RyRwZx_lblCl);
                            int Ipos=Integer.valueOf(Tv.getTag().toString());

                            Message msg=new Message();
                            msg.arg1=Ipos;
                            msg.what=14;
                            Hd.sendMessage(msg);
                        }
                    }
                                         );
            hv.lblLxSl.setTag(position);
            hv.lblLxSl.setOnClickListener(
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            TextView Tv=(TextView) v.findViewById(R.id.Yd_Lst_RyRwZx_lblLx);
                            int Ipos=Integer.valueOf(Tv.getTag().toString());

                            Message msg=new Message();
                            msg.arg1=Ipos;
                            msg.what=15;
                            Hd.sendMessage(msg);
                        }
                    }
                                         );
            hv.lblFjSl.setTag(position);
            hv.lblFjSl.setOnClickListener(
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            TextView Tv=(TextView) v.findViewById(R.id.Yd_Lst_RyRwZx_lblFj);
                            int Ipos=Integer.valueOf(Tv.getTag().toString());

                            Message msg=new Message();
                            msg.arg1=Ipos;
                            msg.what=16;
                            Hd.sendMessage(msg);
                        }
                    }
                                         );
            hv.lblTzSl.setTag(position);
            hv.lblTzSl.setOnClickListener(
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            TextView Tv=(TextView) v.findViewById(R.id.Yd_Lst_RyRwZx_lblTz);
                            int Ipos=Integer.valueOf(Tv.getTag().toString());

                            Message msg=new Message();
                            msg.arg1=Ipos;
                            msg.what=17;
                            Hd.sendMessage(msg);
                        }
                    }
                                         );


            hv.lblRz.setTag(position);
            hv.lblRz.setOnClickListener(
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            TextView Tv=(TextView) v.findViewById(R.id.Yd_Lst_RyRwZx_lblRz);
                            int Ipos=Integer.valueOf(Tv.getTag().toString());

                            Message msg=new Message();
                            msg.arg1=Ipos;
                            msg.what=18;
                            Hd.sendMessage(msg);
                        }
                    }
                                         );

            // The image tap sends code 33, the same code as the row tap below, so the receiver
            // handles both in the same way.
            hv.imgGd.setTag(position);
            hv.imgGd.setOnClickListener(
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            ImageView Tv=(ImageView) v.findViewById(R.id.Yd_Lst_RyRwZx_imgGd);
                            int Ipos=Integer.valueOf(Tv.getTag().toString());

                            Message msg=new Message();
                            msg.arg1=Ipos;
                            msg.what=33;
                            Hd.sendMessage(msg);
                        }
                    }
                                         );
        }

        // This listener is attached outside the data block but still runs on every bind, so a
        // reused row always carries a fresh listener and a current tag.
        hv.Rel.setTag(position);
        hv.Rel.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Resolves to v itself, because the tapped layout carries this id.
                        RelativeLayout Tv=(RelativeLayout) v.findViewById(R.id.RelativeLayout2);
                        int Ipos=Integer.valueOf(Tv.getTag().toString());

                        Message msg=new Message();
                        msg.arg1=Ipos;
                        msg.what=33;
                        Hd.sendMessage(msg);
                    }
                }
                                           );

        // The returned view is either the recycled row or the newly inflated one, and carries the
        // holder either way.
        return convertView;
    }

    /**
     * Cache of one row's child views; the adapter reaches its private fields directly because it
     * is a nested class.
     */
    static class Hv
    {
        private TextView lblRwMc;
        private  TextView lblBz;
        private ImageView imgGd;
        private TextView lblRz;
        private TextView lblCySl;
        private TextView lblClSl;
        private TextView lblLxSl;
        private TextView lblFjSl;
        private TextView lblTzSl;
        private TextView lblJtSj;
        private TextView lblFzr;
        private RelativeLayout Rel;

    }
}
