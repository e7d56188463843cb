/*
 * Binds college or department summary records to ranked rows that show a name, today's count, an
 * online count and a percentage. The Itype passed to the constructor picks the naming: 0 shows the
 * college name alone, and any other value shows the department name with the college name in a
 * second label. The rank comes from the row position, with medal drawables for the first three
 * places and a number after that, so the list must already be in rank order; a rate of zero or
 * less shows "---" instead. Tapping a row sends what 33 with the position in arg1 to the handler.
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

//人员管理学院/部门列表适配器
public class Adp_RyGl_YxSx extends BaseAdapter {
    private Hv hv;
    private Item_RyGl_YxSx xFw;
    private ArrayList<Item_RyGl_YxSx>  xInfo=new ArrayList<Item_RyGl_YxSx>();
    private Handler Hd=new Handler();
    private Context Con;
    private  Class drawable =R.drawable.class;
    private  Field field =null;
    /**
     * Fixed at construction and read on every bind to choose between the college-only and the
     * department-with-college form of the name labels.
     */
    private int Itype=0;


    //自定义适配器，参数1：数据。
    public Adp_RyGl_YxSx(  ArrayList<Item_RyGl_YxSx>  xInfo,int Itype,Context Con, Handler Hd)
    {
        this.xInfo=xInfo;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // The first inflation caches the children in a holder tag; later calls with a recycled row
        // skip the lookups.
        if (convertView == null)
        {
            hv = new Hv();
            convertView = LayoutInflater.from(Con)
                    .inflate(R.layout.qy_rygl_sxlst_item, null);
            hv.lblPm = (TextView) convertView
                    .findViewById(R.id.Qy_RyGl_SxLst_Item_lblPm);
            hv.imgPm = (ImageView) convertView
                    .findViewById(R.id.Qy_RyGl_SxLst_Item_imgHg);

            hv.lblYxMc = (TextView)  convertView
                    .findViewById(R.id.Qy_RyGl_SxLst_Item_lblBj);
            hv.lblQt = (TextView)  convertView
                    .findViewById(R.id.Qy_RyGl_SxLst_Item_lblQtSm);
            hv.lblJrRs = (TextView)  convertView
                    .findViewById(R.id.Qy_RyGl_SxLst_Item_lblJrZrs);
            hv.lblZxRs=(TextView) convertView
                    .findViewById(R.id.Qy_RyGl_SxLst_Item_lblZxrs);
            hv.lblSxL=(TextView) convertView
                    .findViewById(R.id.Qy_RyGl_SxLst_Item_lblZxL);
            hv.Rel=(RelativeLayout)convertView
                    .findViewById(R.id.relativeLayout5);
            convertView.setTag(hv);
        } else {
            hv = (Hv) convertView.getTag();

        }
        // Read fresh on each call, so recycled rows show the record now at this position.
        xFw = xInfo.get(position);

        {

            //学院信息
            if(Itype==0)
            {
                hv.lblYxMc.setText(xFw.getstrYxMc());
                hv.lblQt.setVisibility(View.GONE);
            }
            else
            {
                hv.lblYxMc.setText(xFw.getstrBmMc());
                hv.lblQt.setText(xFw.getstrYxMc());
                hv.lblQt.setVisibility(View.VISIBLE);
            }

            //今日人数
            hv.lblJrRs.setText(String.valueOf(xFw.getIjrrs()));
            //在线人数
            hv.lblZxRs.setText(String.valueOf(xFw.getIzxrs()));
            //在线率
            hv.lblSxL.setText(String.valueOf(xFw.getDsxl())+"%");
            //名次
            if(xFw.getDsxl()>0)
            {
                //前三名显示图标
                switch (position + 1)
                {
                // Each case shows either the image or the text and hides the other, so a recycled
                // row never displays both.
                case 1:
                    hv.imgPm.setVisibility(View.VISIBLE);
                    hv.imgPm.setImageResource(R.drawable.t_ydpm_no1);
                    hv.lblPm.setVisibility(View.GONE);
                    break;
                case 2:
                    hv.imgPm.setVisibility(View.VISIBLE);
                    hv.imgPm.setImageResource(R.drawable.t_ydpm_no2);
                    hv.lblPm.setVisibility(View.GONE);
                    break;
                case 3:
                    hv.imgPm.setVisibility(View.VISIBLE);
                    hv.imgPm.setImageResource(R.drawable.t_ydpm_no3);
                    hv.lblPm.setVisibility(View.GONE);
                    break;
                default:
                    hv.lblPm.setVisibility(View.VISIBLE);
                    hv.lblPm.setText(String.valueOf(position + 1));
                    hv.imgPm.setVisibility(View.GONE);
                    break;
                }
            }
            else
            {
                hv.lblPm.setVisibility(View.VISIBLE);
                hv.lblPm.setText("---");
                hv.imgPm.setVisibility(View.GONE);
            }
        }
        // The position is stored on the layout so the shared click logic reads the row last bound
        // to this reused view.
        hv.Rel.setTag(position);
        hv.Rel.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The tapped view carries this id, so Tv is v itself.
                        RelativeLayout Tv=(RelativeLayout) v.findViewById(R.id.relativeLayout5);
                        int Ipos=Integer.valueOf(Tv.getTag().toString());

                        Message msg=new Message();
                        msg.arg1=Ipos;
                        msg.what=33;
                        Hd.sendMessage(msg);
                    }
                }
                                           );
        return convertView;
    }


    static class Hv
    {
        private TextView lblPm;
        private  TextView lblYxMc;
        private TextView lblQt;
        private ImageView imgPm;
        private TextView lblJrRs;
        private TextView lblZxRs;
        private TextView lblSxL;
        private RelativeLayout Rel;

    }



}
