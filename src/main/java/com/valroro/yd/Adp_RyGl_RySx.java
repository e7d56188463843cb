/*
 * Binds a list of person records to rows that show a name with two bracketed attributes, a phone
 * number, a time, an online marker, a location, a college/department and a portrait. getView
 * inflates a row once, caches its child views in an Hv holder stored as the row's tag, and refills
 * them from the record at that position on every call, including reused rows. A portrait is either
 * a sex-based default drawable or a network image loaded through F_ViewTx with Universal Image
 * Loader. Tapping a row posts a message to the handler given in the constructor, with what 33 and
 * arg1 set to the row's position.
 */
package com.valroro.yd;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.reflect.Field;
import java.util.ArrayList;

//人员管理人员列表适配器
public class Adp_RyGl_RySx extends BaseAdapter {
    /**
     * Holder of the row currently being bound; getView overwrites it on every call, so it only has
     * meaning inside that call.
     */
    private Hv hv;
    private  Item_RyGl_RySx xFw;
    private ArrayList<Item_RyGl_RySx>  xInfo=new ArrayList<Item_RyGl_RySx>();
    private Handler Hd=new Handler();
    private Context Con;
    private  Class drawable =R.drawable.class;
    private  Field field =null;

    //自定义适配器，参数1：数据。
    public  Adp_RyGl_RySx(  ArrayList<Item_RyGl_RySx>  xInfo,Context Con, Handler Hd)
    {
        // The list reference is kept, not copied, so later changes the caller makes to it show up
        // in getCount and getView when the list redraws.
        this.xInfo=xInfo;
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
        // Ids are just positions, so an id does not follow its item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        if (convertView == null) {
            hv = new Hv();
            // Inflating with a null parent means the layout parameters of the root element are not
            // applied.
            convertView = LayoutInflater.from(Con)
                    .inflate(R.layout.qy_rygl_ryzxlst_item, null);
            hv.lblName = (TextView) convertView
                    .findViewById(R.id.Qy_RyGl_RyZxLst_Item_lblName);
            hv.imgTx = (ImageView) convertView
                    .findViewById(R.id.Qy_RyGl_RyZxLst_Item_imgTx);

            hv.lblYxBm = (TextView)  convertView
                    .findViewById(R.id.Qy_RyGl_RyZxLst_Item_lblYx);
            hv.lblSxBs = (TextView)  convertView
                    .findViewById(R.id.Qy_RyGl_RyZxLst_Item_lblZxZt);
            hv.lblSzDz = (TextView)  convertView
                    .findViewById(R.id.Qy_RyGl_RyZxLst_Item_lblDz);
            hv.lblDh = (TextView)  convertView
                    .findViewById(R.id.Qy_RyGl_RyZxLst_Item_lblLxDh);
            hv.imgGd = (ImageView) convertView
                    .findViewById(R.id.Qy_RyGl_RyZxLst_Item_imgGd);
            hv.lblSxSj=(TextView)convertView.findViewById(R.id.Qy_RyGl_RyZxLst_Item_lblZxSj);
            hv.Rel=(RelativeLayout)convertView.findViewById(R.id.relativeLayout2);
            // Stored so a recycled row can reuse its looked-up children instead of calling
            // findViewById again.
            convertView.setTag(hv);
        } else {
            hv = (Hv) convertView.getTag();

        }
        xFw = xInfo.get(position);
         {
            //电话
            hv.lblDh.setText(xFw.getstrRyDh());
            //人员信息
            hv.lblName.setText(xFw.getstrRyMc()+"("+xFw.getstrRyXb()+","+xFw.getstrRyZb()+")");

             hv.lblSxSj.setText("时间:"+xFw.getstrSxSj());

             //是否在线
             if (xFw.getIzxzt()==1)
             {
                 hv.lblSxBs.setVisibility(View.VISIBLE);
             }
             else
             {
                 hv.lblSxBs.setVisibility(View.GONE);
             }
             //地址
            hv.lblSzDz.setText(xFw.getstrSzCs()+"/"+xFw.getstrSzCq());

            //人员所在学院/部门
            hv.lblYxBm.setText(xFw.getstrYxMc()+"/"+xFw.getstrBmMc());
            //人员图像
            if (xFw.getstrRyTx().equals("") )
            {
                // Cancels any download still pending on this ImageView from an earlier record, so
                // a late result cannot replace the default picture set below.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(hv.imgTx);
                //人员性别
                if (xFw.getstrRyXb().equals("男")) {
                    hv.imgTx.setImageResource(R.drawable.t_myinfo_tx_mr);
                } else {
                    hv.imgTx.setImageResource(R.drawable.t_myinfo_tx_mr_gril);
                }
            }
            else
            {
                // The stored image path is appended to a fixed server prefix to form the full
                // download address.
                F_ViewTx("http://images.example:8803/"+xFw.getstrRyTx(),hv.imgTx);
            }
        }
        // The position is kept on the view itself, so the click handler reads the position last
        // bound to this reused row.
        hv.Rel.setTag(position);
        hv.Rel.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // findViewById on a view whose own id matches returns that view, so Tv is
                        // the tapped layout itself.
                        RelativeLayout Tv=(RelativeLayout) v.findViewById(R.id.relativeLayout2);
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



    private  void F_ViewTx(String strUrl,ImageView img)
    {
        // Placeholders cover the loading and failure cases, and results are kept in the memory and
        // disk caches; RGB_565 uses two bytes per pixel instead of four, at the cost of
        // transparency.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.t_gg_loading7) // 设置图片下载期间显示的图片
                .showImageOnFail(R.drawable.t_gg_wrong7) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build(); // 创建配置过得DisplayImageOption对象
        // The ImageLoader singleton must already have been initialised with a configuration before
        // this call runs.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(strUrl,img, options);
    }

    static class Hv
    {
        private TextView lblName;
        private  TextView lblYxBm;
        private TextView lblSzDz;
        private ImageView imgTx;
        private TextView lblSxBs;
        private ImageView imgGd;
        private TextView lblDh;
        private TextView lblSxSj;
        private RelativeLayout Rel;

    }
}
